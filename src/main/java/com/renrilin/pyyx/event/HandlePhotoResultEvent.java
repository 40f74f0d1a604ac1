/*
 * Carries the three onActivityResult arguments unchanged in public final fields, so a subscriber
 * can match requestCode and then read data.
 */
package com.renrilin.pyyx.event;

import android.content.Intent;

/**
 * An activity result (photo pick or capture) passed on from the activity to the page that asked
 * for it. data may be null.
 */
public class HandlePhotoResultEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public HandlePhotoResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
