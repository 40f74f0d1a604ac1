/*
 * Screen for creating a live room: the user types a name and picks a category while a camera
 * preview runs behind the form, and the presenter saves the room. onCreate sets the layout,
 * injects views, builds the room model, wires listeners and creates the presenter. It then asks
 * the presenter for categories, which come back through bindCategoryList as a single-choice
 * dialog. The text watcher and the dialog both write into the shared mLiveRoom, which the create
 * button hands to the presenter. onSuccessSaveRoom returns the saved room to the caller. When the
 * soft keyboard shows or hides, the edit area's height is animated to fit.
 */
package com.renrilin.pyyx.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.data.model.LiveRoom;
import com.brivivan.data.model.RoomCategory;
import com.brivivan.module.live_room.LiveRoomModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.helper.SoftKeyboardHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.live_room.ILiveRoomManageView;
import com.renrilin.pyyx.presenter.live_room.ILiveRoomPresenter;
import com.renrilin.pyyx.presenter.live_room.LiveRoomManagePresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.CameraPreview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoomAddActivity extends ActionBarActivity implements View.OnClickListener, ILiveRoomManageView {

    /**
     * Intent extra for the target channel; when it is absent, initLiveRoomData falls back to 0.
     */
    private static final String KEY_CHANNEL_ID = "channelId";

    /**
     * Result extra under which the saved room is returned; the edit subclass uses it too.
     */
    public static final String KEY_DATA = "data";

    @InjectView(R.id.layout_root)
    FrameLayout mLayoutRoot;

    @InjectView(R.id.layout_edit)
    FrameLayout mLayoutEdit;

    @InjectView(R.id.edit_room_name)
    EditText mRoomName;

    @InjectView(R.id.text_choose_room_type)
    TextView mTextChooseRoomType;

    @InjectView(R.id.button_create)
    Button mButtonCreate;

    @InjectView(R.id.view_camera)
    CameraPreview mCameraPreview;

    /**
     * Room being filled in by the form; the edit subclass replaces it with an existing room in
     * initLiveRoomData.
     */
    protected LiveRoom mLiveRoom;

    protected ILiveRoomPresenter mLiveRoomPresenter;

    private List<RoomCategory> mRoomCategories;

    private MaterialDialog mRoomCategoryChooseDialog;
    private SoftKeyboardHelper mSoftKeyboardHelper;

    private long mChannelId;

    /**
     * Each keystroke re-checks the create button, then copies the full, untrimmed text into the
     * room name and records a statistics event.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonEnabled();
        }

        @Override
        public void afterTextChanged(Editable s) {
            //关键统计
            statisticsInputName();
            mLiveRoom.setName(s.toString());
        }
    };

    private void statisticsInputName(){
        StatisticsHelper.zhugeTrack(
                ApplicationHelper.getContext(),
                StatisticsConstant.Event.ONE_V_ONE_CREATE_ROOM_INPUT,
                StatisticsConstant.Field.USER_ID,
                UserPreferences.getCurrentPersonId()
        );
    }

    public static Intent createIntent(Context context, long channelId) {
        Intent intent = new Intent(context, LiveRoomAddActivity.class);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_room_add);

        enableHomeAsUp();
        // Must follow setContentView so the ids resolve against this layout.
        ButterKnife.inject(this);

        // mLiveRoom must exist before the watcher is attached, because any later text change,
        // including the edit subclass's prefill, writes into it.
        initLiveRoomData();

        mRoomName.addTextChangedListener(mTextWatcher);

        // Down-arrow icon drawn at the right of the category text to hint that it opens a chooser.
        Drawable drawable = IconFontDrawableFactory.createIconFontDrawable(this,
                R.string.icon_arrow_down,
                R.dimen.text_size_16sp,
                R.color.transparent_white_40,
                R.dimen.dp_16);

        mTextChooseRoomType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        mButtonCreate.setOnClickListener(this);
        mTextChooseRoomType.setOnClickListener(this);

        // The helper watches the root layout and calls mKeyboardListener, which resizes
        // mLayoutEdit.
        mSoftKeyboardHelper = new SoftKeyboardHelper(mLayoutRoot, mKeyboardListener);

        initPresenter();

        // The categories come back through bindCategoryList; until a non-empty list arrives,
        // tapping the category text does nothing.
        mLiveRoomPresenter.loadRoomCategory();

    }

    /**
     * Enables the button only when the trimmed name and the category label are both non-empty; for
     * example a name of three spaces trims to length 0, so the button stays disabled.
     */
    protected void updateButtonEnabled() {
        String roomName;
        if (mRoomName.getText() == null) {
            roomName = "";
        } else {
            roomName = mRoomName.getText().toString().trim();
        }
        boolean canCreate = roomName.length() > 0 && mTextChooseRoomType.getText().length() > 0;

        mButtonCreate.setEnabled(canCreate);
    }

    private void initPresenter() {
        mLiveRoomPresenter = new LiveRoomManagePresenter(new LiveRoomModule(), this);
    }

    /**
     * Subclasses override this to load an existing room instead of starting a blank one with a
     * channel id.
     */
    protected void initLiveRoomData() {
        mLiveRoom = new LiveRoom();
        mChannelId = getIntent().getLongExtra(KEY_CHANNEL_ID, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview runs only while the screen is in the foreground and stops again in onPause.
        mCameraPreview.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraPreview.stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLiveRoomPresenter.onDestroy();
        mSoftKeyboardHelper.clear();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the injected fields.
        if (v == mButtonCreate) {
            mLiveRoomPresenter.saveRoom(mLiveRoom, mChannelId);
        } else if (v == mTextChooseRoomType) {
            // The dialog is null until a non-empty category list has been bound.
            if (mRoomCategoryChooseDialog != null) {
                mRoomCategoryChooseDialog.show();
            }
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(LiveRoomAddActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the chooser from the list, replacing any earlier dialog. The preselected row is the
     * category whose id equals the room's; with ids 3, 5, 7 and a room category of 5,
     * selectedIndex is 1, and -1 leaves no row checked. If several ids match, the last match wins.
     */
    @Override
    public void bindCategoryList(List<RoomCategory> categoryList) {
        mRoomCategories = categoryList;

        if (CollectionUtils.isEmpty(mRoomCategories)) {
            mRoomCategoryChooseDialog = null;
        } else {
            CharSequence[] items = new CharSequence[mRoomCategories.size()];
            int selectedIndex = -1;
            for (int i = 0; i < mRoomCategories.size(); i++) {
                RoomCategory roomCategory = mRoomCategories.get(i);
                items[i] = roomCategory.getName();
                if (mLiveRoom.getCategoryId() == roomCategory.getId()) {
                    selectedIndex = i;
                }
            }

            // Item positions match list positions, so the callback's which indexes straight into
            // mRoomCategories.
            mRoomCategoryChooseDialog = new MaterialDialog.Builder(this)
                    .title(R.string.title_room_chosen)
                    .items(items)
                    .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                        // Stores the chosen id and name on the room, shows the name on the chooser
                        // text, re-checks the button and returns true to accept the selection.
                        @Override
                        public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
                            //关键统计
                            statisticsRoomCategory();
                            RoomCategory roomCategory = mRoomCategories.get(which);
                            mLiveRoom.setCategoryId(roomCategory.getId());
                            mLiveRoom.setCategoryName(roomCategory.getName());

                            mTextChooseRoomType.setText(charSequence);
                            updateButtonEnabled();
                            return true;
                        }
                    })
                    .build();
        }
    }

    private void statisticsRoomCategory() {
        StatisticsHelper.zhugeTrack(
                ApplicationHelper.getContext(),
                StatisticsConstant.Event.ONE_V_ONE_CREATE_ROOM_CHOOSE_TYPE,
                StatisticsConstant.Field.USER_ID,
                UserPreferences.getCurrentPersonId()
        );
    }

    /**
     * Hands the saved room back with RESULT_OK under KEY_DATA and closes the screen.
     */
    @Override
    public void onSuccessSaveRoom(LiveRoom liveRoom) {
        //关键统计
        statisticsCreateRoomSuccess(liveRoom.getId());
        Intent data = new Intent();
        data.putExtra(KEY_DATA, liveRoom);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * This event sends both the user id and the new room id as a map of properties.
     */
    private void statisticsCreateRoomSuccess(long roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        map.put(StatisticsConstant.Field.ROOM_ID.toString(), roomId);
        StatisticsHelper.zhugeTrack(
                ApplicationHelper.getContext(),
                StatisticsConstant.Event.ONE_V_ONE_CREATE_ROOM_SUCCESS.toString(),
                map

        );
    }

    /**
     * On show, the edit area shrinks to the space above the keyboard; with a root 1800 px tall and
     * a 700 px keyboard, it animates to 1100. On hide, it grows back to the full root height.
     */
    private SoftKeyboardHelper.ShowKeyboardListener mKeyboardListener = new SoftKeyboardHelper.ShowKeyboardListener() {
        @Override
        public void onShowKeyboard(int keyboardHeight) {
            int targetHeight = mLayoutRoot.getHeight() - keyboardHeight;
            animateResizeIn(targetHeight);
        }

        @Override
        public void onHideKeyboard() {
            animateResizeOut();
        }
    };

    /**
     * Animation length in milliseconds for both resize directions.
     */
    private static final int DURATION = 250;

    private void animateResizeIn(int targetHeight) {
        ObjectAnimator animator = ObjectAnimator.ofInt(mLayoutEdit, mHeightProperty, targetHeight);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void animateResizeOut() {
        int targetHeight = mLayoutRoot.getHeight();

        ObjectAnimator animator = ObjectAnimator.ofInt(mLayoutEdit, mHeightProperty, targetHeight);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Lets ObjectAnimator drive a view's layout height: get reads the current measured height, and
     * set writes the layout params height and reapplies the params so the view is laid out again
     * at the new size.
     */
    private Property<View, Integer> mHeightProperty = new Property<View, Integer>(Integer.class, "layoutHeight") {

        @Override
        public Integer get(View object) {
            return object.getHeight();
        }

        @Override
        public void set(View object, Integer value) {
            ViewGroup.LayoutParams lp = object.getLayoutParams();
            lp.height = value;
            object.setLayoutParams(lp);
        }
    };

}
