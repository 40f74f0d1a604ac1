/*
 * Static shortcuts to start and stop the live-video SDK, plus a null-safe comparison of two rooms.
 */
package com.renrilin.pyyx.live;

import android.content.Context;

import com.brivivan.data.model.LiveVideoRoom;

public class LiveVideoHelper {

    public static void init(Context context) {
        // Each call builds a fresh SDK object. init and destroy still reach one engine because
        // ZegoLiveVideoSdk keeps its engine in a static field.
        LiveVideoFactory.createLiveVideoSdk().init(context);
    }

    public static void destroy() {
        LiveVideoFactory.createLiveVideoSdk().destroy();
    }

    public static boolean equestLiveRoom(LiveVideoRoom formRoom, LiveVideoRoom toRoom) {
        return formRoom != null && toRoom != null && formRoom.getRoomId()==toRoom.getRoomId();
    }
}
