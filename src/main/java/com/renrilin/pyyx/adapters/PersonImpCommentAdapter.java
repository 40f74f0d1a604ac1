/*
 * Feeds a list of comments to a list view. A comment whose id is 0 gets a placeholder row, and
 * every other comment gets a full comment row. getView picks the row type, reuses the tagged
 * ViewHolder and hands it to bindViewHolder, which fills the text, avatar, like icon and info line
 * from the Comment. Like clicks go out through the Callback with the row position, and the caller
 * can then call increaseLikeCount to raise the count and redraw. removeById and removeEmpty edit
 * the dataList inherited from BaseListAdapter.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivan.data.model.Comment;
import com.brivivan.sdk.util.StringUtils;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.DateTimeUtils;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;
import com.renrilin.pyyx.utils.PicResizeUtils;

import java.util.Iterator;

import activity.PersonHomePageActivity;

public class PersonImpCommentAdapter extends BaseListAdapter<Comment> {

    /**
     * Four like icons, chosen by the user's own like count modulo the array length in
     * getLikeDrawableRes.
     */
    private int[] mLikeLevelDrawableArr = new int[]{
            R.drawable.drawable_trend_praise,
            R.drawable.drawable_trend_praise_1,
            R.drawable.drawable_trend_praise_2,
            R.drawable.drawable_trend_praise_3
    };

    public interface Callback {
        public void likeBtnClick(int position, Comment comment);
    }

    private Callback callback;
    private final DisplayImageOptions avatarOptions = DisplayImageOptionsFactory.createAvatarCacheOptions();

    public PersonImpCommentAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * getViewTypeCount returns VIEW_TYPE, and the list view needs every value from getItemViewType
     * to be below that count. So EMPTY and NOT_EMPTY must stay 0 and 1 while VIEW_TYPE stays 2.
     */
    private static final int EMPTY = 0;
    private static final int NOT_EMPTY = 1;
    private static final int VIEW_TYPE = 2;

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        Comment comment = getItem(position);
        // An id of 0 marks a placeholder entry rather than a real comment.
        return comment.getId() == 0 ? EMPTY : NOT_EMPTY;
    }

    /**
     * Drops every id-0 placeholder through the iterator, which avoids
     * ConcurrentModificationException. It does not notify the list, so the caller must.
     */
    public void removeEmpty() {
        Iterator<Comment> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == 0) {
                iterator.remove();
            }
        }
    }

    public void removeById(long id) {
        boolean isNeedNotify = false;

        for (Comment comment : dataList) {
            if (id == comment.getId()) {
                isNeedNotify = true;
                dataList.remove(comment);
                // Breaking right after the removal ends the for-each loop before its iterator
                // advances again, which would otherwise throw ConcurrentModificationException.
                // Only the first comment with the id is removed.
                break;
            }
        }

        if (isNeedNotify) {
            // A new Comment is added when the last one goes, so the list still has a row to show
            // after a removal.
            if (dataList.isEmpty()) {
                dataList.add(new Comment());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        // 如果空需要单独处理
        switch (viewType) {
            case PersonImpCommentAdapter.EMPTY:
                // Placeholder rows only need inflating, since nothing is bound to them.
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.empty_list_view_view, parent, false);
                }
                break;

            case PersonImpCommentAdapter.NOT_EMPTY:
            default:
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_person_imp_comment, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    // Views are recycled per row type, so a reused view here came from this branch
                    // and carries a ViewHolder tag.
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                bindViewHolder(position, viewHolder);
        }

        return convertView;
    }

    private void bindViewHolder(final int position, ViewHolder holder) {
        Comment comment = getItem(position);

        holder.commentContentTv.setText(getCommentContent(comment));
        holder.friendNameTv.setText(comment.getWriter().getName());

        String avatar = PicResizeUtils.getAvatar(comment.getWriter().getAvatar());
        ImageLoader.getInstance().displayImage(avatar, holder.friendAvatarIv, avatarOptions);
        holder.friendAvatarIv.setOnClickListener(v -> {
            // Anonymous comments, with the anonymous flag at 1, leave the writer's home page
            // closed.
            if (comment.getAnonymous() != 1) {
                PersonHomePageActivity.Companion.open(getContext(), comment.getWriter().getId());
            }
        });

        holder.likedIv.setImageResource(getLikeDrawableRes(comment.getSelfLikeCount()));

        // With no callback, the like icon gets no click listener.
        if (callback != null) {
            holder.likedIv.setOnClickListener(v -> callback.likeBtnClick(position, comment));
        }

        String time = getCommentPublishTimeAndLikeNum(comment, position);
        holder.commentInfoTv.setText(time);
    }

    private static Spanned getCommentContent(Comment comment) {
        Spanned content;
        // Replies prefix a marker and the at-user's name shown in the colour 576b95. Both the name
        // and the text go through htmlEncode, so characters such as < or & show literally instead
        // of being parsed as markup.
        if (StringUtils.isNotEmpty(comment.getAtUser().getName())) {
            String template = "回复<font color=\"#576b95\">%s</font>： %s";
            content = Html.fromHtml(String.format(template, TextUtils.htmlEncode(comment.getAtUser().getName()), TextUtils.htmlEncode(String.valueOf(comment.getText()))));
        } else {
            content = new SpannedString(comment.getText());
        }
        return content;
    }

    private static String getCommentPublishTimeAndLikeNum(Comment comment, final int position) {
        StringBuilder sb = new StringBuilder();
        // For 3 likes at position 0, this builds the count 3 with the like label and a dot
        // separator, then the formatted creation time, another separator and floor number 1. With
        // 0 likes the like part is left out.
        if (comment.getLikeCount() > 0) {
            sb.append(comment.getLikeCount()).append("赞  ·  ");
        }
        sb.append(DateTimeUtils.formatTime(comment.getCreatedAt().getTime())).append("  ·  ").append(position + 1).append("楼");
        return sb.toString();
    }

    public void increaseLikeCount(int position) {
        // Out-of-range positions are ignored, and notifyDataSetChanged redraws the row so the like
        // icon moves to its next level.
        if (position >= 0 && position < getCount()) {
            Comment comment = getItem(position);
            comment.increaseSelfLikeNum();
            notifyDataSetChanged();
        }
    }

    private int getLikeDrawableRes(long likeCount) {
        int length = mLikeLevelDrawableArr.length;
        // A self like count of 5 gives index 5 % 4 = 1, the second icon, so the icons repeat every
        // four likes.
        int index = (int) (likeCount % length);

        return mLikeLevelDrawableArr[index];
    }

    /**
     * Holds the five row views, which ButterKnife.inject fills from the row view.
     */
    static class ViewHolder {
        @InjectView(R.id.text_friend_name)
        TextView friendNameTv;
        @InjectView(R.id.text_comment_info)
        TextView commentInfoTv;
        @InjectView(R.id.emoji_comment_content)
        EmojiconTextView commentContentTv;
        @InjectView(R.id.image_friend_avatar)
        ImageView friendAvatarIv;
        @InjectView(R.id.image_like)
        ImageView likedIv;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
