/*
 * Wraps the platform media-scan broadcast in one static call. The intent carries only the scan
 * action and, as its data, the file uri.
 */
package com.brivivan.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BroadcastUtils {

    /**
     * Asks the media scanner to add the file at uri to the gallery.
     */
    public static void sendMediaScanFileBroadcast(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
