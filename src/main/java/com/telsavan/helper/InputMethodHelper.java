/*
 * Lazily created singleton that shows or hides the soft keyboard through the system
 * InputMethodManager, taken from the caller's Context. It keeps no state besides its own instance.
 */
package com.telsavan.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 키보드 표시 / 숨김 처리 클래스
 */
public final class InputMethodHelper {

    private static InputMethodHelper instance = null;

    /**
     * This is a private constructor
     */
    private InputMethodHelper() {

    }

    /**
     * This method is singleton method.
     *
     * @return
     */
    public static synchronized InputMethodHelper getInstance() {
        if (instance == null) {
            instance = new InputMethodHelper();
            Log.d(InputMethodHelper.class.getSimpleName(), "new InputMethodHelper instance created");

        }
        else {
            Log.d(InputMethodHelper.class.getSimpleName(), "InputMethodHelper alreadsy created");
        }

        return instance;
    }

    private InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 입력창의 키보드를 숨긴다.
     *
     * @param context
     * @param view
     */
    public void hideSoftKeyboard(final Context context, final View view) {
        InputMethodManager imm = getInputMethodManager(context);

        if (imm != null && view != null) {
            // Hiding uses the view's window token, so any view in the target window will do; the 0
            // flag asks for no special hide behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 현재 포커스를 가진 입력창에 키보드를 띄운다.
     *
     * @param activity
     */
    public void showSoftKeyboard(final Activity activity) {
        InputMethodManager imm = getInputMethodManager(activity);
        // Needs a focused view; with no view focused, nothing is shown.
        View view = activity.getCurrentFocus();

        if (imm != null && view != null) {
            // SHOW_IMPLICIT marks the request as not made explicitly by the user.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
