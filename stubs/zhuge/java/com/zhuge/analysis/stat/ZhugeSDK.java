// Stand-in for the Zhuge analytics SDK: events are recorded in memory, nothing is sent.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    /** Recorded calls, oldest first, e.g. "track:share {...}", "identify:42 {...}". */
    public final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    private boolean accountsDisabled;
    private boolean phoneNumberDisabled;

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /**
     * The body is empty, so nothing leaves the recorded list, whereas the Zhuge SDK's flush
     * uploads the events it has queued.
     */
    public void flush(Context context) {
    }

    public void track(Context context, String eventId) {
        recorded.add("track:" + eventId);
    }

    public void track(Context context, String eventId, JSONObject properties) {
        recorded.add("track:" + eventId + " " + properties);
    }

    public void identify(Context context, String uid, JSONObject properties) {
        recorded.add("identify:" + uid + " " + properties);
    }

    public void disableAccounts() {
        accountsDisabled = true;
    }

    public void disablePhoneNumber() {
        phoneNumberDisabled = true;
    }
}
