/*
 * Polls the notification module for red-point data every 30 seconds on one background thread while
 * the service runs. onStartCommand schedules the repeating task only the first time it is called.
 * Each run asks for the red point; on success it updates all NotificationNode badges and posts
 * EventBus events for slide bar text and a finished contact upload. onDestroy stops the executor,
 * cancels pending module tasks and clears the running flag.
 */
package com.renrilin.pyyx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivivan.data.model.RedPoint;
import com.brivivan.data.model.SlideCard;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.notification.INotificationModule;
import com.brivivan.module.notification.NotificationModule;
import com.renrilin.pyyx.event.ContactUploadEvent;
import com.renrilin.pyyx.event.SlideEvent;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.utils.ELog;

import de.greenrobot.event.EventBus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PullNotificationService extends Service {
  /**
   * Used as the period of the repeating task, in seconds.
   */
  private static final long SLEEP_TIME = 30; //轮询间隔（秒）
  private ScheduledExecutorService mExecutorService;
  private INotificationModule mINotificationModule;
  private boolean isRunning = false;

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    // One thread, so runs of the polling task never overlap each other.
    this.mExecutorService = Executors.newScheduledThreadPool(1);
    mINotificationModule = new NotificationModule();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // shutdownNow cancels the repeating task so no further polls start after destruction.
    this.mExecutorService.shutdownNow();
    mINotificationModule.cancelAllExecuteTask();
    isRunning = false;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    // The guard keeps repeated start commands from scheduling a second polling task.
    if (!isRunning) {
      isRunning = true;
      // An initial delay of 0 polls at once, then every 30 seconds.
      this.mExecutorService.scheduleAtFixedRate(new GetRedPointTask(mINotificationModule), 0,
          SLEEP_TIME, TimeUnit.SECONDS);
    }
    return super.onStartCommand(intent, flags, startId);
  }

  private class GetRedPointTask implements Runnable {

    private INotificationModule mINotificationModule;

    GetRedPointTask(INotificationModule iNotificationModule) {
      mINotificationModule = iNotificationModule;
    }

    @Override public void run() {
      ELog.d("PullNotificationService", "GetRedPointTask called.");
      mINotificationModule.getRedPoint(new ModuleListener<RedPoint>() {
        @Override public void onSuccess(RedPoint redPoint) {
          if (redPoint != null) {
            // All badge nodes are refreshed from the new data before any events go out.
            NotificationNode.updateAll(redPoint);
            //拉取滑块信息成功则发布消息
            SlideCard silde = redPoint.getSlideBar();
            if (silde != null) {
              // Only the slide bar description is posted, not the whole card.
              EventBus.getDefault().post(new SlideEvent(silde.getDescription()));
            }

            // Only the value 1 posts the event, and it posts it with STATUS_UPLOADED.
            if (redPoint.getUploadContactsDone() == 1) {
              EventBus.getDefault().post(new ContactUploadEvent(ContactUploadEvent.STATUS_UPLOADED));
            }
          }
        }

        // A failed poll is ignored; the next scheduled run tries again.
        @Override public void onFailure(int code, String message) {
        }
      });
    }
  }
}
