// Stand-in for the Zego live SDK shared enums.
package com.zego.zegoavkit2;

public class ZegoAVKitCommon {
    public enum ZegoRemoteViewIndex {
        First
    }

    public enum ZegoVideoViewMode {
        ScaleAspectFill
    }
}
