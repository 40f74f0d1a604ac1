/*
 * Lets the user compose an impression about an owner person and publish it. The draft impression
 * arrives as a serializable intent extra and is edited in place as the user adds text, images, a
 * tag, a movie or book subject, and an anonymity flag. onCreate wires the pieces: the header
 * helper, the view stub that holds the subject card, and the code that sizes the toolbar container
 * around the soft keyboard and the emoji panel. Publishing needs a tag; if none is set, the tag
 * search screen opens with auto-submit, and its result comes back through handleActivityResult.
 * The presenter sends the draft and calls back through the IImpressionPublishView methods, ending
 * in onSuccessImpressionPublish.
 */
package com.renrilin.pyyx.activities;

import alan.album.utils.FileUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.brivivan.sdk.util.BitmapUtils;
import com.squareup.picasso.Picasso;
import api.model.MovieBookType;
import com.renrilin.pyyx.BasePublishActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.helper.ImpressionPublishHeaderHelper;
import com.renrilin.pyyx.activities.helper.ImpressionSubjectHelper;
import com.renrilin.pyyx.activities.helper.ImpressionToolbarHelper;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.event.RefreshImpressionEvent;
import com.renrilin.pyyx.helper.AlbumHelper;
import com.renrilin.pyyx.helper.DownloadImageHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.SoftKeyboardHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.impression.IImpressionPublishView;
import com.renrilin.pyyx.presenter.impression.ImpressionPublishPresenter;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.utils.UserPreferences;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.views.LoadingProgressDialog;
import com.renrilin.pyyx.views.MyToast;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Implementing IImpressionPublishView lets ImpressionPublishPresenter drive the progress dialog,
 * the toasts and the success path of this screen.
 */
public class NewImpressionPublishActivity extends BasePublishActivity implements
        IImpressionPublishView {

    ImpressionPublishHeaderHelper mHeaderHelper;

    /**
     * Stays null until the subject view stub inflates, and bindSubject uses that null check to
     * choose between inflating the stub and rebinding the subject.
     */
    ImpressionSubjectHelper mSubjectHelper;

    protected static final String KEY_IMPRESSION = "impression";

    protected static final int REQUEST_CODE_CHOOSE_TAG = 1;

    /**
     * The draft, taken from the intent in onCreate, which tag selection, subject picking, the
     * anonymous toggle and publishImpression all mutate before it is sent.
     */
    protected Impression mImpression;

    protected ImpressionPublishPresenter mPublishPresenter;

    protected ViewStub mViewStubSubject;

    private SoftKeyboardHelper mSoftKeyboardHelper;

    private View mPlaceHolderToolbar;

    private LinearLayout mContainerToolbar;

    private RelativeLayout mLayoutRoot;

    /**
     * Tag id 0 with an empty name counts as "no tag", because startTagSearchActivity treats any id
     * <= 0 as unselected.
     */
    public static Intent createIntent(Context context, Person owner) {
        ImpressionTag tag = new ImpressionTag();
        tag.setId(0);
        tag.setName("");
        return createIntent(context, owner, tag);
    }

    /**
     * The writer is set only when a current person is stored, and anonymous starts at 0, which
     * onCreate maps to the toggle being off.
     */
    public static Intent createIntent(Context context, Person owner, ImpressionTag tag) {
        Impression impression = new Impression();
        impression.setOwner(owner);
        impression.setTag(tag);
        impression.setAnonymous(0);
        Person person = UserPreferences.currentPerson();
        if (person != null) {
            impression.setWriter(person);
        }
        return createIntent(context, impression);
    }

    public static Intent createIntent(Context context, Impression impression) {
        Intent intent = new Intent(context, NewImpressionPublishActivity.class);
        // Stored as a serializable extra, so onCreate must read it back with getSerializableExtra
        // and the same key.
        intent.putExtra(KEY_IMPRESSION, impression);
        return intent;
    }

    @Override
    protected boolean canPublish() {
        // Text or at least one image is enough here, because a missing tag is handled later in
        // onButtonPublishClick by opening tag search.
        return !TextUtils.isEmpty(mTextContent.getText())
                || mSelectedImagesAdapter.getImageCount() > 0;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_impression_publish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setupHeaderHelper, bindImpression and the anonymous toggle below,
        // since all of them dereference mImpression.
        mImpression = (Impression) getIntent().getSerializableExtra(KEY_IMPRESSION);
        mContainerToolbar = (LinearLayout) findViewById(R.id.container_toolbar);
        mPlaceHolderToolbar = findViewById(R.id.placeholder_toolbar);

        // Posted so that getBottom is read after the first layout pass; read directly, it would
        // give the pre-layout value.
        mPlaceHolderToolbar.post(new Runnable() {
            @Override
            public void run() {
                updateToolbarContainerHeight(mPlaceHolderToolbar.getBottom());
            }
        });

        mLayoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        mSoftKeyboardHelper = new SoftKeyboardHelper(mLayoutRoot,
                new SoftKeyboardHelper.ShowKeyboardListener() {
                    @Override
                    public void onShowKeyboard(int keyboardHeight) {
                        // The emoji panel is hidden when the keyboard appears, and it takes the
                        // keyboard's height so that switching between the two keeps the same size.
                        mToolbarHelper.hideEmoji();
                        if (keyboardHeight > 0) {
                            mToolbarHelper.setEmojiContainerHeight(keyboardHeight);
                        }
                        // The toolbar container gets the space above the keyboard, e.g. a root
                        // 1920 px tall with an 800 px keyboard gives a height of 1120.
                        int containerHeight = mLayoutRoot.getHeight() - keyboardHeight;
                        updateToolbarContainerHeight(containerHeight);
                    }

                    @Override
                    public void onHideKeyboard() {
                        updateToolbarContainerHeight(mPlaceHolderToolbar.getBottom());
                    }
                });

        mToolbarHelper.setEmojiVisibilityChangedListener(new ImpressionToolbarHelper.EmojiVisibilityChangedListener() {
            @Override
            public void onEmojiVisibilityChanged(boolean isShow) {
                if (isShow) {
                    updateToolbarContainerHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
                } else {
                    // When the emoji panel closes while the keyboard is still up, the
                    // keyboard-based height from onShowKeyboard is kept.
                    if (!mSoftKeyboardHelper.isShowKeyboard()) {
                        updateToolbarContainerHeight(mPlaceHolderToolbar.getBottom());
                    }
                }
            }
        });

        mViewStubSubject = (ViewStub) findViewById(R.id.stub_impression_subject);
        if (mViewStubSubject != null) {
            // Registered before bindImpression can make the stub visible, so the helper is created
            // and bound to the draft's subject as soon as inflation happens.
            mViewStubSubject.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    mSubjectHelper = new ImpressionSubjectHelper(inflated);
                    mSubjectHelper.bind(mImpression.getSubject());
                }
            });
        }

        mPublishPresenter = new ImpressionPublishPresenter(new ImpressionModule(), this);
        setupHeaderHelper();
        bindImpression(mImpression);
        // An anonymous value of 1 means anonymous; any other value leaves the toggle off.
        mToolbarHelper.setAnonymous(mImpression.getAnonymous() == 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSoftKeyboardHelper.clear();
    }

    /**
     * Takes a pixel height or the MATCH_PARENT constant, and setLayoutParams is needed for the new
     * height to take effect in layout.
     */
    private void updateToolbarContainerHeight(int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainerToolbar
                .getLayoutParams();
        lp.height = height;
        mContainerToolbar.setLayoutParams(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to pageEnd in onPause, so the statistics pair
        // up.
        StatisticsHelper.pageStart(this, "PostImp");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "PostImp");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        // The menu item is replaced with a custom button, and its click is forwarded to
        // onOptionsItemSelected with the same item, so the publish handling stays in one path.
        final MenuItem itemPublish = menu.findItem(R.id.action_done);
        // overlay with button
        View actionView = getLayoutInflater().inflate(R.layout.button_submit,
                null);
        itemPublish.setActionView(actionView);

        Button buttonPublish = (Button) actionView.findViewById(R.id.button_submit);
        buttonPublish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onOptionsItemSelected(itemPublish);
            }
        });

        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_done);
        // Re-run whenever the menu is invalidated (for example after a subject cover is saved), so
        // the button's enabled state follows canPublish.
        item.getActionView().findViewById(R.id.button_submit)
                .setEnabled(canPublish());
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * A null impression leaves the content, images and subject unbound.
     */
    protected void bindImpression(Impression impression) {
        if (impression != null) {
            bindContentAndImages(impression.getText(), impression.getAttachments());
            bindSubject(impression.getSubject());
        }
    }

    private void setupHeaderHelper() {
        // Tapping the header opens tag search without auto-submit, so choosing a tag there only
        // updates the header.
        mHeaderHelper = new ImpressionPublishHeaderHelper(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startTagSearchActivity(false);
            }

        });

        mHeaderHelper.bindOwner(mImpression.getOwner().getName(), mImpression.getOwner().getAvatar());
        mHeaderHelper.bindWriter(mImpression.getWriter().getName(),
                mImpression.getWriter().getAvatar());
        mHeaderHelper.bindTag(mImpression.getTag().getName());
        updateWriterLayoutVisibility();
    }

    /**
     * if current personId Equals owner's personId, don't display writer layout
     */
    private void updateWriterLayoutVisibility() {
        // Compared with ==: when the current person is the owner, the writer row is hidden.
        if (UserPreferences.getCurrentPersonId() == mImpression.getOwner().getId()) {
            mHeaderHelper.setWriterLayoutVisibility(false);
        } else {
            mHeaderHelper.setWriterLayoutVisibility(true);
        }
    }

    @Override
    protected void onButtonPublishClick() {
        // Without a tag, tag search opens with autoSubmit true, and picking a tag then publishes
        // at once through onTagSelected.
        if (mHeaderHelper.isTagSelected()) {
            publishImpression();
        } else {
            startTagSearchActivity(true);
        }
    }

    @Override
    protected ImpressionToolbarHelper.ToolbarAnonymousListener createAnonymousListener() {
        return mAnonymousListener;
    }

    @Override
    public void onSuccessImpressionPublish(Impression impression) {
        // The keyboard is collapsed before finish; the add event carries the impression returned
        // by the server.
        Utils.collapseSoftInput(mTextContent);
        postImpressionChangeEvent(impression);
        downloadImageAndSaveAlbum(impression.getImpImageUrl());
        EventBus.getDefault().post(new RefreshImpressionEvent());
        finish();
    }

    private void downloadImageAndSaveAlbum(String url) {
        // Only downloadFinish acts, saving the bitmap to the album; startDownload does nothing.
        DownloadImageHelper.downloadImage(url, new DownloadImageHelper.DownloadImageCallback() {

            @Override
            public void startDownload() {
            }

            @Override
            public void downloadFinish(Bitmap bitmap) {
                AlbumHelper.storeBitmapToAlbum(NewImpressionPublishActivity.this, bitmap);
            }
        });
    }

    protected void postImpressionChangeEvent(Impression impression) {
        EventBus.getDefault().post(
                ImpressionChangeEvent.impressionAdd(impression));
    }

    /**
     * The draft's existing tag object is updated in place, so the header, isTagSelected and later
     * publishing all see the same id and name.
     */
    protected void onTagSelected(long tagId, String tagName, boolean autoSubmit) {
        mImpression.getTag().setId(tagId);
        mImpression.getTag().setName(tagName);
        mHeaderHelper.bindTag(tagName);
        if (autoSubmit) {
            publishImpression();
        }
    }

    @Override
    protected void publishImpression() {
        // The text is copied from the field only at send time, together with the local image files
        // gathered from the adapter.
        mImpression.setText(mTextContent.getText().toString());
        mPublishPresenter.addImpression(mImpression, mSelectedImagesAdapter.fetchLocalImages());
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(this);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    private void startTagSearchActivity(boolean autoSubmit) {
        long selectedTagId = mImpression.getTag().getId();
        // A default tag id of 0 becomes -3L here, the same value onResultSelectTag uses as its "no
        // tag returned" default.
        if (selectedTagId <= 0) {
            selectedTagId = -3L;
        }
        Intent intent = TagSearchActivity.createIntent(this, mImpression.getOwner(),
                selectedTagId, autoSubmit);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_TAG);
    }

    protected void pickMovie() {
        DoubanSearchActivity.start(this, MovieBookType.MOVIE);
    }

    protected void pickBook() {
        DoubanSearchActivity.start(this, MovieBookType.BOOK);
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 carries a picked subject and REQUEST_CODE_CHOOSE_TAG carries a tag; a
        // cancelled result or null data does nothing.
        if (5 == requestCode && resultCode == Activity.RESULT_OK
                && data != null) {
            onResultPickSubject(data);
        } else if (requestCode == REQUEST_CODE_CHOOSE_TAG && resultCode == Activity.RESULT_OK
                && data != null) {
            onResultSelectTag(data);
        }
    }

    private void onResultSelectTag(Intent data) {
        // A result without a tagId falls back to -3L and is ignored, which leaves the draft's tag
        // and the auto-submit request unchanged.
        long tagId = data.getLongExtra("tagId", -3L);
        String tagName = data.getStringExtra("tagName");
        boolean autoSubmit = data.getBooleanExtra("autoSubmit", false);
        if (tagId != -3L) {
            onTagSelected(tagId, tagName, autoSubmit);
        }
    }

    private void onResultPickSubject(Intent data) {
        // The picked movie or book comes as a JSON string and is parsed into an ImpressionSubject.
        String json = data.getStringExtra("DOUBAN_SELECTED_ITEM");
        ImpressionSubject subject = JSONUtils.parseJSONObject(json, ImpressionSubject.class);
        onSubjectSelected(subject);
    }

    /**
     * Download and convert subject cover image into a local image file.
     */
    protected void onSubjectSelected(ImpressionSubject subject) {
        // The subject card is bound at once, while the cover image is fetched asynchronously and
        // added as an image afterwards.
        bindSubject(subject);
        ImageLoadHelper.downLoadBitmap(this, subject.getBigCover(), new ImageLoadHelper
                .LoadedCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The cover is saved at JPEG quality 50, in the upload directory, under a
                // millisecond-timestamp file name.
                final String imageStoreFileName = System.currentTimeMillis() + ".jpg";
                final File imageFile = new File(
                        FileUtils.fetchUploadFileDir(NewImpressionPublishActivity.this),
                        imageStoreFileName
                );
                final boolean saved = BitmapUtils.saveBitmapToFile(bitmap, imageFile, 50);
                if (saved) {
                    // The previously stored cover path is replaced in the adapter, so picking a
                    // second subject swaps the cover instead of adding another image; the new path
                    // is kept for the next swap.
                    final String oldImagePath = mSubjectHelper.getStoredImagePath();
                    final String latestImagePath = "file://" + imageFile.getAbsolutePath();

                    mSelectedImagesAdapter.replaceCover(oldImagePath, latestImagePath);
                    mSubjectHelper.storeImagePath(latestImagePath);
                }

                // update action bar state here
                invalidateOptionsMenu();
            }

            @Override
            public void onBitmapFailed(Exception e) {
            }
        });
    }

    private void bindSubject(ImpressionSubject subject) {
        mImpression.setSubject(subject);
        // On the first call, making the stub visible inflates it, and its onInflate listener
        // creates the helper and binds the subject stored on the line above.
        if (mSubjectHelper == null) {
            mViewStubSubject.setVisibility(View.VISIBLE);
        } else {
            mSubjectHelper.bind(subject);
        }
    }

    @Override
    protected ImpressionToolbarHelper.ToolbarSubjectListener createSubjectListener() {
        return mDefaultSubjectListener;
    }

    /**
     * the listener for the anonymous checkbox change
     */
    private ImpressionToolbarHelper.ToolbarAnonymousListener mAnonymousListener = new ImpressionToolbarHelper.ToolbarAnonymousListener() {
        @Override
        public void onAnonymousChanged(boolean isChecked) {
            // Called first so that the unchecked case gets owner-based visibility back, while the
            // checked case forces the row visible afterwards.
            updateWriterLayoutVisibility();
            if (isChecked) {
                mImpression.setAnonymous(1);
                mTextContent.setHint(getString(R.string.hint_anonymous_publish_impression));
                mHeaderHelper.bindWriter(R.string.anonymous_user,
                        R.drawable.icon_anonymous_message);
                mHeaderHelper.setWriterLayoutVisibility(true);
            } else {
                mImpression.setAnonymous(0);
                mTextContent.setHint(getString(R.string.hint_real_name_publish_impression));
                mHeaderHelper.bindWriter(mImpression.getWriter().getName(),
                        mImpression.getWriter().getAvatar());
            }
        }
    };

    /**
     * Sends the toolbar's movie and book picks to this activity's overridable pickMovie and
     * pickBook.
     */
    private ImpressionToolbarHelper.ToolbarSubjectListener mDefaultSubjectListener = new ImpressionToolbarHelper.ToolbarSubjectListener() {
        @Override
        public void pickMovie() {
            NewImpressionPublishActivity.this.pickMovie();
        }

        @Override
        public void pickBook() {
            NewImpressionPublishActivity.this.pickBook();
        }
    };

    /**
     * Applies the same height rules as the listener set in onCreate, and is handed to the base
     * class through createEmojiVisibilityChangedListener.
     */
    private ImpressionToolbarHelper.EmojiVisibilityChangedListener mEmojiVisibilityChangedListener = new ImpressionToolbarHelper.EmojiVisibilityChangedListener() {
        @Override
        public void onEmojiVisibilityChanged(boolean isShow) {
            if (isShow) {
                updateToolbarContainerHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
            } else {
                if (!mSoftKeyboardHelper.isShowKeyboard()) {
                    updateToolbarContainerHeight(mPlaceHolderToolbar.getBottom());
                }
            }
        }
    };

    @Override
    protected ImpressionToolbarHelper.EmojiVisibilityChangedListener createEmojiVisibilityChangedListener() {
        return mEmojiVisibilityChangedListener;
    }
}
