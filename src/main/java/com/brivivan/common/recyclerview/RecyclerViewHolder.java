/*
 * Generic ViewHolder base that binds one value of type R through onBind. Its constructors take an
 * existing view, a layout inflated against the parent, or a view given a click listener.
 */
package com.brivivan.common.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一般来说对于这种类型的绑定是简单的 Adapter 的代理，一般都可以通过这个 holder 的 onBind 方法参数就能识别出来
 */
public abstract class RecyclerViewHolder<R> extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public RecyclerViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        // Inflates without attaching, so the parent's layout params apply while RecyclerView adds
        // the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * 当 holder 只需要初始化处理这个点击事件，实际的对于数据的复制在 onBind 绑定时完成
     */
    public RecyclerViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        if (onClickListener != null) {
            itemView.setOnClickListener(onClickListener);
        }
    }

    public abstract void onBind(@Nullable R data);

    public <T extends View> T findViewById(int resId) {
        return (T) itemView.findViewById(resId);
    }

}
