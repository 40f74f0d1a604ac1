/*
 * Shows a photo for an impression tag and lets the user save it to the album. On creation it reads
 * the tag id from the intent and asks the presenter to load photos. The presenter reports back
 * through the view callbacks, which toggle the progress layout and hand over the bitmap. The
 * bitmap is kept so the save button can store it later.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.presenter.impression.IImpressionBookletView;
import com.renrilin.pyyx.presenter.impression.ImpressionBookletPresenter;
import com.renrilin.pyyx.user.helper.AlbumHelper;

public class ImpressionBookletActivity extends ActionBarActivity implements IImpressionBookletView {
    private static String TAG_ID = "TAG_ID";

    private ImpressionBookletPresenter mPresenter;
    private ImageView mImagePhoto;

    private long mTagId;
    private Bitmap mBitmap;

    public static void open(Context context, long tvId) {
        Intent intent = new Intent(context, ImpressionBookletActivity.class);
        intent.putExtra(TAG_ID, tvId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the intent has no tag id, and that value is still passed to the
        // presenter.
        mTagId = getIntent().getLongExtra(TAG_ID, -1);
        mPresenter = new ImpressionBookletPresenter(new ImpressionModule(), this);
        mPresenter.loadImpressionPhotos(mTagId);
        setContentView(R.layout.activity_impression_booklet);
        mImagePhoto = (ImageView) findViewById(R.id.image_photo);

        findViewById(R.id.button_save).setOnClickListener(v -> saveToAlbum());
    }

    private void saveToAlbum() {
        // mBitmap stays null until onSuccessLoadBitmap has run, so a tap before loading finishes
        // passes null to the helper.
        AlbumHelper.storeBitmapToAlbum(this, mBitmap);
    }

    @Override
    public void onSuccessLoadBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImagePhoto.setImageBitmap(mBitmap);
    }

    @Override
    public void showProgressBar() {
        findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        findViewById(R.id.layout_progress).setVisibility(View.GONE);
    }

}
