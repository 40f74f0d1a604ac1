/*
 * Shows a dialog without a title that holds a grid of share targets. The target list travels in
 * the fragment arguments as a Serializable, so it survives fragment recreation only when the
 * fragment is built through newInstance. onCreateView reads the list back into an inner adapter
 * that draws each target's icon and name. Tapping an item dismisses the dialog and, if a click
 * listener has been set, passes the tapped target together with a DefaultPlatformActionListener
 * bound to the host activity.
 */
package com.renrilin.pyyx.share;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BaseListAdapter;

import java.io.Serializable;
import java.util.List;

public class ShareDialogFragment extends DialogFragment {
    private static final String SHARE_PLAT_FORM_LIST = "SHARE_PLAT_FORM_LIST";
    private GridView shareGridView;
    private ShareDialogAdapter shareAdapter;

    private DefaultPlatformActionListener defaultPlatformActionListener;

    private ShareBtnClickedListener shareBtnClickedListener;

    public static ShareDialogFragment newInstance(List<SharePlatform> sharePlatformList) {
        ShareDialogFragment f = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        // The cast needs the list passed in to be Serializable; the ArrayList that
        // getPlatformListByType returns is, while a list type that is not Serializable throws
        // ClassCastException here.
        bundle.putSerializable(SHARE_PLAT_FORM_LIST, (Serializable) sharePlatformList);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This listener is created each time the view is created, so its weak reference points at
        // the activity hosting the fragment now.
        defaultPlatformActionListener = new DefaultPlatformActionListener(getActivity());
        View view = inflater.inflate(R.layout.dialog_fragment_share, container, false);

        // Window features must be requested before the dialog's content is attached, and
        // DialogFragment attaches it only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_window_white_bg);

        shareGridView = (GridView) view.findViewById(R.id.share_dialog_grid);
        shareAdapter = new ShareDialogAdapter(getActivity());
        shareGridView.setAdapter(shareAdapter);
        shareAdapter.setDataList(getPlatformList());

        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Allowing state loss avoids an exception when the tap lands after the host has
                // already saved its state.
                ShareDialogFragment.this.dismissAllowingStateLoss();
                if (shareBtnClickedListener != null) {
                    // The tapped item is read from the adapter's current data.
                    SharePlatform share = shareAdapter.getItem(position);
                    shareBtnClickedListener.handle(share, defaultPlatformActionListener);
                }
            }
        });

        return view;
    }

    /**
     * The listener is optional; if none is set, a tap only dismisses the dialog.
     */
    public void setShareBtnClickedListener(ShareBtnClickedListener shareBtnClickedListener) {
        this.shareBtnClickedListener = shareBtnClickedListener;
    }

    private List<SharePlatform> getPlatformList() {
        return (List<SharePlatform>) getArguments().getSerializable(SHARE_PLAT_FORM_LIST);
    }

    /**
     * This works only after onCreateView has created the adapter, because shareAdapter stays null
     * until then.
     */
    public void setDataList(List<SharePlatform> data) {
        shareAdapter.setDataList(data);
    }

    public class ShareDialogAdapter extends BaseListAdapter<SharePlatform> {

        public ShareDialogAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows may be recycled, so the icon and the text are set again on every call and
            // nothing from an earlier position remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_share, null);
            }
            SharePlatform share = getItem(position);
            ImageView shareIcon = (ImageView) convertView.findViewById(R.id.share_pic);
            shareIcon.setBackgroundResource(share.getIconResId());
            TextView shareText = (TextView) convertView.findViewById(R.id.share_text);
            shareText.setText(getContext().getResources().getString(share.getNameResId()));
            return convertView;
        }
    }
}
