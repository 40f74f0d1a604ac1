/*
 * Menu for the user's own live room showing the current user's avatar and the room name, with
 * actions to exit or edit the room and a close button. Exit and edit are passed to the
 * LiveRoomCallBack given at construction; this dialog only closes itself on the close button. bind
 * supplies the room and must follow show(), since the views are looked up in onCreate.
 */
package com.renrilin.pyyx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivan.data.model.LiveRoom;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.UserPreferences;

public class MyLiveRoomDialog extends Dialog implements View.OnClickListener {

    private ImageView mImageAvatar;
    private TextView mTextRoomName;
    private TextView mTextExitRoom;
    private TextView mTextEditRoom;
    private TextView mTextClose;

    private LiveRoomCallBack mCallBack;

    private LiveRoom mLiveRoom;



    public MyLiveRoomDialog(Context context, LiveRoomCallBack callBack) {
        super(context, R.style.dialog);
        mCallBack = callBack;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_live_room);
        // Unlike the close button, a touch outside also closes the dialog.
        setCanceledOnTouchOutside(true);
        initView();
    }


    private void initView() {
        mImageAvatar = (ImageView) findViewById(R.id.image_avatar);
        mTextRoomName = (TextView) findViewById(R.id.text_room_name);
        mTextExitRoom = (TextView) findViewById(R.id.text_exit_room);
        mTextEditRoom = (TextView) findViewById(R.id.text_edit_room);
        mTextClose = (TextView) findViewById(R.id.icon_close);

        mTextClose.setOnClickListener(this);
        mTextExitRoom.setOnClickListener(this);
        mTextEditRoom.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Exit and edit leave the dialog open; the callback decides whether to close it.
        switch (v.getId()) {
            case R.id.text_exit_room:
                if (mCallBack != null) {
                    // Needs bind() to have stored a room before this button is tapped.
                    mCallBack.exitRoom(mLiveRoom.getId());
                }
                break;
            case R.id.text_edit_room:
                if (mCallBack != null) {
                    mCallBack.editRoom(mLiveRoom);
                }
                break;
            case R.id.icon_close:
                this.dismiss();
                break;

        }
    }

    /**
     * The avatar shown is the current user's, not one taken from the room.
     */
    public void bind(LiveRoom data) {
        mLiveRoom = data;
        mTextRoomName.setText(data.getName());
        ImageLoadHelper.bindImageView(mImageAvatar, UserPreferences.currentPerson().getAvatar());
    }


    /**
     * Receives the room actions; exitRoom gets only the id while editRoom gets the whole room.
     */
    public interface LiveRoomCallBack {
        void exitRoom(long roomId);

        void editRoom(LiveRoom liveRoom);
    }

}
