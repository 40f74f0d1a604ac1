/*
 * Dialog for choosing a new anonymous display name. showDialog adds it with the current name and a
 * flag that says whether to fetch a random suggestion at once. onViewCreated fills the field,
 * wires the buttons and focuses the input with the keyboard. The presenter answers through the
 * view interface: a random name replaces the text, and a successful update is stored in
 * UserConfigSetting and broadcast as AnonymousPersonChangedEvent. Keyboard helper callbacks move
 * the dialog above the keyboard and back to the center.
 */
package com.renrilin.pyyx.fragments.anonymous;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.event.AnonymousPersonChangedEvent;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.SoftKeyboardHelper;
import com.renrilin.pyyx.user.module.person.PersonModule;
import com.renrilin.pyyx.user.presenter.anonymous.AnonymousIdentifyEditPresenter;
import com.renrilin.pyyx.user.presenter.anonymous.IAnonymousIdentifyEditView;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.util.KeyboardUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

import de.greenrobot.event.EventBus;

public class AnonymousIdentityEditDialogFragment extends DialogFragment implements
        View.OnClickListener, IAnonymousIdentifyEditView, SoftKeyboardHelper.ShowKeyboardListener {

    private static final String KEY_ORIGIN_NAME = "originName";
    private static final String KEY_REQUEST_NAME = "request_name";

    /**
     * These fields are package-visible because the generated binding class assigns them directly.
     */
    @BindView(R.id.vest_name_edit)
    EditText mEditAnonymousName;
    @BindView(R.id.refresh_vest_name)
    IconFontTextView mButtonRandom;
    @BindView(R.id.save_button)
    Button mButtonFinish;
    @BindView(R.id.layout_dialog)
    ConstraintLayout mLayoutDialog;

    private String mOriginName;
    /**
     * Last random name from the presenter. Text equal to it is drawn in h4, and anything else in
     * h3.
     */
    private String mAnonymousName;
    private TextWatcher mTextWatcher;
    private AnonymousIdentifyEditPresenter mEditPresenter;
    private SoftKeyboardHelper mSoftKeyboardHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEditPresenter = new AnonymousIdentifyEditPresenter(new PersonModule(), this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title feature is removed only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_rounded_rectange_white_12dp);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_change_vestname, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Reports keyboard changes to onShowKeyboard and onHideKeyboard.
        mSoftKeyboardHelper = new SoftKeyboardHelper(view, this);

        mOriginName = getArguments().getString(KEY_ORIGIN_NAME);
        // A missing flag defaults to true, so a random name is requested unless the caller passes
        // false.
        boolean isRequestName = getArguments().getBoolean(KEY_REQUEST_NAME, true);

        updateAnonymousName(mOriginName);

        mButtonRandom.setOnClickListener(this);
        mButtonFinish.setOnClickListener(this);

        // The field holds the original name at this point, so the button starts disabled.
        mButtonFinish.setEnabled(canSubmit());
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mButtonFinish.setEnabled(canSubmit());

                if (s != null && s.toString().equals(mAnonymousName)) {
                    setAnonymousNameColor(mEditAnonymousName, R.color.h4);
                } else {
                    setAnonymousNameColor(mEditAnonymousName, R.color.h3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        mEditAnonymousName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit();
            }
            // Returning false leaves the default editor-action handling in place after submit.
            return false;
        });

        // The watcher is added after the initial setText, so the original name is not recolored.
        // Later changes are recolored, including random names.
        mEditAnonymousName.addTextChangedListener(mTextWatcher);
        if (isRequestName) {
            requestRandomName();
        }

        mEditAnonymousName.requestFocus();
        // Posted so the keyboard is requested after the focused field is attached.
        mEditAnonymousName.post(() -> KeyboardUtils.showSoftInput(mEditAnonymousName));
    }

    private void updateAnonymousName(String anonymousName) {
        mEditAnonymousName.setText(anonymousName);

        // Moves the cursor to the end; this is skipped for null or empty text.
        if (StringUtils.isNotEmpty(anonymousName)) {
            mEditAnonymousName.setSelection(anonymousName.length());
        }
    }

    private boolean canSubmit() {
        String title = mEditAnonymousName.getText().toString().trim();
        // For example, with original "Fox", " Fox " trims to "Fox" and is rejected, "Foxy" is
        // accepted, and spaces alone trim to empty and are rejected.
        return !title.equals(mOriginName) && title.length() > 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addTextChangedListener in onViewCreated.
        mEditAnonymousName.removeTextChangedListener(mTextWatcher);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void onGetRandomAnonymousName(String anonymousName) {
        // Stored before updateAnonymousName, so the watcher fired by setText compares against the
        // new name and picks h4.
        mAnonymousName = anonymousName;
        hideProgressBar();
        hideLoadingAnimation();

        updateAnonymousName(anonymousName);
    }

    @Override
    public void onSuccessUpdateAnonymousIdentify(AnonymousPerson person) {
        UserConfigSetting.setAnonymousPerson(person);
        setAnonymousNameColor(mEditAnonymousName, R.color.h4);
        EventBus.getDefault().post(new AnonymousPersonChangedEvent(person));
        MyToast.showMsg(R.string.text_update_success);
        dismissAllowingStateLoss();
    }

    @Override
    public void getRandomAnonymousNameFailure() {
        // Only the spinning icon stops; the field keeps its previous text.
        hideLoadingAnimation();
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(getContext());
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        // The random button spins its icon until the presenter answers, and the finish button
        // submits.
        if (v == mButtonRandom) {
            showLoadingAnimation();
            requestRandomName();
        } else if (v == mButtonFinish) {
            submit();
        }
    }

    private void showLoadingAnimation() {
        Animation loadingAnimation = AnimationUtils.loadAnimation(
                mButtonRandom.getContext(), R.anim.rotate_anim);
        mButtonRandom.startAnimation(loadingAnimation);
    }

    private void hideLoadingAnimation() {
        mButtonRandom.clearAnimation();;
    }

    private void setAnonymousNameColor(View view, @ColorRes int colorId) {
        mEditAnonymousName.setTextColor(ContextCompat.getColor(view.getContext(), colorId));
    }

    private void requestRandomName() {
        mEditPresenter.getRandomName();
    }

    private void submit() {
        // Same check that enables the finish button, so the IME done key cannot send an unchanged
        // or empty name.
        if (canSubmit()) {
            String nickName = mEditAnonymousName.getText().toString().trim();
            mEditPresenter.updateAnonymousName(nickName);

            // The dialog closes right after the request is sent; the success callback arrives
            // later.
            dismissAllowingStateLoss();
        }
    }

    public static void showDialog(FragmentManager manager, String originName) {
        showDialog(manager, originName, true);
    }

    public static void showDialog(FragmentManager manager, String originName, boolean requestName) {
        FragmentTransaction transaction = manager.beginTransaction();
        final String dialogTag = "ANONYMOUS_IDENTIFY_DIALOG";
        // An existing visible dialog with this tag blocks a second one. A hidden one is removed in
        // the same transaction before the new one is added.
        Fragment existLikeEditDialog = manager.findFragmentByTag(dialogTag);
        if (existLikeEditDialog != null) {
            if (existLikeEditDialog.isVisible()) {
                return;
            }
            transaction.remove(existLikeEditDialog);
        }

        AnonymousIdentityEditDialogFragment fragment = new AnonymousIdentityEditDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORIGIN_NAME, originName);
        bundle.putBoolean(KEY_REQUEST_NAME, requestName);
        fragment.setArguments(bundle);

        transaction.add(fragment, dialogTag);
        // Allows committing after state has been saved, even though the transaction can then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onShowKeyboard(int keyboardHeight) {
        updateLayoutDialog(keyboardHeight);
    }

    private void updateLayoutDialog(int keyboardHeight) {
        // The cast requires the dialog layout's parent to use FrameLayout layout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLayoutDialog.getLayoutParams();

        if (keyboardHeight > 0) {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // For example, a 700 px keyboard with 20 dp converting to 60 px gives a 760 px bottom
            // margin.
            params.bottomMargin = keyboardHeight + DisplayHelper.dp2px(20);
        } else {
            params.gravity = Gravity.CENTER;
            params.bottomMargin = 0;
        }

        mLayoutDialog.setLayoutParams(params);
    }

    @Override
    public void onHideKeyboard() {
        // A height of 0 takes the centered branch with no margin.
        updateLayoutDialog(0);
    }
}
