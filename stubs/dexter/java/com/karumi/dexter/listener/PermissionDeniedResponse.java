// Stand-in for Dexter's PermissionDeniedResponse.
package com.karumi.dexter.listener;

public final class PermissionDeniedResponse {
    private final String permissionName;

    private PermissionDeniedResponse(String permissionName) {
        this.permissionName = permissionName;
    }

    public static PermissionDeniedResponse from(String permission, boolean permanentlyDenied) {
        // permanentlyDenied is dropped here; Dexter keeps it and returns it from
        // isPermanentlyDenied().
        return new PermissionDeniedResponse(permission);
    }

    public String getPermissionName() {
        return permissionName;
    }
}
