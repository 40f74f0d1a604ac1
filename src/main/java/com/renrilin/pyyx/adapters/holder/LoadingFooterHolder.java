/*
 * Shows a list footer whose text follows one of four loading states. The adapter binds a
 * LoadingState through onBind, which hands it to setLoadingState, and the last state set is kept
 * for getLoadingState. createViewHolder inflates the footer layout for a parent.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.widget.RecyclerViewHolder;

public class LoadingFooterHolder extends RecyclerViewHolder<LoadingFooterHolder.LoadingState> {

    public static final int TYPE_LOADING_FOOTER = 99999;

    public interface ILoadingStateView {
        void setLoadingState(LoadingState loadingState);
    }

    public enum LoadingState {
        LOAD_MORE,
        LOADING,
        LOAD_FAILURE,
        ALL_LOADED
    }

    private LoadingState mLoadingState;

    private TextView mTextViewState;

    public LoadingFooterHolder(View itemView) {
        super(itemView);
        mTextViewState = (TextView) itemView.findViewById(R.id.text_view_state);
    }

    @Override
    public void onBind(LoadingState data) {
        setLoadingState(data);
    }

    /**
     * Visibility is reset to VISIBLE first, so a recycled footer that was hidden by ALL_LOADED
     * shows its text again for any other state. A null state throws NullPointerException at the
     * enum switch.
     */
    public void setLoadingState(LoadingState loadingState) {
        mLoadingState = loadingState;
        mTextViewState.setVisibility(View.VISIBLE);
        switch (loadingState) {
            case LOAD_MORE:

                mTextViewState.setText(R.string.load_more);
                break;
            case LOADING:
                mTextViewState.setText(R.string.loading_text);
                break;
            case ALL_LOADED:
                mTextViewState.setText(R.string.all_loaded);
                // The text is still set but then hidden, so the footer row remains in the list
                // with no visible label.
                mTextViewState.setVisibility(View.GONE);
                break;
            case LOAD_FAILURE:
                mTextViewState.setText(R.string.loading_failure);
                break;
            default:
                break;
        }
    }

    public static LoadingFooterHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.item_load_more, parent, false);
        return new LoadingFooterHolder(view);
    }

    public LoadingState getLoadingState() {
        return mLoadingState;
    }
}
