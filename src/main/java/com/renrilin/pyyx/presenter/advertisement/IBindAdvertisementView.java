/*
 * View callback that receives the one banner chosen to show as a dialog.
 */
package com.renrilin.pyyx.presenter.advertisement;

import com.renrilin.pyyx.api.model.Banner;
import com.renrilin.pyyx.presenter.IToastView;

public interface IBindAdvertisementView extends IToastView {

    void showAdvertisementDialog(Banner banner);
}
