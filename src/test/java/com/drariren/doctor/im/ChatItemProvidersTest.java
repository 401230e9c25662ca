/*
 * Checks how the doctor's chat draws its rows for received and sent text, a notification, an image
 * and a call end, in a private chat between doctor_1001 and patient user_2002. Messages are
 * injected from the patient's side through LocalIMServer, or sent through the chat's own input and
 * plugin bar. After each one the test lays out the chat's last row and reads its views. Taps on
 * the image row and the call-end row are followed to the picture viewer and to a new call recorded
 * on the patient's side. The single test runs these steps in order, so each check reads whatever
 * row is last at that moment.
 */
package com.drariren.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.SealPicturePagerActivity;
import com.drariren.doctor.im.message.CustomNotificationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.LocalIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

/** The app's own rows of the chat (IMManager's text, image, call-end and notification providers). */
@RunWith(RobolectricTestRunner.class)
public class ChatItemProvidersTest {
    /**
     * Started in setUp for every test, and stopped in tearDown only after the chat screens are
     * closed.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Closes the screens ImTestSupport opened before their server is stopped.
        ImTestSupport.closeAll();
        server.stop();
    }

    /**
     * The patient's copy of the conversation, looked up under user_2002 with doctor_1001 as the
     * target; the test counts it to spot a new call.
     */
    private static List<Message> patientSide() {
        return LocalIMServer.getInstance().getMessages("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001");
    }

    /**
     * Lays the row out before returning it, because the assertions read its child views and text
     * colour.
     */
    private static View lastRowLaidOut(Activity chat) {
        View row = ImTestSupport.lastRow(chat);
        ImTestSupport.layout(row);
        return row;
    }

    @Test
    public void ownProvidersDrawTheirRowsAndImageAndCallRowsAnswerATap() {
        Activity home = ImTestSupport.home(server);
        // Granted before the chat opens; the voice call plugin tapped near the end needs the
        // camera, microphone and storage permissions.
        Shadows.shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity chat = ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");
        LocalIMServer im = LocalIMServer.getInstance();

        // text: the patient's words in the app's bubble
        im.sendMessage("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001", TextMessage.obtain("血压150/95"));
        // Gives the chat time to receive the injected message and add its row before the last row
        // is read.
        TestSupport.idle(200);
        TextView received = lastRowLaidOut(chat).findViewById(R.id.tv_text);
        assertEquals("血压150/95", received.getText().toString());
        // the doctor's own words: white on the sent bubble
        io.rong.imkit.RongExtension ext = ImTestSupport.fragment(chat).getRongExtension();
        ext.getInputEditText().setText("请按时服药");
        ImTestSupport.tap(ext.getSendButton());
        TextView sent = lastRowLaidOut(chat).findViewById(R.id.tv_text);
        assertEquals("请按时服药", sent.getText().toString());
        assertEquals(android.graphics.Color.WHITE, sent.getCurrentTextColor());
        // `received` still holds the first row's text view; its colour differs from the white used
        // on the doctor's sent bubble.
        assertTrue(received.getCurrentTextColor() != android.graphics.Color.WHITE);

        // notification: a centred line, no portrait
        im.sendMessage("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001",
                ImTestSupport.card(CustomNotificationMessage.class, "{\"message\":\"患者已补充病情资料\"}"));
        TestSupport.idle(200);
        assertEquals("患者已补充病情资料", ((TextView) lastRowLaidOut(chat).findViewById(R.id.tv_notice)).getText().toString());

        // image: the picture's row; a tap opens the full picture
        ImageMessage image = ImageMessage.obtain(Uri.parse(server.url() + "static/consult/5001-1.png"), null);
        // The same server URL is given as the local and the remote address, so the row and the
        // full-size viewer can both load the picture from the test server.
        image.setRemoteUri(Uri.parse(server.url() + "static/consult/5001-1.png"));
        im.sendMessage("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001", image);
        TestSupport.idle(200);
        View row = lastRowLaidOut(chat);
        // On failure the message describes the chat's views, since a missing iv means the image
        // row was not drawn.
        assertTrue(TestSupport.describe(chat), row.findViewById(R.id.iv) != null);
        ImTestSupport.tapContent(row);
        Activity picture = ImTestSupport.opened(TestSupport.follow(chat));
        assertTrue(String.valueOf(picture), picture instanceof SealPicturePagerActivity);
        // Only one picture was sent, so the pager shows its index as "1/1".
        assertEquals("1/1", ((TextView) picture.findViewById(R.id.tv_index)).getText().toString());

        // call end: the doctor's unanswered voice call leaves its line; a tap calls again
        ImTestSupport.tapPlugin(chat, "语音通话");
        // The call-end row appears only after the call is over, so the test waits for its
        // tv_content.
        TestSupport.waitFor(() -> lastRowLaidOut(chat).findViewById(R.id.tv_content) != null);
        // Counted before the tap, so the message the tap sends is the one at index `calls`.
        int calls = patientSide().size();
        row = lastRowLaidOut(chat);
        assertEquals("未接听", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        ImTestSupport.tapContent(row);
        TestSupport.waitFor(() -> patientSide().size() == calls + 1);
        // Index `calls` is the first message added after the tap, the call summary of the repeated
        // call.
        CallSTerminateMessage again = (CallSTerminateMessage) patientSide().get(calls).getContent();
        assertEquals(RongCallCommon.CallMediaType.AUDIO, again.getMediaType());
    }
}
