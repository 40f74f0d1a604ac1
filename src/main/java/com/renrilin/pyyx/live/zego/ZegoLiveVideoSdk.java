/*
 * Owns the Zego engine. init creates it and sets the log level, business type, app credentials and
 * high video quality; destroy releases it. createLiveVideo wraps the current engine in a
 * ZegoLiveVideo, so call init first: objects made before init or after destroy hold a null engine.
 */
package com.renrilin.pyyx.live.zego;

import android.content.Context;

import com.renrilin.pyyx.live.ILiveVideoSdk;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAvConfig;

public class ZegoLiveVideoSdk implements ILiveVideoSdk<ZegoLiveVideo> {
    // 替换为实际的AppID
    private static final long APP_ID = 0L;
    // 替换为实际的签名密钥
    private static final byte[] SIGN_KEY = new byte[32];

    /**
     * Static, so every ZegoLiveVideoSdk instance shares one engine, including the new ones
     * LiveVideoFactory returns on each call.
     */
    private static ZegoAVKit mZegoAVKit = null;

    @Override
    public void init(Context context) {
        mZegoAVKit = new ZegoAVKit();
        int logLevel = 4;
        mZegoAVKit.setLogLevel(context, logLevel, null);
        int businessType = 2;
        mZegoAVKit.setBusinessType(businessType);
        mZegoAVKit.init(APP_ID, SIGN_KEY, context);
        mZegoAVKit.setAVConfig(new ZegoAvConfig(ZegoAvConfig.Level.High));
    }

    @Override
    public void destroy() {
        mZegoAVKit.unInit();
        mZegoAVKit = null;
    }

    @Override
    public ZegoLiveVideo createLiveVideo() {
        return new ZegoLiveVideo(mZegoAVKit);
    }


}
