/*
 * Opens the multi-impression detail screen with a hot-impression presenter, reusing the parent
 * activity's behaviour and changing only which presenter it creates. The two public launchers
 * differ only in the comment flag they pass to the private starter, which puts the impression and
 * that flag into the intent.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;

import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.presenter.impression.HotMultiImpressionDetailPresenter;
import com.renrilin.pyyx.presenter.impression.MultiImpressionDetailPresenter;
import com.renrilin.pyyx.user.api.model.Impression;

@Deprecated
public class HotMultiImpressionDetailActivity extends MultiImpressionDetailActivity {
    @Override
    protected MultiImpressionDetailPresenter createMultiImpressionDetailPresenter() {
        return new HotMultiImpressionDetailPresenter(new ImpressionModule(), this);
    }

    private static void start(Context context, Impression impression, boolean isComment) {
        // Returns without starting anything when the impression is null, so a null coming in
        // through either public launcher is stopped twice.
        if (impression == null) {
            return;
        }
        Intent intent = new Intent(context, HotMultiImpressionDetailActivity.class);
        intent.putExtra("IS_COMMENT", isComment);
        intent.putExtra("KEY_IMPRESSION", impression);
        context.startActivity(intent);
    }

    public static void start(Context context, Impression impression) {
        if (impression == null) {
            return;
        }
        start(context, impression, false);
    }

    public static void startComment(Context context, Impression impression) {
        if (impression == null) {
            return;
        }
        start(context, impression, true);
    }
}
