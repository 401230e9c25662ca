package com.drariren.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imlib.LocalIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

/** The consultation chat's plugins (DoctorExtensionModule): each tap reaches its screen, page or message. */
@RunWith(RobolectricTestRunner.class)
public class ChatPluginsTest {
    private BackendServer server;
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

    private Activity chat() {
        Activity home = ImTestSupport.home(server);
        return ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");
    }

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
        TestSupport.waitFor(() -> ImTestSupport.dialogView(chat, "quick_msg", R.id.rv) != null);
        RecyclerView rv = (RecyclerView) ImTestSupport.dialogView(chat, "quick_msg", R.id.rv);
        ImTestSupport.layout(rv);
        assertTrue(TestSupport.texts(rv).toString(), TestSupport.texts(rv).contains("请按时服药，注意休息，如有不适及时复诊。"));
        View second = rv.getChildAt(TestSupport.texts(rv).indexOf("请按时服药，注意休息，如有不适及时复诊。"));
        ImTestSupport.tap(second);

        List<Message> patientSide = LocalIMServer.getInstance().getMessages("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001");
        assertEquals("请按时服药，注意休息，如有不适及时复诊。", ((TextMessage) patientSide.get(patientSide.size() - 1).getContent()).getContent());
    }

    @Test
    public void checkOrderOffersTheExamAndLabChoice() {
        chat = chat();
        ImTestSupport.tapPlugin(chat, "开检查单");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.describe(chat), dialog != null && dialog.isShowing()
                && dialog.findViewById(R.id.btn_left) != null && dialog.findViewById(R.id.btn_right) != null);
    }
}
