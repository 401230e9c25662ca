/*
 * Tests the consultation summary screen and the short summary screen against a stub backend,
 * reading what each save writes into the server's bSummaries table for consultation 5004. The full
 * summary refuses to post without advice, then saves the advice and an empty checkAdvice. The
 * three short summary tests each fill the text field a different way (typed, picked from the
 * history screen, or spoken). They then share saveShortSummary, which posts, checks the stored
 * doctorAdvice and waits for the screen to close.
 */
package com.drariren.doctor.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.im.HistoryEditInputActivity;
import com.drariren.doctor.activity.im.WriteSummarizeActivity;
import com.drariren.doctor.activity.im.WriteSummaryThinkActivity;
import com.drariren.doctor.clinic.ClinicSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.BackendServer;

/**
 * The consultation summary: the advice is required; what was not picked is sent empty. The short
 * summary (the assistant's transfer plugin opens it): typed, picked from the history or spoken, then saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
    /**
     * Started and signed in to before each test and stopped after it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void summarySavedWithTheAdvice() {
        // Only the description is typed at first, so the first post must be refused and must write
        // nothing.
        Activity page = DocSteps.openFromChat(WriteSummarizeActivity.class, DocSteps.consult("5004"));
        ClinicSteps.type(page, R.id.et_zixunmiaoshu_input, "血压控制尚可");
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        assertEquals("请填写处理意见", ClinicSteps.toast());
        assertTrue(ClinicSteps.rows(server, "bSummaries", "consultId", "5004").isEmpty());
        ClinicSteps.type(page, R.id.et_chuliyijian_input, "继续服药，一周后复诊");
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        DocSteps.await(page, () -> !ClinicSteps.rows(server, "bSummaries", "consultId", "5004").isEmpty());
        JSONObject saved = ClinicSteps.rows(server, "bSummaries", "consultId", "5004").get(0);
        assertEquals("继续服药，一周后复诊", saved.getString("doctorAdvice"));
        // no exam was suggested
        assertEquals("", saved.getString("checkAdvice"));
        // the service's card in the chat opens the summary
        assertTrue(String.valueOf(DocSteps.tapCard(page, "consult_5004", "处理意见：继续服药，一周后复诊").getExtras())
                .contains("summarizeDetail?consultId=5004"));
    }

    /**
     * Reads the short summary's text field, which is where picked and spoken text end up.
     */
    private String advice(Activity page) {
        return ((TextView) page.findViewById(R.id.et_zhushu_input)).getText().toString();
    }

    /**
     * Posts and checks the stored doctorAdvice against the expected text, which callers pass
     * already trimmed or merged. It then waits for the page to finish, so it has to be the last
     * step that touches the page.
     */
    private void saveShortSummary(Activity page, String advice) {
        ClinicSteps.tap(page.findViewById(R.id.btn_AHelp_post));
        DocSteps.await(page, () -> !ClinicSteps.rows(server, "bSummaries", "consultId", "5004").isEmpty());
        assertEquals(advice, ClinicSteps.rows(server, "bSummaries", "consultId", "5004").get(0).getString("doctorAdvice"));
        DocSteps.await(page, page::isFinishing);
    }

    /**
     * Input of spaces only is refused like empty input; real text is counted and saved without its
     * outer spaces.
     */
    @Test
    public void shortSummarySavedTrimmed() {
        Activity page = DocSteps.openFromChat(WriteSummaryThinkActivity.class, DocSteps.consult("5004"));
        ClinicSteps.type(page, R.id.et_zhushu_input, "   ");
        ClinicSteps.tap(page.findViewById(R.id.btn_AHelp_post));
        assertEquals("请填写总结信息", ClinicSteps.toast());
        ClinicSteps.type(page, R.id.et_zhushu_input, " 血压平稳，继续原方案 ");
        // The counter shows the trimmed length out of 500: 血压平稳 (4), the comma (1) and 继续原方案 (5)
        // make 10, not the 12 characters typed.
        assertEquals("10/500", ((TextView) page.findViewById(R.id.tv_aHelp_textNum)).getText().toString());
        saveShortSummary(page, "血压平稳，继续原方案");
        // The success toast is read after saveShortSummary has already waited for the page to
        // finish.
        assertEquals("提交成功", ClinicSteps.toast());
    }

    @Test
    public void historyInputPickedIntoTheShortSummary() {
        Activity page = DocSteps.openFromChat(WriteSummaryThinkActivity.class, DocSteps.consult("5004"));
        // The placeholder typed here is gone after the pick, so the history entry replaces the
        // text rather than being appended.
        ClinicSteps.type(page, R.id.et_zhushu_input, "待定");
        ClinicSteps.tap(page.findViewById(R.id.tv_inputAHostory));
        // The history screen is started for a result, so the test captures that intent, builds the
        // activity from it, and hands the result back to the page itself.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        Activity history = Robolectric.buildActivity(HistoryEditInputActivity.class, asked.intent).setup().get();
        ClinicSteps.waitForText(history, "继续目前降压方案，每日早晚监测血压");
        // the summaries' advice only, not the case records' (type 5)
        assertFalse(ClinicSteps.text(history).contains("低盐低脂饮食"));
        ClinicSteps.tapRow((RecyclerView) history.findViewById(R.id.rv), 0);
        // Tapping a row finishes the history screen with its result already set.
        assertTrue(history.isFinishing());
        // Delivers the history screen's result code and intent to the page as if the system had
        // returned them.
        shadowOf(page).receiveResult(asked.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals("继续目前降压方案，每日早晚监测血压", advice(page));
        saveShortSummary(page, "继续目前降压方案，每日早晚监测血压");
    }

    @Test
    public void spokenTextAddedToTheShortSummary() {
        // Set up before the page opens, ahead of any tap on the voice button.
        DocSteps.speechRecognitionInstalled();
        Activity page = DocSteps.openFromChat(WriteSummaryThinkActivity.class, DocSteps.consult("5004"));
        // Typed with a trailing space; the merged text checked later shows the spoken words
        // appended with that space gone.
        ClinicSteps.type(page, R.id.et_zhushu_input, "血压平稳 ");
        ClinicSteps.tap(page.findViewById(R.id.btn_voice_AHelp));
        TestSupport.waitFor(() -> DocSteps.dialogView(page, "voice_dialog", R.id.tv_speech_start) != null);
        ClinicSteps.tap(DocSteps.dialogView(page, "voice_dialog", R.id.tv_speech_start));
        // Feeds the recognizer a result, which the dialog's content field must show before it is
        // submitted.
        DocSteps.recognizerHeard("继续原方案");
        assertEquals("继续原方案", ((TextView) DocSteps.dialogView(page, "voice_dialog", R.id.et_speech_content)).getText().toString());
        ClinicSteps.tap(DocSteps.dialogView(page, "voice_dialog", R.id.tv_speech_submit));
        assertEquals("血压平稳继续原方案", advice(page));
        saveShortSummary(page, "血压平稳继续原方案");
    }
}
