package com.brivivan.data.request;

/**
 * API获取返回的错误Code对UI层可能有特殊处理, eg:退出当前页面，弹出弹窗，...
 * 监听对应的错误code进行过滤，避免UI相应接收到后需要进行弹窗处理等过程
 */
public interface ResultCodeFilterListener {
    /**
     * API接口返回的错误code
     * @param code 错误code
     * @param message 错误消息
     */
    void filterCodeResult(int code, String message);
}
