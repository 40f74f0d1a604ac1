/*
 * Binds each view field of an ImpTimeLineHolder to its child in the item layout, and later clears
 * those fields again. inject looks up each id in source through the ButterKnife finder, then casts
 * the view to the field's declared type. reset sets the same fields back to null so the holder
 * stops holding the views. The holder's constructor runs this injection through
 * ButterKnife.inject, which must happen before any of these fields is read.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpTimeLineHolder$$ViewInjector<T extends ImpTimeLineHolder> implements ButterKnife.Injector<T> {
    /**
     * Fills the target's fields from source, the item view handed to the constructor. Each lookup
     * is "required", so a layout without one of these ids fails here rather than leaving a field
     * null. The quoted description names the field in the failure message.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for each lookup; each found view is assigned to its field before the
        // next lookup replaces it.
        View view;
        // castView converts the found View to the field's type. A layout whose view has a
        // different class fails at this step, with the same field description in the message.
        view = finder.findRequiredView(source, R.id.time_line_parent, "field 'timeLineParent'");
        target.timeLineParent = finder.castView(view, R.id.time_line_parent, "field 'timeLineParent'");
        view = finder.findRequiredView(source, R.id.image_avatar, "field 'ownerAvatarIv'");
        target.ownerAvatarIv = finder.castView(view, R.id.image_avatar, "field 'ownerAvatarIv'");
        view = finder.findRequiredView(source, R.id.tv_owner_name, "field 'ownerNameTv'");
        target.ownerNameTv = finder.castView(view, R.id.tv_owner_name, "field 'ownerNameTv'");
        view = finder.findRequiredView(source, R.id.tv_tag_title, "field 'tagTitleTv'");
        target.tagTitleTv = finder.castView(view, R.id.tv_tag_title, "field 'tagTitleTv'");
        view = finder.findRequiredView(source, R.id.tv_from, "field 'fromTv'");
        target.fromTv = finder.castView(view, R.id.tv_from, "field 'fromTv'");
        view = finder.findRequiredView(source, R.id.iv_writer_avatar, "field 'writerAvatarIv'");
        target.writerAvatarIv = finder.castView(view, R.id.iv_writer_avatar, "field 'writerAvatarIv'");
        view = finder.findRequiredView(source, R.id.tv_writer_name, "field 'writerNameTv'");
        target.writerNameTv = finder.castView(view, R.id.tv_writer_name, "field 'writerNameTv'");
        view = finder.findRequiredView(source, R.id.tv_imp_text, "field 'impTextTv'");
        target.impTextTv = finder.castView(view, R.id.tv_imp_text, "field 'impTextTv'");
        view = finder.findRequiredView(source, R.id.rc_imp_image, "field 'impImageRc'");
        target.impImageRc = finder.castView(view, R.id.rc_imp_image, "field 'impImageRc'");
        view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'publishTimeTv'");
        target.publishTimeTv = finder.castView(view, R.id.tv_publish_time, "field 'publishTimeTv'");
        view = finder.findRequiredView(source, R.id.tv_share, "field 'shareTv'");
        target.shareTv = finder.castView(view, R.id.tv_share, "field 'shareTv'");
        view = finder.findRequiredView(source, R.id.tv_praise, "field 'praiseTv'");
        target.praiseTv = finder.castView(view, R.id.tv_praise, "field 'praiseTv'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'commentTv'");
        target.commentTv = finder.castView(view, R.id.tv_comment, "field 'commentTv'");
        view = finder.findRequiredView(source, R.id.ll_praise_persons, "field 'praisePersonsParent'");
        target.praisePersonsParent = finder.castView(view, R.id.ll_praise_persons, "field 'praisePersonsParent'");
        view = finder.findRequiredView(source, R.id.tv_praise_persons, "field 'praisePersonsTv'");
        target.praisePersonsTv = finder.castView(view, R.id.tv_praise_persons, "field 'praisePersonsTv'");
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'commentParentView'");
        target.commentParentView = finder.castView(view, R.id.ll_comment, "field 'commentParentView'");
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'commentCountTv'");
        target.commentCountTv = finder.castView(view, R.id.tv_comment_count, "field 'commentCountTv'");
        // divider is declared as a plain View, so the found view is stored directly without a
        // cast.
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
        view = finder.findRequiredView(source, R.id.rl_praise_comment, "field 'praiseCommentParent'");
        target.praiseCommentParent = finder.castView(view, R.id.rl_praise_comment, "field 'praiseCommentParent'");
        view = finder.findRequiredView(source, R.id.iv_single_image, "field 'singleIv'");
        target.singleIv = finder.castView(view, R.id.iv_single_image, "field 'singleIv'");
        view = finder.findRequiredView(source, R.id.tv_whole_height, "field 'wholeHeightTv'");
        target.wholeHeightTv = finder.castView(view, R.id.tv_whole_height, "field 'wholeHeightTv'");
        view = finder.findRequiredView(source, R.id.fl_image_parent, "field 'imageParentView'");
        target.imageParentView = finder.castView(view, R.id.fl_image_parent, "field 'imageParentView'");
        view = finder.findRequiredView(source, R.id.iv_douban_cover, "field 'doubanCoverIv'");
        target.doubanCoverIv = finder.castView(view, R.id.iv_douban_cover, "field 'doubanCoverIv'");
        view = finder.findRequiredView(source, R.id.tv_douban_title, "field 'doubanTitleTv'");
        target.doubanTitleTv = finder.castView(view, R.id.tv_douban_title, "field 'doubanTitleTv'");
        view = finder.findRequiredView(source, R.id.tv_douban_desc, "field 'doubanDescTv'");
        target.doubanDescTv = finder.castView(view, R.id.tv_douban_desc, "field 'doubanDescTv'");
        view = finder.findRequiredView(source, R.id.tv_douban_score, "field 'doubanScoreTv'");
        target.doubanScoreTv = finder.castView(view, R.id.tv_douban_score, "field 'doubanScoreTv'");
        // doubanStar is a RatingBar, so the element at star_douban must be one or the cast fails.
        view = finder.findRequiredView(source, R.id.star_douban, "field 'doubanStar'");
        target.doubanStar = finder.castView(view, R.id.star_douban, "field 'doubanStar'");
        view = finder.findRequiredView(source, R.id.rl_douban_info, "field 'doubanInfoParent'");
        target.doubanInfoParent = finder.castView(view, R.id.rl_douban_info, "field 'doubanInfoParent'");
    }

    /**
     * Nulls every field that inject set, in the same order, so the holder no longer references
     * views from the old layout. It does not touch remoteTag, listeners or helpers, which the
     * holder owns itself.
     */
    @Override
    public void reset(T target) {
        target.timeLineParent = null;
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
    }
}
