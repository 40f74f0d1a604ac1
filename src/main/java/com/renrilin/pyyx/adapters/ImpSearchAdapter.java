/*
 * Shows tag search results as rows, each with the tag name, its impression count and two buttons.
 * getView recycles rows through a ButterKnife-injected ViewHolder and rebinds text and click
 * handlers on every call. Both buttons forward the row's SearchResult to the ImpSearchCallback,
 * and clicks do nothing while no callback is set.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.models.ImpSearchResult;

public class ImpSearchAdapter extends BaseListAdapter<ImpSearchResult.SearchResult> {

    private ImpSearchCallback impSearchCallback;

    public ImpSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_search_result, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row text is the escaped name followed by the count in parentheses in a colored font.
        // For example, name "abc" with imp_num 12 shows "abc(12)". A null name becomes the text
        // "null" through String.valueOf.
        final ImpSearchResult.SearchResult tag = getDataList().get(position);

        // the name is escaped so that markup in it is shown as text
        Spanned textContent = Html.fromHtml(String.format("%s<font color=\"#BEF5D2\">(%d)</font>",
                TextUtils.htmlEncode(String.valueOf(tag.getName())), tag.getImp_num()));
        holder.tagName.setText(textContent);
        // The handlers are replaced on each bind so a recycled row reports its current result and
        // not the one it showed before.
        holder.btnAddImp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (impSearchCallback != null) {
                    impSearchCallback.onButtonAddImpClick(tag);
                }
            }
        });
        holder.btnViewTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (impSearchCallback != null) {
                    impSearchCallback.onButtonViewClick(tag);
                }
            }
        });
        return convertView;
    }

    public ImpSearchCallback getImpSearchCallback() {
        return impSearchCallback;
    }

    public void setImpSearchCallback(ImpSearchCallback impSearchCallback) {
        this.impSearchCallback = impSearchCallback;
    }

    public static class ViewHolder {
        @InjectView(R.id.tag_name)
        TextView tagName;

        @InjectView(R.id.btn_add_imp)
        TextView btnAddImp;

        @InjectView(R.id.layout_view_tag)
        RelativeLayout btnViewTag;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * Receives the clicked row's search result from either button.
     */
    public interface ImpSearchCallback {
        void onButtonAddImpClick(ImpSearchResult.SearchResult tag);

        void onButtonViewClick(ImpSearchResult.SearchResult tag);
    }
}
