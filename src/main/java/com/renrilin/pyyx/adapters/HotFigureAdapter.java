/*
 * Binds "hot figure" person rows. Each PyFriend yields an avatar, a name followed by a smaller
 * colored autograph, a common-friends line, a row of tag labels, a latest-impression block and a
 * notification red point. The constructor converts the dimensions the tag layout needs to pixels
 * once. findAllTags uses them to decide how many tags fit in the row width. getFullTagText joins
 * those tags with spaces into the text shown in tagsTv. getTagFormatStr puts a background image
 * span over each tag in the same text and feeds the second view, tagsBgTv. setPid supplies the
 * parent id every red point is bound with.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.TagText;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.StringMatcher;
import com.renrilin.pyyx.utils.TextDrawableUtils;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.views.RedPointView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 热门人物 adapter
 */
public class HotFigureAdapter extends EmptyListAdapter<PyFriend> {

    //签名文字大小（dip）
    private final int TAG_TV_SIZE = 11;

    /**
     * Parent id handed to each row's red point. It stays 0 until setPid is called, so it should be
     * set before rows are bound.
     */
    private long pid;
    //标签宽度
    private int tagsTvWidth;
    //空格宽度
    private int spaceWidth;
    //标签tagTv最小宽度
    private int tagTvMinWidth;
    //重要信息textView右侧padding，有图时
    private int impTextPaddingRightHasImage;
    //重要信息textView右侧padding，没图时
    private int impTextPaddingRightNoImage;
    //重要信息textView右侧padding，top
    private int impTextPaddingTop;
    //重要信息textView右侧padding，bottom
    private int impTextPaddingBottom;

    /**
     * Every pixel value is read once here rather than per row. All rows therefore share one width
     * budget, based on the screen width at construction time.
     */
    public HotFigureAdapter(Context context, ListView listView) {
        super(context, listView);
        // Width available to the tag row: screen width minus a fixed 66 dip. findAllTags consumes
        // it tag by tag.
        tagsTvWidth = DisplayHelper.getWidthPixels() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_66);
        // Measured width of a single space at the 13-size text, which is the gap getFullTagText
        // puts between tags and findAllTags adds after each whole tag.
        spaceWidth = Utils.getTextWidth(" ",  R.color.figure_title_text_color, getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13));
        tagTvMinWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_30);
        impTextPaddingRightHasImage = getContext().getResources().getDimensionPixelSize(R.dimen.dp_70);
        impTextPaddingRightNoImage = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        impTextPaddingTop = getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
        impTextPaddingBottom = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
    }

    /**
     * Standard holder reuse: inflate and cache only for a fresh row, and always rebind through
     * loadItemViews.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_figure, parent, false);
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
        viewHolder.impImageIv = (ImageView) convertView.findViewById(R.id.imp_image_iv);
        viewHolder.avatarCiv = (CircleImageView) convertView.findViewById(R.id.person_avatar);
        viewHolder.nameTv = (TextView) convertView.findViewById(R.id.figure_name);
        viewHolder.infoTv = (TextView) convertView.findViewById(R.id.info_tv);
        viewHolder.tagsTv = (TextView) convertView.findViewById(R.id.tags_tv);
        viewHolder.tagsBgTv = (TextView) convertView.findViewById(R.id.tags_bg_tv);
        viewHolder.impLayout = (RelativeLayout) convertView.findViewById(R.id.imp_layout);
        viewHolder.impContentTv = (TextView) convertView.findViewById(R.id.imp_content_tv);
        viewHolder.redPointView = (RedPointView) convertView.findViewById(R.id.notify_count_rpv);

        return viewHolder;
    }

    /**
     * 加载数据， （1）头像 （2）名称（签名） （3）共同好友 （4）tags标签 （5）重要信息 （6）提醒红点
     *
     * @param position
     * @param viewHolder
     */
    private void loadItemViews(int position, ViewHolder viewHolder) {
        PyFriend pyFriend = dataList.get(position);

        //avatar
        if (TextUtils.isEmpty(pyFriend.getAvatar())) {
            // Avatar fallback order: a resized URL through the image loader, then a letter
            // drawable when only a name exists, then the default avatar resource when both are
            // empty.
            if (TextUtils.isEmpty(pyFriend.getName())) {
                viewHolder.avatarCiv.setImageResource(R.drawable.default_user_avatar);
            } else {
                viewHolder.avatarCiv.setImageDrawable(generateTextDrawable(pyFriend.getName()));
            }
        } else {
            String picUrl = PicResizeUtils.getAvatar(pyFriend.getAvatar());
            ImageLoader.getInstance().displayImage(picUrl, viewHolder.avatarCiv);
        }

        //name
        if (TextUtils.isEmpty(pyFriend.getAutograph())) {
            //签名为空
            viewHolder.nameTv.setText(pyFriend.getName());
        } else {
            // The autograph is wrapped in full-width parentheses and appended to the name. For
            // name "Li" and autograph "x" the text is "Li（x）", and getTitleFormatStr styles
            // positions 2 to 5.
            String autography = "（" + pyFriend.getAutograph() + "）";
            String nameStr = pyFriend.getName() + autography;
            viewHolder.nameTv.setText(getTitleFormatStr(nameStr, autography));
            viewHolder.nameTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        //common friends
        if (TextUtils.isEmpty(pyFriend.getCommon_friends())) {
            // Visibility is set on both branches because a recycled row may still carry the state
            // of a previous friend.
            viewHolder.infoTv.setVisibility(View.GONE);
        } else {
            viewHolder.infoTv.setVisibility(View.VISIBLE);
            viewHolder.infoTv.setText(pyFriend.getCommon_friends());
        }

        //tags
        if (TextUtils.isEmpty(pyFriend.getTag_names())) {
            viewHolder.tagsTv.setVisibility(View.GONE);
            viewHolder.tagsBgTv.setVisibility(View.GONE);
        } else {

            viewHolder.tagsTv.setVisibility(View.VISIBLE);
            viewHolder.tagsBgTv.setVisibility(View.VISIBLE);

            // Tag pipeline: parse and fit the tags to the width, join their names with spaces,
            // then build the background spans over that same joined text.
            List<TagText> tags = findAllTags(pyFriend.getTag_names(), StringMatcher.tagPattern);
            String tagShowText = getFullTagText(tags);
            SpannableString tagBackgrounds = getTagFormatStr(tagShowText, tags);

            // Both views get identical text so character positions line up. Only tagsBgTv carries
            // the background image spans.
            viewHolder.tagsTv.setText(tagShowText);
            viewHolder.tagsBgTv.setText(tagBackgrounds);

            viewHolder.tagsTv.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.tagsBgTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        //imp info
        if (TextUtils.isEmpty(pyFriend.getImpText()) && TextUtils.isEmpty(pyFriend.getImpImage())) {
            //最新印象无文字，无图片
            viewHolder.impLayout.setVisibility(View.GONE);
        } else {
            // The block is shown when either the text or the image exists. impContentTv receives
            // the text even when it is empty and only the image is present.
            viewHolder.impLayout.setVisibility(View.VISIBLE);
            viewHolder.impContentTv.setText(pyFriend.getImpText());

            // Padding is reassigned on both branches: the right padding is 70 dip when the image
            // is shown and 10 dip when it is not. Because rows are recycled, padding from a
            // previous friend would otherwise persist.
            if (TextUtils.isEmpty(pyFriend.getImpImage())) {
                viewHolder.impImageIv.setVisibility(View.GONE);
                viewHolder.impContentTv.setPadding(0, impTextPaddingTop, impTextPaddingRightNoImage, impTextPaddingBottom);
            } else {
                viewHolder.impImageIv.setVisibility(View.VISIBLE);
                viewHolder.impContentTv.setPadding(0, impTextPaddingTop, impTextPaddingRightHasImage, impTextPaddingBottom);
                // The impression image is requested through PicResizeUtils at level P3, while
                // avatars use getAvatar.
                String url = PicResizeUtils.getUrl(PicResizeUtils.Level.P3,pyFriend.getImpImage());
                ImageLoader.getInstance().displayImage(url, viewHolder.impImageIv);
            }
        }

        //red point view
        viewHolder.redPointView.setSourceId(pyFriend.getId());
        // The red point is configured with this friend's id, the adapter-wide pid, the
        // friend-of-a-friend group and clear-self-only strategy before reload, so reload works
        // from the current row's values.
        viewHolder.redPointView.setParentId(pid);
        viewHolder.redPointView.setGroup(NotificationNode.RedPointType.FRIEND_OF_A_FRIEND);
        viewHolder.redPointView.setClearStrategy(RedPointView.ClearStrategy.ONLY_SELF);
        viewHolder.redPointView.reload();
    }

    private TextDrawable generateTextDrawable(String name) {
        // Builds a 40-size round letter drawable through TextDrawableUtils, using the gray text
        // and background colors.
        return TextDrawableUtils.generateRoundDrawable(getContext(), name, 40, R.color.text_color_gray, R.color.gray);
    }

    /**
     * 格式化name，签名部分改变颜色和字号
     *
     * @param preStr
     * @param autographStr
     * @return
     */
    private SpannableString getTitleFormatStr(String preStr, String autographStr) {
        // An empty full string or autograph returns the text unstyled.
        SpannableString nameFormatted = new SpannableString(preStr);

        if (TextUtils.isEmpty(preStr) || TextUtils.isEmpty(autographStr)) {
            return nameFormatted;
        }
        // Color and size spans cover the same range, from the first occurrence of the trimmed
        // autograph for the length of the autograph string.
        int start = preStr.indexOf(autographStr.trim());
        if (start != -1) {
            int end = start + autographStr.length();
            //设置颜色
            nameFormatted.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.figure_title_text_color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置size
            nameFormatted.setSpan(new AbsoluteSizeSpan(TAG_TV_SIZE, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return nameFormatted;
    }

    /**
     * 格式化标签字符串，为每个标签设置背景，用于tagsBgTv显示
     *
     * @param tagFullStr 汉语 语法 语言 方言
     * @return
     */
    private SpannableString getTagFormatStr(String tagFullStr, List<TagText> tags) {
        // Each tag's ImageSpan is placed at the first occurrence of its name in the joined text.
        SpannableString tagBgStr = new SpannableString(tagFullStr);

        //找到参与显示 背景的tag
        for (TagText tag : tags) {
            int start = tagFullStr.indexOf(tag.getName());

            if (start != -1) {
                int end = start + tag.getName().length();
                //设置每个单独标签的背景
                Drawable background = getContext().getResources().getDrawable(R.drawable.layout_tag_bg);
                // The drawable's width is the tag's recorded width, which findAllTags may have
                // shrunk for the last tag, so its background is drawn narrower to match.
                background.setBounds(0, 0, tag.getWidth(), 55);
                // ImageSpan draws the drawable in place of the tag's characters in tagsBgTv.
                tagBgStr.setSpan(new ImageSpan(background), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return tagBgStr;
    }

    /**
     * 用空格拼接所有标签名
     *
     * @param tags
     * @return
     */
    private String getFullTagText(List<TagText> tags) {
        String tagFullText = "";

        for (TagText tag : tags) {
            // Every name, the last included, is followed by one space. For tags "A" and "B" the
            // result is "A B ".
            tagFullText = tagFullText + tag.getName() + " ";
        }

        return tagFullText;
    }

    /**
     * 从大段标签文本中找到所有标签列表
     *
     * @param tag_names
     * @param pattern
     * @return
     */
    private List<TagText> findAllTags(String tag_names, Pattern pattern) {

        List<TagText> tags;
        // A null pattern yields an empty list. The tag views are still made visible, with empty
        // text.
        if (pattern != null) {
            tags = new ArrayList<>();
            //已占用的宽度
            int dependedWidth = 0;
            Matcher matcher = pattern.matcher(tag_names);
            while (matcher.find()) {
                //匹配到的标签名
                String tagContent = matcher.group(1);
                // Each match from group 1 is wrapped by a string resource. The wrapped text is
                // what gets measured, stored and displayed.
                String tagNameContainer = getContext().getString(R.string.hot_figure_format_tag_text, tagContent);
                //获取每个tag需要的宽度
                int newTagTextWidth = Utils.getTextWidth(tagNameContainer, R.color.figure_title_text_color, getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13));
                //该tag显示剩余的宽度
                int dstWidth = tagsTvWidth - dependedWidth;
                //剩余宽度不超过最小宽度，不再显示后续tags
                if (dstWidth <= tagTvMinWidth) {
                    break;
                }
                // Worked example with a budget of 600, a space of 10, a minimum of 90 and tag
                // widths 200, 250, 300. Tag 1 fits and the used width becomes 210. Tag 2 fits and
                // it becomes 470. Tag 3 has only 130 left, which is more than 90 but less than
                // 300, so it is shrunk to 130 and the loop stops. Once the remaining width is 90
                // or less, no further tag is added.
                TagText tagItem = new TagText(tagNameContainer, newTagTextWidth);
                //如果剩余宽度不能完全显示tag的话，压缩个tag显示的大小
                if (dstWidth < newTagTextWidth) {
                    tagItem.setWidth(dstWidth);
                    tags.add(tagItem);
                    break;
                }
                tags.add(tagItem);
                // The used width grows by the tag's width plus one space, matching the spacing
                // getFullTagText inserts.
                dependedWidth = dependedWidth + spaceWidth + newTagTextWidth;
            }
        } else {
            tags = new ArrayList<>();
        }

        return tags;
    }

    /**
     * Sets the parent id that loadItemViews passes to every red point. Already bound rows pick it
     * up only when they are bound again.
     */
    public void setPid(long pid) {
        this.pid = pid;
    }

    /**
     * holder
     */
    private class ViewHolder {
        CircleImageView avatarCiv;//头像
        TextView nameTv;//姓名
        TextView infoTv;//共同好友等
        TextView tagsTv;//标签
        TextView tagsBgTv;//标签label
        RelativeLayout impLayout;
        TextView impContentTv;//印象内容
        ImageView impImageIv;//印象照片
        RedPointView redPointView;//提醒条目
    }
}
