/*
 * Starts the Getui push SDK only when a user is logged in, first initialising with the manager
 * service and then registering the receiver intent service.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.renrilin.pyyx.service.GetuiPushManagerService;
import com.renrilin.pyyx.service.GetuiPushReceiverService;
import com.renrilin.pyyx.user.UserPreferences;

public class PushHelper {

  public static void init(Context context) {
    if (UserPreferences.isLogin()) {
      PushManager.getInstance().initialize(context, GetuiPushManagerService.class);
      PushManager.getInstance().registerPushIntentService(context, GetuiPushReceiverService.class);
    }
  }
}
