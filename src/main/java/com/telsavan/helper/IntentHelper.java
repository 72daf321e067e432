/*
 * Lazily created singleton that only builds Intents and never starts them: a gallery pick, a
 * camera capture into a Uri supplied by the caller, and two launcher-specific badge count
 * broadcasts. The badge intents name this package and its launcher activity, found through the
 * PackageManager, and the caller decides whether to send them.
 */
package com.telsavan.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

/**
 * 자주 쓰는 인텐트 생성 클래스 (갤러리, 카메라, 뱃지)
 */
public final class IntentHelper {

    private static IntentHelper instance = null;

    private IntentHelper() {

    }

    public static synchronized IntentHelper getInstance() {
        if (instance == null) {
            instance = new IntentHelper();
            Log.d(IntentHelper.class.getSimpleName(), "new IntentHelper instance created");
        }
        return instance;
    }

    /**
     * 갤러리에서 사진 한 장을 고르는 인텐트
     */
    public Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
        // ACTION_PICK with the image content type and the external images URI limits the picker to
        // images in shared storage.
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return intent;
    }

    /**
     * 사진을 찍어 fileUri 에 저장하는 카메라 인텐트
     */
    public Intent getCameraIntent(Uri fileUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera app writes the full image to fileUri instead of returning a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Grants the camera app read and write access to fileUri, which it needs when that is a
        // content Uri owned by this app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 삼성 런처 뱃지 갱신 인텐트
     */
    public Intent getSamsungBadgeUpdateIntent(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        return intent;
    }

    /**
     * 소니 런처 뱃지 갱신 인텐트
     */
    public Intent getSonyBadgeUpdateIntent(Context context, int count) {
        Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", getLauncherClassName(context));
        // The badge is shown only for a positive count; its text is the count as a string.
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0);
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
        return intent;
    }

    private String getLauncherClassName(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Returns an empty string when the package has no launch intent or the intent has no
        // component.
        return launchIntent != null && launchIntent.getComponent() != null ? launchIntent.getComponent().getClassName() : "";
    }
}
