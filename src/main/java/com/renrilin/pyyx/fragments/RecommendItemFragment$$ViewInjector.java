/*
 * Binds each view of the recommended-person layout to its matching field on the fragment, and can
 * clear those fields again. Each view is looked up by id through the ButterKnife Finder and cast
 * to the field's declared type. inject has to run once the view hierarchy exists, because every
 * lookup is required. reset drops all of the same references, so the fragment keeps no views after
 * its hierarchy is discarded.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

/**
 * The bound on T lets the injector serve RecommendItemFragment or any subclass of it, since it
 * only writes fields declared on that class.
 */
public class RecommendItemFragment$$ViewInjector<T extends RecommendItemFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines first fetches the view by id from source, failing with the quoted field
   * description if the id is absent. It then casts the view to the field's type, naming the field
   * again if the cast fails. In this program source is the root view inflated in the fragment's
   * onViewCreated.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; only the typed fields keep the results.
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mLayoutRoot = finder.castView(view, R.id.layout_root, "field 'mLayoutRoot'");
    view = finder.findRequiredView(source, R.id.image_recommend_label, "field 'mImageRecommendLabel'");
    target.mImageRecommendLabel = finder.castView(view, R.id.image_recommend_label, "field 'mImageRecommendLabel'");
    view = finder.findRequiredView(source, R.id.layout_person, "field 'mLayoutPerson'");
    target.mLayoutPerson = finder.castView(view, R.id.layout_person, "field 'mLayoutPerson'");
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'mImageAvatar'");
    target.mImageAvatar = finder.castView(view, R.id.image_avatar, "field 'mImageAvatar'");
    view = finder.findRequiredView(source, R.id.text_person_name, "field 'mTextPersonName'");
    target.mTextPersonName = finder.castView(view, R.id.text_person_name, "field 'mTextPersonName'");
    view = finder.findRequiredView(source, R.id.text_sex_age, "field 'mTextSexAndAge'");
    target.mTextSexAndAge = finder.castView(view, R.id.text_sex_age, "field 'mTextSexAndAge'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'mTextAddress'");
    target.mTextAddress = finder.castView(view, R.id.text_address, "field 'mTextAddress'");
    view = finder.findRequiredView(source, R.id.layout_add_friend, "field 'mLayoutAddFriend'");
    target.mLayoutAddFriend = finder.castView(view, R.id.layout_add_friend, "field 'mLayoutAddFriend'");
    // The list goes into a field typed as the common recyclerview RecyclerView, so castView must
    // yield that subclass and not the plain support RecyclerView.
    view = finder.findRequiredView(source, R.id.recycler_tag_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_tag_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_bottom_container, "field 'mBottomContainer'");
    target.mBottomContainer = finder.castView(view, R.id.layout_bottom_container, "field 'mBottomContainer'");
    view = finder.findRequiredView(source, R.id.button_back, "field 'mButtonBack'");
    target.mButtonBack = finder.castView(view, R.id.button_back, "field 'mButtonBack'");
    view = finder.findRequiredView(source, R.id.button_top, "field 'mButtonTop'");
    target.mButtonTop = finder.castView(view, R.id.button_top, "field 'mButtonTop'");
    view = finder.findRequiredView(source, R.id.layout_start_chat, "field 'mLayoutChat'");
    target.mLayoutChat = finder.castView(view, R.id.layout_start_chat, "field 'mLayoutChat'");
    view = finder.findRequiredView(source, R.id.text_start_chat, "field 'mTextStartChat'");
    target.mTextStartChat = finder.castView(view, R.id.text_start_chat, "field 'mTextStartChat'");
    view = finder.findRequiredView(source, R.id.icon_text_add_big, "field 'mIconFontTextViewAddBig'");
    target.mIconFontTextViewAddBig = finder.castView(view, R.id.icon_text_add_big, "field 'mIconFontTextViewAddBig'");
    view = finder.findRequiredView(source, R.id.text_view_friend, "field 'mTextViewFriend'");
    target.mTextViewFriend = finder.castView(view, R.id.text_view_friend, "field 'mTextViewFriend'");
    // The add-friend icon, label and this spinner are toggled as a group by the fragment's
    // progress methods.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  /**
   * Nulls every field that inject assigns, in the same order. A field added to inject needs a
   * matching line here, or the fragment keeps holding that view.
   */
  @Override public void reset(T target) {
    target.mLayoutRoot = null;
    target.mImageRecommendLabel = null;
    target.mLayoutPerson = null;
    target.mImageAvatar = null;
    target.mTextPersonName = null;
    target.mTextSexAndAge = null;
    target.mTextAddress = null;
    target.mLayoutAddFriend = null;
    target.mRecyclerView = null;
    target.mBottomContainer = null;
    target.mButtonBack = null;
    target.mButtonTop = null;
    target.mLayoutChat = null;
    target.mTextStartChat = null;
    target.mIconFontTextViewAddBig = null;
    target.mTextViewFriend = null;
    target.mProgressBar = null;
  }
}
