/*
 * Reuses the add-room screen to edit an existing room passed in the intent. The fields are
 * prefilled from that room, the button is relabelled to save, and the edited room is returned on
 * success.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivivan.data.model.LiveRoom;
import com.renrilin.pyyx.R;

public class LiveRoomEditActivity extends LiveRoomAddActivity {

    private static final String KEY_LIVE_ROOM = "liveRoom";

    public static Intent createIntent(Context context, LiveRoom liveRoom) {
        Intent intent = new Intent(context, LiveRoomEditActivity.class);
        intent.putExtra(KEY_LIVE_ROOM, liveRoom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Appending goes through the inherited text watcher, which writes the name back into
        // mLiveRoom.
        mRoomName.append(mLiveRoom.getName());
        mTextChooseRoomType.setText(mLiveRoom.getCategoryName());
        mButtonCreate.setText(R.string.action_save);
        updateButtonEnabled();
    }

    @Override
    protected void initLiveRoomData() {
        // No channel id is read here, so mChannelId keeps its default of 0 when saving.
        mLiveRoom = (LiveRoom) getIntent().getSerializableExtra(KEY_LIVE_ROOM);
    }

    @Override
    public void onSuccessSaveRoom(LiveRoom liveRoom) {
        // Returns the locally edited mLiveRoom rather than the room passed in by the presenter.
        Intent data = new Intent();
        data.putExtra(KEY_DATA, mLiveRoom);
        setResult(RESULT_OK, data);
        finish();
    }
}
