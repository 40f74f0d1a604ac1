/*
 * Feeds a RecyclerView with a rolling list of live topic rows: personal-info or random topics,
 * impression topics, system notices and a closing "no more topics" row. Each add method appends
 * one item tagged with its view type, reports the insertion at the last position, then drops the
 * oldest item once the count passes three, so the list behaves as a short queue.
 * onCreateViewTypeHolder turns the tag back into one of four holders, each binding its own data
 * type. Three of the holders render through formatTopicInfo, which colours a leading title in
 * front of the body text. Clicking an impression row hands the impression to the listener, if one
 * is set.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.LiveSystemNotice;
import com.brivivan.data.model.LiveTopicData;
import com.brivivan.data.model.tag.search.LiveTopicType;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.user.UserPreferences;

public class LiveFindTopicAdapter extends RecyclerAdapter {
    /**
     * View type tags passed to addData and received back as viewType in onCreateViewTypeHolder;
     * they must stay distinct from each other.
     */
    private static final int TYPE_RANDOM_TOPIC = 0;
    private static final int TYPE_IMPRESSION_TOPIC = 1;
    private static final int TYPE_SYSTEM_NOTICE = 2;
    private static final int TYPE_NO_MORE_TOPIC = 3;

    /**
     * Row cap enforced after every add: with three rows present, a fourth insertion is followed by
     * removal of row 0, leaving three.
     */
    private static final int TOPIC_MAX_COUNT = 3;

    /**
     * May stay null; showImpressDetailView checks it at click time, so a listener set after
     * binding still receives later clicks.
     */
    private LiveFindTopicAdapterListener mLiveFindTopicAdapterListener;

    public interface LiveFindTopicAdapterListener {
        void onClickImpressionTopic(Impression impression);
    }

    /**
     * Used for string lookups and for resolving the title colour in formatTopicInfo.
     */
    private Context mContext;

    public LiveFindTopicAdapter(Context context) {
        super();
        mContext = context;
    }

    public void addSystemNotice(LiveSystemNotice liveSystemNotice) {
        // A notice whose description is empty is not added at all, so no blank notice row appears;
        // the notice object itself must not be null, since its description is read first.
        if (StringUtils.isNotEmpty(liveSystemNotice.getDescription())) {
            addData(liveSystemNotice, TYPE_SYSTEM_NOTICE);
            notifyItemInserted(getItemCount() - 1);
            // Trimming runs after the insert is reported, so the new row is counted before the
            // oldest one is dropped.
            removeFistItemWhenCountGreaterThanThree();
        }
    }

    public void addRandomTopic(LiveTopicData liveTopicData) {
        addData(liveTopicData, TYPE_RANDOM_TOPIC);
        notifyItemInserted(getItemCount() - 1);
        removeFistItemWhenCountGreaterThanThree();
    }

    public void addImpressionTopic(LiveTopicData liveTopicData) {
        addData(liveTopicData, TYPE_IMPRESSION_TOPIC);
        notifyItemInserted(getItemCount() - 1);
        removeFistItemWhenCountGreaterThanThree();
    }

    public void addNoMoreTopicView(String remind) {
        addData(remind, TYPE_NO_MORE_TOPIC);
        notifyItemInserted(getItemCount() - 1);
        removeFistItemWhenCountGreaterThanThree();
    }

    private void removeFistItemWhenCountGreaterThanThree() {
        // Removes a single row, which keeps the cap only because each add method inserts exactly
        // one item.
        if (getItemCount() > TOPIC_MAX_COUNT) {
            removeTopTopic();
        }
    }

    public void removeTopTopic() {
        remove(0);
        // After removing index 0 every row is rebound rather than reporting a single removal.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        // A viewType outside the four tags falls through the switch and null is returned.
        RecyclerViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_RANDOM_TOPIC: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_random_topic, parent, false);
                viewHolder = new RandomTopicHolder(itemView);
                break;
            }
            case TYPE_IMPRESSION_TOPIC: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_impression_topic, parent, false);
                viewHolder = new ImpressionTopicHolder(itemView);
                break;
            }
            case TYPE_SYSTEM_NOTICE: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_system_topic, parent, false);
                viewHolder = new SystemNoticeHolder(itemView);
                break;
            }
            case TYPE_NO_MORE_TOPIC: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nomore_topic, parent, false);
                viewHolder = new NoMoreTopicHolder(itemView);
                break;
            }
        }

        return viewHolder;
    }

    private class NoMoreTopicHolder extends RecyclerViewHolder<String> {

        NoMoreTopicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(String obj) {

        }
    }

    private class RandomTopicHolder extends RecyclerViewHolder<LiveTopicData> {
        TextView mTextView;

        RandomTopicHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_view_topic_info);
        }

        @Override
        public void onBind(LiveTopicData liveTopicData) {
            // The body text is the topic's data appended directly after the type-dependent title.
            mTextView.setText(formatTopicInfo(getTopicTitle(liveTopicData), liveTopicData.getData()));
        }

        /**
         * Person-info topics get the my_constellation or person_constellation title depending on
         * isTopicOwnerMe; random topics get random_topic_title; any other type gets an empty
         * title, which leaves nothing coloured in formatTopicInfo.
         */
        private String getTopicTitle(LiveTopicData liveTopicData) {
            String topicTitle = "";
            if (liveTopicData.getDataType() == LiveTopicType.PERSON_INFO_TYPE) {
                if (isTopicOwnerMe(liveTopicData)) {
                    topicTitle = mContext.getString(R.string.my_constellation);
                } else {
                    topicTitle = mContext.getString(R.string.person_constellation);
                }
            } else if (liveTopicData.getDataType() == LiveTopicType.RANDOM_TOPIC_TYPE){
                topicTitle = mContext.getString(R.string.random_topic_title);
            }
            return topicTitle;
        }
    }

    private class ImpressionTopicHolder extends RecyclerViewHolder<LiveTopicData> {
        private TextView mTextViewTopicInfo;
        private ImageView mImageView;

        ImpressionTopicHolder(View itemView) {
            super(itemView);
            mTextViewTopicInfo = (TextView) itemView.findViewById(R.id.text_view_topic_info);
            mImageView = (ImageView) itemView.findViewById(R.id.image_impression_photo);
        }

        @Override
        public void onBind(LiveTopicData liveTopicData) {
            // The impression must be present: its text, tag, attachments and ids are all read
            // without null checks.
            final Impression impression = liveTopicData.getImpression();
            mTextViewTopicInfo.setText(formatTopicInfo(formatTopicInfoTitle(liveTopicData), impression.getText()));
            showImpressionImage(impression);

            // The click listener is replaced on every bind, so a recycled view reports the
            // impression it currently shows rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImpressDetailView(impression);
                }
            });
        }

        private void showImpressDetailView(Impression impression) {
            if (mLiveFindTopicAdapterListener!= null) {
                mLiveFindTopicAdapterListener.onClickImpressionTopic(impression);
            }
        }

        private void showImpressionImage(Impression impression) {
            // Only the first attachment URL is displayed; with no attachments the image is set to
            // GONE, so a recycled holder does not keep showing a previous picture.
            if (!CollectionUtils.isEmpty(impression.getAttachmentUrls())) {
                mImageView.setVisibility(View.VISIBLE);
                ImageLoadHelper.bindImageView(mImageView, impression.getAttachmentUrls().get(0));
            } else {
                mImageView.setVisibility(View.GONE);
            }
        }

        private String formatTopicInfoTitle(LiveTopicData liveTopicData) {
            // Fills the live_impression_topic_title format with the owner wording and the name of
            // the impression's tag.
            return itemView.getContext().getString(R.string.live_impression_topic_title,
                    getImpressionTopicOwner(liveTopicData), liveTopicData.getImpression().getTag().getName());
        }

        private boolean isImpressionOwnerWriter(Impression impression) {
            // True when the current person wrote the impression, independent of who owns it.
            return impression.getWritePersonId() == UserPreferences.getCurrentPersonId();
        }

        /**
         * Four cases from two checks: current person owns the topic and wrote the impression gives
         * me; owns it but someone else wrote it gives friend_to_me; does not own it but wrote it
         * gives friend_to_him; neither gives he.
         */
        private String getImpressionTopicOwner(LiveTopicData liveTopicData) {
            String impressionOwner;
            if (isTopicOwnerMe(liveTopicData)) {
                if (isImpressionOwnerWriter(liveTopicData.getImpression())) {
                    impressionOwner = mContext.getString(R.string.me);
                } else {
                    impressionOwner = mContext.getString(R.string.friend_to_me);
                }
            } else {
                if (isImpressionOwnerWriter(liveTopicData.getImpression())) {
                    impressionOwner = mContext.getString(R.string.friend_to_him);
                } else {
                    impressionOwner = mContext.getString(R.string.he);
                }
            }
            return impressionOwner;
        }
    }

    private class SystemNoticeHolder extends RecyclerViewHolder<LiveSystemNotice> {
        /**
         * Character cap on displayed notice text; longer descriptions are cut, not wrapped or
         * ellipsized.
         */
        private static final int SYSTEM_NOTICE_MAX_LENGTH = 75;

        private TextView mTextViewSystemNotice;

        SystemNoticeHolder(View itemView) {
            super(itemView);
            mTextViewSystemNotice = (TextView) itemView.findViewById(R.id.text_view_live_topic_system_notice);
        }

        @Override
        public void onBind(LiveSystemNotice liveSystemNotice) {
            // A null notice leaves the text view untouched, so a recycled view keeps its previous
            // text.
            if (liveSystemNotice != null) {
                mTextViewSystemNotice.setText(formatTopicInfo(mContext.getString(R.string.system_notice),
                        formatSystemNoticeContent(liveSystemNotice.getDescription())));
            }
        }

        private String formatSystemNoticeContent(String description) {
            String systemNotice = description;
            // A 100-character description is cut to its first 75 characters; one of 75 or fewer is
            // shown unchanged.
            if (systemNotice.length() > SYSTEM_NOTICE_MAX_LENGTH) {
                systemNotice = systemNotice.substring(0, SYSTEM_NOTICE_MAX_LENGTH);
            }
            return systemNotice;
        }
    }

    /**
     * Colours only the title part: for title "ab" and info "cd" the text is "abcd" with characters
     * 0 to 2 in green_1 and the rest in the default colour.
     */
    private SpannableStringBuilder formatTopicInfo(String title, String topicInfo) {
        String totalContent = title + topicInfo;
        SpannableStringBuilder styledContent = new SpannableStringBuilder(totalContent);
        int spanEndIndex = title.length();

        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(ContextCompat.getColor(mContext,
                R.color.green_1));
        // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either edge of the span take the colour
        // as well; here the builder is only displayed, not edited.
        styledContent.setSpan(foregroundColor, 0, spanEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return styledContent;
    }

    /**
     * Only person-info and impression topics can count as owned by the current person: the first
     * compares the sender id, the second the impression owner id; every other type returns false.
     */
    private boolean isTopicOwnerMe(LiveTopicData liveTopicData) {
        boolean isTopicOwnerMe = false;
        if (liveTopicData.getDataType() == LiveTopicType.PERSON_INFO_TYPE) {
            if (liveTopicData.getFromPersonId() == UserPreferences.getCurrentPersonId()) {
                isTopicOwnerMe = true;
            }
        } else if (liveTopicData.getDataType() == LiveTopicType.IMPRESSION_TYPE) {
            if (liveTopicData.getImpression().getOwnerPersonId() == UserPreferences.getCurrentPersonId()) {
                isTopicOwnerMe = true;
            }
        }

        return isTopicOwnerMe;
    }

    public void setLiveFindTopicAdapterListener(LiveFindTopicAdapterListener listener) {
        mLiveFindTopicAdapterListener = listener;
    }
}
