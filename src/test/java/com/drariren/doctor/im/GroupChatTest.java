package com.drariren.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.im.ConversationGroupActivity;
import com.lib.utils.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imlib.LocalIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

/** The group consultation chat (ConversationGroupActivity + ConversationFragmentGx), from the room's card. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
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
        LocalIMServer.getInstance().sendMessage("user_2002", Conversation.ConversationType.GROUP,
                "consult_5002", TextMessage.obtain("血压150/95"));
        Activity chat = ImTestSupport.privateChat(home);
        TestSupport.waitFor(() -> ImTestSupport.fragment(chat) != null && ImTestSupport.fragment(chat).getView() != null);
        TestSupport.idle(300);

        assertTrue(chat instanceof ConversationGroupActivity);
        List<String> texts = TestSupport.texts(chat.getWindow().getDecorView());
        // group header from IMGROUPINFO: its name and member count
        assertTrue(texts.toString(), texts.contains("王秀兰的问诊(2)"));
        assertEquals("5002", SPManager.sGetString("SP_CONSULTID"));
        assertTrue(ImTestSupport.messageTexts(chat).contains("血压150/95"));

        RongExtension ext = ImTestSupport.fragment(chat).getRongExtension();
        ext.getInputEditText().setText("请按时服药");
        ImTestSupport.tap(ext.getSendButton());
        List<Message> history = LocalIMServer.getInstance().getMessages("doctor_1001", Conversation.ConversationType.GROUP, "consult_5002");
        assertEquals("请按时服药", ((TextMessage) history.get(history.size() - 1).getContent()).getContent());
        assertTrue(ImTestSupport.messageTexts(chat).contains("请按时服药"));
    }
}
