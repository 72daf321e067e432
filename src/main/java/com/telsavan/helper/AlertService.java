/*
 * Builds and shows the app's AlertDialogs from one lazily created instance: plain alerts with one
 * OK button, OK/cancel prompts, yes/no choices, a text-input dialog, and result dialogs that
 * finish the calling activity. Every dialog is non-cancelable, uses the AppTheme_AlertDialog style
 * and is shown at once. After showing it, each method enlarges the message text to 16sp. Button
 * outcomes reach callers through the nested listener interfaces, and each callback runs only if a
 * listener was passed. The handling methods pick the title and message from a result code and put
 * localized generic strings in place of anything but the success code.
 */
package com.telsavan.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.SPMSApplication;

/**
 * 공통 얼럿 대화상자 처리 클래스
 */
public final class AlertService {

    /**
     * Public failure code for callers; the handling methods compare only with HANDLING_SUCCESS, so
     * this value takes the generic-message path, as does null or any code other than "000".
     */
    public static final String HANDLING_FAILURE = "999";

    /**
     * The only code for which handling and handlingWithResult show the caller's own title and
     * message.
     */
    private static final String HANDLING_SUCCESS = "000";

    /**
     * Callback for the single positive button of show, simple and parameterCheckAlert when a
     * listener is given.
     */
    public interface OkayButtonTappedListener {

        void onOkayButtonTapped();

    }

    /**
     * Extends the OK callback so that prompt and choose can report both buttons through one
     * object.
     */
    public interface PromptButtonsTappedListener extends OkayButtonTappedListener {

        void onCancelButtonTapped();
    }

    /**
     * Receives the text from input only when OK is tapped and the field is not empty.
     */
    public interface AlertInputHandler {

        void onInputIsPut(String inputString);

    }

    /**
     * Set once by getInstance under the class lock; the class keeps no other state.
     */
    private static AlertService instance = null;

    /**
     * This is a private constructor
     */
    private AlertService() {

    }

    /**
     * This method is singleton method.
     *
     * @return
     */
    public static synchronized AlertService getInstance() {
        if (instance == null) {
            instance = new AlertService();
            Log.d(AlertService.class.getSimpleName(), "new AlertService instance created");

        }
        else {
            Log.d(AlertService.class.getSimpleName(), "AlertService alreadsy created");
        }

        return instance;
    }

    /**
     * @param context
     * @param title
     * @param message
     * @param okayButtonTappedListener
     */
    public void show(final Context context,
                     final String title,
                     final String message,
                     final OkayButtonTappedListener okayButtonTappedListener) {

        // The context must be able to host a dialog, such as an Activity; the style resource sets
        // the dialog's theme.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_AlertDialog);

        // Non-cancelable: the back key and taps outside do not close it, so a button tap is the
        // only way out.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The OK label is read from the application's resources, not from the passed context; the
        // null check lets an alert with no listener simply close.
        alertDialog.setPositiveButton(SPMSApplication.getInstance().getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (okayButtonTappedListener != null) {
                    okayButtonTappedListener.onOkayButtonTapped();
                }
            }
        });

        // findViewById is called on the shown dialog because its content views exist only after
        // show(); the message view is android.R.id.message.
        final AlertDialog alert = alertDialog.show();
        TextView textView = alert.findViewById(android.R.id.message);

        // The 16sp size is applied after show(), and every method below repeats this step.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * 기본 얼럿을 표시한다.
     *
     * @param context
     * @param title
     * @param message
     * @param okayButtonTappedListener
     */
    public void simple(final Context context,
                       final String title,
                       final String message,
                       final OkayButtonTappedListener okayButtonTappedListener) {

        // Produces the same dialog as show and serves as the named entry point for a basic alert.
        show(context, title, message, okayButtonTappedListener);
    }

    public void simple(final Context context,
                       final String title,
                       final String message) {

        // With no listener, the OK tap only dismisses the dialog.
        show(context, title, message, null);
    }

    /**
     * @param context
     * @param title
     * @param message
     * @param promptButtonsTappedListener
     */
    public void prompt(final Context context,
                       final String title,
                       final String message,
                       final PromptButtonsTappedListener promptButtonsTappedListener) {

        // Same setup as show, with a cancel button added.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_AlertDialog);

        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(SPMSApplication.getInstance().getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (promptButtonsTappedListener != null) {
                    promptButtonsTappedListener.onOkayButtonTapped();
                }
            }
        });

        // Cancel maps to onCancelButtonTapped; both callbacks are skipped when the listener is
        // null.
        alertDialog.setNegativeButton(SPMSApplication.getInstance().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (promptButtonsTappedListener != null) {
                    promptButtonsTappedListener.onCancelButtonTapped();
                }
            }
        });

        final AlertDialog alert = alertDialog.show();
        TextView textView = alert.findViewById(android.R.id.message);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * 공통 얼럿 인풋을 처리한다.
     *
     * @param context
     * @param title
     * @param message
     * @param placeholder
     * @param handler
     */
    public void input(final Context context,
                      final String title,
                      final String message,
                      final String placeholder,
                      final AlertInputHandler handler) {

        // The inflater comes from AppSettings for the given context.
        final LayoutInflater factory = AppSettings.getInstance().getLayoutInflaterManager(context);
        // The cast means input works only when the context is an AppCompatActivity, since any
        // other context throws ClassCastException; the parent passed is that activity's view with
        // id layout_root.
        final View layout = factory.inflate(R.layout.custom_dialog, (LinearLayoutCompat) ((AppCompatActivity)context).findViewById(R.id.layout_root));

        // inputAlert is the edit text inside custom_dialog, and its hint shows the placeholder.
        final AppCompatEditText editText = layout.findViewById(R.id.inputAlert);

        editText.setHint(placeholder);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_AlertDialog);

        // The inflated layout becomes the dialog's content area and is shown below the title and
        // message.
        alertDialog.setView(layout);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(SPMSApplication.getInstance().getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty text is dropped without a callback, but whitespace-only text is passed on
                // because it does not equal the empty string.
                if (handler != null && !"".equals(editText.getText().toString())) {
                    handler.onInputIsPut(editText.getText().toString());
                }
            }
        });

        // The empty listener still adds a cancel button, and tapping it dismisses the dialog
        // without a callback.
        alertDialog.setNegativeButton(SPMSApplication.getInstance().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog alert = alertDialog.show();
        TextView textView = alert.findViewById(android.R.id.message);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * @param context
     * @param title
     * @param message
     * @param promptButtonsTappedListener
     */
    public void choose(final Context context,
                       final String title,
                       final String message,
                       final PromptButtonsTappedListener promptButtonsTappedListener) {

        // Same structure as prompt, but the buttons carry fixed Korean yes and no labels instead
        // of the okay and cancel string resources.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_AlertDialog);

        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("예", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (promptButtonsTappedListener != null) {
                    promptButtonsTappedListener.onOkayButtonTapped();
                }
            }
        });

        alertDialog.setNegativeButton("아니오", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (promptButtonsTappedListener != null) {
                    promptButtonsTappedListener.onCancelButtonTapped();
                }
            }
        });

        final AlertDialog alert = alertDialog.show();
        TextView textView = alert.findViewById(android.R.id.message);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * @param title
     * @param message
     */
    public void handling(final Context context,
                         final String title,
                         final String message,
                         final String code) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_AlertDialog);

        alertDialog.setCancelable(false);
        // Any code other than "000", null included, puts the localized app title and the localized
        // HANDLING text in place of the caller's strings; for code "999" the passed title and
        // message are both ignored.
        alertDialog.setTitle(!HANDLING_SUCCESS.equals(code) ? AppSettings.LocalizedString.APP_TITLE.toString() : title);
        alertDialog.setMessage(!HANDLING_SUCCESS.equals(code) ? AppSettings.LocalizedString.HANDLING.toString() : message);
        // The button label is a fixed Korean string rather than R.string.okay.
        alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes the host activity on tap; with a non-activity context the button only
                // dismisses the dialog.
                if (context instanceof AppCompatActivity) {
                    ((AppCompatActivity) context).finish();
                }
            }
        });

        final AlertDialog alert = alertDialog.show();
        TextView textView = alert.findViewById(android.R.id.message);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * @param title
     * @param message
     */
    public void handlingWithResult(final Context context,
                                   final String title,
                                   final String message,
                                   final String code) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_AlertDialog);

        alertDialog.setCancelable(false);
        // Same code rule as handling: only "000" keeps the caller's title and message.
        alertDialog.setTitle(!HANDLING_SUCCESS.equals(code) ? AppSettings.LocalizedString.APP_TITLE.toString() : title);
        alertDialog.setMessage(!HANDLING_SUCCESS.equals(code) ? AppSettings.LocalizedString.HANDLING.toString() : message);
        alertDialog.setPositiveButton(SPMSApplication.getInstance().getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (context instanceof AppCompatActivity) {

                    // 결과값 전달을 위한 처리
                    AppCompatActivity activity = ((AppCompatActivity) context);

                    Intent in = new Intent();
                    // Returns an empty RESULT_OK intent; setResult comes before finish so that the
                    // caller's onActivityResult receives it.
                    activity.setResult(Activity.RESULT_OK, in);

                    activity.finish();
                }
            }
        });

        final AlertDialog alert = alertDialog.show();
        TextView textView = alert.findViewById(android.R.id.message);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    public void callAlert(final Context ctx, final String name, final String num) {
        // Reuses prompt with a fixed Korean title and a message built from the name; only the OK
        // button starts the call.
        prompt(ctx, "전화걸기", name + "님과 통화하시겠습니까?", new PromptButtonsTappedListener() {

            @Override
            public void onOkayButtonTapped() {
                // ACTION_CALL dials at once and needs the CALL_PHONE permission granted, otherwise
                // startActivity throws SecurityException; the number is appended to "tel:" as
                // given.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                ctx.startActivity(intent);
            }

            @Override
            public void onCancelButtonTapped() {

            }
        });
    }

    public void parameterCheckAlert(final Context context, final String text) {
        // Shows a plain one-button alert under the localized app title, with no listener.
        show(context, AppSettings.LocalizedString.APP_TITLE.toString(),text,null );
    }

}
