/*
 * Taps the consultation chat's plugins with patient user_2002 and checks where each leads: a web
 * page, a dialog, a toast, a new screen or a message in the patient's conversation. Between taps
 * the tests edit the server's rows for consultation 5002 (consult type, case status, transfer
 * choice, summaries, assistant flag), which steers the same plugin down another branch. Some
 * plugins act only after server replies, so nextScreen and lastOnThePatientSide poll until a
 * screen or a message of the right type appears. confirm finds a dialog by its text and taps its
 * "确定" through the recursive viewWithText.
 */
package com.drariren.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.R;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.im.message.TransferClinicMessage;
import com.drariren.doctor.manager.AppPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.LocalIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

/** The consultation chat's plugins (DoctorExtensionModule): each tap reaches its screen, page or message. */
@RunWith(RobolectricTestRunner.class)
public class ChatPluginsTest {
    private BackendServer server;
    /**
     * Every helper that taps plugins reads this field, so each test assigns it before calling
     * them; a test that reopens the chat replaces it.
     */
    private Activity chat;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        ImTestSupport.closeAll();
        server.stop();
    }

    /**
     * Opens home against the server, then the private chat with patient user_2002.
     */
    private Activity chat() {
        Activity home = ImTestSupport.home(server);
        return ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");
    }

    /**
     * Asserts that the next screen is a WebActivity and returns its extras as text, which the
     * tests search for the page's query values. It checks the next screen once, without waiting,
     * unlike nextScreen.
     */
    private String webUrlAfter(String plugin) {
        ImTestSupport.tapPlugin(chat, plugin);
        Intent next = ImTestSupport.nextScreen(chat);
        assertTrue(plugin + " " + next, next != null && next.getComponent().getClassName().endsWith("WebActivity"));
        return String.valueOf(next.getExtras());
    }

    @Test
    public void pagePluginsOpenTheirPagesAndReportIsLast() {
        chat = chat();
        assertTrue(webUrlAfter("文章分享").contains("1001"));
        // Each page carries doctor 1001 or consultation 5002 in its extras.
        assertTrue(webUrlAfter("话题分享").contains("status=1&stsType=1"));
        assertTrue(webUrlAfter("在线预约").contains("doctorId=1001"));
        assertTrue(webUrlAfter("发优惠券").contains("consultId=5002"));
        ImTestSupport.tapPlugin(chat, "举报");
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickReplySendsThePickedText() {
        chat = chat();
        ImTestSupport.tapPlugin(chat, "快捷回复");
        // The quick-reply list is filled after the dialog opens, so it is awaited and then laid
        // out before its children are read.
        TestSupport.waitFor(() -> ImTestSupport.dialogView(chat, "quick_msg", R.id.rv) != null);
        RecyclerView rv = (RecyclerView) ImTestSupport.dialogView(chat, "quick_msg", R.id.rv);
        ImTestSupport.layout(rv);
        assertTrue(TestSupport.texts(rv).toString(), TestSupport.texts(rv).contains("请按时服药，注意休息，如有不适及时复诊。"));
        // The text's position in texts(rv) is used as the child index, which counts on one text
        // per row.
        View second = rv.getChildAt(TestSupport.texts(rv).indexOf("请按时服药，注意休息，如有不适及时复诊。"));
        ImTestSupport.tap(second);

        // Read on the patient's side, so a hit shows the reply actually reached user_2002.
        List<Message> patientSide = LocalIMServer.getInstance().getMessages("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001");
        assertEquals("请按时服药，注意休息，如有不适及时复诊。", ((TextMessage) patientSide.get(patientSide.size() - 1).getContent()).getContent());
    }

    @Test
    public void checkOrderOffersTheExamAndLabChoice() {
        chat = chat();
        ImTestSupport.tapPlugin(chat, "开检查单");
        // The exam-or-lab choice is a showing dialog with both a left and a right button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.describe(chat), dialog != null && dialog.isShowing()
                && dialog.findViewById(R.id.btn_left) != null && dialog.findViewById(R.id.btn_right) != null);
    }

    /** The summary the stand-in call leaves in the patient's conversation: the call the plugin started. */
    private static CallSTerminateMessage lastCallOnThePatientSide() {
        // Waits until the patient's last message is a call summary, then casts it.
        return (CallSTerminateMessage) lastOnThePatientSide(CallSTerminateMessage.class);
    }

    /** The patient's last message once it is of the type (the doctor's replies come from the network). */
    private static MessageContent lastOnThePatientSide(Class<? extends MessageContent> type) {
        // A one-element array lets the lambda keep the message it last saw; the value returned is
        // the one that ended the wait.
        MessageContent[] last = {null};
        TestSupport.waitFor(() -> {
            List<Message> patientSide = LocalIMServer.getInstance().getMessages("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001");
            // An empty conversation gives null, which isInstance rejects, so the wait goes on.
            last[0] = patientSide.isEmpty() ? null : patientSide.get(patientSide.size() - 1).getContent();
            return type.isInstance(last[0]);
        });
        return last[0];
    }

    @Test
    public void callAndVideoPluginsStartTheirCallWithThePatient() {
        Activity home = ImTestSupport.home(server);
        Shadows.shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 5002 is a phone consultation (type 18): the bar offers the voice call, not the video call
        chat = ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");
        assertTrue(ImTestSupport.pluginTitles(chat).toString(), !ImTestSupport.pluginTitles(chat).contains("视频通话"));
        ImTestSupport.tapPlugin(chat, "语音通话");
        assertEquals(RongCallCommon.CallMediaType.AUDIO, lastCallOnThePatientSide().getMediaType());

        // as a video consultation (type 19) the bar offers the video call instead
        ImTestSupport.row(server, "workConsults", "consultId", "5002").put("consultType", 19);
        chat = ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");
        assertTrue(ImTestSupport.pluginTitles(chat).toString(), !ImTestSupport.pluginTitles(chat).contains("语音通话"));
        ImTestSupport.tapPlugin(chat, "视频通话");
        assertEquals(RongCallCommon.CallMediaType.VIDEO, lastCallOnThePatientSide().getMediaType());
    }

    /** The dialog showing now: asserts its message, then taps its "确定". */
    private static void confirm(String message) {
        // Waits until a dialog is showing and any text inside it equals the message, then taps its
        // "确定".
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        ImTestSupport.tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    private static void awaitToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text equals
     * `text`, or null when none does. contentEquals compares against a CharSequence, so styled
     * text matches too.
     */
    private static View viewWithText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View r = viewWithText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Taps the plugin, then waits for the screen it starts.
     */
    private Intent screenAfter(String plugin) {
        ImTestSupport.tapPlugin(chat, plugin);
        return nextScreen();
    }

    /** The screen the chat starts next, once the replies it waits on have come. */
    private Intent nextScreen() {
        Intent[] next = {null};
        // The assignment sits inside the condition, so the loop keeps the first non-null intent it
        // finds.
        TestSupport.waitFor(() -> (next[0] = ImTestSupport.nextScreen(chat)) != null);
        return next[0];
    }

    private static void assertScreen(Intent next, String activity, String extras) {
        // If `next` is null this assertion fails first, so the extras are never read from null.
        // Passing "" as `extras` matches any extras.
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith(activity));
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains(extras));
    }

    @Test
    public void casePluginsGoOnOnceTheCaseIsWritten() {
        // 5002 has its case written (status 1), and the patient agreed to a direct transfer
        chat = chat();
        ImTestSupport.tapPlugin(chat, "住院申请");
        confirm("是否为患者开具住院申请");
        assertScreen(nextScreen(), "HolderActivity", "HospitalHouseApplyFragment");

        assertScreen(screenAfter("三方会诊"), "CBuildTripriteActivity", "");

        ImTestSupport.tapPlugin(chat, "转诊");
        // The first 转诊 starts no screen; it sends a TransferClinicMessage for consultation 5002 to
        // the patient.
        assertEquals("5002", ((TransferClinicMessage) lastOnThePatientSide(TransferClinicMessage.class)).getConsultId());
        // the patient's other answers: choose the doctor on the doctor list, or refused
        ImTestSupport.row(server, "bConsultExtras", "consultId", "5002").put("transferChoice", "1");
        // With transferChoice "1" the same plugin opens the doctor list page.
        assertScreen(screenAfter("转诊"), "WebActivity", "doctorList");
        ImTestSupport.row(server, "bConsultExtras", "consultId", "5002").put("transferChoice", "2");
        ImTestSupport.tapPlugin(chat, "转诊");
        // With transferChoice "2" it only shows the refusal toast.
        awaitToast("用户拒绝转诊");
    }

    @Test
    public void casePluginsAskForTheCaseWhileItIsADraft() {
        // caseStatus 2 marks the case as a draft, which sends each case plugin to a prompt instead
        // of going on.
        ImTestSupport.row(server, "bConsultCases", "consultId", "5002").put("caseStatus", 2);
        chat = chat();
        ImTestSupport.tapPlugin(chat, "住院申请");
        awaitToast("您还没有为患者开具病历，不能提交住院申请");
        // The draft case keeps the hospital application from opening any screen.
        assertNull(ImTestSupport.nextScreen(chat));

        ImTestSupport.tapPlugin(chat, "三方会诊");
        confirm("请先填写病例");
        assertScreen(nextScreen(), "WriteRecordsActivity", "consultId=5002");

        // With a draft case, 转诊 goes to WriteRecordsActivity with type=1 and no confirmation.
        assertScreen(screenAfter("转诊"), "WriteRecordsActivity", "type=1");
    }

    @Test
    public void assistantTransferAsksForTheSummaryThenEndsTheConsult() {
        // an assistant's account, as its sign-in leaves it
        ImTestSupport.row(server, "doctors", "mobile", "13800000001").put("isAssistant", true);
        Activity home = ImTestSupport.home(server);
        AppPreferenceManager.getInstance().setIsAssistant(true);
        chat = ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");
        // the assistant's bar: the transfer (11) is titled as the assistant's transfer (14) is
        List<String> titles = ImTestSupport.pluginTitles(chat);
        int assistantTransfer = titles.lastIndexOf("转交医生");
        // Two plugins share the title 转交医生; the assertion makes sure the assistant's one, the
        // later one, is a different position from the first.
        assertTrue(titles.toString(), titles.indexOf("转交医生") < assistantTransfer);

        // Tapped by position, because the title alone matches two plugins.
        tapPluginAt(assistantTransfer);
        confirm("请先填写小结");
        assertScreen(nextScreen(), "WriteSummaryThinkActivity", "consultId=5002");

        JSONObject summary = new JSONObject();
        summary.put("consultId", "5002");
        summary.put("doctorId", "1001");
        // A summary row for 5002 and doctor 1001 lets the second tap get past the summary prompt.
        server.table("bSummaries").add(summary);
        tapPluginAt(assistantTransfer);
        confirm("转至医生后，当前咨询将结束，确定将患者转至医生");
        // Confirming the transfer ends the consultation, seen as consultStatus 4 on the server.
        TestSupport.waitFor(() -> ImTestSupport.row(server, "workConsults", "consultId", "5002").getIntValue("consultStatus") == 4);
    }

    /** Taps the plugin at the position on the bar's board (rows of items, left to right). */
    private void tapPluginAt(int index) {
        android.view.ViewGroup board = ImTestSupport.fragment(chat).getRongExtension().getPluginBoard();
        // The item count of the first row gives the row width. For example, index 9 with 8 per row
        // taps row 1, item 1.
        int perRow = ((android.view.ViewGroup) board.getChildAt(0)).getChildCount();
        ImTestSupport.tap(((android.view.ViewGroup) board.getChildAt(index / perRow)).getChildAt(index % perRow));
    }
}
