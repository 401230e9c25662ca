/*
 * Robolectric tests drive the private consultation chat between doctor_1001 and patient user_2002,
 * using a local stub backend and the in-process LocalIMServer. Each test opens the home screen,
 * then the chat, through ImTestSupport, and acts only through the chat's real views and dialogs.
 * Results are checked in three places: the chat's own views and shared preferences, the messages
 * LocalIMServer holds for the patient's side, and rows in the stub server's tables. Consultation
 * 5002 is the one the chat picks up for this patient, and every server-side check reads its row.
 */
package com.drariren.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.db.dao.ConsultDao;
import com.drariren.doctor.dialog.SpeechBottomDialog;
import com.drariren.doctor.dialog.TimeDaleyDialog;
import com.drariren.doctor.im.message.TimeDelayMessage;
import com.drariren.doctor.manager.IMManager;
import com.lib.utils.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imlib.LocalIMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

/** The private consultation chat (ConversationActivity + ConversationFragmentEx). */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    /**
     * Stub backend, started fresh for each test; tables such as workConsults are read back to see
     * what the app wrote.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Closes the screens ImTestSupport opened before the server they talk to is stopped.
        ImTestSupport.closeAll();
        server.stop();
    }

    @Test
    public void chatShowsConsultationMessagesAndSends() {
        Activity home = ImTestSupport.home(server);
        // The patient's message is put on the IM server before the chat opens, so it must appear
        // from what the chat loads on opening.
        LocalIMServer.getInstance().sendMessage("user_2002", Conversation.ConversationType.PRIVATE,
                "doctor_1001", TextMessage.obtain("医生您好，我头痛"));
        Activity chat = ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");

        // header and patient context from IMINFO
        assertEquals("5002", SPManager.sGetString("SP_CONSULTID"));
        assertEquals("王秀兰", SPManager.sGetString("SP_PATIENT_NAME"));
        // The describe output is only the failure message; the check is that some text anywhere in
        // the window contains the countdown label.
        assertTrue(TestSupport.describe(chat), TestSupport.texts(chat.getWindow().getDecorView()).toString().contains("本次咨询剩余时间"));
        // the plugin bar from the consultation's buttons (consult type 18: no video call, no assistant transfer)
        List<String> plugins = ImTestSupport.pluginTitles(chat);
        assertTrue(plugins.toString(), plugins.contains("语音通话") && plugins.contains("快捷回复") && plugins.contains("发优惠券"));
        assertTrue(plugins.toString(), !plugins.contains("视频通话"));
        // The report entry must come last in the plugin bar, after whatever the consultation adds.
        assertEquals("举报", plugins.get(plugins.size() - 1));
        assertTrue(ImTestSupport.messageTexts(chat).contains("医生您好，我头痛"));

        // the doctor writes back
        RongExtension ext = ImTestSupport.fragment(chat).getRongExtension();
        ext.getInputEditText().setText("请问血压多少");
        ImTestSupport.tap(ext.getSendButton());

        assertTrue(ImTestSupport.messageTexts(chat).contains("请问血压多少"));
        // getMessages is read from the patient's side (owner user_2002, other party doctor_1001),
        // and the test takes its last entry as the message just sent.
        List<Message> patientSide = LocalIMServer.getInstance().getMessages("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001");
        TextMessage received = (TextMessage) patientSide.get(patientSide.size() - 1).getContent();
        assertEquals("请问血压多少", received.getContent());
        // Passing the extra as the failure message shows the whole payload if consultation id 5002
        // is missing from it.
        assertTrue(received.getExtra(), received.getExtra().contains("5002"));
        // Index 0 relies on the doctor having a single private conversation here; its latest
        // message must now be the reply.
        Conversation conv = RongIMClient.getInstance().getConversationListNow(Conversation.ConversationType.PRIVATE).get(0);
        assertEquals("请问血压多少", ((TextMessage) conv.getLatestMessage()).getContent());
    }

    /** The voice key asks for the microphone: with it granted the speech dialog opens, and its text goes to the patient. */
    @Test
    public void voiceInputWithTheMicrophoneOpensTheSpeechDialog() {
        Activity home = ImTestSupport.home(server);
        // Granted before the chat opens, so the voice key finds the microphone permission already
        // held.
        Shadows.shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity chat = ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");
        // Toasts are cleared so the failure message below can only show a toast raised by this
        // tap.
        ShadowToast.reset();
        ImTestSupport.tap(ImTestSupport.fragment(chat).getRongExtension().getVoiceView());

        // The speech sheet is a child fragment of the chat fragment under the tag speak, so it is
        // looked up there rather than through ShadowDialog.
        Fragment speech = ImTestSupport.fragment(chat).getChildFragmentManager().findFragmentByTag("speak");
        assertTrue(TestSupport.describe(chat) + " toast " + ShadowToast.getTextOfLatestToast(),
                speech instanceof SpeechBottomDialog && ((SpeechBottomDialog) speech).getDialog().isShowing());
        View sheet = speech.getView();
        assertTrue(TestSupport.texts(sheet).toString(), TestSupport.texts(sheet).contains("点击说话"));
        ((EditText) sheet.findViewById(R.id.et_speech_content)).setText("血压多少");
        ImTestSupport.tap(sheet.findViewById(R.id.tv_speech_submit));
        List<Message> patientSide = LocalIMServer.getInstance().getMessages("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001");
        assertEquals("血压多少", ((TextMessage) patientSide.get(patientSide.size() - 1).getContent()).getContent());
    }

    @Test
    public void refundNeedsAReasonThenEndsTheConsultation() {
        Activity home = ImTestSupport.home(server);
        Activity chat = ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");

        // The end button first shows a two-choice dialog (tag two); its second option,
        // tv_content2, leads to the refund reason dialog (tag finish_reason).
        ImTestSupport.tap(chat.findViewById(R.id.tv_end));
        ImTestSupport.tap(ImTestSupport.dialogView(chat, "two", R.id.tv_content2));
        // no reason
        ImTestSupport.tap(ImTestSupport.dialogView(chat, "finish_reason", R.id.tv_submit));
        // An empty reason only raises a toast, and the stub row still reads consultStatus 2.
        assertEquals("请输入退诊原因", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ImTestSupport.row(server, "workConsults", "consultId", "5002").getIntValue("consultStatus"));

        EditText reason = (EditText) ImTestSupport.dialogView(chat, "finish_reason", R.id.et_reason);
        assertNotNull(reason);
        reason.setText("患者需线下就诊");
        ImTestSupport.tap(ImTestSupport.dialogView(chat, "finish_reason", R.id.tv_submit));
        // the finished chat keeps no consultation plugins
        TestSupport.waitFor(() -> !ImTestSupport.pluginTitles(chat).contains("快捷回复"));
        assertEquals("-1", SPManager.sGetString("SP_CONSULTID"));

        com.alibaba.fastjson.JSONObject c = ImTestSupport.row(server, "workConsults", "consultId", "5002");
        assertEquals(5, c.getIntValue("consultStatus"));
        assertEquals("患者需线下就诊", c.getString("finishReason"));
    }

    @Test
    public void endingTheConsultationHidesPrescribeAndEnd() {
        Activity chat = ImTestSupport.privateChatWith(ImTestSupport.home(server), "user_2002", "王秀兰");
        // isShown also needs every parent to be visible, so this checks that both prescribe
        // (tv_chufang) and end really appear on screen.
        assertTrue(chat.findViewById(R.id.tv_chufang).isShown() && chat.findViewById(R.id.tv_end).isShown());

        ImTestSupport.tap(chat.findViewById(R.id.tv_end));
        ImTestSupport.tap(ImTestSupport.dialogView(chat, "two", R.id.tv_content2));
        ((EditText) ImTestSupport.dialogView(chat, "finish_reason", R.id.et_reason)).setText("患者需线下就诊");
        ImTestSupport.tap(ImTestSupport.dialogView(chat, "finish_reason", R.id.tv_submit));
        // The stored id turning to -1 is the signal that the refund finished; only after that are
        // both buttons checked as hidden.
        TestSupport.waitFor(() -> "-1".equals(SPManager.sGetString("SP_CONSULTID")));
        assertFalse(chat.findViewById(R.id.tv_chufang).isShown());
        assertFalse(chat.findViewById(R.id.tv_end).isShown());
    }

    @Test
    public void patientsDelayRequestExtendsTheConsultation() {
        Activity home = ImTestSupport.home(server);
        Activity chat = ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");
        // The remaining minutes are read before the patient's request, as the base for the +10
        // check at the end.
        int minutesLeft = minutesLeft(chat);
        LocalIMServer.getInstance().sendMessage("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001",
                ImTestSupport.card(TimeDelayMessage.class, "{\"time\":\"10\"}"));
        // Gives the incoming card time to become the chat's last row before lastRow reads it.
        TestSupport.idle(200);
        android.view.View row = ImTestSupport.lastRow(chat);
        assertTrue(TestSupport.texts(row).toString(), TestSupport.texts(row).contains("诊断时间增加10分钟"));

        // The row's tv_time_daley opens a TimeDaleyDialog, which is then the latest dialog
        // Robolectric tracked.
        ImTestSupport.tap(row.findViewById(R.id.tv_time_daley));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.describe(chat), dialog instanceof TimeDaleyDialog && dialog.isShowing()
                && TestSupport.texts(dialog.getWindow().getDecorView()).contains("患者申请延长咨询时间10分钟，是否同意？"));
        // btn_right accepts the request: the stub row's extendCount reaches 1 and the dialog
        // closes.
        ImTestSupport.tap(dialog.findViewById(R.id.btn_right));
        TestSupport.waitFor(() -> ImTestSupport.row(server, "workConsults", "consultId", "5002").getIntValue("extendCount") == 1);
        assertFalse(dialog.isShowing());
        // the open chat counts down the time asked for added
        TestSupport.waitFor(() -> minutesLeft(chat) >= minutesLeft + 9);
        assertEquals(minutesLeft + 10, minutesLeft(chat), 1);
    }

    /** The minutes of the chat's countdown banner ("本次咨询剩余时间：46:29:44"). */
    private static int minutesLeft(Activity chat) {
        for (String t : TestSupport.texts(chat.getWindow().getDecorView())) {
            if (t.startsWith("本次咨询剩余时间：")) {
                // Strips the label and splits the rest on colons into hours, minutes and seconds;
                // the seconds are dropped.
                String[] hms = t.substring("本次咨询剩余时间：".length()).split(":");
                // Example: 46:29:44 gives 46 * 60 + 29 = 2789 minutes, and ten more minutes makes
                // 2799.
                return Integer.parseInt(hms[0]) * 60 + Integer.parseInt(hms[1]);
            }
        }
        // With no banner on screen the calling test fails, using a dump of the screen as the
        // message.
        throw new AssertionError(TestSupport.describe(chat));
    }

    @Test
    public void prescribingAsksForTheAddressOnceThenRemembersIt() {
        Activity home = ImTestSupport.home(server);
        Activity chat = ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");
        // the running consultation got its local row on opening: no address asked yet
        ConsultDao dao = IMManager.getInstance().getDbManager().getConsultDao();
        assertFalse(dao.getConsultById("5002").isSendAddress());

        ImTestSupport.tap(chat.findViewById(R.id.tv_chufang));
        // The address question appears as a dialog a little later, so the test waits until the
        // latest dialog exists and is showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.describe(chat), TestSupport.texts(ask.getWindow().getDecorView()).contains("开处方前需患者选择收货地址?"));
        // Confirming sends the patient an invitation text and flags the local consultation row as
        // having sent the address request.
        ImTestSupport.tapText(ask.getWindow().getDecorView(), "发送确认");

        List<Message> patientSide = LocalIMServer.getInstance().getMessages("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001");
        TextMessage invite = (TextMessage) patientSide.get(patientSide.size() - 1).getContent();
        assertTrue(invite.getContent(), invite.getContent().endsWith("选择购药配送地址"));
        assertTrue(dao.getConsultById("5002").isSendAddress());
        // asked once: the next tap only reminds
        ImTestSupport.tap(chat.findViewById(R.id.tv_chufang));
        TestSupport.waitFor(() -> "您已经邀请患者选择购药地址了！".equals(ShadowToast.getTextOfLatestToast()));
        // Proof that no second invitation went out: the patient's side still holds the same number
        // of messages as before the second tap.
        assertEquals(patientSide.size(), LocalIMServer.getInstance().getMessages("user_2002",
                Conversation.ConversationType.PRIVATE, "doctor_1001").size());
    }
}
