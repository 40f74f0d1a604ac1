/*
 * Drives one person's impression home page. Each page of home data is fetched through the person
 * module and bound to the view, and a single background thread saves it; loadLocalData can first
 * show the cached copy for the same person id. Actions on tags, impressions, friends, reports,
 * likes and presence each call their module and report the outcome to the view. Tag edits are also
 * written to the local greenDAO Tag table, and a change is announced on TagContentProvider's URI
 * so observers reload. On the signed-in user's own page, the constructor subscribes to message
 * filter events that raise an unread-visit red dot, and onDestroy cancels module tasks, stops the
 * save thread and unsubscribes.
 */
package com.renrilin.pyyx.presenter.impression;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.brivivan.data.model.FriendAccess;
import com.brivivan.data.model.FriendRelation;
import com.brivivan.data.model.FriendRequestFromType;
import com.brivivan.data.model.ImpressionHomeData;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.PersonPraise;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.friend.IFriendModule;
import com.brivivan.module.impression.IImpressionModule;
import com.brivivan.module.person.IPersonModule;
import com.brivivan.module.setting.ISettingModule;
import com.brivivan.module.tag.ITagModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionHomeSaveDataJob;
import com.renrilin.pyyx.chat.ImpressionHomeMessageManager;
import com.renrilin.pyyx.chat.MessageFilterListener;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.dao.TagContentProvider;
import com.renrilin.pyyx.greendao.dao.TagDao;
import com.renrilin.pyyx.dao.factory.TagFactory;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.presenter.PagePresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.user.UserPreferences;

import de.greenrobot.dao.query.QueryBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImpressionHomePresenter extends PagePresenter<ImpressionHomeData> {

    /**
     * Source value passed to the setting module's report call, so the report is filed against a
     * person.
     */
    private static final String SOURCE_PERSON = "person";
    private IFriendModule mFriendModule;
    private Person mPerson;
    private IImpressionModule mImpressionModule;
    private IPersonModule mPersonModule;
    private ITagModule mTagModule;
    private ISettingModule mSettingModule;
    private IImpressionHomeView mImpressionHomeView;
    /**
     * A single-thread executor, so save jobs run one at a time in the order they were submitted.
     * It is shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * Read by loadLocalData and keyed by the person id.
     */
    private ImpressionHomeSaveDataJob.ImpressionHomeCache mCache;

    public ImpressionHomePresenter(IFriendModule friendModule, IImpressionModule impressionModule, IPersonModule personModule,
                                   ITagModule tagModule, ISettingModule settingModule, Person person, IImpressionHomeView view) {
        super(friendModule, view);
        mPerson = person;
        mFriendModule = friendModule;
        mImpressionModule = impressionModule;
        mPersonModule = personModule;
        mTagModule = tagModule;
        mSettingModule = settingModule;
        mImpressionHomeView = view;
        mExecutorService = Executors.newSingleThreadExecutor();
        mCache = new ImpressionHomeSaveDataJob.ImpressionHomeCache();
        // Only the signed-in user's own page listens for visitor messages. Field initializers run
        // before this constructor body, so mFilterListener is already set here.
        if (UserPreferences.isMe(mPerson.getUserId())) {
            ImpressionHomeMessageManager.getInstance().registerMessageFilterListener(mFilterListener);
        }
    }

    public void loadLocalData() {
        // Binds whatever the cache holds for this person id, so the page can show content before
        // the network load answers.
        mImpressionHomeView.bindLocalData(mCache.get(mPerson.getId()));
    }

    public void loadLastTag() {
        // Requests the current page again and keeps only its final tag. For example, a list of 5
        // tags gives index 4, which is converted to a local Tag and inserted. An empty list
        // inserts nothing.
        mPersonModule.personHome(mPerson.getId(), getPage(), new ModuleListener<ImpressionHomeData>() {
            @Override
            public void onSuccess(ImpressionHomeData data) {
                List<ImpressionTag> tags = data.getTags();
                if (CollectionUtils.isNotEmpty(tags)) {
                    ImpressionTag tag = tags.get(tags.size() - 1);
                    mImpressionHomeView.insertLastTag(TagFactory.convertImpressionTag(tag));
                }
            }

            @Override
            public void onFailure(int code, String error) {
                mImpressionHomeView.showToast(error);
            }
        });
    }

    @Override
    public void loadData(int page) {
        // The reply goes through PagePresenter's shared paging listener rather than a listener
        // built here.
        mPersonModule.personHome(mPerson.getId(), page, getPageModuleListener());
    }

    @Override
    public void bindData(ImpressionHomeData data) {
        mImpressionHomeView.bindImpressionHomeData(data);
        // Binding happens on the caller's thread, while the save job runs on the background
        // executor with the page from getPage() and this person's id.
        mExecutorService.execute(new ImpressionHomeSaveDataJob(data, getPage(), mPerson.getId()));
    }

    public void reportUser(long id, ReportType type) {
        mSettingModule.report(SOURCE_PERSON, id, type, 0, 0, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                // Uses the application context for the success toast, not the view.
                Toast.makeText(ApplicationHelper.getContext(), R.string.report_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String error) {
                mImpressionHomeView.showToast(error);
            }
        });
    }

    public void addFriend(long to) {
        mImpressionHomeView.showProgressBar();
        // No message is sent with the request. The result goes to mDefaultFriendRelationListener,
        // which hides the progress bar and rebinds the friend view.
        mFriendModule.addFriend(FriendRequestFromType.IMPRESSION_HOME, to, null, mDefaultFriendRelationListener);
    }

    public void sendFriendRequest(long to, String text) {
        // Unlike addFriend and deleteFriend, no progress bar is shown here, though the shared
        // listener still calls hideProgressBar.
        mFriendModule.sendAddFriendRequest(FriendRequestFromType.IMPRESSION_HOME,
                to, text, mDefaultFriendRelationListener);
    }

    public void deleteFriend(long friendId) {
        mImpressionHomeView.showProgressBar();
        mFriendModule.deleteFriend(friendId, mDefaultFriendRelationListener);
    }

    public void deleteImpression(final Impression impression) {
        mImpressionHomeView.showProgressBar();
        mImpressionModule.deleteImpression(impression.getId(), new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The local tag row is changed only after the server confirms the delete.
                deleteLocalImpression(impression);
                mImpressionHomeView.hideProgressBar();
            }

            @Override
            public void onFailure(int code, String error) {
                mImpressionHomeView.hideProgressBar();
                mImpressionHomeView.showToast(error);
            }
        });
    }

    private void deleteLocalImpression(Impression impression) {
        TagDao tagDao = PyApplication.daoSession.getTagDao();
        QueryBuilder<Tag> qb = tagDao.queryBuilder();
        // Selects the local tag row that matches both the impression's tag id and person id.
        qb.where(TagDao.Properties.TagId.eq(impression.getTagId()), TagDao.Properties.PersonId.eq(impression.getPersonId()));
        try {
            Tag tag = qb.uniqueOrThrow();
            if (tag != null) {
                // Lowers the tag's impression count by one, for example from 3 to 2. It then
                // removes the deleted impression from the tag's JSON list by id and serialises the
                // list back.
                tag.setImpCount(tag.getImpCount() - 1);
                String json = tag.getImpressions();
                if (!TextUtils.isEmpty(json)) {
                    Type type = new TypeToken<List<Impression>>() {
                    }.getType();
                    List<Impression> impressions = JSONUtils.parseJSONObject(json, type);
                    for (int i = 0; i < impressions.size(); i++) {
                        Impression _imp = impressions.get(i);
                        // Compares the values with longValue(), since == on two boxed Long objects
                        // would compare references.
                        if (_imp.getId().longValue() == impression.getId().longValue()) {
                            impressions.remove(i);
                        }
                    }
                    tag.setImpressions(JSONUtils.toJson(impressions));
                }
                updateLocalTag(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void likePerson(long id, int current) {
        mPersonModule.likePerson(id, current, new ModuleListener<PersonPraise>() {
            @Override
            public void onSuccess(PersonPraise data) {
                mImpressionHomeView.onPersonLiked(data);
            }

            @Override
            public void onFailure(int code, String error) {
                mImpressionHomeView.showToast(error);
            }
        });
    }

    public void updateTag(long personId, final Tag tag) {
        mImpressionHomeView.showProgressBar();
        mTagModule.updateTag(personId, tag.getTagId(), tag.getName(), new ModuleListener<ImpressionTag>() {
            @Override
            public void onSuccess(ImpressionTag data) {
                mImpressionHomeView.hideProgressBar();
                // The tag takes the id returned by the server before it is saved locally, so later
                // calls use the server's id.
                tag.setTagId(data.getId());
                updateLocalTag(tag);
            }

            @Override
            public void onFailure(int code, String error) {
                mImpressionHomeView.hideProgressBar();
                mImpressionHomeView.showToast(error);
            }
        });
    }

    public void deleteTag(final Tag tag, long personId) {
        mImpressionHomeView.showProgressBar();
        mTagModule.deleteTag(tag.getTagId(), personId, new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                mImpressionHomeView.hideProgressBar();
                // Removes the local row, notifies observers of the provider URI, and only then
                // tells the view.
                PyApplication.daoSession.getTagDao().delete(tag);
                ApplicationHelper.getContext().getContentResolver().
                        notifyChange(TagContentProvider.CONTENT_URI, null);
                mImpressionHomeView.onDeleteTagSuccess(tag);
            }

            @Override
            public void onFailure(int code, String error) {
                mImpressionHomeView.hideProgressBar();
                mImpressionHomeView.showToast(error);
            }
        });
    }

    public void moveTag(final Tag tag, final int from, final int to) {
        // Sends the target position with the current page. The view moves the item from its old
        // position to the new one only once the server succeeds.
        mTagModule.moveTag(mPerson.getId(), tag.getTagId(), to, getPage(), new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                mImpressionHomeView.onMoveTagSuccess(tag, from, to);
            }

            @Override
            public void onFailure(int code, String error) {
                mImpressionHomeView.showToast(error);
            }
        });
    }

    public void wantSee(long personId, Tag tag) {
        // Marks the tag as invited and saves it locally before the request is sent. A failure
        // shows a toast but does not restore the flag.
        tag.setIsInvite(1);
        updateLocalTag(tag);
        mTagModule.wantSee(personId, tag.getTagId(), new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int code, String error) {
                mImpressionHomeView.showToast(error);
            }
        });
    }

    public void clearWantSee(long tagId) {
        // A tag id of zero or less does nothing. Otherwise it loads this person's local row for
        // that tag and passes it to the Tag overload.
        if (tagId > 0) {
            QueryBuilder<Tag> qb = PyApplication.daoSession.getTagDao().queryBuilder();
            qb.where(TagDao.Properties.TagId.eq(tagId), TagDao.Properties.PersonId.eq(mPerson.getId()));
            clearWantSee(qb.uniqueOrThrow());
        }
    }

    public void clearWantSee(final Tag tag) {
        // Acts only when the tag's want-see count string says someone wants to see it. The count
        // is reset to "0" locally before the request, and it is not restored on failure.
        if (ImpressionTag.isSomeoneWantSee(tag.getWantSeeNum())) {
            tag.setWantSeeNum("0");
            updateLocalTag(tag);
            mTagModule.clearWantSee(tag.getTagId(), new ModuleListener<Result>() {
                @Override
                public void onSuccess(Result data) {
                }

                @Override
                public void onFailure(int code, String error) {
                    mImpressionHomeView.showToast(error);
                }
            });
        }
    }

    private void updateLocalTag(Tag tag) {
        // Every local tag write in this class goes through here, so each write sends one change
        // notification on TagContentProvider.CONTENT_URI.
        PyApplication.daoSession.getTagDao().update(tag);
        ApplicationHelper.getContext().getContentResolver().
                notifyChange(TagContentProvider.CONTENT_URI, null);
    }

    public void getOnlineFriendNum() {
        // The online friend count is handed to the view unchanged.
        mFriendModule.getOnlineFriendNum(new ModuleListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                mImpressionHomeView.bindOnlineFriendNum(data);
            }

            @Override
            public void onFailure(int code, String error) {
                mImpressionHomeView.showToast(error);
            }
        });
    }

    public void setOffline(boolean offline) {
        // Changes the stealth setting. Success is silent, and only a failure reaches the view.
        mSettingModule.setStealth(offline, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {
            }

            @Override
            public void onFailure(int code, String error) {
                mImpressionHomeView.showToast(error);
            }
        });
    }

    /**
     * Shared by addFriend, sendFriendRequest and deleteFriend. Both outcomes hide the progress
     * bar.
     */
    private ModuleListener<FriendRelation> mDefaultFriendRelationListener = new ModuleListener<FriendRelation>() {
        @Override
        public void onSuccess(FriendRelation data) {
            mImpressionHomeView.hideProgressBar();
            mImpressionHomeView.bindFriendView(data);
        }

        @Override
        public void onFailure(int code, String error) {
            mImpressionHomeView.hideProgressBar();
            mImpressionHomeView.showToast(error);
        }
    };

    @Override
    public void onDestroy() {
        // Cancels pending work in every module so their callbacks stop. shutdownNow drops queued
        // save jobs and interrupts a running one.
        mFriendModule.cancelAllExecuteTask();
        mTagModule.cancelAllExecuteTask();
        mImpressionModule.cancelAllExecuteTask();
        mPersonModule.cancelAllExecuteTask();
        mSettingModule.cancelAllExecuteTask();
        mExecutorService.shutdownNow();
        // Called whether or not the constructor registered mFilterListener.
        ImpressionHomeMessageManager.getInstance().unregisterMessageFilterListener();
    }

    private MessageFilterListener mFilterListener = new MessageFilterListener() {
        @Override
        public void handler(Integer type, String content) {
            // Content is FriendAccess JSON. The red dot appears only for an unread count above
            // zero, so a count of 0 changes nothing.
            if (StringUtils.isNotEmpty(content)) {
                FriendAccess friendAccess = JSONUtils.parseJSONObject(content, FriendAccess.class);
                if (friendAccess.getUnreadAccessCount() > 0) {
                    mImpressionHomeView.showFriendAccessRedPoint();
                }
            }
        }
    };
}
