package com.renrilin.pyyx.people;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.data.api.SoulAnswerApi;
import com.brivivan.data.api.SoulQuestionApi;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.request.ApiRequestExecutor;
import com.renrilin.common.router.AnswerRouter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.module.tag.TagSearchModule;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Listeners;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.User;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import activity.AnswerDetailActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import activity.AnswerShareActivity;
import activity.ImpressionShareActivity;
import activity.QuestionAnswerChatActivity;
import activity.QuestionShareActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J34: an answer, a question and an impression are shared as pictures from the screens that offer them, once their QR code loads. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static int sUsers;
    private User asker;
    private User me;
    private long question;
    private long answer;

    @Before
    public void setUp() {
        StubServer server = Backend.start();
        asker = Users.signUp(server, "139000000" + (60 + ++sUsers));
        question = ApiRequestExecutor.create().execute(SoulQuestionApi.addSoulQuestion("What did you eat today?"))
                .getData().getId();
        SoulAnswer noodles = new SoulAnswer();
        noodles.setQuestionId(question);
        noodles.setContent("Noodles");
        answer = ApiRequestExecutor.create().execute(SoulAnswerApi.addSoulAnswer(noodles, null)).getData().getId();
        me = Users.signUp(server, "139000000" + (60 + ++sUsers));
        ShareAction.SHARED.clear();
    }

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser();
    }

    @Test
    public void anAnswerIsSharedToWechatFromItsPage() {
        AnswerRouter.INSTANCE.goAnswerDetailPage(answer);
        AnswerDetailActivity page = Robolectric.buildActivity(AnswerDetailActivity.class, next()).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.iconShare) != null);

        list.getChildAt(0).findViewById(R.id.iconShare).performClick();

        AnswerShareActivity share = shareScreen(AnswerShareActivity.class);
        assertEquals("Noodles", ((TextView) share.findViewById(R.id.text_content)).getText().toString());
        share.findViewById(R.id.icon_wechat).performClick();
        Backend.await(() -> !ShareAction.SHARED.isEmpty());
        assertEquals("WEIXIN text=null media=UMImage{bitmap}", ShareAction.SHARED.get(0));
    }

    @Test
    public void aQuestionIsSharedToMomentsFromItsChatPage() {
        AnswerRouter.INSTANCE.goAnswerDetailChat(question, "What did you eat today?");
        QuestionAnswerChatActivity page = Robolectric.buildActivity(QuestionAnswerChatActivity.class, next())
                .setup().get();
        RecyclerView answers = page.findViewById(R.id.recyclerView);
        Backend.await(() -> answers.getChildCount() == 1);

        shadowOf(page).clickMenuItem(R.id.action_share);
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        platforms.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); // Robolectric lays no dialog out
        platforms.layout(0, 0, 480, 800);
        platforms.getChildAt(1).performClick(); // moments: the question's picture

        QuestionShareActivity share = shareScreen(QuestionShareActivity.class);
        assertEquals("What did you eat today?",
                ((TextView) share.findViewById(R.id.text_question_name)).getText().toString());
        ViewGroup shown = share.findViewById(R.id.layout_answers); // the answers the chat page showed
        assertEquals("Noodles", ((TextView) shown.getChildAt(0).findViewById(R.id.text_content)).getText().toString());
        share.findViewById(R.id.icon_momnet).performClick();
        Backend.await(() -> !ShareAction.SHARED.isEmpty());
        assertEquals("WEIXIN_CIRCLE text=null media=UMImage{bitmap}", ShareAction.SHARED.get(0));
    }

    @Test
    public void aQuestionShareThatFailsToLoadStopsLoading() {
        AnswerRouter.INSTANCE.goQuestionSharePageByAnswerIds(question, new ArrayList<>(Collections.singletonList(answer)));
        Intent started = next();
        Backend.pointAppAt("http://127.0.0.1:1"); // the share's details fail to load
        QuestionShareActivity share = Robolectric.buildActivity(QuestionShareActivity.class, started).setup().get();
        Backend.await(() -> share.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
    }

    @Test
    public void anImpressionIsSharedToWechatFromItsDetail() {
        SingleImpressionDetailActivity detail = Robolectric.buildActivity(SingleImpressionDetailActivity.class,
                SingleImpressionDetailActivity.createIntent(RuntimeEnvironment.getApplication(), writeImpression(), false, false))
                .setup().get();
        View page = detail.getSupportFragmentManager().findFragmentById(R.id.layout_fragment).getView();
        Backend.await(() -> "Reads every sign".contentEquals(((TextView) page.findViewById(R.id.text_content)).getText()));

        page.findViewById(R.id.layoutShare).performClick();

        ImpressionShareActivity share = shareScreen(ImpressionShareActivity.class);
        assertEquals("Curious", ((TextView) share.findViewById(R.id.tagName)).getText().toString());
        share.findViewById(R.id.icon_wechat).performClick();
        Backend.await(() -> !ShareAction.SHARED.isEmpty());
        assertEquals("WEIXIN text=null media=UMImage{bitmap}", ShareAction.SHARED.get(0));
    }

    @Test
    public void anImpressionSharedByItsIdShowsOnItsSharePicture() {
        long id = writeImpression().getId();
        ImpressionShareActivity share = Robolectric.buildActivity(ImpressionShareActivity.class,
                ImpressionShareActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        Backend.await(() -> share.findViewById(R.id.layout_option).getVisibility() == View.VISIBLE);
        assertEquals("Curious", ((TextView) share.findViewById(R.id.tagName)).getText().toString());
    }

    /** The asker's friend (me) writes "Reads every sign" under the asker's new tag "Curious"; the impression written. */
    private Impression writeImpression() {
        Users.befriend(me, asker);
        AtomicReference<ImpressionTag> tag = new AtomicReference<>();
        new TagSearchModule().addTag(asker.getPersonId(), "Curious", Listeners.listener(r -> tag.set(r.getData())));
        Backend.await(() -> tag.get() != null);
        Impression impression = new Impression();
        impression.setOwner(asker.getPerson());
        impression.setTag(tag.get());
        impression.setText("Reads every sign");
        AtomicReference<Impression> written = new AtomicReference<>();
        new ImpressionModule().addImpression(impression, asker.getPersonId(), null, Listeners.listener(written::set));
        Backend.await(() -> written.get() != null);
        return written.get();
    }

    /** The next started screen, of the given class, once its QR picture has loaded and its share options show. */
    private static <T extends Activity> T shareScreen(Class<T> type) {
        Intent started = next();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T share = Robolectric.buildActivity(type, started).setup().get();
        Backend.await(() -> share.findViewById(R.id.layout_option).getVisibility() == View.VISIBLE);
        return share;
    }

    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
