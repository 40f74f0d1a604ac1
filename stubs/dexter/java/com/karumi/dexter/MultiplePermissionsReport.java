// Stand-in for Dexter's MultiplePermissionsReport.
package com.karumi.dexter;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Dexter's report also offers isAnyPermissionPermanentlyDenied(), which this stub does not have.
 */
public final class MultiplePermissionsReport {
    private final List<PermissionGrantedResponse> granted = new ArrayList<>();
    private final List<PermissionDeniedResponse> denied = new ArrayList<>();

    public List<PermissionGrantedResponse> getGrantedPermissionResponses() {
        return granted;
    }

    public List<PermissionDeniedResponse> getDeniedPermissionResponses() {
        return denied;
    }

    public boolean areAllPermissionsGranted() {
        return denied.isEmpty();
    }
}
