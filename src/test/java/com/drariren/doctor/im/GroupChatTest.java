/*
 * Tests the group consultation chat for consultation 5002 opened from the home screen: its header
 * and stored consult id, sending a message, the three-party care plugin, an agreed extension of
 * time, and the "resolved" ending. Each test drives the chat through ImTestSupport and
 * ClinicSteps, then checks the chat's views, the IM history or server rows. Server rows are edited
 * in place beforehand to set the acceptance time or the case status. minutesLeft reads the
 * countdown text so the timing test can compare whole minutes.
 */
package com.drariren.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.CBuildTripriteActivity;
import com.drariren.doctor.activity.im.WriteRecordsActivity;
import com.drariren.doctor.clinic.ClinicSteps;
import com.drariren.doctor.im.message.TimeDelayMessage;
import com.drariren.doctor.activity.mine.PersonalAuthenticationActivity;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.activity.im.ConversationGroupActivity;
import com.effective.android.webview.X5JsWebView;
import com.lib.utils.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongExtension;
import io.rong.imlib.LocalIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

/** The group consultation chat (ConversationGroupActivity + ConversationFragmentGx), from the room's card. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * Started in setUp for each test and stopped after every chat screen has been closed.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        ImTestSupport.closeAll();
        server.stop();
    }

    @Test
    public void roomCardOpensTheConsultationGroup() {
        Activity home = ImTestSupport.home(server);
        // The patient's message is put into group consult_5002 before the chat opens; it must then
        // show among the chat's messages.
        LocalIMServer.getInstance().sendMessage("user_2002", Conversation.ConversationType.GROUP,
                "consult_5002", TextMessage.obtain("血压150/95"));
        Activity chat = ImTestSupport.privateChat(home);
        TestSupport.waitFor(() -> ImTestSupport.fragment(chat) != null && ImTestSupport.fragment(chat).getView() != null);
        // After the fragment's view exists, extra idle time lets the header and history load
        // before the texts are read.
        TestSupport.idle(300);

        assertTrue(chat instanceof ConversationGroupActivity);
        List<String> texts = TestSupport.texts(chat.getWindow().getDecorView());
        // group header from IMGROUPINFO: its name and member count
        assertTrue(texts.toString(), texts.contains("王秀兰的问诊(2)"));
        // Opening the group chat stores its consult id 5002 under SP_CONSULTID in shared
        // preferences.
        assertEquals("5002", SPManager.sGetString("SP_CONSULTID"));
        assertTrue(ImTestSupport.messageTexts(chat).contains("血压150/95"));

        RongExtension ext = ImTestSupport.fragment(chat).getRongExtension();
        ext.getInputEditText().setText("请按时服药");
        ImTestSupport.tap(ext.getSendButton());
        // Read from the doctor's side of the group, so a hit shows the send went through the IM
        // library.
        List<Message> history = LocalIMServer.getInstance().getMessages("doctor_1001", Conversation.ConversationType.GROUP, "consult_5002");
        assertEquals("请按时服药", ((TextMessage) history.get(history.size() - 1).getContent()).getContent());
        assertTrue(ImTestSupport.messageTexts(chat).contains("请按时服药"));
    }

    @Test
    public void threePartyCareFromTheGroupShowsItsMainDoctor() {
        Activity chat = ImTestSupport.privateChat(ImTestSupport.home(server));
        TestSupport.waitFor(() -> ImTestSupport.fragment(chat) != null && ImTestSupport.fragment(chat).getView() != null);
        ImTestSupport.tapPlugin(chat, "三方会诊");
        Intent[] next = {null};
        TestSupport.waitFor(() -> (next[0] = ImTestSupport.nextScreen(chat)) != null);
        // The intent is only recorded, so the test builds the activity from it itself.
        Activity build = org.robolectric.Robolectric.buildActivity(CBuildTripriteActivity.class, next[0]).setup().get();
        TestSupport.idle(300);
        // The care form lists the group's main doctor, 王医生, once loaded.
        assertTrue(TestSupport.describe(build), TestSupport.texts(build.getWindow().getDecorView()).contains("王医生"));

        // a colleague picked on the doctor page, a name and tomorrow 09:30: 创建会诊 sends the main doctor's id
        RecyclerView doctors = build.findViewById(R.id.rlv_cclinic);
        ImTestSupport.layout(doctors);
        ImTestSupport.tapText(doctors, "+ 添加会诊医生");
        Activity page = ClinicSteps.follow(build);
        ((X5JsWebView) page.findViewById(R.id.webview_container)).dispatchFromPage("go",
                "{\"TYPE\":\"visit\",\"desJson\":{\"doctorId\":\"1002\",\"name\":\"李医生\",\"deptName\":\"外科\"}}", data -> { });
        // The list grows to three items once doctor 1002 is added.
        TestSupport.waitFor(() -> doctors.getAdapter().getItemCount() == 3);
        ClinicSteps.type(build, R.id.et_cbuildGroupName, "王秀兰血压会诊");
        ClinicSteps.pickTime(build, 1, 9, 30);
        ClinicSteps.tap(build.findViewById(R.id.qmbtn_buildG));
        TestSupport.waitFor(() -> !ClinicSteps.rows(server, "workConsults", "groupName", "王秀兰血压会诊").isEmpty());
        JSONObject care = ClinicSteps.rows(server, "workConsults", "groupName", "王秀兰血压会诊").get(0);
        assertEquals("1001", care.getString("doctorId"));
        // The main doctor comes first, followed by the colleague picked on the page.
        assertEquals("[\"1001\",\"1002\"]", care.getJSONArray("memberDoctorIds").toJSONString());
    }

    @Test
    public void agreedDelayRunsPastTheOldDeadline() {
        Activity home = ImTestSupport.home(server);
        // two minutes left in consultation 5002 (a consultation runs 48 hours)
        ImTestSupport.row(server, "workConsults", "consultId", "5002")
                .put("acceptTime", System.currentTimeMillis() - 48 * 3600_000L + 2 * 60_000L);
        Activity chat = ImTestSupport.privateChat(home);
        // minutesLeft is -1 until the countdown shows, so the wait ends at the first parsable
        // value.
        TestSupport.waitFor(() -> ImTestSupport.fragment(chat) != null && minutesLeft(chat) >= 0);
        // Just under 2 minutes remain, shown as 1:xx; the delta of 1 accepts 0 to 2.
        assertEquals(1, minutesLeft(chat), 1);
        LocalIMServer.getInstance().sendMessage("user_2002", Conversation.ConversationType.GROUP, "consult_5002",
                ImTestSupport.card(TimeDelayMessage.class, "{\"time\":\"25\"}"));
        TestSupport.idle(200);
        ImTestSupport.tap(ImTestSupport.lastRow(chat).findViewById(R.id.tv_time_daley));
        // btn_right in the dialog that opens from the card's delay text agrees to the delay.
        ImTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        // the open chat counts down the 25 minutes added
        TestSupport.waitFor(() -> minutesLeft(chat) >= 25);

        // past the old deadline the consultation still runs
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.cl_topCd).getVisibility());
        // 26:59 less 3 minutes leaves 23:59, read as 23; the delta of 1 allows for the seconds
        // already spent.
        assertEquals(23, minutesLeft(chat), 1);
    }

    /** The minutes of the group chat's countdown ("26:59" or "1:02:03"), -1 while it shows none. */
    private static int minutesLeft(Activity chat) {
        // Splits the countdown text on ":" into two or three parts.
        String[] t = ((TextView) chat.findViewById(R.id.tv_cg_countDown)).getText().toString().split(":");
        // "26:59" gives 26, "1:02:03" gives 60 + 2 = 62, and text without a colon gives -1.
        return t.length < 2 ? -1 : t.length == 3 ? Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]) : Integer.parseInt(t[0]);
    }

    @Test
    public void resolvedAsksForTheSignatureThenTheCaseRecord() {
        Activity home = ImTestSupport.home(server);
        Activity chat = ImTestSupport.privateChat(home);
        TestSupport.waitFor(() -> ImTestSupport.fragment(chat) != null);
        // consultation 5002 is diagnosed (diagnosisType 2): "resolved" needs the case record, signed
        ImTestSupport.tap(chat.findViewById(R.id.tv_end));
        // tv_content1 is the dialog's first choice, which the test calls "resolved".
        ImTestSupport.tap(ImTestSupport.dialogView(chat, "two", R.id.tv_content1));
        // Without a signature the choice stops at the dialog asking the doctor to authenticate a
        // signature.
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.describe(chat), TestSupport.texts(sign.getWindow().getDecorView())
                .contains("您还未认证电子签名，无法开具病历、处方，请先认证电子签名"));
        ImTestSupport.tapText(sign.getWindow().getDecorView(), "去认证");
        assertEquals(PersonalAuthenticationActivity.class.getName(), ImTestSupport.nextScreen(chat).getComponent().getClassName());

        // signed, with the case record only drafted
        AppPreferenceManager.getInstance().setSignature(true);
        ImTestSupport.row(server, "bConsultCases", "consultId", "5002").put("caseStatus", 2);
        ImTestSupport.tap(chat.findViewById(R.id.tv_end));
        ImTestSupport.tap(ImTestSupport.dialogView(chat, "two", R.id.tv_content1));
        // Waits for a new dialog, since the signature dialog could still be the latest one.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != sign && ShadowDialog.getLatestDialog().isShowing());
        Dialog fill = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.describe(chat), TestSupport.texts(fill.getWindow().getDecorView()).contains("请先填写患者病历"));
        ImTestSupport.tapText(fill.getWindow().getDecorView(), "确定");
        Intent next = ImTestSupport.nextScreen(chat);
        assertEquals(WriteRecordsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5002", next.getStringExtra("consultId"));
        // The consultation's status is 2 after the detour to the case record, so choosing
        // "resolved" has not ended it.
        assertEquals(2, ImTestSupport.row(server, "workConsults", "consultId", "5002").getIntValue("consultStatus"));
    }
}
