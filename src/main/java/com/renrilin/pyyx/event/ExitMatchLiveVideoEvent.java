package com.renrilin.pyyx.event;

/**
 * 退出视频配对的信息
 */
public class ExitMatchLiveVideoEvent {
}
