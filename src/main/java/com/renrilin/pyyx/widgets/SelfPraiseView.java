/*
 * Drives a like button for one Impression: it shows the like count and a per-user icon, sends like
 * requests through ImpressionLikePresenter, and keeps the list of liker names in step. Views are
 * attached through chained setters, and then bindImp loads an impression. A click on the like view
 * calls the presenter, and onImpressionLiked then changes the impression's counters, icon and
 * liker list in place. mImp is shared state that the callback mutates, so bindImp must run before
 * any click.
 */
package com.renrilin.pyyx.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.presenter.impression.IImpressionLikeView;
import com.renrilin.pyyx.presenter.impression.ImpressionLikePresenter;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelfPraiseView implements View.OnClickListener, IImpressionLikeView {

    /**
     * Indexed by the current user's own like count, from 0 to 3; the white and gray sets differ
     * only at index 0.
     */
    public static final int[] praiseIconsWhite = new int[]{
            R.drawable.drawable_trend_praise_white,
            R.drawable.drawable_trend_praise_1,
            R.drawable.drawable_trend_praise_2,
            R.drawable.drawable_trend_praise_3};

    private static final int[] praiseIconsGray = new int[]{
            R.drawable.drawable_trend_praise,
            R.drawable.drawable_trend_praise_1,
            R.drawable.drawable_trend_praise_2,
            R.drawable.drawable_trend_praise_3};

    Impression mImp;
    TextView praisePersonsTv;
    TextView praiseTv;
    LinearLayout praisePersonsParent;
    RelativeLayout praiseCommentParent;
    View divider;
    private ImpressionLikePresenter mImpressionLikePresenter;

    String remoteTag;
    /**
     * When false, onImpressionLiked skips the liker-name list, so the praise-person and comment
     * views need not be set.
     */
    boolean hasRelativeViews = true;
    /**
     * Only bindImp reads this; it then picks white icons for impressions that carry an image.
     */
    boolean multiStyleIcon = false;

    public SelfPraiseView() {
        mImpressionLikePresenter = new ImpressionLikePresenter(new ImpressionModule(), this);
    }

    /**
     * Must be called before bindImp, which writes to this view; it also registers the click that
     * sends a like.
     */
    public SelfPraiseView setPraiseView(TextView tv) {
        praiseTv = tv;
        praiseTv.setOnClickListener(this);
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

    public SelfPraiseView bindImp(Impression imp){
        this.mImp = imp;

        updatePraiseCount();

        // Must be 0 to 3, because it indexes the four-entry icon arrays.
        int selfLikeNum = (int) imp.getSelfLikeCount();
        int praiseIcon;
        if(multiStyleIcon) {
            if (TextUtils.isEmpty(imp.getImage())) {
                praiseIcon = praiseIconsGray[selfLikeNum];
            } else {
                praiseIcon = praiseIconsWhite[selfLikeNum];
            }
        }else{
            praiseIcon = praiseIconsGray[selfLikeNum];
        }
        praiseTv.setCompoundDrawablesWithIntrinsicBounds(praiseIcon, 0, 0, 0);
        return this;
    }

    /**
     * Applies a confirmed like locally without reloading the impression. Each user cycles through
     * three likes: a self count of 2 with 10 likes becomes 3 and 11, and a further like at 3 and
     * 12 resets to 0 and 9, which takes back all three.
     */
    @Override
    public void onImpressionLiked() {
        long selfPraiseNum = mImp.getSelfLikeCount();
        int likeCount = (int) mImp.getLikeCount();

        if (selfPraiseNum+1 > 3) {
            selfPraiseNum = 0;
            likeCount -= 3;
        }else {
            selfPraiseNum = selfPraiseNum + 1;
            likeCount += 1;
        }

        mImp.setSelfLikeCount(selfPraiseNum);
        mImp.setLikeCount(likeCount);

        praiseTv.setCompoundDrawablesWithIntrinsicBounds(praiseIconsGray[(int) selfPraiseNum], 0, 0, 0);
        updatePraiseCount();

        if(hasRelativeViews)
            updatePraiseList();
    }

    private void praise() {
        mImpressionLikePresenter.like(mImp.getId());
    }

    /**
     * A zero or negative count shows the fixed label instead of a number.
     */
    private void updatePraiseCount() {
        long likeNum = mImp.getLikeCount();
        if (likeNum <= 0) {
            praiseTv.setText("赞");
        } else {
            praiseTv.setText(Utils.formatHundred(likeNum));
        }
    }

    /**
     * Only the transitions change the list: at self count 1 the current user is inserted first,
     * and at 0 the user is removed. Counts 2 and 3 leave the list alone, since the user is already
     * in it. A null list is replaced with an empty one and stored back on the impression.
     */
    private void updatePraiseList() {
        long selfLikeNum = mImp.getSelfLikeCount();
        List<Person> likerList = mImp.getLikePersons();
        if (likerList == null) {
            likerList = new ArrayList<>();
        }
        Person me = UserPreferences.currentPerson();
        if (selfLikeNum == 0) {
            likerList.remove(me);
            mImp.setLikePersons(likerList);
            displayPraiseTv();
        } else if (selfLikeNum == 1) {
            likerList.add(0, me);
            mImp.setLikePersons(likerList);
            displayPraiseTv();
        }
    }

    /**
     * With no names, the person row is hidden. The whole praise/comment container is hidden only
     * when there are no likes and no comments; otherwise only the divider goes.
     * praiseCommentParent and praisePersonsTv must be set here, while praisePersonsParent and
     * divider may be null.
     */
    private void displayPraiseTv() {
        String praiseStr = getPraiseString(mImp.getLikePersons());
        if (TextUtils.isEmpty(praiseStr)) {
            if (praisePersonsParent != null) {
                praisePersonsParent.setVisibility(View.GONE);
            }

            if (mImp.getLikeCount() <= 0 && mImp.getCommentCount() <= 0) {
                praiseCommentParent.setVisibility(View.GONE);
            } else {
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }
            praisePersonsTv.setVisibility(View.GONE);
        } else {
            praiseCommentParent.setVisibility(View.VISIBLE);
            praisePersonsTv.setVisibility(View.VISIBLE);
            if (praisePersonsParent != null) {
                praisePersonsParent.setVisibility(View.VISIBLE);
            }

            praisePersonsTv.setText(praiseStr);

            // The divider separates likes from comments, so it is shown only when both counts are
            // positive.
            if (divider != null
                    && mImp.getLikeCount() > 0
                    && mImp.getCommentCount() > 0) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Joins names with a full-width comma, so [A, B, C] gives "A，B，C"; a null or empty list gives
     * "".
     */
    private String getPraiseString(List<Person> likePersons) {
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
