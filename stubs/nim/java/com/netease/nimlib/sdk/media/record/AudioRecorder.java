// Stand-in for the NetEase NIM SDK audio recorder: no microphone is driven; a recording is a small
// placeholder file whose length is the wall time between start and completion.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            callback.onRecordReachedMaxTime(maxDuration);
            completeRecord(false);
        }
    };
    private File file;
    private long startTime;

    /** maxDuration is in milliseconds. */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (file != null) {
            return;
        }
        final File dir = new File(context.getCacheDir(), "nim_audio");
        final File recordFile = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(recordFile);
            try {
                out.write(new byte[16]);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRecordFail();
                }
            });
            return;
        }
        file = recordFile;
        startTime = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRecordReady();
                callback.onRecordStart(recordFile, recordType);
            }
        });
        // The timer treats maxDuration as milliseconds, unlike the NIM SDK's AudioRecorder, which
        // takes its maximum duration in seconds.
        handler.postDelayed(maxTimeReached, maxDuration);
    }

    /** cancel true deletes the recording and reports onRecordCancel; false reports onRecordSuccess. */
    public void completeRecord(final boolean cancel) {
        if (file == null) {
            return;
        }
        handler.removeCallbacks(maxTimeReached);
        final File recordFile = file;
        final long length = SystemClock.elapsedRealtime() - startTime;
        file = null;
        if (cancel) {
            recordFile.delete();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    callback.onRecordCancel();
                } else {
                    callback.onRecordSuccess(recordFile, length, recordType);
                }
            }
        });
    }
}
