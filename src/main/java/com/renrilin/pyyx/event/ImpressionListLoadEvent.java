/*
 * Message with one public flag telling whether to show a QR code.
 */
package com.renrilin.pyyx.event;

public class ImpressionListLoadEvent {
    public boolean mShowQrCode;

    public ImpressionListLoadEvent(boolean showQrCode) {

        mShowQrCode = showQrCode;
    }


}
