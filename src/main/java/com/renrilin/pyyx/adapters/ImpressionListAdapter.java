/*
 * Turns a list of PyImpression records, optionally parsed from a JSON array string, into rows of
 * item_impression_list. newInstance builds the list. getView inflates a new row or reuses an old
 * one, keeping its ViewHolder in the view tag, then fills the avatar, tag, text, source
 * description, like count and optional picture through the inherited aq helper. Tapping the avatar
 * opens the person's home page when the impression has a person.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.androidquery.AQuery;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.utils.DimenUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import activity.PersonHomePageActivity;

public class ImpressionListAdapter extends BaseListAdapter<PyImpression> {
    public ImpressionListAdapter(Context context, List<PyImpression> dataList) {
        super(context);
        // The list reference is stored as given rather than copied, so the adapter and the caller
        // share it.
        this.dataList = dataList;
    }

    public class ViewHolder {
        @InjectView(R.id.person_avatar)
        CircleImageView avatar;
        @InjectView(R.id.tag_name)
        TextView tagName;
        @InjectView(R.id.impression_name)
        TextView impressionText;
        @InjectView(R.id.impression_from)
        TextView from;
        @InjectView(R.id.like_count)
        TextView likeCount;
        @InjectView(R.id.impression_image)
        ImageView impressionImage;

        /**
         * ButterKnife.inject fills the annotated fields from view, and each id must exist in the
         * inflated layout or the lookup fails.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * A null or empty string yields an adapter over an empty list. Otherwise fastjson parses the
     * string as a JSON array of PyImpression, and malformed JSON makes the parse throw.
     */
    public static ImpressionListAdapter newInstance(Context context, String data) {
        List<PyImpression> dataList = new ArrayList<PyImpression>();
        if (!TextUtils.isEmpty(data)) {
            dataList = JSON.parseArray(data, PyImpression.class);
        }
        return new ImpressionListAdapter(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // Recycled rows carry their holder in the tag, so view lookups happen only on inflation.
        // attachToRoot is false because the list attaches the row itself.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_impression_list, container, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PyImpression impression = dataList.get(position);
        String photo = null;
        if (impression.getPerson() != null)
            photo = impression.getPerson().getAvatar();
        // With an avatar URL, the P2 resized variant is loaded with a target width of 40dp
        // converted to pixels. The cached default avatar is shown while it loads.
        if (!TextUtils.isEmpty(photo)) {
            photo = PicResizeUtils.getUrl(PicResizeUtils.Level.P2, photo);
            Bitmap placeholder = aq.getCachedImage(R.drawable.default_user_avatar);
            int imageSize = (int) DimenUtils.dipToPix(getContext(), 40);
            aq.id(holder.avatar).image(photo, true, true, imageSize, 0, placeholder, 0);
        } else {
            // Setting the default image directly also replaces any avatar left over from a
            // recycled row.
            aq.id(holder.avatar).image(R.drawable.default_user_avatar);
        }
        // A new listener is set on every bind so that a recycled avatar opens the person of the
        // current impression. The person is checked again at click time.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (impression.getPerson() != null) {
                    PersonHomePageActivity.Companion.open(getContext(), impression.getPerson().getId());
                }
            }
        });
        // text with true hides the view when the text is empty. visible() first restores a view
        // that an earlier empty value hid in a recycled row.
        aq.id(holder.tagName).visible().text(impression.getTagName(), true);
        aq.id(holder.impressionText).visible().text(impression.getText(), true);
        // The description is set without the hide-if-empty flag, so an empty one leaves a visible,
        // blank view.
        aq.id(holder.from).text(impression.getDesc());
        aq.id(holder.likeCount).visible().text(impression.getLikeNumText(),true);
        // The picture uses the P3 size. With no URL the view is gone and takes no space; otherwise
        // it is made visible again, because the row may have been hidden earlier.
        photo = PicResizeUtils.getP3Url(impression.getImage());
        if(TextUtils.isEmpty(photo)){
            aq.id(holder.impressionImage).gone();
        }else{
            aq.id(holder.impressionImage).visible().image(photo, true, true);
        }
        return convertView;
    }
}
