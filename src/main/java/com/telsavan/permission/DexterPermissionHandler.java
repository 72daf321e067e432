/*
 * Callback interface through which the Dexter permission listeners pass granted, denied and
 * rationale events on to the UI.
 */
package com.telsavan.permission;

import com.karumi.dexter.PermissionToken;

public interface DexterPermissionHandler {
    void showPermissionGranted(String permissionName);
    void showPermissionDenied(String permissionName, boolean isPermanentlyDenied);
    void showPermissionRationale(PermissionToken token);
}
