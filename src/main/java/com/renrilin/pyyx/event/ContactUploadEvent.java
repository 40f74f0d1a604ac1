/*
 * Event carrying an upload status code, either 1 (uploading) or 2 (finished), in a public mutable
 * field.
 */
package com.renrilin.pyyx.event;

public class ContactUploadEvent {
    public static final int STATUS_ON_UPLOAD = 1; // 上传
    public static final int STATUS_UPLOADED = 2; // 上传完成

    public int statusCode;

    public ContactUploadEvent(int statusCode) {
        this.statusCode = statusCode;
    }
}
