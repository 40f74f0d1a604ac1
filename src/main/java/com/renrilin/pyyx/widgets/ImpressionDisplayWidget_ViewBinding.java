/*
 * Butter Knife view binding for ImpressionDisplayWidget, a widget that shows text content, the
 * writer, likes, comments, a picture previewer and a subject block. The constructor finds each
 * required view by ID in the source view and stores it in the widget's fields; most lookups are
 * cast to a concrete type and a few are kept as plain View. unbind nulls every field and the
 * stored target, and calling it twice throws.
 */
package com.renrilin.pyyx.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.picture.PicturePreviewer;
import com.renrilin.widget.IconFontTextView;

/**
 * Holds the widget until unbind; a null target means the binding is cleared.
 */
public class ImpressionDisplayWidget_ViewBinding implements Unbinder {
  private ImpressionDisplayWidget target;

  @UiThread
  public ImpressionDisplayWidget_ViewBinding(ImpressionDisplayWidget target) {
    // The widget is used as its own source root for the lookups.
    this(target, target);
  }

  @UiThread
  public ImpressionDisplayWidget_ViewBinding(ImpressionDisplayWidget target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is absent or the view is not of the given class; the
    // quoted field name appears in the error.
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mTextUnfold = Utils.findRequiredViewAsType(source, R.id.text_unfold, "field 'mTextUnfold'", TextView.class);
    target.mImageWriterAvatar = Utils.findRequiredViewAsType(source, R.id.image_writer_avatar, "field 'mImageWriterAvatar'", ImageView.class);
    target.mTextWriterName = Utils.findRequiredViewAsType(source, R.id.text_writer_name, "field 'mTextWriterName'", TextView.class);
    target.mIconLike = Utils.findRequiredViewAsType(source, R.id.icon_like, "field 'mIconLike'", IconFontTextView.class);
    target.mIconComment = Utils.findRequiredViewAsType(source, R.id.icon_comment, "field 'mIconComment'", IconFontTextView.class);
    target.mTextLikeNum = Utils.findRequiredViewAsType(source, R.id.text_like_num, "field 'mTextLikeNum'", TextView.class);
    // findRequiredView performs no type cast, so this field only needs a plain View.
    target.mLayoutLikeComment = Utils.findRequiredView(source, R.id.layout_like_comment, "field 'mLayoutLikeComment'");
    target.mTextLikePersons = Utils.findRequiredViewAsType(source, R.id.text_like_persons, "field 'mTextLikePersons'", TextView.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.mTextCommentCount = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'mTextCommentCount'", TextView.class);
    target.mLayoutLikePersons = Utils.findRequiredView(source, R.id.layout_like_persons, "field 'mLayoutLikePersons'");
    target.mLayoutCommentContainer = Utils.findRequiredView(source, R.id.layout_comment_container, "field 'mLayoutCommentContainer'");
    // The images are shown by a PicturePreviewer, so this layout ID must point to that class.
    target.mPicturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_previewer, "field 'mPicturePreviewer'", PicturePreviewer.class);
    target.mImageSubjectCover = Utils.findRequiredViewAsType(source, R.id.image_subject_cover, "field 'mImageSubjectCover'", ImageView.class);
    target.mTextSubjectName = Utils.findRequiredViewAsType(source, R.id.text_subject_name, "field 'mTextSubjectName'", TextView.class);
    target.mTextSubjectScore = Utils.findRequiredViewAsType(source, R.id.text_subject_score, "field 'mTextSubjectScore'", TextView.class);
    target.mTextSubjectDesc = Utils.findRequiredViewAsType(source, R.id.text_subject_desc, "field 'mTextSubjectDesc'", TextView.class);
    target.mLayoutSubject = Utils.findRequiredView(source, R.id.layout_subject, "field 'mLayoutSubject'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpressionDisplayWidget target = this.target;
    // A second unbind fails at this check instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that later calls see the binding as released.
    this.target = null;

    // Each field is nulled so the widget no longer keeps the bound views alive.
    target.mTextContent = null;
    target.mTextUnfold = null;
    target.mImageWriterAvatar = null;
    target.mTextWriterName = null;
    target.mIconLike = null;
    target.mIconComment = null;
    target.mTextLikeNum = null;
    target.mLayoutLikeComment = null;
    target.mTextLikePersons = null;
    target.mLayoutComment = null;
    target.mTextCommentCount = null;
    target.mLayoutLikePersons = null;
    target.mLayoutCommentContainer = null;
    target.mPicturePreviewer = null;
    target.mImageSubjectCover = null;
    target.mTextSubjectName = null;
    target.mTextSubjectScore = null;
    target.mTextSubjectDesc = null;
    target.mLayoutSubject = null;
  }
}
