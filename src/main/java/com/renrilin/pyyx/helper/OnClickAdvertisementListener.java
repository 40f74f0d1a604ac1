/*
 * Turns banner actions reported by HomePageAdvertisementHelper into navigation. Most methods start
 * an activity, while the two tab actions post a ChangeMainActivityTabEvent on EventBus instead.
 * Web pages need a bound WeChat account; otherwise the helper given to the constructor takes over
 * the binding and opening.
 */
package com.renrilin.pyyx.helper;

import activity.PersonHomePageActivity;

import android.content.Context;
import android.content.Intent;

import com.renrilin.pyyx.activities.HotImpressionsActivity;
import com.renrilin.pyyx.activities.ImpressionPageActivity;
import com.renrilin.pyyx.activities.MomentsActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.activities.WebpageActivity;
import com.renrilin.pyyx.activities.answer.CardSlideActivity;
import com.renrilin.pyyx.api.model.Banner;
import com.renrilin.pyyx.api.model.ImpressionTag;
import com.renrilin.pyyx.event.ChangeMainActivityTabEvent;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.util.NumberUtils;

import de.greenrobot.event.EventBus;

public class OnClickAdvertisementListener implements HomePageAdvertisementHelper.AdvertisementHelperListener {


    /**
     * Context kept from construction; some handlers start activities with it rather than with the
     * context they are passed.
     */
    private Context mContext;
    private HomePageAdvertisementHelper mHomePageAdvertisementHelper;

    public OnClickAdvertisementListener(Context context, HomePageAdvertisementHelper helper) {
        mContext = context;
        mHomePageAdvertisementHelper = helper;
    }

    @Override
    public void openWebPage(Banner banner) {
        // Without a WeChat binding the banner is not opened here but handed back to the helper.
        if (UserPreferences.isBindWechat()) {
            WebpageActivity.start(mContext, banner);
        } else {
            mHomePageAdvertisementHelper.bindWeChatAndOpenBanner(banner);
        }
    }

    @Override
    public void openOtherPersonImpressionHome(Context context, long personId) {
        // The id goes through NumberUtils.toLong with -1 as the fallback value.
        PersonHomePageActivity.Companion.open(mContext, NumberUtils.toLong(Long.valueOf(personId), -1L));
    }

    @Override
    public void openImpressionDetail(Context context, long impressionId) {
        SingleImpressionDetailActivity.start(mContext, impressionId);
    }

    /**
     * The parameter named mContext shadows the field, so this method uses the passed context. A
     * tag is built from the banner's source id and name to open the hot impression list for it.
     */
    @Override
    public void openTagImpressionList(Context mContext, Banner banner) {
        ImpressionTag tag = new ImpressionTag();
        tag.setId(banner.getSrcId());
        tag.setName(banner.getSrcName());
        mContext.startActivity(ImpressionPageActivity.createHotImpressionListIntent(mContext, tag));
    }

    @Override
    public void openMoments(Context context) {
        MomentsActivity.start(context);
    }

    @Override
    public void openHotImpression(Context context) {
        context.startActivity(new Intent(context, HotImpressionsActivity.class));
    }

    @Override
    public void openQuestionSlide(Context context, Banner banner) {
        context.startActivity(CardSlideActivity.createIntent(context, banner.getSrcId(), banner.getSrcName()));
    }

    @Override
    public void openNewFriendPage() {
        // Posts an event with tab value 0 instead of starting an activity; openMessage does the
        // same with 4.
        EventBus.getDefault().post(new ChangeMainActivityTabEvent(0));
    }

    @Override
    public void openMessage() {
        EventBus.getDefault().post(new ChangeMainActivityTabEvent(4));
    }
}
