/*
 * Shows a full-screen splash for two seconds, then goes straight on to configureApp when phone and
 * location permissions are already held, or else requests the app's permissions through Dexter.
 * The Dexter results reach the DexterPermissionHandler methods through
 * SPMSMultiPermissionListener: showPermissionGranted runs configureApp and showPermissionDenied
 * finishes the activity, while a snackbar with a settings button appears on any denial.
 * configureApp requires CALL_PHONE, adds a shortcut on first run, runs the launch task and opens
 * LoginActivity.
 */
package com.telsavan.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.SPMSApplication;
import com.telsavan.helper.SPMSSharedPreference;
import com.telsavan.permission.DexterPermissionHandler;
import com.telsavan.permission.SPMSMultiPermissionListener;
import com.telsavan.permission.SPMSPermissionErrorListener;

public class SplashActivity extends BaseActivity implements DexterPermissionHandler {

    private View contentView;
    private ConstraintLayout splashLayout;

    private SPMSPermissionErrorListener errorListener;
    private SPMSMultiPermissionListener splashPermissionListener;

    private CompositeMultiplePermissionsListener allPermissionsListener;

    /**
     * Delay in milliseconds before the permission check runs.
     */
    private long SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the splash window starts full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // The window's content container, used as the anchor view for the denial snackbar.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        setContentView(R.layout.activity_splash);

        splashLayout = findViewById(R.id.splashLayout);

        splashPermissionListener = new SPMSMultiPermissionListener(this);
        errorListener = new SPMSPermissionErrorListener();
        // Every multi-permission result goes to both listeners: the app's own listener and a
        // snackbar shown when any permission is denied, with a button that opens the app settings.
        allPermissionsListener = new CompositeMultiplePermissionsListener(splashPermissionListener,
                SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(contentView, R.string.all_permissions_denied_splash)
                        .withOpenSettingsButton(R.string.permission_rationale_settings_button_text)
                        .build());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) { // 기다리는 사이 뒤로가기로 나갔으면 아무것도 하지 않는다
                    return;
                }
                // Only phone and location are checked here; if either is missing, the full
                // permission list from AppSettings is requested.
                if (AppSettings.getInstance().hasPhonePermission() && AppSettings.getInstance().hasLocationPermission()) {
                    configureApp();
                } else {
                    askPermissions();
                }
            }
        }, SPLASH_TIME);
    }

    private void askPermissions() {
        // onSameThread delivers the listener callbacks on the calling thread, here the main thread
        // that ran the delayed runnable.
        Dexter.withActivity(this)
                .withPermissions(AppSettings.getInstance().getAllPermissions())
                .withListener(allPermissionsListener)
                .withErrorListener(errorListener)
                .onSameThread()
                .check();
    }

    private void configureApp() {
        // CALL_PHONE is checked again because configureApp also runs from the grant callback;
        // without it the activity simply finishes.
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
            finish();
            return;
        }

        // 최초 앱 실행 시에만 바로가기 추가
        if (!SPMSSharedPreference.getInstance().getIsAppInstalled()) {
            AppSettings.getInstance().addShortcut(SPMSApplication.getInstance());
        }
        AppSettings.getInstance().onLaunchTask(this);
        goToLoginActivity();
    }

    public void goToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from login does not return
        // here.
        finish();
    }

    @Override
    public void showPermissionGranted(String permissionName) {
        // A grant still has to pass the CALL_PHONE check inside configureApp.
        configureApp();
    }

    @Override
    public void showPermissionDenied(String permissionName, boolean isPermanentlyDenied) {
        finish();
    }

    @Override
    public void showPermissionRationale(final PermissionToken token) {
        if (token == null) {
            return;
        }
    }
}
