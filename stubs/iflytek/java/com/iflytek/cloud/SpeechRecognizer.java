// Stand-in for the iFlytek speech recognizer: no speech engine is rebuilt. startListening reports
// the start of speech; stopListening writes an empty WAV file to the "asr_audio_path" parameter (if
// set), reports the end of speech and an empty result ("{}", isLast true). Callbacks run on the
// main Looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    static final String EMPTY_RESULT = "{}";
    private static final int SAMPLE_RATE = 16000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.main.post(new Runnable() {
                @Override
                public void run() {
                    // Always reports code 0, the iFlytek success code, so init cannot fail here as
                    // it can in the SDK.
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** "params" with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is recorded, so onVolumeChanged and onError are never called here, while
                // the iFlytek SDK reports volume while listening and errors such as no speech.
                recognizerListener.onBeginOfSpeech();
            }
        });
        return 0;
    }

    public void stopListening() {
        final RecognizerListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        String path = parameters.get("asr_audio_path");
        if (path != null) {
            writeEmptyWav(new File(path));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onEndOfSpeech();
                l.onResult(new RecognizerResult(EMPTY_RESULT), true);
            }
        });
    }

    public void cancel() {
        listener = null;
    }

    /** A 16 kHz mono 16-bit PCM WAV header with no samples. */
    private static void writeEmptyWav(File file) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            try {
                out.writeBytes("RIFF");
                out.writeInt(Integer.reverseBytes(36));
                out.writeBytes("WAVEfmt ");
                out.writeInt(Integer.reverseBytes(16));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
                out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
                out.writeShort(Short.reverseBytes((short) 2));
                out.writeShort(Short.reverseBytes((short) 16));
                out.writeBytes("data");
                out.writeInt(0);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            android.util.Log.w("SpeechRecognizer", "cannot write " + file, e);
        }
    }
}
