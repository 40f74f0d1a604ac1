/*
 * Connects fourteen views of a CardSlideFragment layout to its fields, and releases them. The
 * constructor resolves each id below the source view, typing eleven of them as their widget
 * classes and keeping three as plain View. unbind then clears every one of those fields, drops the
 * fragment reference, and throws if it is called a second time.
 */
package com.renrilin.pyyx.fragments.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.CircleBorderButton;
import com.renrilin.widget.CardSlider;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.LoadingView;

public class CardSlideFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its already-cleared flag.
   */
  private CardSlideFragment target;

  @UiThread
  public CardSlideFragment_ViewBinding(CardSlideFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops binding with an exception naming the field,
    // so every id here must exist in the inflated layout.
    target.mButtonHelp = Utils.findRequiredViewAsType(source, R.id.button_help, "field 'mButtonHelp'", IconFontTextView.class);
    target.mButtonFilter = Utils.findRequiredViewAsType(source, R.id.button_filter, "field 'mButtonFilter'", IconFontTextView.class);
    target.mTextSwitch = Utils.findRequiredViewAsType(source, R.id.text_switch, "field 'mTextSwitch'", TextView.class);
    target.mButtonNextQuestion = Utils.findRequiredViewAsType(source, R.id.icon_next, "field 'mButtonNextQuestion'", IconFontTextView.class);
    target.mTextQuestionTitle = Utils.findRequiredViewAsType(source, R.id.text_question_title, "field 'mTextQuestionTitle'", TextView.class);
    target.mButtonDislike = Utils.findRequiredViewAsType(source, R.id.button_dislike, "field 'mButtonDislike'", CircleBorderButton.class);
    target.mButtonAnswer = Utils.findRequiredViewAsType(source, R.id.button_answer, "field 'mButtonAnswer'", CircleBorderButton.class);
    target.mButtonLike = Utils.findRequiredViewAsType(source, R.id.button_like, "field 'mButtonLike'", CircleBorderButton.class);
    target.mCardSlider = Utils.findRequiredViewAsType(source, R.id.card_slider, "field 'mCardSlider'", CardSlider.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    // These three are fetched without a cast, so any view type under these ids is accepted; only
    // their presence is required.
    target.mLayoutHead = Utils.findRequiredView(source, R.id.layout_head, "field 'mLayoutHead'");
    target.mBgTitle = Utils.findRequiredView(source, R.id.bg_title, "field 'mBgTitle'");
    target.mViewNetworkError = Utils.findRequiredView(source, R.id.layout_network_error, "field 'mViewNetworkError'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSlideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting the reference before the fields makes any repeat call throw rather than run again.
    this.target = null;

    // Nulling the fields removes the fragment's references to these views.
    target.mButtonHelp = null;
    target.mButtonFilter = null;
    target.mTextSwitch = null;
    target.mButtonNextQuestion = null;
    target.mTextQuestionTitle = null;
    target.mButtonDislike = null;
    target.mButtonAnswer = null;
    target.mButtonLike = null;
    target.mCardSlider = null;
    target.mTextEmpty = null;
    target.mLoadingView = null;
    target.mLayoutHead = null;
    target.mBgTitle = null;
    target.mViewNetworkError = null;
  }
}
