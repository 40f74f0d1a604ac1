/*
 * Binds the five views of a comment row holder to their layout ids, and clears them again. inject
 * looks up each id in the source view and casts the view to the field's type. reset sets all five
 * fields back to null.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.renrilin.pyyx.R;

public class PersonImpCommentAdapter$ViewHolder$$ViewInjector<T extends PersonImpCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required. The finder fails with the quoted field description if an id is
   * missing from the inflated row, so a layout change must keep all five ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_friend_name, "field 'friendNameTv'");
    target.friendNameTv = finder.castView(view, R.id.text_friend_name, "field 'friendNameTv'");
    view = finder.findRequiredView(source, R.id.text_comment_info, "field 'commentInfoTv'");
    target.commentInfoTv = finder.castView(view, R.id.text_comment_info, "field 'commentInfoTv'");
    view = finder.findRequiredView(source, R.id.emoji_comment_content, "field 'commentContentTv'");
    target.commentContentTv = finder.castView(view, R.id.emoji_comment_content, "field 'commentContentTv'");
    view = finder.findRequiredView(source, R.id.image_friend_avatar, "field 'friendAvatarIv'");
    target.friendAvatarIv = finder.castView(view, R.id.image_friend_avatar, "field 'friendAvatarIv'");
    view = finder.findRequiredView(source, R.id.image_like, "field 'likedIv'");
    target.likedIv = finder.castView(view, R.id.image_like, "field 'likedIv'");
  }

  @Override public void reset(T target) {
    target.friendNameTv = null;
    target.commentInfoTv = null;
    target.commentContentTv = null;
    target.friendAvatarIv = null;
    target.likedIv = null;
  }
}
