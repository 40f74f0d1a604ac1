/*
 * Shows a dialog with a matched user's avatar, sex and age, distance and name, and dismisses it
 * when either the close text or the start button is tapped. The views are looked up in onCreate,
 * which Dialog runs on the first show or create call. So bind only works after that point; before
 * it, every view field is still null.
 */
package com.renrilin.pyyx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.presenter.live_video.LiveVideoDataExpand;

public class LiveMatchSuccessDialog extends Dialog implements View.OnClickListener {

    private ImageView mImageAvatar;
    private TextView mTextSexAge;
    private TextView mTextDistance;
    private TextView mTextName;
    private TextView mTextClose;
    private Button mButtonStartLive;

    public LiveMatchSuccessDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_match_success);
        // Must follow setContentView, because findViewById searches the layout that call inflated.
        initView();
    }

    private void initView() {
        mImageAvatar = (ImageView) findViewById(R.id.image_avatar);
        mTextSexAge = (TextView) findViewById(R.id.text_sex_age);
        mTextDistance = (TextView) findViewById(R.id.text_distance);
        mTextName = (TextView) findViewById(R.id.text_name);
        mTextClose = (TextView) findViewById(R.id.icon_close);
        mButtonStartLive = (Button) findViewById(R.id.button_begin);
        // Both clickable views share this one handler.
        mTextClose.setOnClickListener(this);
        mButtonStartLive.setOnClickListener(this);
    }

    /**
     * Both the close text and the start button end here, so any tap only dismisses; nothing else
     * tells the two apart.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Fills the views looked up in initView, so the dialog must already have been created.
     */
    public void bind(LiveVideoDataExpand liveVideoDataExpand) {
        ImageLoadHelper.bindImageView(mImageAvatar, liveVideoDataExpand.getAvatar());
        // Sex and age are written into a single TextView by the helper.
        SexHelper.bindTextViewSexAndAge(liveVideoDataExpand.getSex(), liveVideoDataExpand.getAge(), mTextSexAge);
        mTextDistance.setText(liveVideoDataExpand.getDistance());
        mTextName.setText(liveVideoDataExpand.getName());
    }
}
