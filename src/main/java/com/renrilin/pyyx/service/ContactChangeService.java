/*
 * Keeps the local contact sync in step with the device address book while the service is alive.
 * onCreate creates the syncor and registers an observer on the raw contacts URI, and each change
 * it reports runs checkContact. onStartCommand adds one check of its own, the first time it is
 * allowed, and onDestroy unregisters the observer.
 */
package com.renrilin.pyyx.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.renrilin.pyyx.contact.ContactSyncor;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.utils.PermissionUtils;

// 当检测到通讯录有变化时自动更新通讯录，通讯录变化事件的分发与接收都在这个类中
public class ContactChangeService extends Service {
  private final String TAG = "ContactChangeService";
  ContactObserver mContactObserver;
  ContactSyncor syncor;
  /**
   * Starts false with each new service instance, so after a restart the start command can trigger
   * a check again.
   */
  boolean startFlag = false;

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    mContactObserver = new ContactObserver(new Handler());
    syncor = new ContactSyncor(getBaseContext());
    // Passing true also reports changes on URIs under raw contacts, not only the exact URI.
    getContentResolver().registerContentObserver(ContactsContract.RawContacts.CONTENT_URI, true,
        mContactObserver);
    ELog.d(TAG, "onCreate called.");
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    // 启动标志位，保证在服务生命周期内只由启动命令触发一次通讯录检查
    if (!startFlag && !PermissionUtils.permissionDelayMode()) {
      ELog.d(TAG, "startCommand called.");
      syncor.checkContact();
      startFlag = true;
    }
    // START_STICKY asks the system to recreate the service after it is killed.
    return Service.START_STICKY;
  }

  @Override public void onDestroy() {
    // Unregistering here stops the observer from calling into a destroyed service.
    getContentResolver().unregisterContentObserver(mContactObserver);
    ELog.d(TAG, "onDestroy called.");
    super.onDestroy();
  }

  private class ContactObserver extends ContentObserver {

    public ContactObserver(Handler h) {
      super(h);
    }

    @Override public void onChange(boolean selfChange, Uri uri) {
      super.onChange(selfChange, uri);
      ELog.d(TAG, "detect contact change.. uri : " + uri.toString());
      // Every reported change triggers a full check; a burst of changes runs it once per change.
      syncor.checkContact();
    }
  }
}
