package com.renrilin.pyyx.event;

/**
 * 匹配倒计时结束
 */
public class LiveMatchCountDownEvent {
}
