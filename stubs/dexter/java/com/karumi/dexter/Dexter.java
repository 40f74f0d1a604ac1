// Stand-in for Dexter 2.x and 4.x: checks runtime permissions and asks for the missing ones through a headless fragment.
package com.karumi.dexter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Dexter {
    private static final String FRAGMENT_TAG = "com.karumi.dexter.request";
    private static final int REQUEST_CODE = 42;

    private static Context sContext;
    private static boolean sRequestOngoing;

    private final Context context;
    private List<String> permissions = new ArrayList<>();
    private PermissionListener singleListener;
    private MultiplePermissionsListener multiListener;

    private Dexter(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        sContext = context;
    }

    public static boolean isRequestOngoing() {
        return sRequestOngoing;
    }

    public static void checkPermission(PermissionListener listener, String permission) {
        if (sContext == null) {
            throw new IllegalStateException("Dexter.initialize(Context) has not been called");
        }
        new Dexter(sContext).withPermission(permission).withListener(listener).check();
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermission(String permission) {
        permissions = new ArrayList<>(Arrays.asList(permission));
        return this;
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
        return this;
    }

    public Dexter withListener(PermissionListener listener) {
        singleListener = listener;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        multiListener = listener;
        return this;
    }

    /** Callbacks are always delivered on the calling (main) thread here. */
    public Dexter onSameThread() {
        return this;
    }

    public void check() {
        // A check started while another one is pending is not refused here; Dexter refuses it and
        // reports it as an error.
        sRequestOngoing = true;
        final MultiplePermissionsReport report = new MultiplePermissionsReport();
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                report.getGrantedPermissionResponses().add(PermissionGrantedResponse.from(permission));
            } else {
                missing.add(permission);
            }
        }
        // Without an Activity context this stub asks nothing and returns the missing permissions
        // as denied; Dexter asks through its own activity, even from an application context.
        if (missing.isEmpty() || !(context instanceof Activity) || Build.VERSION.SDK_INT < 23) {
            for (String permission : missing) {
                report.getDeniedPermissionResponses().add(PermissionDeniedResponse.from(permission, false));
            }
            finish(report);
            return;
        }
        final Activity activity = (Activity) context;
        List<PermissionRequest> rationale = new ArrayList<>();
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                rationale.add(new PermissionRequest(permission));
            }
        }
        PermissionToken token = new PermissionToken() {
            @Override
            public void continuePermissionRequest() {
                request(activity, missing, report);
            }
        };
        if (rationale.isEmpty()) {
            token.continuePermissionRequest();
        } else if (singleListener != null) {
            singleListener.onPermissionRationaleShouldBeShown(rationale.get(0), token);
        } else if (multiListener != null) {
            multiListener.onPermissionRationaleShouldBeShown(rationale, token);
        }
    }

    private void request(Activity activity, List<String> missing, MultiplePermissionsReport report) {
        RequestFragment fragment = new RequestFragment();
        fragment.dexter = this;
        fragment.report = report;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private void finish(MultiplePermissionsReport report) {
        sRequestOngoing = false;
        if (singleListener != null) {
            if (!report.getGrantedPermissionResponses().isEmpty()) {
                singleListener.onPermissionGranted(report.getGrantedPermissionResponses().get(0));
            } else if (!report.getDeniedPermissionResponses().isEmpty()) {
                singleListener.onPermissionDenied(report.getDeniedPermissionResponses().get(0));
            }
        }
        if (multiListener != null) {
            multiListener.onPermissionsChecked(report);
        }
    }

    /** Receives the system's answer to a permission request and hands it back to its Dexter. */
    public static class RequestFragment extends Fragment {
        Dexter dexter;
        MultiplePermissionsReport report;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || dexter == null) {
                return;
            }
            Activity activity = getActivity();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    report.getGrantedPermissionResponses().add(PermissionGrantedResponse.from(permissions[i]));
                } else {
                    boolean permanent = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                    report.getDeniedPermissionResponses().add(PermissionDeniedResponse.from(permissions[i], permanent));
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            Dexter owner = dexter;
            dexter = null;
            owner.finish(report);
        }
    }
}
