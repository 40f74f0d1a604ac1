/*
 * Binds the holder's view fields to the views inside one list item, and clears them again.
 * ButterKnife.inject(holder, view) looks this injector up by the holder's class name and calls
 * inject. inject walks a fixed list of resource ids in order. For each id it asks the finder for
 * the view under source, casts it to the field's declared type and assigns it to target. reset
 * sets every field that inject assigns back to null. The holder's constructor calls
 * ButterKnife.inject with its item view before it touches impImageRc or commentParentView, so
 * inject must finish first.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

/**
 * The type bound lets one injector serve ImpressionMomentsHolder and any subclass of it, since all
 * it needs are the package-visible fields declared there.
 */
public class ImpressionMomentsHolder$$ViewInjector<T extends com.renrilin.pyyx.adapters.holder.ImpressionMomentsHolder> implements ButterKnife.Injector<T> {

    /**
     * source is the object the finder searches, here the item view passed in by the holder's
     * constructor. Every lookup uses findRequiredView, so an id absent from the inflated layout
     * throws at this point instead of leaving a null field behind. The quoted field descriptions
     * are used only in those error messages.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused by every lookup; each value is read once, right after it
        // is found.
        View view;
        view = (View) finder.findRequiredView(source, R.id.image_avatar, "field 'ownerAvatarIv'");
        // castView converts the found view to the field's type. If the layout holds a different
        // widget under this id, it fails with the same field description instead of a bare
        // ClassCastException.
        target.ownerAvatarIv = (ImageView) finder.castView(view, R.id.image_avatar, "field 'ownerAvatarIv'");
        view = (View) finder.findRequiredView(source, R.id.text_owner_name, "field 'ownerNameTv'");
        target.ownerNameTv = (TextView) finder.castView(view, R.id.text_owner_name, "field 'ownerNameTv'");
        view = (View) finder.findRequiredView(source, R.id.text_tag_title, "field 'tagTitleTv'");
        target.tagTitleTv = (TextView) finder.castView(view, R.id.text_tag_title, "field 'tagTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_from, "field 'fromTv'");
        target.fromTv = (TextView) finder.castView(view, R.id.tv_from, "field 'fromTv'");
        view = (View) finder.findRequiredView(source, R.id.iv_writer_avatar, "field 'writerAvatarIv'");
        target.writerAvatarIv = (ImageView) finder.castView(view, R.id.iv_writer_avatar, "field 'writerAvatarIv'");
        view = (View) finder.findRequiredView(source, R.id.tv_writer_name, "field 'writerNameTv'");
        target.writerNameTv = (TextView) finder.castView(view, R.id.tv_writer_name, "field 'writerNameTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_imp_text, "field 'impTextTv'");
        target.impTextTv = (TextView) finder.castView(view, R.id.tv_imp_text, "field 'impTextTv'");
        view = (View) finder.findRequiredView(source, R.id.rc_imp_image, "field 'impImageRc'");
        // The holder's constructor gives this RecyclerView its grid layout manager and spacing
        // decoration, and relies on the field already being set here.
        target.impImageRc = (RecyclerView) finder.castView(view, R.id.rc_imp_image, "field 'impImageRc'");
        view = (View) finder.findRequiredView(source, R.id.tv_publish_time, "field 'publishTimeTv'");
        target.publishTimeTv = (TextView) finder.castView(view, R.id.tv_publish_time, "field 'publishTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'shareTv'");
        target.shareTv = (TextView) finder.castView(view, R.id.tv_share, "field 'shareTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_praise, "field 'praiseTv'");
        target.praiseTv = (TextView) finder.castView(view, R.id.tv_praise, "field 'praiseTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'commentTv'");
        target.commentTv = (TextView) finder.castView(view, R.id.tv_comment, "field 'commentTv'");
        view = (View) finder.findRequiredView(source, R.id.ll_praise_persons, "field 'praisePersonsParent'");
        target.praisePersonsParent = (LinearLayout) finder.castView(view, R.id.ll_praise_persons, "field 'praisePersonsParent'");
        view = (View) finder.findRequiredView(source, R.id.tv_praise_persons, "field 'praisePersonsTv'");
        target.praisePersonsTv = (TextView) finder.castView(view, R.id.tv_praise_persons, "field 'praisePersonsTv'");
        view = (View) finder.findRequiredView(source, R.id.ll_comment, "field 'commentParentView'");
        target.commentParentView = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'commentParentView'");
        view = (View) finder.findRequiredView(source, R.id.text_comment_count, "field 'commentCountTv'");
        target.commentCountTv = (TextView) finder.castView(view, R.id.text_comment_count, "field 'commentCountTv'");
        view = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
        // Fields declared as plain View skip castView, because any found view already fits. The
        // same holds below for the advertise title and button containers and for the moment
        // layout.
        target.divider = view;
        view = (View) finder.findRequiredView(source, R.id.rl_praise_comment, "field 'praiseCommentParent'");
        target.praiseCommentParent = (RelativeLayout) finder.castView(view, R.id.rl_praise_comment, "field 'praiseCommentParent'");
        view = (View) finder.findRequiredView(source, R.id.iv_single_image, "field 'singleIv'");
        target.singleIv = (ImageView) finder.castView(view, R.id.iv_single_image, "field 'singleIv'");
        view = (View) finder.findRequiredView(source, R.id.tv_whole_height, "field 'wholeHeightTv'");
        target.wholeHeightTv = (TextView) finder.castView(view, R.id.tv_whole_height, "field 'wholeHeightTv'");
        view = (View) finder.findRequiredView(source, R.id.fl_image_parent, "field 'imageParentView'");
        target.imageParentView = (FrameLayout) finder.castView(view, R.id.fl_image_parent, "field 'imageParentView'");
        // The subject panel views, from the cover down to rl_douban_info, are shown, hidden and
        // filled together by displayDoubanInfo in the holder.
        view = (View) finder.findRequiredView(source, R.id.iv_douban_cover, "field 'doubanCoverIv'");
        target.doubanCoverIv = (ImageView) finder.castView(view, R.id.iv_douban_cover, "field 'doubanCoverIv'");
        view = (View) finder.findRequiredView(source, R.id.tv_douban_title, "field 'doubanTitleTv'");
        target.doubanTitleTv = (TextView) finder.castView(view, R.id.tv_douban_title, "field 'doubanTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_douban_desc, "field 'doubanDescTv'");
        target.doubanDescTv = (TextView) finder.castView(view, R.id.tv_douban_desc, "field 'doubanDescTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_douban_score, "field 'doubanScoreTv'");
        target.doubanScoreTv = (TextView) finder.castView(view, R.id.tv_douban_score, "field 'doubanScoreTv'");
        view = (View) finder.findRequiredView(source, R.id.star_douban, "field 'doubanStar'");
        target.doubanStar = (RatingBar) finder.castView(view, R.id.star_douban, "field 'doubanStar'");
        view = (View) finder.findRequiredView(source, R.id.rl_douban_info, "field 'doubanInfoParent'");
        target.doubanInfoParent = (RelativeLayout) finder.castView(view, R.id.rl_douban_info, "field 'doubanInfoParent'");
        // The advertise views are required lookups too, so the layout must contain them even for
        // items without an advertise; in that case the holder only hides them.
        view = (View) finder.findRequiredView(source, R.id.layout_advertise_title, "field 'mLayoutAdvertiseTitle'");
        target.mLayoutAdvertiseTitle = view;
        view = (View) finder.findRequiredView(source, R.id.text_advertise_title, "field 'mTextViewAdvertiseTitle'");
        target.mTextViewAdvertiseTitle = (TextView) finder.castView(view, R.id.text_advertise_title, "field 'mTextViewAdvertiseTitle'");
        view = (View) finder.findRequiredView(source, R.id.text_advertise_hint, "field 'mTextViewAdvertiseHint'");
        target.mTextViewAdvertiseHint = (TextView) finder.castView(view, R.id.text_advertise_hint, "field 'mTextViewAdvertiseHint'");
        view = (View) finder.findRequiredView(source, R.id.layout_advertise_button, "field 'mLayoutAdvertiseButton'");
        target.mLayoutAdvertiseButton = view;
        view = (View) finder.findRequiredView(source, R.id.text_advertise_button, "field 'mTextAdvertiseButton'");
        target.mTextAdvertiseButton = (TextView) finder.castView(view, R.id.text_advertise_button, "field 'mTextAdvertiseButton'");
        // This is the last lookup; the holder uses this view as the tap target that asks the
        // listener to show the item's detail.
        view = (View) finder.findRequiredView(source, R.id.layout_moment, "field 'mLayoutMoment'");
        target.mLayoutMoment = view;
    }

    /**
     * Drops every reference that inject set, so the target no longer holds its views. The holder's
     * bind and click code reads these fields, so it must not run again until inject has.
     */
    @Override public void reset(T target) {
        target.ownerAvatarIv = null;
        target.ownerNameTv = null;
        target.tagTitleTv = null;
        target.fromTv = null;
        target.writerAvatarIv = null;
        target.writerNameTv = null;
        target.impTextTv = null;
        target.impImageRc = null;
        target.publishTimeTv = null;
        target.shareTv = null;
        target.praiseTv = null;
        target.commentTv = null;
        target.praisePersonsParent = null;
        target.praisePersonsTv = null;
        target.commentParentView = null;
        target.commentCountTv = null;
        target.divider = null;
        target.praiseCommentParent = null;
        target.singleIv = null;
        target.wholeHeightTv = null;
        target.imageParentView = null;
        target.doubanCoverIv = null;
        target.doubanTitleTv = null;
        target.doubanDescTv = null;
        target.doubanScoreTv = null;
        target.doubanStar = null;
        target.doubanInfoParent = null;
        target.mLayoutAdvertiseTitle = null;
        target.mTextViewAdvertiseTitle = null;
        target.mTextViewAdvertiseHint = null;
        target.mLayoutAdvertiseButton = null;
        target.mTextAdvertiseButton = null;
        target.mLayoutMoment = null;
    }
}
