package com.renrilin.pyyx.activities;

import android.os.Message;

import com.renrilin.pyyx.user.helper.UserLogoutHelper;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.PageAlert;

import de.greenrobot.event.EventBus;

/**
 * Base of the older screens: toast and progress calls, and the common messages (error text, hide
 * progress, logout) that the request listeners post on EventBus for the screen in front.
 */
public abstract class BaseActivity extends com.renrilin.common.activitys.BaseActivity {

    private boolean mRegisteredHere;
    private boolean mResumed;

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        // A screen that registered itself already gets the common messages through its own
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            mRegisteredHere = true;
        }
    }

    @Override
    protected void onPause() {
        mResumed = false;
        if (mRegisteredHere) {
            EventBus.getDefault().unregister(this);
            mRegisteredHere = false;
        }
        super.onPause();
    }

    public void onEventMainThread(CommonMessageFactory.CommonMessage message) {
        // Only the screen in front answers.
        if (!mResumed) {
            return;
        }
        switch (message.what) {
            case CommonMessageFactory.MSG_SHOW_ERROR:
                showToast(message.text);
                break;
            case CommonMessageFactory.MSG_SHOW_PROGRESS:
                showProgressBar();
                break;
            case CommonMessageFactory.MSG_HIDE_PROGRESS:
                hideProgressBar();
                break;
            case CommonMessageFactory.MSG_LOGOUT:
                UserLogoutHelper.resetLogin(this);
                break;
        }
    }

    public void showToast(String msg) {
        PageAlert.showMsg(this, msg);
    }

    public void showProgressBar() {
        LoadingProgressDialog.show(this);
    }

    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }

    public static class CommonMessageFactory {
        static final int MSG_SHOW_ERROR = 1;
        static final int MSG_HIDE_PROGRESS = 2;
        static final int MSG_LOGOUT = 3;
        static final int MSG_SHOW_PROGRESS = 4;

        public static Message obtain(int what) {
            Message message = Message.obtain();
            message.what = what;
            return message;
        }

        public static CommonMessage showError(String text) {
            return new CommonMessage(MSG_SHOW_ERROR, text);
        }

        public static CommonMessage showProgress() {
            return new CommonMessage(MSG_SHOW_PROGRESS, null);
        }

        public static CommonMessage hideProgress() {
            return new CommonMessage(MSG_HIDE_PROGRESS, null);
        }

        public static CommonMessage logout() {
            return new CommonMessage(MSG_LOGOUT, null);
        }

        public static class CommonMessage {
            final int what;
            final String text;

            CommonMessage(int what, String text) {
                this.what = what;
                this.text = text;
            }
        }
    }
}
