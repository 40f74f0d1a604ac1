// Stand-in for the ShareSDK platform: share() records the parameters in ShareSDK.SHARED and answers
// onComplete, or onError when the platform's client app is missing; showUser() answers onError,
// since sign-in is not rebuilt. Callbacks run on the main Looper.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is stored but never read in this stub, whereas ShareSDK uses it to skip sign-in
     * through the platform's app.
     */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /**
     * removeCookie is ignored here, while ShareSDK also clears the platform's web cookies when it
     * is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.token = null;
        db.userId = null;
    }

    public void share(ShareParams params) {
        // Nothing is sent in this stub, since the parameters are only recorded, whereas ShareSDK
        // hands them to the platform.
        ShareSDK.SHARED.add(name + " " + params.values);
        Throwable missing = clientMissing();
        if (missing != null) {
            error(ACTION_SHARE, missing);
            return;
        }
        final PlatformActionListener l = listener;
        if (l != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    public void showUser(String account) {
        Throwable missing = clientMissing();
        error(ACTION_USER_INFOR, missing != null ? missing
                : new UnsupportedOperationException(name + " sign-in is not available"));
    }

    /** The error to report when this platform's client app is required and absent; null if none is needed. */
    protected Throwable clientMissing() {
        return null;
    }

    private void error(final int action, final Throwable throwable) {
        final PlatformActionListener l = listener;
        if (l != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onError(Platform.this, action, throwable);
                }
            });
        }
    }

    public static class ShareParams {
        final Map<String, Object> values = new LinkedHashMap<>();

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            // Only the bitmap's size is recorded here, while ShareSDK shares the image itself.
            values.put("imageData", imageData == null ? null : imageData.getWidth() + "x" + imageData.getHeight());
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setComment(String comment) {
            values.put("comment", comment);
        }
    }
}
