/*
 * Shows one recommended person as a card: avatar, name, sex and age, area, a hot label and a list
 * of their impressions, plus actions to add them as a friend, open their home page or start a
 * chat. Arguments from newInstance supply the person and whether the bottom bar is shown. That
 * flag also switches between a full-screen mode and a card mode. Adding a friend goes through
 * RecommendItemPresenter, which calls back through the IRecommendItemView methods. An
 * AddFriendEvent broadcast on EventBus keeps the add button in sync across every registered
 * fragment showing the same person.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.common.recyclerview.DividerItemDecoration;
import com.brivivan.common.recyclerview.LinearLayoutManager;
import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.FriendRelation;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.RelationType;
import com.brivivan.module.friend.FriendModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import activity.PersonHomePageActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.event.AddFriendEvent;
import com.renrilin.pyyx.event.ChildFragmentBackEvent;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.presenter.person.IRecommendItemView;
import com.renrilin.pyyx.presenter.person.RecommendItemPresenter;
import com.renrilin.pyyx.utils.DisplayUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.views.VerticalFlingView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The fragment is its own click listener for the header and buttons, and its own view for the
 * presenter.
 */
public class RecommendItemFragment extends BaseFragment implements View.OnClickListener, IRecommendItemView {
    private static final String KEY_PERSON = "person";
    private static final String KEY_SHOW_BOTTOM = "showBottom";

    @InjectView(R.id.layout_root)
    VerticalFlingView mLayoutRoot;
    @InjectView(R.id.image_recommend_label)
    ImageView mImageRecommendLabel;
    @InjectView(R.id.layout_person)
    RelativeLayout mLayoutPerson;
    @InjectView(R.id.image_avatar)
    RoundedImageView mImageAvatar;
    @InjectView(R.id.text_person_name)
    TextView mTextPersonName;
    @InjectView(R.id.text_sex_age)
    IconFontTextView mTextSexAndAge;
    @InjectView(R.id.text_address)
    TextView mTextAddress;
    @InjectView(R.id.layout_add_friend)
    RelativeLayout mLayoutAddFriend;
    @InjectView(R.id.recycler_tag_list)
    com.brivivan.common.recyclerview.RecyclerView mRecyclerView;
    @InjectView(R.id.layout_bottom_container)
    RelativeLayout mBottomContainer;
    @InjectView(R.id.button_back)
    IconFontTextView mButtonBack;
    @InjectView(R.id.button_top)
    IconFontTextView mButtonTop;
    @InjectView(R.id.layout_start_chat)
    LinearLayout mLayoutChat;
    @InjectView(R.id.text_start_chat)
    TextView mTextStartChat;


    @InjectView(R.id.icon_text_add_big)
    IconFontTextView mIconFontTextViewAddBig;

    @InjectView(R.id.text_view_friend)
    TextView mTextViewFriend;

    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;


    /**
     * Restored from the arguments on each view creation, and its relation type is updated in place
     * when a matching AddFriendEvent arrives.
     */
    private Person mPerson;
    /**
     * True gives the full-screen mode: white background, a fling-down back gesture and a
     * scrollable list. False gives a shadowed card whose list does not scroll.
     */
    private boolean mShowBottom;
    private Adapter mAdapter;

    private RecommendItemPresenter mPresenter;

    /**
     * Person must be Serializable to go into the Bundle. The arguments survive recreation of the
     * fragment, which is why onViewCreated reads them from there.
     */
    public static RecommendItemFragment newInstance(Person person, boolean showBottom) {
        RecommendItemFragment fragment = new RecommendItemFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_PERSON, person);
        args.putBoolean(KEY_SHOW_BOTTOM, showBottom);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is paired with unregister in onDestroyView. Each view lifecycle registers
        // exactly once, and EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_recommend_item, container, false);
    }

    @Override
    public void onDestroyView() {

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before any field access below, since every field starts out null.
        ButterKnife.inject(this, view);
        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        mPerson = (Person) getArguments().getSerializable(KEY_PERSON);
        mShowBottom = getArguments().getBoolean(KEY_SHOW_BOTTOM);

        mBottomContainer.setVisibility(mShowBottom ? View.VISIBLE : View.GONE);
        if (mShowBottom) {
            mLayoutRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

            mLayoutRoot.setOnFlingListener(new VerticalFlingView.OnFlingListener() {
                @Override
                public void onFling(boolean up) {
                    // Only a downward fling (up == false) asks the parent to go back; upward
                    // flings are ignored.
                    if (!up) {
                        EventBus.getDefault().post(new ChildFragmentBackEvent());
                    }
                }
            });
        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_rectange_with_shadow);
        }

        mLayoutRoot.setScrollableView(mRecyclerView);

        mLayoutPerson.setOnClickListener(this);
        mLayoutAddFriend.setOnClickListener(this);
        mButtonBack.setOnClickListener(this);
        mButtonTop.setOnClickListener(this);

        mAdapter = new Adapter();
        mAdapter.addImpressions(mPerson.getImpressions());
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        // The list scrolls only in full-screen mode. In card mode the scroll listener never sees
        // movement, so the top button keeps its layout visibility.
        layoutManager.setScrollEnabled(mShowBottom);

        mRecyclerView.setLayoutManager(layoutManager);


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView, 1);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mLayoutChat.setOnClickListener(this);
        // Builds the message icon at 22dp in white and places it to the left of the chat label.
        IconFontDrawable drawable = IconFontDrawableFactory.createIconFontDrawable(mContext, R.string.icon_message_hl, R.dimen.textsize_22, R.color.white, R.dimen.dp_22);
        mTextStartChat.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        bindPerson();

        // The presenter is created last, so onClick and onDestroy expect it to be set once the
        // view has been built.
        mPresenter = new RecommendItemPresenter(new FriendModule(), this);

    }

    /**
     * Fills the header from mPerson. With a null person every view keeps its layout defaults.
     */
    private void bindPerson() {
        if (mPerson != null) {
            String avatarUrl = PicResizeUtils.getP4Url(mPerson.getAvatar());
            ImageLoadHelper.bindImageView(mImageAvatar, avatarUrl, R.drawable.default_user_avatar);
            mTextPersonName.setText(mPerson.getName());
            mTextAddress.setText(mPerson.getAreaName());
            SexHelper.bindTextViewSexAndAge(mPerson.getSex(), mPerson.getAge(), mTextSexAndAge);
            bindPersonRelationType();
            mImageRecommendLabel.setVisibility(mPerson.isHot() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The add button is hidden for FRIEND or FOLLOWING; any other relation type, including null,
     * shows it.
     */
    private void bindPersonRelationType() {
        if (mPerson.getRelationType() == RelationType.FRIEND || mPerson.getRelationType() == RelationType.FOLLOWING) {
            mLayoutAddFriend.setVisibility(View.GONE);
        } else {
            mLayoutAddFriend.setVisibility(View.VISIBLE);
         }
    }

    /**
     * Delivered on the main thread by EventBus's naming convention. It matches by person id, so
     * this fragment's own broadcast from hideButtonAddFriend also arrives here, and other cards
     * showing the same person update too.
     */
    public void onEventMainThread(AddFriendEvent event) {
        if(mPerson != null && event.getPersonId() == mPerson.getId()){
            mPerson.setRelationType(event.getRelationType());
            bindPersonRelationType();
        }
    }

    /**
     * Runs on every scroll step and shows the back-to-top button whenever the list can still move
     * up.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The back-to-top button is only shown once the list has left its top
            if (!recyclerView.canScrollVertically(-1)) {
                mButtonTop.setVisibility(View.GONE);
            } else {
                mButtonTop.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.layout_add_friend:
                mPresenter.addFriend(mPerson.getId());
                break;
            case R.id.layout_person:
                PersonHomePageActivity.Companion.open(mContext, mPerson.getId());
                break;
            case R.id.button_back:
                EventBus.getDefault().post(new ChildFragmentBackEvent());
                break;
            case R.id.layout_start_chat:
                ChatManager.getInstance().startChatToPerson(mContext, mPerson.getId(), true, 0);
                break;
            case R.id.button_top:
                // Animates back to the first impression; the scroll listener then hides this
                // button once the top is reached.
                mRecyclerView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }

    }

    @Override
    public void hideAddFriendProgress() {
        mIconFontTextViewAddBig.setVisibility(View.VISIBLE);
        mTextViewFriend.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void bindFriendView(FriendRelation data) {
        MyToast.showMsg(data.getMessage(), MyToast.MyToastLevel.SUCCESS);
    }

    @Override
    public void hideButtonAddFriend(long personId, RelationType relationType) {
        mLayoutAddFriend.setVisibility(View.GONE);
        EventBus.getDefault().post(new AddFriendEvent(personId, relationType));
    }

    @Override
    public void showAddFriendProgress() {

        mIconFontTextViewAddBig.setVisibility(View.GONE);
        mTextViewFriend.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }


    /**
     * Holds only impressions, each added under the single view type TYPE_IMP.
     */
    private class Adapter extends RecyclerAdapter {
        private static final int TYPE_IMP = 1;

        void addImpressions(List<Impression> impressionList) {
            addDataList(impressionList, TYPE_IMP);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            // An unknown view type returns null; only TYPE_IMP is ever added by this adapter.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_IMP:
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recommend_subject, viewGroup, false);
                    holder = new ImpressionItemHolder(view);
                    break;
                default:
                    break;
            }
            return holder;
        }

    }

    /**
     * An inner, non-static class, so onBind can read the enclosing fragment's mPerson.
     */
    public class ImpressionItemHolder extends RecyclerViewHolder<Impression> {

        @InjectView(R.id.layout_container)
        RelativeLayout mLayoutContainer;
        @InjectView(R.id.image_imp)
        ImageView mImageView;
        @InjectView(R.id.text_tag_name)
        TextView mTextTagName;
        @InjectView(R.id.text_view_you_both_mention)
        TextView mTextViewYouBothMention;

        @InjectView(R.id.view_background)
        View mViewBackground;
        private int[] mImpressionColors;


        private ImpressionItemHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The palette is loaded once per holder and reused across binds.
            mImpressionColors = itemView.getContext().getResources().getIntArray(R.array.imp_color_palette);
        }


        /**
         * Cycles through the palette by list position. With 5 colours, position 7 gets index 7 % 5
         * = 2. The palette must not be empty.
         */
        private int getTextBgColor(int position) {
            return mImpressionColors[position % mImpressionColors.length];
        }

        @Override
        public void onBind(final Impression data) {

            // For a hot person the "you both mention" line is hidden; otherwise it is shown.
            if (mPerson.isHot()) {
                mTextViewYouBothMention.setVisibility(View.GONE);
            } else {
                mTextViewYouBothMention.setVisibility(View.VISIBLE);
            }

            if (data != null) {
                String url = data.getImage();
                // An impression with an image gets a dark translucent overlay. One without gets a
                // solid palette colour chosen by its position.
                if (StringUtils.isNotEmpty(url)) {
                    ImageLoadHelper.bindImageView(mImageView, url, 0);
                    mViewBackground.setBackgroundColor(ContextCompat.getColor(mViewBackground.getContext(), R.color.black_10));
                } else {
                    // Resource 0 clears any image left over from the row this holder showed before
                    // being recycled.
                    mImageView.setImageResource(0);
                    mViewBackground.setBackgroundColor(getTextBgColor(getAdapterPosition()));
                }

                String tagName = data.getTagName();
                // The word takes precedence over the tag name. The tag name is wrapped in the
                // text_tag string and sized by length. Up to 6 characters gets 24sp text and a
                // 33dp row; a 7-character name gets 20sp and 28dp.
                if (StringUtils.isNotEmpty(data.getWord())) {
                    mTextTagName.setText(data.getWord());
                } else {
                    if (StringUtils.isNotEmpty(tagName)) {
                        // The cast requires the tag text view's parent to be a LinearLayout.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTextTagName.getLayoutParams();
                        if (tagName.length() <= 6) {
                            mTextTagName.setTextSize(24);
                            lp.height = DisplayUtils.dip2px(mTextTagName.getContext(), 33);
                        } else {
                            mTextTagName.setTextSize(20);
                            lp.height = DisplayUtils.dip2px(mTextTagName.getContext(), 28);
                        }
                        mTextTagName.setLayoutParams(lp);
                        mTextTagName.setText(itemView.getContext().getString(R.string.text_tag, tagName));
                    }
                }

                // The listener is replaced on each bind, so it captures the impression currently
                // shown and opens its detail page by id.
                mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SingleImpressionDetailActivity.start(v.getContext(), data.getId());
                    }
                });
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the fragment's own teardown; this relies on onViewCreated
        // having created it.
        mPresenter.onDestroy();
    }
}
