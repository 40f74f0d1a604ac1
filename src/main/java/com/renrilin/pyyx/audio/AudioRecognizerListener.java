/*
 * Callbacks through which a speech recognizer reports start, stop, recognized text with its
 * recording file and length, and errors.
 */
package com.renrilin.pyyx.audio;

public interface AudioRecognizerListener {

    /**
     * 开始识别
     */
    void startRecognizer();

    /**
     * 结束识别
     */
    void stopRecognizer();

    /**
     * 识别结果回调
     * @param text
     */
    void onResult(String text,String audioPath,long audioLength,boolean isLast);
    /**
     * 识别错误
     */
    void onError(int resultCode,String msg);
}
