/*
 * Turns a tapped banner into navigation. A non-empty scheme string takes priority and goes to
 * SchemeManager. Otherwise the banner's source type picks one method of the
 * AdvertisementHelperListener, which opens the actual page. The listener must be set before
 * handlerClickBanner receives a banner without a scheme. bindWeChatAndOpenBanner binds WeChat
 * first and opens the banner's web page once OAuth succeeds.
 */
package com.renrilin.pyyx.helper;

import android.app.Activity;
import android.content.Context;

import com.renrilin.pyyx.activities.WebpageActivity;
import com.renrilin.pyyx.api.model.Banner;
import com.renrilin.pyyx.api.model.BannerType;
import com.renrilin.pyyx.api.model.BindResult;
import com.renrilin.pyyx.api.model.BindType;
import com.renrilin.pyyx.socialshare.ShareHelper;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.util.NumberUtils;
import com.renrilin.util.StringUtils;

import scheme.AppStartAction;
import scheme.SchemeManager;

public class HomePageAdvertisementHelper {
    private Context mContext;
    private AdvertisementHelperListener mAdvertisementHelperListener;

    public HomePageAdvertisementHelper(Context context) {
        mContext = context;
    }

    public void setAdvertisementHelperListener(AdvertisementHelperListener advertisementHelperListener) {
        mAdvertisementHelperListener = advertisementHelperListener;
    }

    public void handlerClickBanner(Banner banner) {
        if (StringUtils.isNotEmpty(banner.getScheme())) {
            SchemeManager.INSTANCE.schemeAction(banner.getScheme(),
                    new AppStartAction(mContext));
            return;
        }
        // Source types with no case below do nothing. For PERSON_HOME the source id is converted
        // with NumberUtils.toLong, with -1 given as the fallback value.
        BannerType bannerType = BannerType.toBannerType(banner.getSrcType());
        switch (bannerType) {
            case WEB:
                mAdvertisementHelperListener.openWebPage(banner);
                break;
            case PERSON_HOME:
                mAdvertisementHelperListener.openOtherPersonImpressionHome(mContext, NumberUtils.toLong(banner.getSrcId(), -1));
                break;
            case IMPRESSION_DETAIL:
                mAdvertisementHelperListener.openImpressionDetail(mContext, banner.getSrcId());
                break;
            case TAG_IMPRESSION_LIST:
                mAdvertisementHelperListener.openTagImpressionList(mContext, banner);
                break;
            case MOMENTS:
                mAdvertisementHelperListener.openMoments(mContext);
                break;
            case HOT_IMPRESSION:
                mAdvertisementHelperListener.openHotImpression(mContext);
                break;
            case NEW_FRIEND:
                mAdvertisementHelperListener.openNewFriendPage();
                break;
            case MAIN_MESSAGE:
                mAdvertisementHelperListener.openMessage();
                break;
            case QUESTION_ANSWER_DETAIL:
                mAdvertisementHelperListener.openQuestionSlide(mContext, banner);
                break;
        }
    }

    /**
     * Acts only when the context is an Activity, which the WeChat binding call needs; with any
     * other context nothing happens. On success it starts the web page for the banner and then
     * stores the WeChat-bound flag in user preferences.
     */
    void bindWeChatAndOpenBanner(final Banner banner) {
        if (mContext instanceof Activity) {
            ShareHelper.bindWeixin((Activity) mContext, new ShareHelper.OAuthListener() {
                @Override
                public void onOAuthSucceed(BindType bindType, BindResult bindResult) {
                    WebpageActivity.start(mContext, banner);
                    UserPreferences.setWechatBinded(true);
                }
            });
        }
    }

    /**
     * Callbacks that perform each navigation chosen in handlerClickBanner. The methods that take a
     * Context receive the helper's own context.
     */
    public interface AdvertisementHelperListener {
        void openWebPage(Banner banner);

        void openOtherPersonImpressionHome(Context context, long userId);

        void openImpressionDetail(Context context, long impressionId);

        void openTagImpressionList(Context context, Banner banner);

        void openMoments(Context context);

        void openHotImpression(Context context);

        void openNewFriendPage();

        void openMessage();

        void openQuestionSlide(Context context, Banner banner);
    }
}
