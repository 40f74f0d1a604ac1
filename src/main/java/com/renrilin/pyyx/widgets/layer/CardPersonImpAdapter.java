/*
 * Feeds the person card's tag grid: up to three tags, each shown as a title cell followed by up to
 * three impression cells in a three-row horizontal grid. setTagList pads the tags to three and
 * indexes every impression in impMap by a string key of tag index plus impression index. getTag
 * and getImp turn an adapter position back into a row and a key. onBindViewHolder combines the
 * row's tag with pyPerson into a FriendImpression, so setPerson and setImpItemSize must come
 * before the adapter binds or creates holders.
 */
package com.renrilin.pyyx.widgets.layer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivan.data.model.FriendImpression;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.Person;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.PersonImpressionListActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.RandomCornerBg;
import com.renrilin.pyyx.utils.StringMatcher;
import com.renrilin.pyyx.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardPersonImpAdapter extends RecyclerView.Adapter {

    /**
     * ROWS is the number of tag rows and matches the three spans of the card's layout manager;
     * COLUMNS counts the title column plus three impression columns.
     */
    public static final int ROWS = 3;
    public static final int COLUMNS = 4;
    private final int TYPE_IMP = 1;
    private final int TYPE_TAG = 2;
    private Context mContext;
    /**
     * Keys are the tag index followed by the impression index, so "12" is the third impression of
     * the second tag.
     */
    private HashMap<String, Impression> impMap = new HashMap<>();
    private List<ImpressionTag> tagList = new ArrayList<>();
    /**
     * Width and height of every cell, read when holders are created.
     */
    private int impItemSize;
    private int parentPos;
    private Person pyPerson;

    public CardPersonImpAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {

        // The first ROWS positions are titles, and every later position is an impression
        // cell.
        if(position < Math.min(tagList.size(), ROWS)){
            return TYPE_TAG;
        }

        return TYPE_IMP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // An unknown view type would return null, but getItemViewType only produces the two
        // handled types.
        RecyclerView.ViewHolder holder = null;

        if(viewType == TYPE_IMP){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_imp, parent, false);
            holder = new HotImpHolder(view, impItemSize);
        }else if(viewType == TYPE_TAG){
            View tagTv = LayoutInflater.from(mContext).inflate(R.layout.item_tag_text, parent, false);
            holder = new TagTitleHolder(tagTv, impItemSize);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every position, title or impression, resolves to its row's tag and dereferences
        // pyPerson, so the person must be set before the first bind.
        ImpressionTag pyTag = getTag(position);
        FriendImpression pyFriendImp = create(pyTag.getId(), pyTag.getName(),
                pyPerson.getId(), pyPerson.getName());
        if(holder.getItemViewType() == TYPE_IMP){
            ((HotImpHolder)holder).bindImpView(pyFriendImp, getImp(position), parentPos, position);
        }else if(holder.getItemViewType() == TYPE_TAG){
            ((TagTitleHolder)holder).bind(mContext, pyFriendImp);
        }
    }

    /**
     * Builds a FriendImpression that carries only the tag id and name and a new Person with the
     * given id and name; the tag title's tap reads the tag id and the friend's id from it.
     */
    private static FriendImpression create(final long tagId, final String tagName,
                                           final long personId, final String personName){
        FriendImpression pyFriendImp = new FriendImpression();
        pyFriendImp.setTagId(tagId);
        pyFriendImp.setTagName(tagName);
        Person person = new Person();
        person.setId(personId);
        person.setName(personName);
        pyFriendImp.setFriend(person);

        return pyFriendImp;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no items. Otherwise there is one title plus three impression
        // cells per tag, for at most ROWS tags.
        return Utils.isEmpty(tagList) ? 0 : Math.min(tagList.size(), ROWS) * COLUMNS;
    }

    /**
     * Maps a position to its row: positions 0, 3, 6 and 9 give tag 0, 4 gives tag 1 and 11 gives
     * tag 2.
     */
    public ImpressionTag getTag(int pos){
        return tagList.get(pos % ROWS);
    }

    /**
     * The row is pos % ROWS and the column is (pos - ROWS) / ROWS. Example: position 7 gives row 1
     * and column 4 / 3 = 1, key "11"; position 11 gives row 2 and column 8 / 3 = 2, key "22". A
     * missing key returns null, which the holder turns into a hidden cell.
     */
    public Impression getImp(int pos){
        int impPos = pos - ROWS;
        return impMap.get("" + pos % ROWS + (impPos / ROWS));
    }

    /**
     * A null or empty list returns at once and keeps the previous tags and impressions. Otherwise
     * the given list itself is kept and padded in place with empty ImpressionTag objects up to
     * ROWS. So one real tag becomes three rows and getItemCount reports 12.
     */
    public void setTagList(List<ImpressionTag> tagList) {

        if(Utils.isEmpty(tagList)){
            return;
        }

        this.tagList = tagList;
        int size = tagList.size();
        if(size < ROWS){
            for(int i = 0; i < ROWS - size; i++){
                tagList.add(new ImpressionTag());
            }
        }

        // Cleared first so impressions from the previous tags cannot fill cells under the new
        // ones.
        impMap.clear();
        int tagSize = tagList.size();
        for(int i = 0; i < tagSize; i++){
            List<Impression> imps = tagList.get(i).getImpressions();
            if(!Utils.isEmpty(imps)){
                int impSize = imps.size();
                for(int j = 0; j < impSize; j++){
                    impMap.put("" + i + j, imps.get(j));
                }
            }
        }
    }

    /**
     * Callers that also switch person call setPerson first, as CardItemView does, so the rebinds
     * triggered here see the new person.
     */
    public void refresh(List<ImpressionTag> tagList){
        setTagList(tagList);
        notifyDataSetChanged();
    }

    public void setPerson(Person pyPerson) {
        this.pyPerson = pyPerson;
    }

    public void setImpItemSize(int impItemSize) {
        this.impItemSize = impItemSize;
    }

    public static class TagTitleHolder extends RecyclerView.ViewHolder {

        public TextView tagTitleTv;

        /**
         * Forces the title to the same height as an impression cell so the title column lines up
         * with each row.
         */
        public TagTitleHolder(View itemView, int size) {
            super(itemView);
            tagTitleTv = (TextView) itemView.findViewById(R.id.text_tag_title);
            tagTitleTv.getLayoutParams().height = size;
        }

        public void bind(Context mContext, final FriendImpression friendImpression) {
            String tagName = friendImpression.getTagName();
            // A null or empty tag name hides the title and sets no new listener.
            if(TextUtils.isEmpty(tagName)){
                tagTitleTv.setVisibility(View.GONE);
            }else{
                tagTitleTv.setVisibility(View.VISIBLE);
                tagTitleTv.setText(tagName);
                // Replaced on each bind so a recycled holder opens the list for its current tag
                // and person.
                tagTitleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = PersonImpressionListActivity.createIntent(v.getContext(), friendImpression.getTagId(), friendImpression.getFriend().getId());
                        v.getContext().startActivity(intent);
                    }
                });
            }
        }
    }

    public static class HotImpHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.view_imp_bg)
        View impTextBg;
        @InjectView(R.id.text_imp)
        TextView impTextTv;
        @InjectView(R.id.text_comment_count)
        TextView commentCountTv;
        @InjectView(R.id.text_like_count)
        TextView likeCountTv;
        @InjectView(R.id.image_imp)
        RoundedImageView impImageIv;
        @InjectView(R.id.text_overlay)
        TextView overlayTv;
        @InjectView(R.id.view_blurring)
        View coverView;
        @InjectView(R.id.layout_parent)
        RelativeLayout parentRl;

        private RandomCornerBg randomCornerBg;
        private DisplayImageOptions imageOptions;

        /**
         * Injects the annotated views, then makes the cell a square of size by size with square
         * image corners. The overlay stays hidden and the cover gets the mask drawable for every
         * impression this holder shows.
         */
        public HotImpHolder(View itemView, int size) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            parentRl.getLayoutParams().width = size;
            parentRl.getLayoutParams().height = size;
            randomCornerBg = new RandomCornerBg(itemView.getContext());
            imageOptions = DisplayImageOptionsFactory.createCommonCacheOptions();
            impImageIv.setCornerRadius(0.0F);
            overlayTv.setVisibility(View.GONE);
            coverView.setBackgroundResource(R.drawable.drawable_mask);
        }

        public void bindImpView(final FriendImpression pyFriendImp, final Impression imp, int parentPos, int position){

            // A position with no impression hides the whole cell and returns before any other view
            // is updated, so those views keep their earlier contents.
            if(imp == null){
                parentRl.setVisibility(View.GONE);
                return;
            }else{
                parentRl.setVisibility(View.VISIBLE);
            }

            boolean hasImage = !TextUtils.isEmpty(imp.getImage());

            impTextTv.setText(imp.getText());

            /** 显示评论和点赞的数量 */
            long commentCount = imp.getCommentCount();
            long likeCount = imp.getLikeCount();

            // Zero or negative counts hide their label; positive ones are formatted by
            // Utils.formatHundred.
            if(commentCount > 0){
                commentCountTv.setVisibility(View.VISIBLE);
                commentCountTv.setText(Utils.formatHundred(commentCount));
            }else{
                commentCountTv.setVisibility(View.GONE);
            }

            if(likeCount > 0){
                likeCountTv.setVisibility(View.VISIBLE);
                likeCountTv.setText(Utils.formatHundred(likeCount));
            }else{
                likeCountTv.setVisibility(View.GONE);
            }

            // RandomCornerBg styles impTextTv from the filtered text, parentPos, whether there is
            // an image, the position and both counts; its isWhiteText result is read right after.
            randomCornerBg.setTextView(impTextTv).setRadius(0.0F)
                    .setText(StringMatcher.filterSpecialCharacter(imp.getText()))
                    .setParentPos(parentPos)
                    .setRandomCornerBg(hasImage, position)
                    .setTextGravity(commentCount, likeCount)
                    .setShadowLayer(4, 8);

            // Both branches set the selected state so a recycled holder does not keep the state of
            // the previous impression.
            if(randomCornerBg.isWhiteText()){
                likeCountTv.setSelected(true);
                commentCountTv.setSelected(true);
            }else{
                likeCountTv.setSelected(false);
                commentCountTv.setSelected(false);
            }

            // With an image, the text background appears only when there is text, and the picture
            // loads at the P2 size with shared cache options. Without one, both the image and the
            // background are hidden.
            if(hasImage){
                impImageIv.setVisibility(View.VISIBLE);
                impTextBg.setVisibility(TextUtils.isEmpty(imp.getText()) ? View.GONE : View.VISIBLE);
                ImageLoader.getInstance().displayImage(PicResizeUtils.getP2Url(imp.getImage()), impImageIv, imageOptions);
            }else{
                impTextBg.setVisibility(View.GONE);
                impImageIv.setVisibility(View.GONE);
            }

            // Replaced on each bind so a tap opens the detail of the impression now in this cell.
            parentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleImpressionDetailActivity.start(v.getContext(), imp.getId());
                }
            });
        }
    }
}
