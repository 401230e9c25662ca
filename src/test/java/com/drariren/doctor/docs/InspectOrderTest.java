package com.drariren.doctor.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.im.InspectCheckActivity;
import com.drariren.doctor.clinic.ClinicSteps;
import com.drariren.doctor.im.message.InspectMessage;
import com.drariren.doctor.im.provider.InspectMessageProvider;
import com.lib.event.RefreshDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.BackendServer;

/**
 * The exam order from the chat's plugin: written once, a second one for the same consultation is
 * refused. The patient's purchase card opens what the server has for it.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectOrderTest {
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

    /** The running consultation's chat, from the room tab's "enter room". */
    private Activity chat() {
        Activity home = TestSupport.launch();
        TestSupport.waitFor(() -> home.findViewById(R.id.tab_main_room) != null);
        ClinicSteps.tap(home.findViewById(R.id.tab_main_room));
        TestSupport.idle(500);
        ClinicSteps.tap(home.findViewById(R.id.iv_enter_room));
        return ClinicSteps.follow(home);
    }

    /** The check-order plugin of the chat, then "检查单" in its dialog. */
    private void examOrderFromPlugin() {
        EventBus.getDefault().post(new RefreshDataEvent("CheckOrderPlugin"));
        TestSupport.idle(200);
        ClinicSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        TestSupport.idle(500);
    }

    @Test
    public void examOrderWrittenFromTheChatAndNotTwice() {
        Activity chat = chat();
        examOrderFromPlugin();
        Activity order = ClinicSteps.follow(chat);
        assertTrue(order instanceof InspectCheckActivity);
        ClinicSteps.tap(order.findViewById(R.id.btn_post));
        assertEquals("请选择检查单", ClinicSteps.toast());
        // the exam picker page answers with two items
        DocSteps.pageAnswers("ADDDIAGNOSE1", "[{\"inspectId\":\"1101\",\"name\":\"心电图\",\"price\":\"30.00\",\"projectType\":\"1\"},"
                + "{\"inspectId\":\"1102\",\"name\":\"心脏彩超\",\"price\":\"180.00\",\"projectType\":\"1\"}]");
        ClinicSteps.tap(order.findViewById(R.id.btn_post));
        DocSteps.await(order, () -> !ClinicSteps.rows(server, "bPreInspects", "type", "1").isEmpty());
        List<JSONObject> saved = ClinicSteps.rows(server, "bPreInspects", "type", "1");
        assertEquals("[\"1101\",\"1102\"]", saved.get(0).getJSONArray("inspectIds").toJSONString());
        DocSteps.await(order, order::isFinishing);

        // the plugin again: the server says an exam order exists, the chat says so
        examOrderFromPlugin();
        DocSteps.await(chat, () -> "本次咨询已为患者开具了检查单".equals(ClinicSteps.toast()));
        assertEquals(1, ClinicSteps.rows(server, "bPreInspects", "type", "1").size());
    }

    @Test
    public void purchaseCardShowsTheServersItemsAndTotal() {
        // the patient bought two lab tests in the convenience service during consultation 5002
        server.table("bPreInspects").add(JSON.parseObject("{\"consultId\":\"5002\",\"type\":\"2\",\"source\":\"1\",\"inspectIds\":[\"1201\",\"1203\"]}"));
        Activity home = TestSupport.launch();
        InspectMessage card = new InspectMessage(("{\"source\":\"1\",\"inspectType\":\"2\",\"itemCount\":\"2\","
                + "\"extra\":\"{\\\"consultId\\\":\\\"5002\\\"}\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // the doctor taps the card in the chat
        new InspectMessageProvider().onItemClick(new android.view.View(home), 0, card, null);
        Activity detail = ClinicSteps.follow(home);
        ClinicSteps.waitForText(detail, "合计总价：¥85.00");
        String shown = ClinicSteps.text(detail);
        assertTrue(shown, shown.contains("合计项目：2个") && shown.contains("开具检验单"));
        androidx.recyclerview.widget.RecyclerView items = detail.findViewById(R.id.rv);
        assertEquals("[血常规, ¥25.00]", TestSupport.texts(DocSteps.row(items, 0)).subList(0, 2).toString());
        assertEquals("[肝功能, ¥60.00]", TestSupport.texts(DocSteps.row(items, 1)).subList(0, 2).toString());
    }
}
