/*
 * Hosts the detail view of a single impression. The Intent carries an Impression and two flags;
 * onCreate reads them, and if no impression came it shows a toast and finishes. Otherwise it
 * places an ImpressionDetailFragment, built from the impression's id and the flags, in the
 * layout_fragment container. Every static start helper builds its Intent through createIntent, and
 * those taking only an id wrap it in a new Impression. onEventMainThread closes the screen when a
 * delete event arrives.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrilin.common.activitys.BaseActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.widget.MyToast;

import fragment.ImpressionDetailFragment;

import org.jetbrains.annotations.Nullable;

public class SingleImpressionDetailActivity extends BaseActivity {

    protected static final String KEY_IMPRESSION = "KEY_IMPRESSION";
    protected static final String IS_COMMENT = "IS_COMMENT";
    protected static final String IS_PRAISE = "IS_PRAISE";
    private Impression mImpression;
    private boolean isComment;
    private boolean isPraise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_imp_or_answer);
        initData();
        // A missing or wrongly typed extra leaves mImpression null; returning here keeps initView
        // from dereferencing it.
        if (mImpression == null) {
            MyToast.showMsg("印象不存在");
            finish();
            return;
        }
        initView();
    }

    private void initData() {
        // Both flags default to false when the extras are absent.
        mImpression = (Impression) getIntent().getSerializableExtra(KEY_IMPRESSION);
        isComment = getIntent().getBooleanExtra(IS_COMMENT, false);
        isPraise = getIntent().getBooleanExtra(IS_PRAISE, false);
    }

    private void initView() {
        ImpressionDetailFragment fragment = ImpressionDetailFragment.newInstance(mImpression.getId(), isComment, isPraise);
        // commitAllowingStateLoss lets the transaction go through even if the activity state was
        // already saved, at the cost of it not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Only the delete data type closes the screen; any other impression change is ignored.
     */
    public void onEventMainThread(ImpressionChangeEvent event) {
        // ACTION_DELETE marks a deleted impression
        if (event.getDataType() == ImpressionChangeEvent.ACTION_DELETE) {
            finish();
        }
    }

    /**
     * Private; every public entry point below routes through here with its own pair of flags.
     */
    private static void start(Context context, Impression impression, boolean isComment, boolean isPraise) {
        context.startActivity(createIntent(context, impression, isComment, isPraise));
    }

    public static Intent createIntent(Context context, Impression impression, boolean isComment, boolean isPraise) {
        Intent intent = new Intent(context, SingleImpressionDetailActivity.class);
        intent.putExtra(IS_COMMENT, isComment);
        intent.putExtra(IS_PRAISE, isPraise);
        intent.putExtra(KEY_IMPRESSION, impression);
        return intent;
    }

    /**
     * A new Impression is always created here, so this overload needs no null check.
     */
    public static void start(Context context, long impressionId) {
        start(context, new Impression(impressionId), false, false);
    }

    /**
     * A null impression makes this a silent no-op rather than opening an empty screen.
     */
    public static void start(Context context, Impression impression) {
        if (impression == null) {
            return;
        }
        start(context, impression, false, false);
    }

    /**
     * Same as start but with isComment set, so the fragment opens in comment mode.
     */
    public static void startComment(Context context, Impression impression) {
        if (impression == null) {
            return;
        }
        start(context, impression, true, false);
    }

    public static void startPraise(@Nullable Context context, long impressionId) {
        start(context, new Impression(impressionId), false, true);
    }

}
