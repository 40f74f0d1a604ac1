/*
 * Reuses the publish screen to edit an existing impression, which the intent carries under the
 * "impression" key. Three hooks change: the done item starts enabled, saving goes to the
 * presenter's edit call, and the change is posted on the default EventBus as an update event.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.user.api.model.Impression;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ImpressionEditActivity extends ImpressionPublishActivity {

    public static Intent createIntent(Context activity, Impression mImpression) {
        Intent intent = new Intent(activity, ImpressionEditActivity.class);
        intent.putExtra("impression", mImpression);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        mItemPublish = menu.findItem(R.id.action_done);
        mItemPublish.setEnabled(true);
        return true;
    }

    @Override
    protected void postImpressionChangeEvent(Impression mImpression) {
        EventBus.getDefault().post(ImpressionChangeEvent.impressionUpdate(mImpression));
    }

    @Override
    protected void doPublish(Impression impr, List<String> keyWords) {
        mPublishPresenter.editImpression(impr, keyWords);
    }
}
