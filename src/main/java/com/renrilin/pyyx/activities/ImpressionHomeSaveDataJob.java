/*
 * Saves one loaded page of a person's impression home data off the UI thread, as a Runnable. Page
 * one is also written as JSON to a per-user SharedPreferences cache, and in that case it replaces
 * the person's stored tag rows. Every page that has tags is inserted into the greenDAO Tag table,
 * after which a change is signalled on TagContentProvider's URI. A refresh event is posted
 * whenever the database step does not throw, even when the page had no tags. Exceptions from the
 * database part are caught and reported through PyyxLog.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivan.data.model.ImpressionHomeData;
import com.brivivan.data.model.ImpressionTag;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.dao.TagContentProvider;
import com.renrilin.pyyx.greendao.dao.TagDao;
import com.renrilin.pyyx.dao.factory.TagFactory;
import com.renrilin.pyyx.event.ImpressionHomeRefreshEvent;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.user.UserPreferences;

import org.greenrobot.greendao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.List;

public class ImpressionHomeSaveDataJob implements Runnable {

    private ImpressionHomeData mData;
    private TagDao mTagDao;
    /**
     * Always 0 here; passed as the type to TagFactory for every converted tag.
     */
    private int mType = 0;
    private int mPage;
    private long mPersonId;
    private ImpressionHomeCache mCache;

    public ImpressionHomeSaveDataJob(ImpressionHomeData data, int pageNum, long personId) {
        mData = data;
        mTagDao = PyApplication.daoSession.getTagDao();
        mPage = pageNum;
        mPersonId = personId;
        mCache = new ImpressionHomeCache();
    }

    @Override
    public void run() {
        if (mPage == 1) {
            // Only page one is cached, and it is stored as a simpleClone of the data rather than
            // the data itself.
            mCache.save(mPersonId, mData.simpleClone());
        }
        try {
            List<ImpressionTag> impressionTagList = mData.getTags();
            // An empty or null tag list skips both the delete and the insert, so a first page
            // without tags leaves the older rows in place.
            if (impressionTagList != null && impressionTagList.size() > 0) {
                if (mPage == 1) { //第一页时，清空所有大家印象
                    QueryBuilder<Tag> tagQueryBuilder = mTagDao.queryBuilder().where(TagDao.Properties.PersonId.eq(mPersonId));
                    List<Tag> oldTapList = tagQueryBuilder.list();
                    mTagDao.deleteInTx(oldTapList);
                }

                // The second argument to greenDAO's insertInTx asks it to write the entities'
                // primary keys back into them after insertion.
                mTagDao.insertInTx(TagFactory.convertToTagList(impressionTagList, mType, mPersonId, mPage), true);
                ApplicationHelper.getContext().getContentResolver().notifyChange(TagContentProvider.CONTENT_URI, null);
            }
            EventBus.getDefault().post(new ImpressionHomeRefreshEvent());
        } catch (Exception e) {
            PyyxLog.postExceptionMessage(e);
        }
    }

    /**
     * Caches impression home data as JSON strings keyed by person id, in a SharedPreferences file
     * whose name adds the logged-in user's id to SP_KEY. Each signed-in user therefore reads a
     * separate cache.
     */
    public static class ImpressionHomeCache {

        private static final String SP_KEY = "ImpressionHomeCacheV4";

        private SharedPreferences sp;

        public ImpressionHomeCache() {
            sp = ApplicationHelper.getContext().getSharedPreferences(SP_KEY + UserPreferences.getCurrentPersonId(), Context.MODE_PRIVATE);
        }

        public void save(long personId, ImpressionHomeData data) {
            sp.edit().putString(String.valueOf(personId), JSONUtils.toJson(data))
                    .apply();
        }

        public ImpressionHomeData get(long personId) {
            String cache = sp.getString(String.valueOf(personId), null);
            // A missing or empty entry returns null, without trying to parse it.
            return TextUtils.isEmpty(cache) ? null : JSONUtils.parseJSONObject(cache, ImpressionHomeData.class);
        }
    }
}
