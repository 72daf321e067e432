/*
 * Alert dialog that offers the gallery or the camera as the image source. Each choice is passed to
 * the ImageActionHandler given at construction, and the cancel button only closes the dialog.
 */
package com.telsavan.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.telsavan.R;

/**
 * 사진 선택 팝업 (사진첩 / 카메라)
 * 선택 결과는 호출한 화면의 ImageActionHandler 로 전달하고, 화면이 인텐트를 띄운다.
 */
public class ImageChoosePopupDialog extends AlertDialog {

    public interface ImageActionHandler {

        void onGalleryButtonTapped();

        void onCameraButtonTapped();
    }

    public ImageChoosePopupDialog(final Context context, final ImageActionHandler imageActionHandler) {
        super(context, R.style.AppTheme_AlertDialog);

        setTitle("사진 선택");
        setMessage("사진을 가져올 방법을 선택하세요.");
        setCanceledOnTouchOutside(true);

        // The negative, positive and neutral slots hold gallery, camera and cancel; each button
        // closes the dialog after its listener runs.
        setButton(BUTTON_NEGATIVE, "사진첩", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null handler, the buttons simply close the dialog.
                if (imageActionHandler != null) {
                    imageActionHandler.onGalleryButtonTapped();
                }
            }
        });

        setButton(BUTTON_POSITIVE, "카메라", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (imageActionHandler != null) {
                    imageActionHandler.onCameraButtonTapped();
                }
            }
        });

        setButton(BUTTON_NEUTRAL, "취소", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
}
