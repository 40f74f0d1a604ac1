/*
 * Ready-made empty-state data for a network failure. It sets a title, a refresh button that calls
 * the given listener, and an error image. It also sets a 100 dp square icon size that
 * EmptyViewHolder applies when styling.
 */
package com.renrilin.pyyx.adapters.empty;

import android.view.View;

import com.renrilin.common.adapters.empty.model.EmptyStyleConfig;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;

public class NetworkErrorData extends EmptyViewData {
    public NetworkErrorData(View.OnClickListener listener) {
        setEmptyTitleStringRes(R.string.network_error);
        setButtonStringRes(R.string.refresh_page);
        setButtonClickListener(listener);
        setDrawableRes(R.drawable.network_error);
        EmptyStyleConfig config = new EmptyStyleConfig();
        config.setIconWidth(DisplayHelper.dp2px(100));
        config.setIconHeight(DisplayHelper.dp2px(100));
        setEmptyStyleConfig(config);
    }
}
