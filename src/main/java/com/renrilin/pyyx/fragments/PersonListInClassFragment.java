/*
 * Lists the members of one class, identified by parentId. Each page is fetched from the server,
 * its people are cached through the base class, and membership rows linking them to the class are
 * inserted. The loader queries the class content URI by class id, so these rows are what the list
 * shows. The server reply sets hasMore and currentPage, a failed request steps the page back, and
 * afterResponse stops the refresh spinner.
 */
package com.renrilin.pyyx.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultResponseListener;
import com.renrilin.pyyx.api.impl.PersonRemote;
import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.dao.PersonContentProvider;
import com.renrilin.pyyx.dao.UserClassRelation;
import com.renrilin.pyyx.dao.UserClassRelationDao;
import com.renrilin.pyyx.dao.factory.PersonFactory;
import com.renrilin.pyyx.models.MyClasses;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.TeacherPage;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.utils.ELog;

import java.util.List;

/**
 * 嵌入班级成员
 *
 */
public class PersonListInClassFragment extends PersonListFragment {

    @Override
    protected NotificationNode.RedPointType getRedPointType() {
        // This type goes to the adapter and is stored by name with each cached person.
        return NotificationNode.RedPointType.TEACHER;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads from the class URI, keeping rows whose class id equals parentId, ordered by
        // relation id.
        Uri uri = PersonContentProvider.CONTENT_URI_CLASS;

        String selection = UserClassRelationDao.Properties.ClassId.columnName + " = ? ";

        String[] selectionArgs = {String.valueOf(parentId)};
        String orderBy = UserClassRelationDao.Properties.Id.columnName + " ASC ";

        return new CursorLoader(mContext, uri, null, selection, selectionArgs, orderBy);
    }

    @Override
    protected void clearCache() {
        // Deletes every class relation, not only this class's, and leaves Person rows in place.
        // The base task calls this before writing page 1.
        PyApplication.daoSession.getUserClassRelationDao().deleteAll();
    }

    @Override
    protected void cacheData (List<Person> personList){
        personDao.insertOrReplaceInTx(personList, false);
        mContext.getContentResolver().notifyChange(PersonContentProvider.CONTENT_URI_CLASS, null);
    }

    @Override
    protected void loadDataFromRemote() {
        PersonRemote.with(TAG)
                .loadFriendsInClass(parentId, currentPage, new DefaultResponseListener<APIResult<TeacherPage<PyFriend>>>() {
                    @Override
                    public void onSuccess(APIResult<TeacherPage<PyFriend>> response) {
                        TeacherPage<PyFriend> friendPage = response.getData();
                        if (friendPage != null) {
                            hasMore = friendPage.isHas_more();
                            // The page number returned by the server replaces the local one, so
                            // later fetches continue from what was actually returned.
                            currentPage = friendPage.getPage();
                            swipeRefreshListView.setHasMore(hasMore);

                            List<PyFriend> friends = friendPage.getList();

                            // Queues the Person writes on the background thread, while the
                            // relation inserts below run directly in this callback.
                            cacheFriends(friends);

                            // notify load finished
                            MyClasses mc = friendPage.getCurrent_class();
                            // The listener is told even when the reply carries no class, in which
                            // case it receives null.
                            if (onClassMembersLoadListener != null) {
                                onClassMembersLoadListener.onLoadFinished(mc);
                            }

                            if (mc != null) {
                                List<UserClassRelation> relations = PersonFactory.toUserClassRelations(mc, friends);
                                if (relations != null) {
                                    for (UserClassRelation relation: relations) {
                                        // Each relation is inserted on its own, so a rejected
                                        // duplicate is logged and skipped without stopping the
                                        // rest.
                                        try {
                                            PyApplication.daoSession.getUserClassRelationDao().insert(relation);
                                        } catch (Exception e) {
                                            ELog.d(PersonListFragment.TAG, "UNIQUE constraint, ignore insert.");
                                        }
                                    }

                                    // Notifies the class URI once, after all inserts, so the
                                    // loader reloads a single time.
                                    mContext.getContentResolver().notifyChange(PersonContentProvider.CONTENT_URI_CLASS, null);
                                }
                            }


                        }
                    }

                    @Override
                    public void onError(String msg, int errCode) {
                        super.onError(msg, errCode);
                        // Undoes the page step taken by onFetch; for example, a failed fetch of
                        // page 3 sets currentPage back to 2.
                        currentPage--;
                    }

                    @Override
                    public void afterResponse() {
                        super.afterResponse();
                        // Stops the refresh indicator once the response has been handled.
                        swipeRefreshListView.setRefreshing(false);
                    }
                });
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.empty_person_in_class;
    }
}
