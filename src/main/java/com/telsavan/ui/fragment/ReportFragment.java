/*
 * Collects a road damage report made of a location, a text body and up to three photos, and
 * uploads it. The location, address and photo paths live on the hosting ReportActivity. This
 * fragment checks those values, records which image slot the next picture belongs to, and sends
 * them. The insert button checks the location and the text, asks for confirmation, and then
 * ReportUpload posts everything off the main thread and shows the server's handling result.
 */
package com.telsavan.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.ProgressDialogService;
import com.telsavan.helper.ToastService;
import com.telsavan.ui.activity.LocationReportMapActivity;
import com.telsavan.ui.activity.ReportActivity;
import com.telsavan.ui.dialog.ImageChoosePopupDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends BaseFragment implements View.OnClickListener{
    private AppCompatTextView outputAddress;
    private EditText inputContents;

    private String mFilePath1, mFilePath2, mFilePath3;
    String mbtlnum;

    String chargerNm;

    private String newAddress, address, latitude, longitude;

    private ReportActivity activity;

    private AppCompatButton locationRegisterButton, insertButton, backButton;
    private ImageButton singoSJ01Button, singoSJ02Button, singoSJ03Button;

    private ImageChoosePopupDialog imageChoosePopupDialog;
    int imageSj, cameraSj;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The user's name and mobile number are captured once, when the view is built, and later
        // sent as the fifth and sixth upload values.
        SPMSApi.MyInfo myInfo = AppSettings.getInstance().getMyInfo();
        chargerNm = myInfo.getChargerNm();
        mbtlnum = myInfo.getMobileNumber();
        View view = inflater.inflate(R.layout.content_report, container, false);
        // If the host is not a ReportActivity, the bare layout is returned with no listeners
        // attached, because every handler below reads or writes fields on that activity.
        if (getActivity() instanceof ReportActivity) {
            activity = (ReportActivity) getActivity();
        } else {
            return view;
        }
        locationRegisterButton = view.findViewById(R.id.registerLocationButton);
        insertButton = view.findViewById(R.id.insertButton);
        backButton = view.findViewById(R.id.backButton);

        singoSJ01Button = view.findViewById(R.id.singoSJ01Button);
        singoSJ02Button = view.findViewById(R.id.singoSJ02Button);
        singoSJ03Button = view.findViewById(R.id.singoSJ03Button);
        outputAddress = view.findViewById(R.id.outputAddress);
        inputContents = view.findViewById(R.id.inputContents);

        locationRegisterButton.setOnClickListener(this);
        insertButton.setOnClickListener(this);
        // The back button uses the listener inherited from BaseFragment, not this class's onClick.
        backButton.setOnClickListener(backButtonTappedListener);

        singoSJ01Button.setOnClickListener(this);
        singoSJ02Button.setOnClickListener(this);
        singoSJ03Button.setOnClickListener(this);

        imageChoosePopupDialog = new ImageChoosePopupDialog(activity, new ImageChoosePopupDialog.ImageActionHandler() {
            @Override
            public void onCameraButtonTapped() {
            }

            @Override
            public void onGalleryButtonTapped() {
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.registerLocationButton:
                intent = new Intent(activity, LocationReportMapActivity.class);
                // The request is started on the activity rather than the fragment, so the map
                // result is delivered to ReportActivity; the insert check below reads the location
                // values from there.
                activity.startActivityForResult(intent, AppSettings.ActivityResultCode.MAP_LONG_LAT.getCode());
                break;
            case R.id.insertButton:
                // All four location values must be non-null. The body check only rejects an
                // exactly empty string, so text made only of spaces passes.
                if (activity.newAddress == null || activity.address == null || activity.latitude == null || activity.longitude == null) {
                    ToastService.getInstance().show(activity, getResources().getString(R.string.error_input_missing_location_info));
                } else if ("".equals(inputContents.getText().toString())) {
                    ToastService.getInstance().show(activity, getResources().getString(R.string.error_input_missing_singo_contents));
                } else {
                    reportUpload();
                }
                break;
            case R.id.singoSJ01Button:

                // Slot 1 can always be chosen. The request codes are stored on the activity so
                // that the image that comes back can be matched to this slot.
                imageChoosePopupDialog.show();
                // 사진첩선택 -> 이미지수신
                activity.imageSj = AppSettings.ActivityResultCode.IMAGE1.getCode();
                activity.cameraSj = AppSettings.ActivityResultCode.CAMERA1.getCode();
                // 사진 촬영 -> 이미지 수신
                break;
            case R.id.singoSJ02Button:
                // Photos must be added in order: slot 2 is refused with a toast until slot 1 has a
                // path, and slot 3 likewise needs slot 2. The break inside the if leaves the
                // switch without opening the dialog.
                if (activity.mFilePath1 == null) {
                    ToastService.getInstance().show(activity, getResources().getString(R.string.error_upload_image_in_order));
                    break;
                }
                imageChoosePopupDialog.show();
                // 사진첩선택 -> 이미지수신
                activity.imageSj = AppSettings.ActivityResultCode.IMAGE2.getCode();
                activity.cameraSj = AppSettings.ActivityResultCode.CAMERA2.getCode();
                // 사진 촬영 -> 이미지 수신
                break;
            case R.id.singoSJ03Button:
                if (activity.mFilePath2 == null) {
                    ToastService.getInstance().show(activity, getResources().getString(R.string.error_upload_image_in_order));
                    break;
                }
                imageChoosePopupDialog.show();
                // 사진첩선택 -> 이미지수신
                activity.imageSj = AppSettings.ActivityResultCode.IMAGE3.getCode();
                activity.cameraSj = AppSettings.ActivityResultCode.CAMERA3.getCode();
                // 사진 촬영 -> 이미지 수신
                break;
        }
    }

    // 신고접수
    public void reportUpload() {
        // Nothing is sent until the user confirms. The location and text are read when OK is
        // tapped, not when the insert button was pressed.
        AlertService.getInstance().prompt(activity
                , "도로파손 신고", "도로파손을 신고하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
            @Override
            public void onOkayButtonTapped() {
                // The order of these seven strings matters, because doInBackground copies them
                // into positions 1 to 7 after the endpoint path.
                new ReportUpload().execute(
                        activity.newAddress
                        , activity.address
                        , activity.latitude
                        , activity.longitude
                        , chargerNm
                        , mbtlnum
                        , inputContents.getText().toString()
                );
            }

            @Override
            public void onCancelButtonTapped() {
                // 선택하지 않음
            }
        });
    }

    /**
     * Runs one upload; the handling field carries the server's result code from the background
     * thread to onPostExecute.
     */
    public class ReportUpload extends AsyncTask<String, Void, Void> {
        String handling;
        @Override
        protected void onPreExecute() {
            // The dialog is stored on the activity so that onPostExecute can dismiss it when the
            // upload ends.
            activity.progressDialog = ProgressDialogService.getInstance().build(activity);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg) {
            // Index 0 is the endpoint path, so params becomes {"report/report", newAddress,
            // address, latitude, longitude, chargerNm, mbtlnum, contents}.
            String[] params =
                    {"report/report", arg[0], arg[1], arg[2], arg[3], arg[4], arg[5], arg[6]};
            // Slots the user skipped stay null in this array; slot 3 can hold a path only if slots
            // 1 and 2 do.
            String[] files = {activity.mFilePath1, activity.mFilePath2, activity.mFilePath3};
            // This resolves to the two-argument reportUpload overload, not the no-argument method
            // above, and its text result is parsed below.
            String result = reportUpload(files, params);
            try {
                JSONObject resultJson = new JSONObject(result);
                handling = resultJson.getString("handling");
            } catch (JSONException e) {
                // A response that is not JSON, or that lacks a handling key, is reported with the
                // failure code instead of ending the task with an exception.
                handling = AlertService.HANDLING_FAILURE;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            activity.progressDialog.dismiss();

            // The same completion title and message are passed whatever the code is;
            // AlertService.handling receives the code to decide how to respond.
            AlertService.getInstance().handling(activity, "도로파손 신고 완료", "도로파손이 신고되었습니다.", handling);
            super.onPostExecute(unused);
        }
    }

}
