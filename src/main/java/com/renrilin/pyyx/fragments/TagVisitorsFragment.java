/*
 * Lists the visitors of one tag. It can send friend requests from the list and shows a header with
 * today's and total view counts. createInstance puts the tag id in the arguments; initVariables
 * reads it and initPreLoad passes it to the presenter, so that order matters. loadPageData asks
 * the presenter for the first or next page. The presenter answers through bindVistorList and,
 * after a friend request, through requestFriendSuccess.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BaseFriendAdapter;
import com.renrilin.pyyx.adapters.holder.BaseFriendHolder;
import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.TagVisitorsPageData;
import com.renrilin.pyyx.module.friend.FriendModule;
import com.renrilin.pyyx.module.tag.TagModule;
import com.renrilin.pyyx.presenter.tag.ITagVisitorsView;
import com.renrilin.pyyx.presenter.tag.TagVisitorsPresenter;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.RelationType;
import com.renrilin.util.CollectionUtils;
import com.renrilin.widget.RecyclerView;
import com.renrilin.widget.RecyclerViewHolder;

import helper.ItemDecorationHelperKt;

public class TagVisitorsFragment extends BaseFriendListFragment implements ITagVisitorsView {

    private TagVisitorsPresenter mPresenter;

    /**
     * Argument key written by createInstance and read back by initVariables; both must use the
     * same string.
     */
    private static String KEY_TAG_ID = "KEY_TAG_ID";

    private long mTagId;

    private Adapter mAdapter;

    public static TagVisitorsFragment createInstance(long tagId) {
        TagVisitorsFragment fragment = new TagVisitorsFragment();

        Bundle args = new Bundle();
        args.putLong(KEY_TAG_ID, tagId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_refresh_recycle_view, parent, false);
    }

    @Override
    protected void initPreLoad() {
        // mTagId must already be set by initVariables, or the presenter is built for tag 0.
        mPresenter = new TagVisitorsPresenter(mTagId, this, new TagModule(), new FriendModule());
    }

    @Override
    protected void destroyAfterLoad() {
        mPresenter.onDestroy();
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // getLong returns 0 when the key is absent, for example if the fragment was not created
        // through createInstance.
        mTagId = bundle.getLong(KEY_TAG_ID);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPaddingBottom();
    }

    @Override
    protected void addDecoration(RecyclerView recyclerView) {
        // Divider lines are inset 63dp and left off the header row.
        ItemDecorationHelperKt.addLineItemDecorationWithoutHead(recyclerView,
                DisplayHelper.dp2px(63), R.color.line);
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        if (isFirstPage) {
            mPresenter.loadFirstData();
        } else {
            mPresenter.loadNextData();
        }
    }

    @Override
    public void bindVistorList(TagVisitorsPageData data) {
        bindFriendData(data.isFirstPage(), data.getDataList());
        // The count header is added once: only on a first page that has visitors and only if no
        // header exists yet. A tag with no visitors therefore shows the empty view and no counts,
        // and a refresh does not duplicate the header.
        if (data.isFirstPage() && !CollectionUtils.isEmpty(data.getDataList()) && mAdapter.getHeaderCount() == 0) {
            mAdapter.addHeaderData(data);
        }
    }

    @Override
    public void requestFriendSuccess(FriendRelation relation, int position) {
        // The position was captured when the dialog was confirmed and may be stale by the time the
        // reply arrives. It is validated, and the instanceof check skips non-Person items such as
        // the header data.
        if (mAdapter.validatePosition(position)) {
            Object object = mAdapter.getItem(position);
            if (object instanceof Person) {
                Person result = (Person) object;
                result.setRelation(relation.getRelation());
                // Clearing canRequest feeds onBind's rule. With relation NONE, canRequest true and
                // a registered user, the button is visible. If the reply leaves the relation at
                // NONE, canRequest is now false and the button hides.
                result.setCanRequest(false);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    private void addFriend(String note, final Person person, int position) {
        // The position travels through the presenter unchanged, so requestFriendSuccess can find
        // the row again.
        mPresenter.sendFriendRequest(person.getId(), note, position);
    }

    @Override
    protected EmptyViewData createEmptyViewData() {
        EmptyViewData model = new EmptyViewData();
        model.setMarginTop(DisplayHelper.dp2px(160));
        model.setEmptyTitleStringRes(R.string.no_visitor);
        return model;
    }

    @Override
    protected BaseFriendAdapter createFriendAdapter() {
        mAdapter = new Adapter();
        return mAdapter;
    }

    private class Adapter extends BaseFriendAdapter {
        @Override
        protected BaseFriendHolder createFriendHolder(View view) {
            return new Holder(view);
        }

        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_visitor_count, parent, false);
            return new VisitCountHeadHolder(view);
        }
    }

    private class VisitCountHeadHolder extends RecyclerViewHolder<TagVisitorsPageData> {
        TextView mTextTodayViews;
        TextView mTextTotalViews;
        View mLayoutViews;

        public VisitCountHeadHolder(View itemView) {
            super(itemView);
            mTextTodayViews = (TextView) itemView.findViewById(R.id.text_today_views);
            mTextTotalViews = (TextView) itemView.findViewById(R.id.text_total_views);
            mLayoutViews = itemView.findViewById(R.id.layout_views);
        }

        @Override
        public void onBind(@Nullable TagVisitorsPageData data) {
            mTextTodayViews.setText(String.valueOf(data.getTodayViews()));
            mTextTotalViews.setText(String.valueOf(data.getTotalViews()));
        }
    }

    private class Holder extends BaseFriendHolder {
        public Holder(View itemView) {
            super(itemView);

        }

        private void showAddFriendDialog(Context context, final Person user) {
            // The verification note is single-field text input limited to 1 to 150 characters,
            // with the counter shown in red when the length is out of range.
            new MaterialDialog.Builder(context)
                    .title(R.string.title_friend_valid)
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                            | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    .positiveText(R.string.send)
                    .negativeText(R.string.cancel)
                    .negativeColorRes(R.color.text_color_gray)
                    .input(R.string.friend_apply_hint, 0, true, (dialog, input) -> {
                        //Do nothing
                    })
                    .inputRange(1, 150, ContextCompat.getColor(context, R.color.red))
                    .onPositive((dialog, which) -> {
                        // The dialog may lack an input field; in that case no request is sent.
                        if (dialog.getInputEditText() == null) {
                            return;
                        }
                        String text = dialog.getInputEditText().getText().toString();
                        // getAdapterPosition is read at click time, so the request is tied to the
                        // row's current position, not the one it had when bound.
                        addFriend(text, user, getAdapterPosition());
                    })
                    .show();
        }

        @Override
        protected void onIconClick(View v, Person item) {
            // Tapping a friend's icon keeps the base behaviour; tapping anyone else opens the
            // friend-request dialog.
            if (item.getRelationType() == RelationType.FRIEND) {
                super.onIconClick(v, item);
            } else {
                showAddFriendDialog(v.getContext(), item);
            }
        }

        @Override
        public void onBind(Person item) {
            super.onBind(item);

            // The button shows only for registered app users who either already have a relation or
            // may still be sent a request.
            boolean canAdd = item.isRegApp() &&
                    (item.getRelationType() != RelationType.NONE || item.canRequest());

            mIconRightButton.setVisibility(canAdd ? View.VISIBLE : View.GONE);
            // Friends get the message icon text; everyone else gets the add-friend icon text.
            mIconRightButton.setText(item.getRelationType() == RelationType.FRIEND ?
                    R.string.icon_message_2 : R.string.icon_add_friend_2);

            mTextContent.setVisibility(View.VISIBLE);
            // Appends the visit count to a fixed suffix, so 3 visits renders as "3次来访".
            mTextContent.setText(item.getVisitCount() + "次来访");
        }
    }
}
