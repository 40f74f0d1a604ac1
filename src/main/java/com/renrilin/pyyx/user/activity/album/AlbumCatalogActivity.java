/*
 * A two-step image picker on one screen: a ListView of folders and a GridView of images swap
 * visibility instead of being separate screens. CatalogPresenter fills the folder list once at
 * start, and PickImagePresenter reloads the grid for each folder chosen. Picks are kept as
 * prefixed path strings in mPickedPaths, which both the grid's check marks and the Done item read.
 * Every toggle refreshes the adapter and the menu. The picks survive switching folders, since only
 * Done or leaving the screen ends them.
 */
package com.renrilin.pyyx.user.activity.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.helper.ImageLoadHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BaseListAdapter;
import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;
import com.renrilin.pyyx.user.adapter.album.presenter.CatalogPresenter;
import com.renrilin.pyyx.user.adapter.album.presenter.PickImagePresenter;
import com.renrilin.pyyx.user.adapter.album.view.CatalogView;
import com.renrilin.pyyx.user.adapter.album.view.PickImageView;
import com.renrilin.pyyx.user.manager.AlbumCommon;
import com.renrilin.widget.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Album picker: the image folders first, then the images of the chosen folder. Done returns the
 * picked images, each as "file://" + path, under EXTRA_PICK_IMAGES (request REQUEST_ALBUM_CATALOG).
 */
public class AlbumCatalogActivity extends ActionBarActivity implements CatalogView, PickImageView {

    /**
     * The most images that may be picked; it is 9 when the intent carries no extra.
     */
    private int mMaxCount;
    /**
     * Each pick is stored as LOCAL_IMAGE_HEAD plus the file path, in pick order. togglePick and
     * ImageAdapter both build this same string to test membership, so the two must stay alike.
     */
    private final ArrayList<String> mPickedPaths = new ArrayList<>();

    private ListView mListFolder;
    private GridView mGridImages;
    private final FolderAdapter mFolderAdapter = new FolderAdapter();
    private final ImageAdapter mImageAdapter = new ImageAdapter();
    private PickImagePresenter mPickImagePresenter;

    /**
     * The activity is started for a result under REQUEST_ALBUM_CATALOG, so the caller's
     * onActivityResult has to check for that code.
     */
    public static void start(Activity activity, int maxCount) {
        Intent intent = new Intent(activity, AlbumCatalogActivity.class);
        intent.putExtra(AlbumCommon.EXTRA_IMAGE_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, AlbumCommon.REQUEST_ALBUM_CATALOG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_catalog);
        mMaxCount = getIntent().getIntExtra(AlbumCommon.EXTRA_IMAGE_MAX_COUNT, 9);

        mListFolder = (ListView) findViewById(R.id.list_folder);
        mGridImages = (GridView) findViewById(R.id.grid_images);
        mListFolder.setAdapter(mFolderAdapter);
        mGridImages.setAdapter(mImageAdapter);
        mListFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFolder(mFolderAdapter.getItem(position));
            }
        });
        mGridImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                togglePick(mImageAdapter.getItem(position));
            }
        });

        // The pick presenter is kept in a field because the grid is reloaded for each folder. The
        // catalog presenter runs once and is not stored.
        mPickImagePresenter = new PickImagePresenter(this, this);
        new CatalogPresenter(this, this).showCatalog();
    }

    private void showFolder(Folder folder) {
        setTitle(folder.getName());
        mListFolder.setVisibility(View.GONE);
        mGridImages.setVisibility(View.VISIBLE);
        // The all-images entry has no path, which lists every image.
        mPickImagePresenter.showPhotoList(folder.getPath());
    }

    private void togglePick(Image image) {
        String path = AlbumCommon.LOCAL_IMAGE_HEAD + image.getPath();
        // Tapping a picked image always unpicks it, even at the limit, while a new pick beyond
        // mMaxCount only shows a toast and changes nothing. Example: with a limit of 9 and nine
        // picked, a tenth tap shows the toast, while tapping one of the nine drops the count to
        // eight.
        if (mPickedPaths.contains(path)) {
            mPickedPaths.remove(path);
        } else if (mPickedPaths.size() >= mMaxCount) {
            MyToast.showMsg(getString(R.string.selected_limit, mMaxCount));
            return;
        } else {
            mPickedPaths.add(path);
        }
        // Redraws the check marks. invalidateOptionsMenu makes the system call
        // onPrepareOptionsMenu again, which updates the Done count.
        mImageAdapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    @Override
    public void displayCatalog(List<Folder> folders) {
        // Copying into a new ArrayList means later changes to the presenter's list do not reach
        // the adapter.
        mFolderAdapter.setDataList(new ArrayList<>(folders));
    }

    @Override
    public void displayPhotos(List<Image> images) {
        mImageAdapter.setDataList(new ArrayList<>(images));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_done);
        // Example: three picks with a limit of nine give the complete text followed by "(3/9)".
        // With no picks the item is disabled, so an empty result cannot be sent from the menu.
        item.setTitle(getString(R.string.complete) + "(" + mPickedPaths.size() + "/" + mMaxCount + ")");
        item.setEnabled(!mPickedPaths.isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            Intent data = new Intent();
            // finish() follows at once, so the list is not changed after it has been handed over.
            data.putStringArrayListExtra(AlbumCommon.EXTRA_PICK_IMAGES, mPickedPaths);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back from a folder's images returns to the folder list, keeping what was picked.
        if (mGridImages.getVisibility() == View.VISIBLE) {
            mGridImages.setVisibility(View.GONE);
            mListFolder.setVisibility(View.VISIBLE);
            return;
        }
        // Back from the folder list leaves the screen without calling setResult, so the caller
        // gets RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops the presenter's reference to this activity before the activity goes away.
        mPickImagePresenter.view = null;
        super.onDestroy();
    }

    /**
     * A folder row shows the name, the image count and, when the folder has one, a cover image.
     */
    private class FolderAdapter extends BaseListAdapter<Folder> {
        FolderAdapter() {
            super(AlbumCatalogActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given; a new row is inflated only when
            // convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_folder, parent, false);
            }
            Folder folder = getItem(position);
            ((TextView) convertView.findViewById(R.id.text_folder_name)).setText(folder.getName());
            ((TextView) convertView.findViewById(R.id.text_image_count)).setText(String.valueOf(folder.getImageCount()));
            if (folder.getCover() != null) {
                ImageLoadHelper.bindImageView((ImageView) convertView.findViewById(R.id.image_cover), new File(folder.getCover().getPath()));
            }
            return convertView;
        }
    }

    private class ImageAdapter extends BaseListAdapter<Image> {
        ImageAdapter() {
            super(AlbumCatalogActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_image, parent, false);
            }
            Image image = getItem(position);
            ImageLoadHelper.bindImageView((ImageView) convertView.findViewById(R.id.image_content), new File(image.getPath()));
            // The check state is worked out again from mPickedPaths on every bind, so recycled
            // cells never keep an old mark.
            convertView.findViewById(R.id.view_checked).setSelected(
                    mPickedPaths.contains(AlbumCommon.LOCAL_IMAGE_HEAD + image.getPath()));
            return convertView;
        }
    }
}
