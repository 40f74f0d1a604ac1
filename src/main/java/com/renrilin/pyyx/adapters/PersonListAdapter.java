/*
 * Feeds a sticky-header list of people. Each row shows a Person's avatar, name, common friends,
 * optional signature, up to five tag chips and latest impression. Consecutive rows with the same
 * data type are grouped under one header whose title highlights a key. Rows and headers are
 * inflated once and reused through holders stored as view tags, so every bind overwrites what an
 * earlier person left behind. Row clicks go to two optional listeners, impression clicks only to
 * the person listener.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.amulyakhare.textdrawable.TextDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.dao.factory.PersonFactory;
import com.renrilin.pyyx.fragments.listeners.OnPersonItemClickListener;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.utils.DimenUtils;
import com.renrilin.pyyx.utils.DisplayUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.StringMatcher;
import com.renrilin.pyyx.utils.TextDrawableUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PersonListAdapter extends BaseListAdapter<Person> implements StickyListHeadersAdapter {
    private LayoutInflater mInflater;
    /**
     * A row click notifies this listener first and then onPersonItemClickListener; either may be
     * null and is then skipped.
     */
    private PersonCursorAdapter.OnItemClickListener onItemClickListener;
    private OnPersonItemClickListener onPersonItemClickListener;

    /**
     * These paddings are resolved to pixels once in the constructor and reused on every bind; the
     * right value depends on whether an impression image is shown.
     */
    private int impTextPaddingRightHasImage;
    private int impTextPaddingRightNoImage;
    private int impTextPaddingTop;
    private int impTextPaddingBottom;

    public PersonListAdapter(Context context, List<Person> persons) {
        super(context);
        dataList = persons;
        mInflater = LayoutInflater.from(context);

        impTextPaddingRightHasImage = context.getResources().getDimensionPixelSize(R.dimen.dp_70);
        impTextPaddingRightNoImage = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        impTextPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        impTextPaddingBottom = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
    }

    /**
     * A null or empty json string gives an adapter over an empty list; otherwise the string is
     * parsed as an array of PyFriend, and each one is converted to a Person in array order.
     */
    public static PersonListAdapter newInstance(Context context, String json) {

        List<Person> persons = new ArrayList<Person>();
        if (!TextUtils.isEmpty(json)) {
            List<PyFriend> friends = JSON.parseArray(json, PyFriend.class);
            for (PyFriend friend : friends) {
                Person p = PersonFactory.pyFriendToPerson(friend);
                persons.add(p);
            }
        }
        return new PersonListAdapter(context, persons);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // A row is inflated only when there is no view to reuse; the holder is kept in the view's
        // tag so reused rows skip the id lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_person_list_without_redpoint, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A position past the end of the list leaves the returned view unbound, still showing its
        // earlier content.
        if (dataList.size() > position) {
            final Person person = dataList.get(position);

            bindView(convertView, vh, position, person);
        }
        return convertView;
    }

    public void bindView(View view, ViewHolder vh,
                         final int position, final Person person) {

        // The avatar source is chosen in this order: a non-empty avatar URL resized at level P2
        // and requested at a width of dipToPix(40); else a text drawable built from a non-empty
        // name; else the default avatar resource.
        String imageUrl = person.getAvatar();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrl = PicResizeUtils.getUrl(PicResizeUtils.Level.P2, imageUrl);
            Bitmap preset = aq.getCachedImage(R.drawable.default_user_avatar);
            int width = (int) DimenUtils.dipToPix(this.getContext(), 40);
            aq.id(vh.avatar).image(imageUrl, true, true, width, 0, preset, 0);
        } else {
            String name = person.getName();
            if (!TextUtils.isEmpty(name)) {
                aq.id(vh.avatar).image(generateTextDrawable(name));
            }else {
                vh.avatar.setImageResource(R.drawable.default_user_avatar);
            }
        }

        aq.id(vh.name).visible().text(person.getName(), true);
        aq.id(vh.desc).visible().text(person.getCommonFriends(), true);

        // 个性签名
        if (!TextUtils.isEmpty(person.getSignature())) {
            // For example, the signature Hello is shown as (Hello).
            String signature = "(" + person.getSignature() + ")";
            aq.id(vh.signature).visible().text(signature, true);
        } else {
            aq.id(vh.signature).gone();
        }

        // A new listener is set on every bind so it captures this row's person and position, not
        // those from the view's earlier use.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(person, position);
                }
                if (onPersonItemClickListener != null) {
                    onPersonItemClickListener.onPersonItemClick(person, position);
                }
            }
        });

        String tag = person.getTags();
        // Old chips are removed first because a reused container still holds the previous person's
        // tags.
        vh.tagContainer.removeAllViews();
        if (!TextUtils.isEmpty(tag)) {
            List<String> tags = StringMatcher.findAllTags(tag);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = DisplayUtils.dip2px(getContext(), 5);
            layoutParams.setMargins(0, 0, margin, 0);
            // The i <= 4 bound caps the chips at five: with seven tags only indices 0 to 4 are
            // added, each with a right margin of dip2px(5).
            for (int i = 0; i < tags.size() && i <= 4; i++) {
                TextView textView = createTagTextView(tags.get(i));
                vh.tagContainer.addView(textView, layoutParams);
            }
        }


        String impressionStr = person.getLatestImp();
        // With no latest impression the whole block is hidden; otherwise the stored JSON string is
        // parsed into a PyImpression and its text is shown.
        if(TextUtils.isEmpty(impressionStr)){
            vh.impLayout.setVisibility(View.GONE);
        }else {

            final PyImpression impression = JSON.parseObject(impressionStr, PyImpression.class);
            vh.impLayout.setVisibility(View.VISIBLE);
            vh.impText.setText(impression.getText());
            // Without an image, the thumbnail is hidden and the text gets the dp_10 right padding;
            // with one, the text gets dp_70 and the image is loaded at resize level P3.
            if(TextUtils.isEmpty(impression.getImage())){
                vh.impImage.setVisibility(View.GONE);
                vh.impText.setPadding(0,impTextPaddingTop,impTextPaddingRightNoImage,impTextPaddingBottom);
            }else {
                vh.impImage.setVisibility(View.VISIBLE);
                vh.impText.setPadding(0,impTextPaddingTop,impTextPaddingRightHasImage,impTextPaddingBottom);

                ImageLoader.getInstance().displayImage(
                        PicResizeUtils.getUrl(PicResizeUtils.Level.P3,impression.getImage()),
                        vh.impImage);
            }

            // Only the person listener receives impression clicks, along with the parsed
            // impression and the row position.
            vh.impLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onPersonItemClickListener !=null) {
                        onPersonItemClickListener.onImpDetailClick(person, impression, position);
                    }
                }
            });
        }
    }

    private TextView createTagTextView(String text) {
        final TextView tagTextView = (TextView)mInflater.inflate(R.layout.layout_tag_text,null);
        tagTextView.setText(text);
        ViewTreeObserver vto = tagTextView.getViewTreeObserver();
        // A width is known only after layout, so the check waits for a global layout pass: a chip
        // 45 pixels wide is hidden, and one 60 or wider is shown.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // hide tags too narrow to be readable
                if(tagTextView.getWidth()<60){
                    tagTextView.setVisibility(View.GONE);
                }else {
                    tagTextView.setVisibility(View.VISIBLE);
                }
                // removeOnGlobalLayoutListener exists from API 16 on; on older versions the
                // listener stays attached and repeats the check on later layout passes.
                if (Build.VERSION.SDK_INT >= 16) {
                    tagTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        return tagTextView;
    }

    /**
     * Used when a person has a name but no avatar URL; the name is drawn at text size 40 on a
     * rectangle with the text_color_gray and gray color resources.
     */
    private TextDrawable generateTextDrawable(String personName) {
        int textSize = 40;
        return TextDrawableUtils.generateRectDrawable(getContext(),
                personName, textSize, R.color.text_color_gray, R.color.gray);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_person_stick_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        Person p = dataList.get(position);
        String titleText = p.getExtraData();

        // highlight the key inside the header title
        String key = p.getDescription();
        // Only the first occurrence of the key is colored. For example, the title Mutual friends:
        // 12 with key 12 gives start 16 and end 18; a key that is not found leaves the plain text.
        int start = titleText.indexOf(key);
        if(start == -1){

            holder.title.setText(titleText);
        }else {

            SpannableString ss = new SpannableString(titleText);
            int end = start+ key.length();
            ss.setSpan(new ForegroundColorSpan(0xFF0ACF4E), start, end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(ss);
        }

        if(TextUtils.isEmpty(p.getRelation())){
            holder.icon.setVisibility(View.GONE);
        }else {
            aq.id(holder.icon).image(p.getRelation()).visible();
        }
        return convertView;
    }

    /**
     * ButterKnife.inject fills these fields through the matching $$ViewInjector class, so they
     * must stay non-private and the header layout must contain both ids.
     */
    public static class HeaderViewHolder {
        @InjectView(R.id.person_stick_header)
        TextView title;
        @InjectView(R.id.header_icon)
        ImageView icon;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * StickyListHeaders puts consecutive positions with equal ids under one header, so each data
     * type shows one header only if rows are sorted by type.
     */
    @Override
    public long getHeaderId(int position) {
        Person person = dataList.get(position);
        return person.getDataType();
    }

    public void setOnItemClickListener(PersonCursorAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPersonItemClickListener(OnPersonItemClickListener onPersonItemClickListener) {
        this.onPersonItemClickListener = onPersonItemClickListener;
    }

    public static class ViewHolder {

        @InjectView(R.id.friend_avatar)
        RoundedImageView avatar;
        @InjectView(R.id.friend_name)
        TextView name;
        @InjectView(R.id.friend_desc)
        TextView desc;
        @InjectView(R.id.user_signature)
        TextView signature;
        @InjectView(R.id.tag_container)
        LinearLayout tagContainer;
        @InjectView(R.id.imp_layout)
        RelativeLayout impLayout;
        @InjectView(R.id.imp_content_tv)
        TextView impText;
        @InjectView(R.id.imp_image_iv)
        ImageView impImage;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
