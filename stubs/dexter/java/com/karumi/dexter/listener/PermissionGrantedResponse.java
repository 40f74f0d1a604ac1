// Stand-in for Dexter's PermissionGrantedResponse.
package com.karumi.dexter.listener;

public final class PermissionGrantedResponse {
    private final String permissionName;

    private PermissionGrantedResponse(String permissionName) {
        this.permissionName = permissionName;
    }

    public static PermissionGrantedResponse from(String permission) {
        return new PermissionGrantedResponse(permission);
    }

    public String getPermissionName() {
        return permissionName;
    }
}
