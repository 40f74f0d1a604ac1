/*
 * A dialog that shows one friend request with the other party's name, avatar and verification
 * text, and passes the user's accept or ignore choice to a registered listener along with the
 * request and its list position. showDlg shows the window first, which builds the views in
 * onCreate. It then stores the request and position and fills the views. A tap on either button
 * calls the listener and then dismisses the dialog.
 */
package com.renrilin.pyyx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.FriendRequest;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendApplyDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView proposerTv;
    private TextView verifyContentTv;
    private FriendRequest friendApply;
    private CircleImageView friendAvatarIv;
    private ClickListenerInterface listenerInterface;
    /**
     * List position passed back to the listener; stays -1 until showDlg supplies one.
     */
    private int pos = -1;

    public interface ClickListenerInterface {

        void accept(FriendRequest friendApply, int pos);

        void ignore(FriendRequest friendApply, int pos);
    }

    public FriendApplyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public static FriendApplyDialog newInstance(Context context) {
        return new FriendApplyDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_friend_apply, null);
        this.setContentView(view);

        // These lookups run only when the dialog is first shown, so setTitle, setMessage and
        // setAvatar need show() to have run first.
        proposerTv = (TextView) view.findViewById(R.id.proposer);
        verifyContentTv = (TextView) view.findViewById(R.id.verify_content);
        friendAvatarIv = (CircleImageView) view.findViewById(R.id.friend_avatar);
        Button acceptBtn = (Button) view.findViewById(R.id.accept_btn);
        Button ignoreBtn = (Button) view.findViewById(R.id.ignore_btn);

        // Both buttons share this dialog's onClick, which tells them apart by view id.
        acceptBtn.setOnClickListener(this);
        ignoreBtn.setOnClickListener(this);

        // 获取对话框所在的窗体
        Window dialogWindow = this.getWindow();
        // 获取窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕的宽、高
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // 设置dialog宽度为屏幕的80%
        lp.width = (int) (d.widthPixels * 0.8);
        // 设置窗口属性
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // A listener must be set through setClickListener before any tap; the request and position
        // passed are whatever the last showDlg stored.
        switch (v.getId()) {
            case R.id.accept_btn:
                listenerInterface.accept(friendApply, pos);
                break;
            case R.id.ignore_btn:
                listenerInterface.ignore(friendApply, pos);
        }
        dismiss();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Besides the window title, the name also goes into the proposer text view.
        proposerTv.setText(title);
    }

    public void setMessage(CharSequence title) {
        verifyContentTv.setText(title);
    }

    public void setAvatar(String url, AQuery aQuery) {
        // AQuery loads the URL into the round avatar with memory and file caching, a target width
        // of 40 and the default avatar as fallback.
        aQuery.id(friendAvatarIv).image(url, true, true, 40, R.drawable.avatar_default);
    }

    public void setClickListener(ClickListenerInterface listener) {
        listenerInterface = listener;
    }

    public void showDlg(FriendRequest data, AQuery aQuery, int pos) {

        // show() comes first so that onCreate has built the views that setTitle and the other
        // setters write to.
        show();

        friendApply = data;
        this.pos = pos;

        String name;
        String avatar;

        // For type 2 the receiver's name and avatar are shown; for every other type, the sender's.
        if (data.getType() == 2) {
            name = data.getReceiver().getName();
            avatar = data.getReceiver().getAvatar();
        }else {
            name = data.getSender().getName();
            avatar = data.getSender().getAvatar();
        }

        setTitle(name);
        setMessage(data.getText());
        setAvatar(avatar, aQuery);
    }

}
