/*
 * Exposes the TAG table as a content provider by passing its authority, base path and the
 * TagDao.TABLENAME table name to TableContentProvider. CONTENT_URI is built from the same
 * authority and path, so clients address this provider through it.
 */
package com.renrilin.pyyx.dao;

import android.net.Uri;

import com.renrilin.pyyx.greendao.TableContentProvider;
import com.renrilin.pyyx.greendao.dao.TagDao;

/**
 * Impression tags of a person (table TAG), observed by the impression home page.
 */
public class TagContentProvider extends TableContentProvider {
    public static final String AUTHORITY = "com.renrilin.pyyx.dao.provider.tag";
    public static final String BASE_PATH = "tag";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    public TagContentProvider() {
        super(AUTHORITY, BASE_PATH, TagDao.TABLENAME);
    }
}
