/*
 * Binds friend-request rows in a list. getItemView inflates a row, or reuses a recycled one, and
 * caches its views in a ViewHolder stored as the view's tag. loadItemViews then fills the row from
 * the FriendRequest at that position in the inherited dataList. setHightlight colors listed
 * keywords green in the title and source lines. The avatar comes from the image loader when the
 * request has a URL, otherwise from a round letter drawable made by generateTextDrawable.
 * updateItem swaps one entry and refreshes the whole list.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.FriendRequest;
import com.renrilin.pyyx.utils.DimenUtils;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;
import com.renrilin.pyyx.utils.PicResizeUtils;

import java.util.List;

/**
 * 朋友申请 数据
 */
public class FriendApplyAdapter extends EmptyListAdapter<FriendRequest> {
    public FriendApplyAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    /**
     * Inflation and findViewById run only when no recycled view is offered. Every call then goes
     * through loadItemViews, so a recycled row is fully overwritten with the data for the current
     * position.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_friend_apply, parent, false);
            viewHolder = getViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        loadItemViews(position, viewHolder);

        return convertView;
    }

    /**
     * 获取holder
     *
     * @param convertView
     * @return
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.titleTv = (TextView) convertView.findViewById(R.id.friend_title);
        viewHolder.avatarIv = (ImageView) convertView.findViewById(R.id.friend_avatar);
        viewHolder.textTv = (TextView) convertView.findViewById(R.id.text);
        viewHolder.fromTv = (TextView) convertView.findViewById(R.id.from);

        return viewHolder;
    }

    /**
     * 加载数据
     *
     * @param position
     * @param viewHolder
     */
    private void loadItemViews(int position, ViewHolder viewHolder) {
        // position indexes dataList directly, so it must lie within the list the adapter last
        // reported to the ListView.
        FriendRequest item = dataList.get(position);

        //设置标题
        SpannableString titleStr = setHightlight(item.getTitle(), item.getTitleHighlight());
        viewHolder.titleTv.setText(titleStr);
        viewHolder.titleTv.setMovementMethod(LinkMovementMethod.getInstance());
        //设置text
        viewHolder.textTv.setText(item.getText());
        //设置from
        SpannableString fromStr = setHightlight(item.getFrom(), item.getFromHighlight());
        viewHolder.fromTv.setText(fromStr);
        viewHolder.fromTv.setMovementMethod(LinkMovementMethod.getInstance());

        //设置头像
        String avatar = "";
        // The letter drawable is built for whichever party is chosen, even when a URL exists and
        // the drawable ends up unused.
        TextDrawable avatarDrawable = null;
        //类型为2时显示接收者的头像
        if(2 == item.getType()){
            avatar = item.getReceiver().getAvatar();
            avatarDrawable = generateTextDrawable(item.getReceiver().getName());
        } else {
            avatar = item.getSender().getAvatar();
            avatarDrawable = generateTextDrawable(item.getSender().getName());
        }
        // An empty avatar string shows the letter drawable. Otherwise PicResizeUtils.getAvatar
        // turns the stored value into the URL to load, using the avatar cache options.
        if (TextUtils.isEmpty(avatar)) {
            viewHolder.avatarIv.setImageDrawable(avatarDrawable);
        } else {
            String avatarUrl = PicResizeUtils.getAvatar(avatar);
            ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.avatarIv, DisplayImageOptionsFactory.createAvatarCacheOptions());
        }
    }

    /**
     * 设置关键词高亮
     *
     * @param textStr
     * @param keywordList
     * @return
     */
    private SpannableString setHightlight(String textStr, List<String> keywordList) {
        // A null or empty text becomes "", so SpannableString and indexOf below never receive
        // null.
        if (TextUtils.isEmpty(textStr)) {
            textStr = "";
        }

        SpannableString spannableString = new SpannableString(textStr);
        // With no keywords the text comes back uncolored but still wrapped, so callers can always
        // pass the result to setText.
        if (keywordList == null || keywordList.size() == 0) {
            return spannableString;
        }

        for (String keyword : keywordList) {
            if (keyword == null) {
                continue;
            }

            // Each keyword is trimmed, and only its first occurrence is colored. For example, in
            // "Zhang Wei via Li" the keyword " Li " becomes "Li", found at 14, and the span covers
            // 14 to 16. Null entries are skipped, and keywords not found add no span.
            String trimmedKeyword = keyword.trim();
            int start = textStr.indexOf(trimmedKeyword);
            if (start != -1) {
                int end = start + trimmedKeyword.length();
                //关键词高亮
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color_green)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * 更新item
     * @param pos
     * @param friendApply
     */
    public void updateItem(int pos, FriendRequest friendApply) {
        // pos must be an existing index because set replaces the entry rather than inserting.
        // notifyDataSetChanged then rebinds every visible row.
        dataList.set(pos, friendApply);
        notifyDataSetChanged();
    }

    /**
     * 用名字生成头像
     *
     * @param name
     * @return
     */
    private TextDrawable generateTextDrawable(String name) {
        // A null or all-blank name is trimmed and then falls back to a fixed one-character label,
        // so substring(0, 1) below always has a character to take.
        if (name != null) {
            name = name.trim();
        }
        if (TextUtils.isEmpty(name)) {
            name = "无";
        }

        // The MATERIAL palette picks the color from the name string, so the same name always gets
        // the same color across rows.
        ColorGenerator generator = ColorGenerator.MATERIAL; // or use DEFAULT
        int color = generator.getColor(name);
        String label = name.substring(0, 1);

        // Width and height are both 40 dip converted to pixels, and round() makes the builder
        // produce circular drawables with the first character as the label.
        int sideSize = (int) DimenUtils.dipToPix(getContext(), 40);
        final TextDrawable.IBuilder builder = TextDrawable.builder().beginConfig()
                .width(sideSize)
                .height(sideSize)
                .endConfig()
                .round();
        return builder.build(label, color);
    }

    /**
     * holder
     */
    private class ViewHolder {
        TextView titleTv;//标题
        ImageView avatarIv;//头像
        TextView textTv;//内容
        TextView fromTv;//来自
    }
}
