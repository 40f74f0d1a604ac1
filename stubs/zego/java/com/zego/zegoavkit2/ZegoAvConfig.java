// Stand-in for the Zego live SDK video quality setting.
package com.zego.zegoavkit2;

public class ZegoAvConfig {
    public enum Level {
        High
    }

    private final Level level;

    public ZegoAvConfig(Level level) {
        this.level = level;
    }
}
