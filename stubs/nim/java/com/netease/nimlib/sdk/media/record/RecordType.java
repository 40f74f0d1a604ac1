// Stand-in for the NetEase NIM SDK audio record format.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    /**
     * SDK also offers AMR recording.
     */
    AAC(".aac");

    private final String fileSuffix;

    RecordType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
