// Stand-in for Dexter's PermissionRequest.
package com.karumi.dexter.listener;

public final class PermissionRequest {
    /**
     * This stub has no getName() accessor, unlike Dexter's class.
     */
    private final String name;

    public PermissionRequest(String name) {
        this.name = name;
    }
}
