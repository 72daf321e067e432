/*
 * Logs Dexter permission request errors under this class's canonical name as the tag and does
 * nothing else.
 */
package com.telsavan.permission;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public class SPMSPermissionErrorListener implements PermissionRequestErrorListener {

    @Override
    public void onError(DexterError error) {
        Log.e(SPMSPermissionErrorListener.class.getCanonicalName(), "There was an error: " + error.toString());
    }
}
