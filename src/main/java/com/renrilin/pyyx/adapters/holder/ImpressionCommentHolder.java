/*
 * Binds one comment on an impression into a list row: avatar, writer name, time and text, with a
 * colored reply marker and the replied-to user when the comment is a reply. The adapter sets the
 * first comment's position and the count, so only that row shows the count header. Taps reach the
 * listener as a comment click, or as an avatar click when the avatar is tapped. A long press opens
 * a dialog that offers delete for one's own comment and block/report for anyone else's.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.common.util.SpanUtil;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.ReportOrBlockDialogHelper;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;
import com.renrilin.pyyx.user.helper.PersonHelper;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.widget.RecyclerViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImpressionCommentHolder extends RecyclerViewHolder<Comment> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Field initializers run right after the super constructor, so these lookups rely on the item
     * view already being set there.
     */
    TextView mTextTitle = (TextView) findViewById(R.id.text_title);
    CircleImageView mImageAvatar = (CircleImageView) findViewById(R.id.image_avatar);
    TextView mTextUserName = (TextView) findViewById(R.id.text_user_name);
    TextView mTextViewTime = (TextView) findViewById(R.id.text_view_time);
    TextView mTextViewContent = (TextView) findViewById(R.id.text_content);
    private ImpressionCommentListener mListener;
    private Comment mComment;
    /**
     * Adapter position of the first comment; it is 0 until setFirstCommentPosition is called.
     */
    private int mFirstCommentPosition;
    private Context mContext;

    public ImpressionCommentHolder(View itemView, ImpressionCommentListener listener) {
        super(itemView);
        mListener = listener;
        mContext = itemView.getContext();
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onBind(Comment data) {
        mComment = data;
        mTextViewContent.setText(data.getText());
        // Only the row whose current adapter position equals the first-comment position shows the
        // title: with first set to 3, the row at position 3 shows it and every other row hides it.
        mTextTitle.setVisibility(mFirstCommentPosition == getAdapterPosition() ? View.VISIBLE : View.GONE);
        String url = PicResizeUtils.getAvatar(data.getWriter().getAvatar());
        ImageLoadHelper.bindImageView(mImageAvatar, url, R.drawable.default_user_avatar);
        SpannableStringBuilder builder = getUserNameSpannableString(data);
        mTextUserName.setText(builder);
        mTextViewTime.setText(DateTimeUtils.formatTime(data.getUpdatedAt().getTime()));

        // The avatar gets this holder as its own listener so onClick can tell it apart from a row
        // tap by its id.
        mImageAvatar.setOnClickListener(this);
    }

    public void setFirstCommentPosition(int first) {
        mFirstCommentPosition = first;
    }

    public void setFirstCommentTitle(long size) {
        // Shows the count followed by the Chinese word for comments; a size of 12 gives "12条评论".
        mTextTitle.setText(String.valueOf(size) + "条评论");
    }

    private SpannableStringBuilder getUserNameSpannableString(Comment data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For a reply the name reads writer, colored reply word, then the replied-to user,
        // separated by spaces; otherwise it is only the writer's name.
        if (data.hasAtUser()) {
            builder.append(data.getWriter().getName()).append(" ");
            String reply = mTextViewContent.getResources().getString(R.string.answer_reply);
            int color = ContextCompat.getColor(mTextViewContent.getContext(), R.color.title_2);
            CharSequence replyTextSpan = SpanUtil.color(color, reply);
            builder.append(replyTextSpan).append(" ");
            builder.append(data.getAtUser().getName());

        } else {
            builder.append(data.getWriter().getName());
        }
        return builder;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.image_avatar) {
            mListener.onCommentClick(getAdapterPosition());
        } else {
            mListener.onImageAvatarClick(mComment);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialogHelper.showTextItemDialog(mContext, createOptionsDataArray(), (index, text) -> {
            // The dialog has a single item whose text depends on who wrote the comment, so the
            // action is chosen by text; anything other than the block text is treated as delete.
            if (text.equals(mContext.getString(R.string.block_ta))) {
                // Blocking first asks for a report type, then reports the comment with it.
                ReportOrBlockDialogHelper.showSelectDialog(mContext, reportType -> {
                    mListener.reportComment(mComment.getId(), reportType);
                });
            } else {
                mListener.deleteComment(mComment.getId(), getAdapterPosition());
            }
        });
        // Returning true consumes the long press, so the row's click listener does not fire as
        // well.
        return true;
    }

    private String[] createOptionsDataArray() {
        if (PersonHelper.isMe(mComment.getWriter())) {
            return new String[]{mContext.getString(R.string.action_delete)};
        } else {
            return new String[]{mContext.getString(R.string.block_ta)};
        }
    }

    public interface ImpressionCommentListener {
        void onImageAvatarClick(Comment data);

        void onCommentClick(int position);

        void deleteComment(long commentId, int adapterPosition);

        void reportComment(long commentId, ReportType reportType);
    }
}
