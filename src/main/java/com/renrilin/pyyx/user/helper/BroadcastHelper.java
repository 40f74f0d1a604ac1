/*
 * A static helper that sends a single broadcast to the system media scanner.
 */
package com.renrilin.pyyx.user.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * System broadcasts sent by the app.
 */
public class BroadcastHelper {

    /**
     * Asks the media scanner to index the file, so the gallery lists it.
     */
    public static void sendMediaScanFileBroadcast(Context context, Uri fileUri) {
        // The file is named only by the intent's data uri. sendBroadcast returns without waiting,
        // so the media index is updated later.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(fileUri);
        context.sendBroadcast(intent);
    }
}
