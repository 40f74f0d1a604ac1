/*
 * Shows an error row built from a PermissionErrorModel. create inflates the layout, and the
 * constructor looks up the four views and wires the caller's listener to the button once. onBind
 * then fills each view from the model. Since the listener is fixed at construction, binding a
 * different model changes only the texts, not what the button does.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.RecyclerViewHolder;

public class NoLocationPermissionHolder extends RecyclerViewHolder<PermissionErrorModel>{

    private final IconFontTextView mIconFontTextView;
    private final TextView mTextViewPermission;
    private final TextView mTextViewPermissionDetail;
    private final Button mBtnOpenPermission;

    public static NoLocationPermissionHolder create(ViewGroup parent, View.OnClickListener clickListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.permission_error_layout, parent, false);
        return new NoLocationPermissionHolder(view, clickListener);
    }
    /**
     * The casts assume each id in the layout is of the matching widget type. If
     * btn_open_permission is absent, setOnClickListener throws NullPointerException.
     */
    public NoLocationPermissionHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        mIconFontTextView = (IconFontTextView) itemView.findViewById(R.id.text_icon_font);
        mTextViewPermission = (TextView) itemView.findViewById(R.id.text_permission);
        mTextViewPermissionDetail = (TextView) itemView.findViewById(R.id.text_permission_detail);
        mBtnOpenPermission = (Button) itemView.findViewById(R.id.btn_open_permission);
        mBtnOpenPermission.setOnClickListener(clickListener);
    }

    @Override
    public void onBind(PermissionErrorModel data) {
        // Each model value is passed straight to setText, and there is no null check on data here.
        mIconFontTextView.setText(data.getIconStringRes());
        mTextViewPermission.setText(data.getPermissionStringRes());
        mTextViewPermissionDetail.setText(data.getPermissionDetailStringRes());
        mBtnOpenPermission.setText(data.getOpenPermissionStringRes());
    }
}
