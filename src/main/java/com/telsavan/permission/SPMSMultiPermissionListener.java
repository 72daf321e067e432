/*
 * Adapts Dexter's multi-permission callbacks to a DexterPermissionHandler, turning one report into
 * calls that each name a single permission.
 */
package com.telsavan.permission;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class SPMSMultiPermissionListener implements MultiplePermissionsListener {

    private DexterPermissionHandler permissionHandler;

    public SPMSMultiPermissionListener(DexterPermissionHandler permissionHandler) {
        this.permissionHandler = permissionHandler;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A null report is ignored.
        if (report == null)
            return;
        // Only the first granted permission is passed on, however many were granted, while each
        // denied one is reported on its own together with its permanent flag.
        if (!report.getGrantedPermissionResponses().isEmpty())
            permissionHandler.showPermissionGranted(report.getGrantedPermissionResponses().get(0).getPermissionName());
        for(PermissionDeniedResponse response : report.getDeniedPermissionResponses()) {
            permissionHandler.showPermissionDenied(response.getPermissionName(), response.isPermanentlyDenied());
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // The list of requests is dropped; the handler gets only the token to continue or cancel
        // the request.
        permissionHandler.showPermissionRationale(token);
    }
}
