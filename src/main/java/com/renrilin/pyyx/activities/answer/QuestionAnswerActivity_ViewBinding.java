/*
 * Binds the answer-editing screen's views to QuestionAnswerActivity's fields and clears them on
 * unbind. The views cover the content editor, the question title, the scroll and root layouts, the
 * photo buttons, the person and identity widgets, the image list, the tag area, the audio player
 * with its delete icon, and the example link. Every lookup is required: ButterKnife throws if an
 * id is missing from the layout or if the view found is not of the requested type. The
 * one-argument constructor searches the activity window's decor view.
 */
package com.renrilin.pyyx.activities.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.common.widgets.AnswerTagLayout;
import com.renrilin.pyyx.widgets.AnswerAudioPlayer;
import com.renrilin.pyyx.widgets.PersonAvatarNameLayout;
import com.renrilin.pyyx.widgets.PersonIdentifySwitcher;
import com.renrilin.widget.IconFontTextView;

public class QuestionAnswerActivity_ViewBinding implements Unbinder {
  private QuestionAnswerActivity target;

  @UiThread
  public QuestionAnswerActivity_ViewBinding(QuestionAnswerActivity target) {
    // The decor view covers the whole window, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAnswerActivity_ViewBinding(QuestionAnswerActivity target, View source) {
    this.target = target;

    // The field name differs from the id: the EditText with id edit_content is stored as
    // mTextContent.
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mTextContent'", EditText.class);
    // No type is requested, so the toolbar is kept as a plain View and any view class is accepted
    // for this id.
    target.mLayoutToolbar = Utils.findRequiredView(source, R.id.layout_toolbar, "field 'mLayoutToolbar'");
    // Uses the same text_question_name id as the tag chooser screen, but here it fills
    // mTextQuestionTitle.
    target.mTextQuestionTitle = Utils.findRequiredViewAsType(source, R.id.text_question_name, "field 'mTextQuestionTitle'", TextView.class);
    target.mScrollViewContent = Utils.findRequiredViewAsType(source, R.id.scrollView_content, "field 'mScrollViewContent'", ScrollView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    // Both photo buttons are the project's IconFontTextView, so the layout must declare that class
    // for these ids or the typed lookup fails.
    target.mButtonTakePhoto = Utils.findRequiredViewAsType(source, R.id.button_take_photo, "field 'mButtonTakePhoto'", IconFontTextView.class);
    target.mButtonPickPhoto = Utils.findRequiredViewAsType(source, R.id.button_pick_photo, "field 'mButtonPickPhoto'", IconFontTextView.class);
    target.mLayoutPerson = Utils.findRequiredViewAsType(source, R.id.layout_person, "field 'mLayoutPerson'", PersonAvatarNameLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mRecyclerImages = Utils.findRequiredViewAsType(source, R.id.recycler_image_selector, "field 'mRecyclerImages'", RecyclerView.class);
    target.mLayoutTag = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'mLayoutTag'", FrameLayout.class);
    target.mButtonAddTag = Utils.findRequiredViewAsType(source, R.id.button_add_tag, "field 'mButtonAddTag'", TextView.class);
    // The tag widget (answer_tag_layout) sits in addition to its FrameLayout container
    // (tag_container) and the add-tag button; each is a separate required view.
    target.mAnswerTagLayout = Utils.findRequiredViewAsType(source, R.id.answer_tag_layout, "field 'mAnswerTagLayout'", AnswerTagLayout.class);
    target.mPersonIdentifySwitcher = Utils.findRequiredViewAsType(source, R.id.person_identify_switcher, "field 'mPersonIdentifySwitcher'", PersonIdentifySwitcher.class);
    target.mLayoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'mLayoutAudio'", RelativeLayout.class);
    target.mAnswerAudioPlayer = Utils.findRequiredViewAsType(source, R.id.audio_player, "field 'mAnswerAudioPlayer'", AnswerAudioPlayer.class);
    // Like the toolbar, the delete icon is fetched untyped, so any View under icon_delete is
    // accepted.
    target.mIconDelete = Utils.findRequiredView(source, R.id.icon_delete, "field 'mIconDelete'");
    target.mTextShowExample = Utils.findRequiredViewAsType(source, R.id.text_show_example, "field 'mTextShowExample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind throw instead of running again.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // the views after unbinding.
    target.mTextContent = null;
    target.mLayoutToolbar = null;
    target.mTextQuestionTitle = null;
    target.mScrollViewContent = null;
    target.mLayoutRoot = null;
    target.mButtonTakePhoto = null;
    target.mButtonPickPhoto = null;
    target.mLayoutPerson = null;
    target.mLayoutContent = null;
    target.mRecyclerImages = null;
    target.mLayoutTag = null;
    target.mButtonAddTag = null;
    target.mAnswerTagLayout = null;
    target.mPersonIdentifySwitcher = null;
    target.mLayoutAudio = null;
    target.mAnswerAudioPlayer = null;
    target.mIconDelete = null;
    target.mTextShowExample = null;
  }
}
