/*
 * Renders one swipe card from a SlideCard, which is either a person or a single impression, and
 * sends taps on its parts to person or impression screens. The three constructors all reach
 * initViews, which inflates the layout once, caches the child views and registers this view as
 * their click listener. bindData stores the card in pySlide and picks bindPerson or bindImp.
 * onClick later reads the same pySlide, so a tap acts on the most recently bound card. Both bind
 * paths use showSexAge for the sex and age badge.
 */
package com.renrilin.pyyx.widgets.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.SlideCard;
import com.brivivan.data.model.SlideCardType;
import com.renrilin.pyyx.R;
import activity.PersonHomePageActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;

import java.util.List;

/**
 * Lint's NewApi check is silenced for the whole class; the relative compound-drawable call in
 * showSexAge is the kind of call that check reports.
 */
@SuppressLint("NewApi")
public class CardItemView extends BindView<SlideCard> implements View.OnClickListener{

    /**
     * Card from the latest bindData call; onClick reads it again to choose which id or screen to
     * open.
     */
    SlideCard pySlide;

    RecyclerView tagRv;
    RelativeLayout tagContainer;

    ImageView ownerAvatarIv;
    TextView ownerNameTv;
    TextView sexAgeTv;
    TextView distanceTv;
    TextView tagTitleTv;

    RoundedImageView impImageIv;
    TextView impTextTv;

    ImageView writerAvatarIv;
    RelativeLayout writerLayout;
    View mLayoutMaskLayer;

    TextView autographTv;

    View imagecoverView;

    /**
     * Cell side length handed to CardPersonImpAdapter only when that adapter is first created, so
     * a later change does not reach an adapter that already exists.
     */
    int tagImpUnitHeight;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Runs once from the constructor: inflates item_view_layer into this view, caches every child
     * the bind methods touch and wires the clickable parts to onClick.
     */
    private void initViews(Context context){
        inflate(context, R.layout.item_view_layer, this);
        tagRv = (RecyclerView) findViewById(R.id.rv_tag);
        tagContainer = (RelativeLayout) findViewById(R.id.rl_tag_container);
        tagContainer.setBackgroundResource(R.drawable.corner_bottom_discovery);
        // Three spans laid out horizontally means the adapter's items fill three rows column by
        // column, so positions 0 to 2 form the first column of tag titles and each later group of
        // three forms the next column.
        tagRv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));

        impImageIv = (RoundedImageView) findViewById(R.id.riv_imp_image);
        imagecoverView = findViewById(R.id.cover);
        impTextTv = (TextView) findViewById(R.id.tv_imp_text);
        mLayoutMaskLayer = findViewById(R.id.layout_mask_layer);

        ownerAvatarIv = (ImageView) findViewById(R.id.image_avatar);
        writerLayout = (RelativeLayout) findViewById(R.id.rl_writer_layout);
        writerAvatarIv = (ImageView) findViewById(R.id.iv_writer_avatar);
        ownerNameTv = (TextView) findViewById(R.id.text_owner_name);
        sexAgeTv = (TextView) findViewById(R.id.tv_sex_age);
        distanceTv = (TextView) findViewById(R.id.tv_distance);
        tagTitleTv = (TextView) findViewById(R.id.text_tag_title);
        autographTv = (TextView) findViewById(R.id.tv_autograph);
        // The owner avatar, name, badge, signature, distance and tag area all lead to the owner's
        // page in onClick; the writer avatar and the image cover have their own cases.
        ownerAvatarIv.setOnClickListener(this);
        ownerNameTv.setOnClickListener(this);
        writerAvatarIv.setOnClickListener(this);

        imagecoverView.setOnClickListener(this);
        sexAgeTv.setOnClickListener(this);
        autographTv.setOnClickListener(this);
        distanceTv.setOnClickListener(this);
        tagContainer.setOnClickListener(this);
    }

    /**
     * Makes the card visible, then picks a branch by type. A type other than PERSON or IMPRESSION
     * only stores the card, so every child keeps whatever the last bind left.
     */
    @Override
    public void bindData(SlideCard itemData){
        pySlide = itemData;
        setVisibility(VISIBLE);
        if(itemData.getType() == SlideCardType.PERSON){
            // Person cards hide the impression picture, text, mask and cover; the cover is the tap
            // target for impression detail, and hiding it stops that tap on a person card.
            impImageIv.setVisibility(INVISIBLE);
            impTextTv.setVisibility(INVISIBLE);
            mLayoutMaskLayer.setVisibility(INVISIBLE);
            imagecoverView.setVisibility(INVISIBLE);
            bindPerson();
        }else if(itemData.getType() == SlideCardType.IMPRESSION){
            // Impression cards never show the tag grid; bindPerson turns it back on.
            tagRv.setVisibility(GONE);
            bindImp();
        }
    }

    /**
     * Fills the card from the person: tag grid, name, signature, description and badge. It hides
     * the writer row and tag title, which only impression cards use.
     */
    private void bindPerson(){

        tagRv.setVisibility(VISIBLE);
        Person pyPerson = pySlide.getPerson();
        List<ImpressionTag> tags = pyPerson.getTags();
        // The adapter is made once per view and reused. The first time, it gets the cell size,
        // tags and person before it is attached. Later binds set the new person before refresh, so
        // the rows redrawn by notifyDataSetChanged build their FriendImpression from the right
        // person.
        if(tagRv.getAdapter() == null){
            CardPersonImpAdapter hotImpAdapter = new CardPersonImpAdapter(getContext());
            hotImpAdapter.setImpItemSize(tagImpUnitHeight);
            hotImpAdapter.setTagList(tags);
            hotImpAdapter.setPerson(pyPerson);
            tagRv.setAdapter(hotImpAdapter);
        }else {
            ((CardPersonImpAdapter) tagRv.getAdapter()).setPerson(pyPerson);
            ((CardPersonImpAdapter) tagRv.getAdapter()).refresh(tags);
        }
        writerLayout.setVisibility(GONE);

        ownerNameTv.setText(pyPerson.getName());
        tagTitleTv.setVisibility(GONE);
        autographTv.setVisibility(VISIBLE);
        autographTv.setText(pyPerson.getAutograph());
        // showSexAge overwrites this text and blanks it when the age is zero or below.
        sexAgeTv.setText(String.valueOf(pyPerson.getAge()));
        distanceTv.setText(pyPerson.getDescription());

        showSexAge(pyPerson.getSex(), pyPerson.getAge());

        // The avatar URL is first passed through PicResizeUtils.getAvatar, and the default avatar
        // drawable is given to the loader as the fallback.
        ImageLoadHelper.bindImageView(ownerAvatarIv, PicResizeUtils.getAvatar(pyPerson.getAvatar()),
                R.drawable.default_user_avatar);
    }

    /**
     * Fills the card from a single impression. The owner and the writer are each checked for null
     * before use, so when the owner is null the name, distance, badge and avatar keep what the
     * previous bind put there.
     */
    private void bindImp(){

        final Impression imp = pySlide.getImpression();

        impImageIv.setVisibility(VISIBLE);
        mLayoutMaskLayer.setVisibility(VISIBLE);
        impTextTv.setVisibility(VISIBLE);
        imagecoverView.setVisibility(VISIBLE);
        ImageLoadHelper.bindImageView(impImageIv, PicResizeUtils.getP5Url(imp.getImage()));
        impTextTv.setText(imp.getText());
        // The writer row shows only when both people are present and their ids differ. If either
        // is missing, the row keeps its previous visibility, for example GONE after a person bind.
        if(imp.getOwner() != null && imp.getWriter() != null){
            writerLayout.setVisibility(imp.getOwner().getId() != imp.getWriter().getId() ? VISIBLE : GONE);
        }
        if(imp.getOwner() != null){
            ownerNameTv.setText(imp.getOwner().getName());
        }
        tagTitleTv.setVisibility(VISIBLE);
        tagTitleTv.setText(imp.getTagName());
        autographTv.setVisibility(GONE);
        if(imp.getOwner() != null){
            distanceTv.setText(imp.getOwner().getDescription());

            showSexAge(imp.getOwner().getSex(), imp.getOwner().getAge());

            ImageLoadHelper.bindImageView(ownerAvatarIv, PicResizeUtils.getAvatar(imp.getOwner().getAvatar()),
                    R.drawable.default_user_avatar);
        }

        if(imp.getWriter() != null){
            ImageLoadHelper.bindImageView(writerAvatarIv, PicResizeUtils.getAvatar(imp.getWriter().getAvatar()),
                    R.drawable.default_user_avatar);
        }
    }

    /**
     * An age above zero is shown as a number, otherwise the text is cleared. Sex 1 gets the male
     * background and start-side icon, and every other value, including 0, gets the female ones.
     * Example: sex 2 and age 0 give an empty label in the female style.
     */
    private void showSexAge(int sex, int age){

        if (age > 0){
            sexAgeTv.setText(String.valueOf(age));
        } else {
            sexAgeTv.setText("");
        }

        if (1 == sex) {
            sexAgeTv.setBackgroundResource(R.drawable.bg_male_sex_age);
            sexAgeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_male, 0, 0, 0);
        } else {
            sexAgeTv.setBackgroundResource(R.drawable.bg_female_sex_age);
            sexAgeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_female, 0, 0, 0);
        }
    }

    /**
     * Owner-related views and the tag container open the card's person id, the writer avatar opens
     * the writer's page and the cover opens the impression detail. The last two cases read
     * pySlide's impression, and their views are shown only on impression cards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_avatar:
            case R.id.text_owner_name:
            case R.id.tv_sex_age:
            case R.id.tv_distance:
            case R.id.tv_autograph:
            case R.id.rl_tag_container:
                PersonHomePageActivity.Companion.open(getContext(), pySlide.getPersonId());
                break;
            case R.id.iv_writer_avatar:
                PersonHomePageActivity.Companion.open(getContext(), pySlide.getImpression().getWriter().getId());
                break;
            case R.id.cover:
                SingleImpressionDetailActivity.start(getContext(), pySlide.getImpression().getId());
                break;
            default:
        }
    }
}
