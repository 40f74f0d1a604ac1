/*
 * Drives a like button for one impression. Setters wire the views in builder style, bindImp shows
 * the current count and icon, and each click sends a like request through ImpressionRemote. On
 * success the shared impression object is updated in place: the user's own likes cycle through 0
 * to 3 and the total is adjusted. The count, the icon and, when enabled, the liker names and
 * containers are then redrawn. bindImp must run before any click.
 */
package com.renrilin.pyyx.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultResponseListener;
import com.renrilin.pyyx.api.impl.ImpressionRemote;
import com.renrilin.pyyx.dao.factory.PersonFactory;
import com.renrilin.pyyx.models.EmptyContent;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SelfPraiseView implements View.OnClickListener {

    /**
     * Tag handed to ImpressionRemote.with for every like request; it stays null unless
     * setRemoteTag is called.
     */
    String remoteTag;

    /**
     * Indexed by the user's own like count, so that count must stay within 0 to 3. Only entry 0
     * differs from the gray array; entries 1 to 3 are shared.
     */
    public static final
    int[] praiseIconsWhite = new int[]{R.drawable.drawable_trend_praise_white, R.drawable.drawable_trend_praise_1, R.drawable.drawable_trend_praise_2, R.drawable.drawable_trend_praise_3};
    private static final
    int[] praiseIconsGray = new int[]{R.drawable.drawable_trend_praise, R.drawable.drawable_trend_praise_1, R.drawable.drawable_trend_praise_2, R.drawable.drawable_trend_praise_3};

    TextView praiseTv;
    TextView praisePersonsTv;
    LinearLayout praisePersonsParent;
    RelativeLayout praiseCommentParent;
    View divider;
    PyImpression mImp;

    /**
     * When true, a successful like also rebuilds the liker list and the name views, so
     * praisePersonsTv and praiseCommentParent must then be set.
     */
    boolean hasRelativeViews = true;
    boolean multiStyleIcon = false;

    public SelfPraiseView() {
    }

    public SelfPraiseView setPraiseView(TextView praiseTv) {
        this.praiseTv = praiseTv;
        this.praiseTv.setOnClickListener(this);
        return this;
    }

    public SelfPraiseView setPraisePersonsTv(TextView praisePersonsTv) {
        this.praisePersonsTv = praisePersonsTv;
        return this;
    }

    public SelfPraiseView setPraisePersonsParent(LinearLayout praisePersonsParent) {
        this.praisePersonsParent = praisePersonsParent;
        return this;
    }

    public SelfPraiseView setPraiseCommentParent(RelativeLayout praiseCommentParent) {
        this.praiseCommentParent = praiseCommentParent;
        return this;
    }

    public SelfPraiseView setDivider(View divider) {
        this.divider = divider;
        return this;
    }

    public SelfPraiseView setRemoteTag(String remoteTag) {
        this.remoteTag = remoteTag;
        return this;
    }

    public SelfPraiseView setHasRelativeViews(boolean hasRelativeViews) {
        this.hasRelativeViews = hasRelativeViews;
        return this;
    }

    public SelfPraiseView setMultiStyleIcon(boolean multiStyleIcon) {
        this.multiStyleIcon = multiStyleIcon;
        return this;
    }

    /**
     * Keeps the impression for later clicks. With multiStyleIcon, an impression with no image gets
     * the gray icon and one with an image gets the white icon; otherwise the icon is always gray.
     */
    public SelfPraiseView bindImp(PyImpression imp) {
        mImp = imp;
        updatePraiseCount();
        int selfLikeNum = (int) imp.getSelf_like_num();
        int praiseIcon;
        if (multiStyleIcon) {
            if (TextUtils.isEmpty(imp.getImage())) {
                praiseIcon = praiseIconsGray[selfLikeNum];
            } else {
                praiseIcon = praiseIconsWhite[selfLikeNum];
            }
        } else {
            praiseIcon = praiseIconsGray[selfLikeNum];
        }
        praiseTv.setCompoundDrawablesWithIntrinsicBounds(praiseIcon, 0, 0, 0);
        return this;
    }

    private void praise() {
        // Local state changes only in onSuccess, so a failed request leaves the counts and icon as
        // they were.
        ImpressionRemote.with(remoteTag).like(mImp.getId(), new DefaultResponseListener<APIResult<EmptyContent>>() {

            @Override
            public void onSuccess(APIResult<EmptyContent> emptyContentAPIResult) {
                long selfPraiseNum = mImp.getSelf_like_num();
                int likeCount = (int) mImp.getLike_num();
                // A fourth like wraps the own count back to 0 and takes the three added likes off
                // the total. Self 3 with total 10 becomes self 0 with total 7; self 1 with total
                // 10 becomes self 2 with total 11.
                if (selfPraiseNum + 1 > 3) {
                    selfPraiseNum = 0;
                    likeCount -= 3;
                } else {
                    selfPraiseNum += 1;
                    likeCount += 1;
                }
                mImp.setSelf_like_num(selfPraiseNum);
                mImp.setLike_num(likeCount);
                praiseTv.setCompoundDrawablesWithIntrinsicBounds(praiseIconsGray[(int) selfPraiseNum], 0, 0, 0);
                updatePraiseCount();
                if (hasRelativeViews) updatePraiseList();
            }
        });
    }

    private void updatePraiseCount() {
        long likeNum = mImp.getLike_num();
        // A total of zero or less shows the fixed label text instead of a number.
        if (likeNum <= 0) {
            praiseTv.setText("赞");
        } else {
            praiseTv.setText(Utils.formatHundred(likeNum));
        }
    }

    private void updatePraiseList() {
        long selfLikeNum = mImp.getSelf_like_num();
        List<PyPerson> likerList = mImp.getLike_persons();
        if (likerList == null) {
            likerList = new ArrayList<PyPerson>();
        }
        PyPerson me = PersonFactory.toPyPerson(UserPreferences.currentPerson());
        // Only the moves to 0 and to 1 change the list: the user is removed on wrap-around and
        // inserted first on the first like. Counts 2 and 3 leave the names unchanged.
        if (selfLikeNum == 0) {
            likerList.remove(me);
            mImp.setLike_persons(likerList);
            displayPraiseTv();
        } else if (selfLikeNum == 1) {
            likerList.add(0, me);
            mImp.setLike_persons(likerList);
            displayPraiseTv();
        }
    }

    private void displayPraiseTv() {
        String praiseStr = getPraiseString(mImp.getLike_persons());
        if (TextUtils.isEmpty(praiseStr)) {
            if (praisePersonsParent != null) {
                praisePersonsParent.setVisibility(View.GONE);
            }
            // With no names, the whole block hides only when there are neither likes nor comments;
            // otherwise just the divider hides.
            if (mImp.getLike_num() <= 0 && mImp.getComment_num() <= 0) {
                praiseCommentParent.setVisibility(View.GONE);
            } else if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            praisePersonsTv.setVisibility(View.GONE);
        } else {
            praiseCommentParent.setVisibility(View.VISIBLE);
            praisePersonsTv.setVisibility(View.VISIBLE);
            if (praisePersonsParent != null) {
                praisePersonsParent.setVisibility(View.VISIBLE);
            }
            praisePersonsTv.setText(praiseStr);
            if (divider != null) {
                if (mImp.getLike_num() > 0 && mImp.getComment_num() > 0) {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Joins the names in list order with a full-width comma between them and none after the last.
     * A null or empty list gives an empty string, which makes displayPraiseTv hide the names.
     */
    private String getPraiseString(List<PyPerson> likePersons) {
        String praiseStr = "";
        if (likePersons == null || likePersons.size() == 0) {
            return praiseStr;
        }
        for (int i = 0; i < likePersons.size(); i++) {
            praiseStr += likePersons.get(i).getName();
            if (i != likePersons.size() - 1) {
                praiseStr += "，";
            }
        }
        return praiseStr;
    }

    @Override
    public void onClick(View v) {
        praise();
    }
}
