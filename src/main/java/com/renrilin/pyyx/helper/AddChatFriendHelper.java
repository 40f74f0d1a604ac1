/*
 * Shows an add-friend banner at the top of a chat layout and sends the friend request through
 * AddChatFriendPresenter, acting as that presenter's view. The constructor inflates and binds the
 * banner, sets its text from the message direction, then creates the presenter. A tap on the icon
 * calls addChatFriend, and the presenter reports back through addRecommendFriendSuccess or
 * showToast. Callers call onDestroy to release the presenter and may register an AddFriendCallback
 * to hear about success.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.AddChatFriendMessageDirection;
import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.config.AddChatFriendPreferences;
import com.renrilin.pyyx.module.friend.FriendModule;
import com.renrilin.pyyx.presenter.chat.AddChatFriendPresenter;
import com.renrilin.pyyx.presenter.chat.IAddChatFriendView;
import com.renrilin.pyyx.user.api.model.RelationType;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.MyToast;

public class AddChatFriendHelper implements IAddChatFriendView {
    private Context mContext;
    private View mLayoutRoot;
    private IconFontTextView mIconFontTextViewAddFriend;
    private TextView mTextViewRemindTop;

    private long mPersonId;
    private String mPersonAvatarUrl;
    private int mSex;
    private AddChatFriendMessageDirection mMessageDirection;
    private AddChatFriendPresenter mAddChatFriendPresenter;

    public AddChatFriendHelper(LinearLayout mainLayout, long personId, String personAvatarUrl,
                               int sex, AddChatFriendMessageDirection messageDirection) {
        mContext = mainLayout.getContext();
        mPersonId = personId;
        mMessageDirection = messageDirection;
        mSex = sex;
        mPersonAvatarUrl = personAvatarUrl;

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mLayoutRoot = layoutInflater.inflate(R.layout.layout_recommend_person_add_friend_remind,
                mainLayout, false);
        // Inserted at index 0 so the banner sits above the layout's existing children; inflating
        // with attachToRoot false leaves the adding to this line.
        mainLayout.addView(mLayoutRoot, 0);
        initView(mLayoutRoot);
        bindView();

        // Created after binding; the click listener only reaches the presenter on a later tap, by
        // which time this field is set.
        mAddChatFriendPresenter = new AddChatFriendPresenter(new FriendModule(), this);
    }

    private void initView(View view) {
        // Despite its id, this icon's click runs addFriend, not close.
        mIconFontTextViewAddFriend = (IconFontTextView) view.findViewById(R.id.icon_text_view_close);
        mTextViewRemindTop = (TextView) view.findViewById(R.id.text_view_remind_top);
    }

    private void bindTextViewAddFriendRemind() {
        mTextViewRemindTop.setText(R.string.chat_add_friend_desc);
    }

    private void bindView() {
        bindRemindView(mMessageDirection);
        mIconFontTextViewAddFriend.setOnClickListener(v -> {
            addFriend();
        });
    }

    /**
     * FROM_SOURCE_USER shows the add-friend prompt and makes the root clickable; TO_SOURCE_USER
     * shows that the other side has already added you and turns clicks off; any other direction
     * leaves the text and clickability as they were.
     */
    public void bindRemindView(AddChatFriendMessageDirection messageDirection) {
        if (messageDirection == AddChatFriendMessageDirection.FROM_SOURCE_USER) {
            bindTextViewAddFriendRemind();
            mLayoutRoot.setClickable(true);
        } else if (messageDirection == AddChatFriendMessageDirection.TO_SOURCE_USER) {
            mTextViewRemindTop.setText(mContext.getString(R.string.opposite_side_has_added_you_as_friend));
            mLayoutRoot.setClickable(false);
        }
    }

    private void close() {
        saveCloseAddFriendRemind();
        dismissView();
    }

    /**
     * Records in AddChatFriendPreferences, per person id, that the banner was closed.
     */
    private void saveCloseAddFriendRemind() {
        AddChatFriendPreferences addAddChatFriendPreferences = new AddChatFriendPreferences();
        addAddChatFriendPreferences.saveIsCloseAddFriendRemind(mPersonId);
    }

    private void addFriend() {
        mAddChatFriendPresenter.addChatFriend(mPersonId);
    }

    public void showView() {
        mLayoutRoot.setVisibility(View.VISIBLE);
    }

    public void dismissView() {
        mLayoutRoot.setVisibility(View.GONE);
    }

    /**
     * Hides the banner first, then toasts agreement when the relation is already FRIEND and a
     * request-sent message otherwise, and finally notifies the optional callback.
     */
    @Override
    public void addRecommendFriendSuccess(long personId, FriendRelation relation) {
        dismissView();
        if (relation.getRelationType() == RelationType.FRIEND) {
            MyToast.showMsg(R.string.agree_request);
        } else {
            MyToast.showMsg(R.string.request_success);
        }
        if (mAddFriendCallback != null) {
            mAddFriendCallback.onSuccessAddFriend();
        }
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    public void onDestroy() {
        mAddChatFriendPresenter.onDestroy();
    }

    public interface AddFriendCallback {
        void onSuccessAddFriend();
    }

    /**
     * Optional; while null, a success only hides the banner and shows the toast.
     */
    private AddFriendCallback mAddFriendCallback;

    public void setAddFriendCallback(AddFriendCallback addFriendCallback) {
        mAddFriendCallback = addFriendCallback;
    }
}
