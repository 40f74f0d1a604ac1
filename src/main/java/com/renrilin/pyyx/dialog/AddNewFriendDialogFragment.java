/*
 * Dialog fragment where the user writes a friend-request message to one person and sends it,
 * either anonymously by person key or by person id. The caller must call init before the view is
 * created, because onViewCreated dismisses when no person is set. Sending goes through
 * AddFriendPresenter, which reports back through the IAddFriendRequestView methods. Both success
 * methods notify the optional AddFriendCallback and dismiss, and bindAddFriendSuccess also posts a
 * FriendRelationChangedEvent. The apply button stays disabled while the trimmed text is empty.
 */
package com.renrilin.pyyx.dialog;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renrilin.common.helper.SoftKeyboardHelper;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.AnonymousFriendData;
import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.event.FriendRelationChangedEvent;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.module.friend.FriendModule;
import com.renrilin.pyyx.presenter.friend.IAddFriendRequestView;
import com.renrilin.pyyx.presenter.impression.AddFriendPresenter;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SexType;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.util.KeyboardUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.MyToast;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import dialog.TransparentDialogFragment;

import java.util.HashMap;

public class AddNewFriendDialogFragment extends TransparentDialogFragment implements View.OnClickListener,
        TextWatcher, SoftKeyboardHelper.ShowKeyboardListener, IAddFriendRequestView {
    CircleImageView mCircleImageViewImageAvatar;
    EditText mEditTextContent;
    TextView mButtonClose;
    TextView mButtonApply;

    private String mRequestTip;
    private Person mPerson;
    /**
     * Decides which presenter call the apply button makes; set from init's isAnonymous flag.
     */
    enum AddFriendRequestType {
        ANONYMOUS,
        REAL_NAME
    }
    private AddFriendRequestType mAddFriendRequestType;
    private AddFriendPresenter mAddFriendPresenter;
    private FriendRequestFromType mFrom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_add_new_friend, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCircleImageViewImageAvatar = (CircleImageView) view.findViewById(R.id.circle_image_avatar);
        mEditTextContent = (EditText) view.findViewById(R.id.edit_content);
        mButtonClose = (TextView) view.findViewById(R.id.button_close);
        mButtonApply = (TextView) view.findViewById(R.id.button_apply);
        // The presenter is created before the null check, so onDestroyView can call onDestroy on
        // it even when the fragment dismisses itself here.
        mAddFriendPresenter = new AddFriendPresenter(new FriendModule(), this);
        // With no person from init there is nothing to show, so the fragment closes without
        // touching the views or attaching listeners.
        if (mPerson == null) {
            dismissAllowingStateLoss();
            return;
        }
        initView();
    }

    private void initView() {

        ImageLoadHelper.bindImageView(mCircleImageViewImageAvatar, PicResizeUtils.getAvatar(mPerson.getAvatar()));

        // Any sex value other than male gets the "she" hint.
        if (mPerson.getSex() == SexType.MALE.getValue()) {
            mEditTextContent.setHint(R.string.anonymous_add_friend_hint_he);
        } else {
            mEditTextContent.setHint(R.string.anonymous_add_friend_hint_she);
        }

        // A preset tip is placed in the field with the cursor at its end, and apply is enabled
        // because the text is non-empty.
        if (StringUtils.isNotEmpty(mRequestTip)) {
            mEditTextContent.setText(mRequestTip);
            mEditTextContent.setSelection(mRequestTip.length());
            mButtonApply.setEnabled(true);
        } else {
            mButtonApply.setEnabled(false);
        }

        mButtonApply.setOnClickListener(this);
        mButtonClose.setOnClickListener(this);

        // The watcher is added after the preset text is set, so that setText does not trigger
        // afterTextChanged.
        mEditTextContent.addTextChangedListener(this);

        KeyboardUtils.showSoftInput(mEditTextContent, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_apply:
                // Listeners are attached only after init supplied a person, and init always sets
                // the type. The message is trimmed, so "  hi " is sent as "hi".
                switch (mAddFriendRequestType) {
                    case ANONYMOUS:
                        mAddFriendPresenter.sendAnonymousAddFriendRequest(mFrom, mPerson.getPersonKey(),
                                mEditTextContent.getText().toString().trim());
                        break;
                    case REAL_NAME:
                        mAddFriendPresenter.sendFriendRequest(mFrom, mPerson.getId(),
                                mEditTextContent.getText().toString().trim());
                        break;
                }

                // The tracked event depends on the source: new-friend and anonymous sources each
                // have their own event, and every other source uses the third. It is recorded on
                // tap, before the request's result is known.
                if (mFrom == FriendRequestFromType.NEW_FIREND) {
                    trackEvent(StatisticsConstant.UmengEvent.NEWFRIEND_YES_SEND);
                } else if(mFrom == FriendRequestFromType.ANONYMOUS) {
                    trackEvent(StatisticsConstant.UmengEvent.NMPROFILE_ADDFRIEND_SEND);
                } else {
                    trackEvent(StatisticsConstant.UmengEvent.SMPROFILE_ADDFRIEND_SEND);
                }
                break;
            case R.id.button_close:
                // The keyboard is collapsed before dismissing so it is not left open after the
                // dialog closes.
                KeyboardUtils.collapseSoftInput(mEditTextContent);
                dismissAllowingStateLoss();
                break;
        }
    }

    private void trackEvent(StatisticsConstant.UmengEvent event) {
        // Events are sent with an empty data map.
        HashMap<String, String> data = new HashMap<>();
        StatisticsHelper.umengTrackWithUserId(event, data);
    }

    /**
     * Only stores values, so it must be called before the view is created; calling it later does
     * not refresh the views already shown.
     */
    public void init(Person person, String requestTip, boolean isAnonymous, FriendRequestFromType from) {
        mRequestTip = requestTip;
        mPerson = person;
        mFrom = from;
        mAddFriendRequestType = isAnonymous ? AddFriendRequestType.ANONYMOUS : AddFriendRequestType.REAL_NAME;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming keeps whitespace-only text from enabling apply: "  " becomes an empty string.
        mButtonApply.setEnabled(!StringUtils.isEmpty(s.toString().trim()));
    }

    private int mKeyBordHeight;
    @Override
    public void onShowKeyboard(final int keyboardHeight) {
        // Stores the height so onHideKeyboard animates back from the same offset.
        mKeyBordHeight = keyboardHeight;
        //up
        ValueAnimator animator = ValueAnimator.ofInt(0, -mKeyBordHeight);
        animator.setDuration(300);
        animator.addUpdateListener((a) -> {
            int value = (int) a.getAnimatedValue();
        });

        animator.start();
    }

    @Override
    public void onHideKeyboard() {
        //down
        ValueAnimator animator = ValueAnimator.ofInt(-mKeyBordHeight, 0);
        animator.setDuration(300);
        animator.addUpdateListener((a) -> {
            int value = (int) a.getAnimatedValue();
        });
        animator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter when the view is destroyed; the presenter exists whenever
        // onViewCreated ran, including the early-dismiss path.
        mAddFriendPresenter.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void bindAnonymousAddFriendSuccess(String msg, AnonymousFriendData anonymousFriendData) {
        if (mAddFriendCallback != null) {
            // The anonymous success passes no relation, so the callback gets null for
            // friendRelation; the flag still reflects the request type.
            mAddFriendCallback.onSuccess(null, mAddFriendRequestType == AddFriendRequestType.ANONYMOUS);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void bindAddFriendSuccess(FriendRelation friendRelation) {
        // Other screens learn of the change through the event bus, keyed by this person's id and
        // the returned relation type.
        EventBus.getDefault().post(new FriendRelationChangedEvent(mPerson.getId(), friendRelation.getRelationType(), false));
        if (mAddFriendCallback != null) {
            mAddFriendCallback.onSuccess(friendRelation, mAddFriendRequestType == AddFriendRequestType.ANONYMOUS);
        }
        dismissAllowingStateLoss();
    }

    private AddFriendCallback mAddFriendCallback;

    /**
     * Optional; when unset, a success only dismisses the dialog.
     */
    public void setAddFriendCallback(AddFriendCallback addFriendCallback) {
        mAddFriendCallback = addFriendCallback;
    }

    public interface AddFriendCallback {
        void onSuccess(@Nullable FriendRelation friendRelation, boolean isAnonymous);
    }

}
