// Stand-in for Dexter's PermissionToken.
package com.karumi.dexter;

public interface PermissionToken {
    /**
     * Dexter's token also has cancelPermissionRequest(), which this stub does not have.
     */
    void continuePermissionRequest();
}
