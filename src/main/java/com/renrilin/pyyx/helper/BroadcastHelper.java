/*
 * Passes the media-scan request for a file Uri straight on to the shared BroadcastUtils.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.net.Uri;

import com.brivivan.sdk.util.BroadcastUtils;

public class BroadcastHelper {

    public static void sendMediaScanFileBroadcast(Context context, Uri uri) {
        BroadcastUtils.sendMediaScanFileBroadcast(context, uri);
    }
}
