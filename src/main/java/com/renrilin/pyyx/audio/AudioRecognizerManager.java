/*
 * Wraps the iFlytek SpeechRecognizer for dictation: the constructor creates the recognizer and
 * applies cloud, JSON and Mandarin parameters, startRecognizer points the SDK at a wav file in the
 * audio folder and starts listening, and SDK callbacks are forwarded to a single
 * AudioRecognizerListener. A Handler acts as a timeout: when speech begins a delayed message is
 * queued that calls stopRecognizer after mMaxAudioTimeLength milliseconds. That message is removed
 * again when speech ends, a last result arrives or an error occurs, each of which also records the
 * elapsed recording length. The static init registers the app id with SpeechUtility, which the SDK
 * needs before a recognizer is created.
 */
package com.renrilin.pyyx.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.user.manager.FileManager;

import java.io.File;

/**
 * audio recognizer manager
 */

public class AudioRecognizerManager implements InitListener{

    private static final String APP_KEY="YOUR_IFLYTEK_APP_ID";
    private static final String TAG = "AudioRecognizerManager";

    private static final String IMAGE_SUFFIX = "wav";

    private SpeechRecognizer mSpeechRecognizer;
    private AudioRecognizerListener mAudioRecognizerListener;

    // 最长录音时间
    private int mMaxAudioTimeLength =   1000 * 60;

    // 录音开始时间
    private long mStartAudioTime;
    // 录音时长
    private long mAudioLength;
    // 录音文件存放地址
    private String mAudioPath;

    //  引擎类型
    private String mEngineType = "cloud";

    /**
     * Passes this as the InitListener, so the init outcome only reaches onInit; parameters are
     * applied right after creation without waiting for it.
     */
    public AudioRecognizerManager(Context context) {
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(context,this);
        initParameter();
    }

    /**
     * Call once before constructing any AudioRecognizerManager, because createRecognizer depends
     * on the utility created here.
     */
    public static void init(Context context){
        StringBuilder param = new StringBuilder();
        param.append("appid");
        param.append("=");
        param.append(APP_KEY);
        SpeechUtility.createUtility(context, param.toString());
    }

    /**
     * Only one listener is held; a new one replaces the old, and null silences every callback,
     * since each forward checks for null.
     */
    public void setAudioRecognizerListener(AudioRecognizerListener listener){
        mAudioRecognizerListener = listener;
    }
    /**
     * 参数设置
     */
    private void initParameter() {
        // 清空参数
        mSpeechRecognizer.setParameter("params", null);
        // 设置听写引擎
        mSpeechRecognizer.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mSpeechRecognizer.setParameter("result_type", "json");
        // 设置语言
        mSpeechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        mSpeechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechRecognizer.setParameter("vad_bos", "30000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechRecognizer.setParameter("vad_eos", "30000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSpeechRecognizer.setParameter("asr_ptt", "0");
        // 音频格式
        mSpeechRecognizer.setParameter("audio_format",IMAGE_SUFFIX);
    }

    /**
     * 设置最大语音时长
     * @param maxAudioTimeLength
     */
    public void setMaxAudioTimeLength(int maxAudioTimeLength){
        // Milliseconds; the value is only read when the timer is armed at the next
        // onBeginOfSpeech, so a running timeout keeps its old length.
        mMaxAudioTimeLength = maxAudioTimeLength;
    }

    /**
     * Built without a Looper, so it binds to the thread constructing this manager, which must have
     * one; any message it receives stops listening, whatever its what value.
     */
    @SuppressLint("HandlerLeak")
    private Handler stopHandler =new Handler() {
        public void handleMessage(Message msg) {
            stopRecognizer();
        };
    };

    /**
     * 开始计时
     */
    private void startCountDownTimer(){
        // Reset so a partial result arriving before the timer stops reports 0 rather than the
        // previous recording's length.
        mAudioLength = 0;
        mStartAudioTime = System.currentTimeMillis();
        // Drops any timeout left from an earlier session before arming a new one, so at most one
        // is queued.
        stopHandler.removeMessages(0);
        stopHandler.sendEmptyMessageDelayed(0, mMaxAudioTimeLength);
    }

    /**
     * 停止计时
     */
    private void stopCountDownTimer(){
        // Elapsed time since onBeginOfSpeech, e.g. start at 1000 ms and stop at 4500 ms gives
        // 3500. It can run several times per session (end of speech, last result, error), always
        // from the same start, so the latest call sets the value.
        mAudioLength =  System.currentTimeMillis() - mStartAudioTime;
        stopHandler.removeMessages(0);
    }

    /**
     * 开始识别
     */
    public void startRecognizer(String audioName){
        // E.g. audioName "abc" gives the audio folder path plus "/abc.wav"; the path is kept so
        // every later onResult reports it.
        mAudioPath =  FileManager.getAudioFolderPath() + File.separator + audioName+ "." +IMAGE_SUFFIX;
        mSpeechRecognizer.setParameter("asr_audio_path", mAudioPath);
        // A non-zero return means listening did not start; it is reported as error -1 with the SDK
        // code in the message.
        int ret = mSpeechRecognizer.startListening(mRecognizerListener);
        if(ret != 0){
            if(mAudioRecognizerListener != null){
                mAudioRecognizerListener.onError(-1,"听写失败,错误码："+ret);
            }
        }
    }

    /**
     * 停止识别
     */
    public void stopRecognizer(){
        // Ends recording but lets the SDK finish recognition, so onResult can still arrive; the
        // timeout Handler also calls this.
        mSpeechRecognizer.stopListening();
    }

    public void cancelRecognizer(){
        // Abandons the session instead of waiting for a final result as stopRecognizer does.
        mSpeechRecognizer.cancel();
    }

    /**
     * 识别监听器
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        // Timing starts when the SDK detects speech, not when startRecognizer is called, so the
        // reported length excludes the time before this callback.
        @Override
        public void onBeginOfSpeech() {
            startCountDownTimer();
            if(mAudioRecognizerListener != null){
                mAudioRecognizerListener.startRecognizer();
            }
            PyyxLog.d(TAG, "onBeginOfSpeech 开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            PyyxLog.d(TAG, "onEndOfSpeech 结束说话");
            stopCountDownTimer();
            if(mAudioRecognizerListener != null){
                mAudioRecognizerListener.stopRecognizer();
            }
        }

        // Results can arrive in several parts; each is parsed to text by AudioJsonParser and
        // forwarded with the same path. Only the last part stops the timer first, so only it
        // carries the final length.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            if (isLast){
                stopCountDownTimer();
            }

            if(results != null){
                PyyxLog.d(TAG, "recognizer result：" + results.getResultString());
                String text = AudioJsonParser.parseIatResult(results.getResultString());
                PyyxLog.d(TAG, "recognizer text：" + text);
                if(mAudioRecognizerListener != null){
                    mAudioRecognizerListener.onResult(text,mAudioPath,mAudioLength,isLast);
                }
            }else{
                // A null result is forwarded as error -1 rather than as empty text.
                PyyxLog.d(TAG, "recognizer result : null");
                if(mAudioRecognizerListener != null){
                    mAudioRecognizerListener.onError(-1,"recognizer result : null");
                }
            }
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onError(SpeechError speechError) {
            String msg = speechError.getPlainDescription(true);
            PyyxLog.d(TAG, "onError Code "	+ speechError.getErrorCode() + " message = " + msg);
            // Two SDK codes get fixed messages for the user; all other codes keep the SDK's plain
            // description.
            if (10118 == speechError.getErrorCode()) {
                msg = "您好像没有说话哦";
            }
            else if (20001 == speechError.getErrorCode()) {
                msg = "没有检查到网络";
            }
            // The listener runs before stopCountDownTimer, so mAudioLength is not yet updated
            // while onError is handled.
            if(mAudioRecognizerListener != null){
                mAudioRecognizerListener.onError(speechError.getErrorCode(),msg);
            }
            stopCountDownTimer();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * 初始化监听。
     */
    @Override
    public void onInit(int code) {
        PyyxLog.d(TAG, "SpeechRecognizer init() code = " + code);
        // A failed init is only logged and never reaches the listener.
        if (code != 0) {
            PyyxLog.d(TAG, "初始化失败,错误码："+code);
        }
    }

    /**
     * Drops both listeners after cancelling; startRecognizer would then hand the SDK a null
     * RecognizerListener, so the manager must not be started again.
     */
    public void destroy(){
        cancelRecognizer();
        mAudioRecognizerListener = null;
        mRecognizerListener = null;

    }


}
