/*
 * Binds the comment-header views of ImpPersonDetailFragment and wires their click handlers. inject
 * looks up each id in source through the ButterKnife finder, casts the view to the field's type
 * and stores it on the target. Five of the views also get click listeners that call straight back
 * into the fragment's methods. reset nulls every field that inject set. The fragment passes its
 * inflated header view as source to ButterKnife.inject, so every id used here must exist in that
 * header layout.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

/**
 * The type parameter lets subclasses of the fragment reuse this binding; the fields are assigned
 * directly, so they cannot be private in the fragment.
 */
public class ImpPersonDetailFragment$$ViewInjector<T extends ImpPersonDetailFragment>
    implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, and
   * castView fails the same way when the view's class does not match the field, so a layout change
   * that breaks a binding shows up here at bind time rather than later as a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list_header_layout, "field 'mHeaderContainer'");
    target.mHeaderContainer = finder.castView(view, R.id.comment_list_header_layout, "field 'mHeaderContainer'");
    view = finder.findRequiredView(source, R.id.writer_layout, "field 'writerLayout'");
    target.writerLayout = finder.castView(view, R.id.writer_layout, "field 'writerLayout'");
    view = finder.findRequiredView(source, R.id.person_imp_write_avatar, "field 'writerAvatar'");
    target.writerAvatar = finder.castView(view, R.id.person_imp_write_avatar, "field 'writerAvatar'");
    view = finder.findRequiredView(source, R.id.person_imp_write_name, "field 'writerNameTv'");
    target.writerNameTv = finder.castView(view, R.id.person_imp_write_name, "field 'writerNameTv'");
    view = finder.findRequiredView(source, R.id.tv_owner_name, "field 'ownerName'");
    target.ownerName = finder.castView(view, R.id.tv_owner_name, "field 'ownerName'");
    view = finder.findRequiredView(source, R.id.person_imp_desc, "field 'personImpDescTv'");
    target.personImpDescTv = finder.castView(view, R.id.person_imp_desc, "field 'personImpDescTv'");
    view = finder.findRequiredView(source, R.id.label_preview_num, "field 'mPreviewLabel'");
    target.mPreviewLabel = finder.castView(view, R.id.label_preview_num, "field 'mPreviewLabel'");
    view = finder.findRequiredView(source, R.id.label_duration, "field 'mDurationLabel'");
    target.mDurationLabel = finder.castView(view, R.id.label_duration, "field 'mDurationLabel'");
    // The same view serves both the field and the listener; DebouncingOnClickListener drops a
    // repeat click that arrives before the previous one has been handled, so a quick double tap
    // calls likeImpression once.
    view = finder.findRequiredView(source, R.id.btn_liker_count, "field 'mLikeLabel' and method 'likeImpression'");
    target.mLikeLabel = finder.castView(view, R.id.btn_liker_count, "field 'mLikeLabel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.likeImpression();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_comment_count, "field 'mCommentLabel' and method 'onCommentBtnClick'");
    target.mCommentLabel = finder.castView(view, R.id.btn_comment_count, "field 'mCommentLabel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCommentBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.like_person_desc, "field 'mLikeDesc'");
    target.mLikeDesc = finder.castView(view, R.id.like_person_desc, "field 'mLikeDesc'");
    // listPersonView is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.layout_liker, "field 'listPersonView' and method 'onListPersonBtnClick'");
    target.listPersonView = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onListPersonBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.owner_avatar, "field 'ownerAvatar'");
    target.ownerAvatar = finder.castView(view, R.id.owner_avatar, "field 'ownerAvatar'");
    view = finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.tag_tv, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.person_image_preview, "field 'impIv'");
    target.impIv = finder.castView(view, R.id.person_image_preview, "field 'impIv'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'shareBtn' and method 'share'");
    target.shareBtn = finder.castView(view, R.id.btn_share, "field 'shareBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share();
        }
      });
    view = finder.findRequiredView(source, R.id.movie_layout, "field 'movieLayout' and method 'startMovieDetail'");
    target.movieLayout = finder.castView(view, R.id.movie_layout, "field 'movieLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.startMovieDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.movie_cover, "field 'movieCover'");
    target.movieCover = finder.castView(view, R.id.movie_cover, "field 'movieCover'");
    view = finder.findRequiredView(source, R.id.movie_name, "field 'movieName'");
    target.movieName = finder.castView(view, R.id.movie_name, "field 'movieName'");
    view = finder.findRequiredView(source, R.id.movie_desc, "field 'movieDesc'");
    target.movieDesc = finder.castView(view, R.id.movie_desc, "field 'movieDesc'");
    view = finder.findRequiredView(source, R.id.movie_star, "field 'movieStar'");
    target.movieStar = finder.castView(view, R.id.movie_star, "field 'movieStar'");
    view = finder.findRequiredView(source, R.id.movie_score, "field 'movieScore'");
    target.movieScore = finder.castView(view, R.id.movie_score, "field 'movieScore'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'imagesRv'");
    target.imagesRv = finder.castView(view, R.id.rv_images, "field 'imagesRv'");
  }

  /**
   * Only the target's references are dropped; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mHeaderContainer = null;
    target.writerLayout = null;
    target.writerAvatar = null;
    target.writerNameTv = null;
    target.ownerName = null;
    target.personImpDescTv = null;
    target.mPreviewLabel = null;
    target.mDurationLabel = null;
    target.mLikeLabel = null;
    target.mCommentLabel = null;
    target.mLikeDesc = null;
    target.listPersonView = null;
    target.ownerAvatar = null;
    target.tagTv = null;
    target.impIv = null;
    target.shareBtn = null;
    target.movieLayout = null;
    target.movieCover = null;
    target.movieName = null;
    target.movieDesc = null;
    target.movieStar = null;
    target.movieScore = null;
    target.imagesRv = null;
  }
}
