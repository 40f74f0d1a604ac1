/*
 * Exposes table CHAT at CONTENT_URI through the shared TableContentProvider, which takes the
 * authority, path and table name.
 */
package com.renrilin.pyyx.greendao;

import android.net.Uri;

import com.renrilin.pyyx.greendao.dao.ChatDao;

/**
 * Chat rows (table CHAT), observed by the chat lists.
 */
public class ChatContentProvider extends TableContentProvider {
    public static final String AUTHORITY = "com.renrilin.pyyx.greendao.provider.chat";
    public static final String BASE_PATH = "chat";
    /**
     * Built from AUTHORITY and BASE_PATH, so it changes whenever either of them changes.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    public ChatContentProvider() {
        super(AUTHORITY, BASE_PATH, ChatDao.TABLENAME);
    }
}
