/*
 * Dialog meant to introduce opening an impression tag, with a tag name, an image, a description
 * and a close icon. Views are looked up in onCreate, so bindData must be called after the dialog
 * has been shown.
 */
package com.renrilin.pyyx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.helper.ImageLoadHelper;

public class OpenImpressionTagDialog extends Dialog implements View.OnClickListener {//开启印象标签弹窗

    private LinearLayout mTagLinearLayout;
    private TextView mTextTagDescribe;
    private TextView mTagNameText;
    private ImageView mTagImage;

    private IconFontTextView mIconFork;


    public OpenImpressionTagDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_impression_tag);
        initView();
    }

    private void initView() {
        mTagNameText = (TextView) findViewById(R.id.text_tag_name);
        mTagLinearLayout = (LinearLayout) findViewById(R.id.tag_linearLayout);
        mTextTagDescribe = (TextView) findViewById(R.id.text_tag_describe);
        mIconFork = (IconFontTextView) findViewById(R.id.icon_fork);
        mTagImage = (ImageView) findViewById(R.id.image_tag);
        // The close icon is the only view with a click listener, so onClick can dismiss without
        // checking the id.
        mIconFork.setOnClickListener(this);
    }

    /**
     * Fills the name, image and description with fixed values.
     */
    public void bindData(Tag tag) {
        mTagNameText.setText("标签名字");
        ImageLoadHelper.bindImageView(mTagImage, "url");
        mTextTagDescribe.setText("标签的内容描述");
    }


    @Override
    public void onClick(View v) {
        this.dismiss();
    }
}
