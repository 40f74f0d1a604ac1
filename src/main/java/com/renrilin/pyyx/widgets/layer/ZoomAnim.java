/*
 * Pulses one view by scaling it from 1.0 up to 1.25 and back in steps of 0.02, one step every 10
 * ms. startReleaseAnim picks the active view and queues the first message; the Handler then queues
 * each next step until zooming out ends with a reset.
 */
package com.renrilin.pyyx.widgets.layer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ZoomAnim {
    private static final float ZOOM_UNIT = 0.02f;
    private static final float MAX_SCALE = 1.25f;
    private static final float NOR_SCALE = 1.00f;
    private static final int WHAT_ZOOM_IN = 2016;
    private static final int WHAT_ZOOM_OUT = 2015;
    private static final int REFRESH_INTERVAL = 10;

    /**
     * getActionViewScale reads this without a null check, so a view must be set before any message
     * is handled.
     */
    View activeView;

    public void setScale(View btn, float scale) {
        activeView = btn;
        setScale(scale);
    }

    private void setScale(float scale) {
        if (activeView != null) {
            activeView.setScaleX(scale);
            activeView.setScaleY(scale);
        }
    }

    private void reset() {
        setScale(NOR_SCALE);
    }


    private float getActionViewScale() {
        return activeView.getScaleX();
    }

    // grows the view up to MAX_SCALE, then shrinks it back to NOR_SCALE
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            float scale = getActionViewScale();
            if (msg.what == WHAT_ZOOM_IN) {
                // From 1.00, twelve steps give about 1.24, which is still below 1.25, so a
                // thirteenth step ends near 1.26 before zooming out starts.
                if (scale < MAX_SCALE) {
                    setScale(scale + ZOOM_UNIT);
                    handler.sendEmptyMessageDelayed(WHAT_ZOOM_IN, REFRESH_INTERVAL);
                } else {
                    handler.removeMessages(WHAT_ZOOM_IN);
                    handler.sendEmptyMessageDelayed(WHAT_ZOOM_OUT, REFRESH_INTERVAL);
                }
            } else if (msg.what == WHAT_ZOOM_OUT) {
                if (scale > NOR_SCALE) {
                    setScale(scale - ZOOM_UNIT);
                    handler.sendEmptyMessageDelayed(WHAT_ZOOM_OUT, REFRESH_INTERVAL);
                } else {
                    handler.removeMessages(WHAT_ZOOM_OUT);
                    // Float steps rarely land exactly on 1.00, so reset sets the scale back to
                    // exactly 1.00.
                    reset();
                }
            }
        }
    };

    public void startReleaseAnim(View view) {
        // Switching to a different view first returns the previous one to normal size.
        if (view != null && !view.equals(activeView)) {
            reset();
            activeView = view;
        }
        // A null view, or a view already at full size, skips growing and goes straight to
        // shrinking.
        if (getActionViewScale() < MAX_SCALE && view != null) {
            handler.sendEmptyMessageDelayed(WHAT_ZOOM_IN, REFRESH_INTERVAL);
        } else {
            handler.sendEmptyMessageDelayed(WHAT_ZOOM_OUT, REFRESH_INTERVAL);

        }
    }
}
