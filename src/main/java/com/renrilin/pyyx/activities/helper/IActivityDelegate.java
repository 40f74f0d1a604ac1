package com.renrilin.pyyx.activities.helper;

import com.renrilin.common.activitys.BaseActivity;

/**
 * Receives an activity's lifecycle callbacks and permission results, getting the activity itself
 * only in onCreate.
 */
public interface IActivityDelegate {

	void onCreate(BaseActivity pActivity);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
