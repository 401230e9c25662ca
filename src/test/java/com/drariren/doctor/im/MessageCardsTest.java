package com.drariren.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drariren.doctor.TestSupport;
import com.drariren.doctor.im.message.ArticleMessage;
import com.drariren.doctor.im.message.BuyDrugMessage;
import com.drariren.doctor.im.message.BuyDrugResultMessage;
import com.drariren.doctor.im.message.DoctorLiveMessage;
import com.drariren.doctor.im.message.InquiryMessage;
import com.drariren.doctor.im.message.InspectMessage;
import com.drariren.doctor.im.message.MsgRecordMessage;
import com.drariren.doctor.im.message.RecommendDrugMessage;
import com.drariren.doctor.im.message.SelectAddressMessage;
import com.drariren.doctor.im.message.SurveySendMessage;
import com.drariren.doctor.im.message.UnifyReportMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.rong.imlib.LocalIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import stubserver.BackendServer;

/** The consultation chat's message cards: each provider draws its message, and a tap lands where it says. */
@RunWith(RobolectricTestRunner.class)
public class MessageCardsTest {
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

    /** The patient sends the card; returns its row's texts and the screen its tap opened. */
    private Intent receiveAndTap(MessageContent card, String... shown) {
        LocalIMServer.getInstance().sendMessage("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001", card);
        TestSupport.idle(200);
        View row = ImTestSupport.lastRow(chat);
        ImTestSupport.layout(row);
        List<String> texts = TestSupport.texts(row);
        for (String s : shown) {
            assertTrue(card.getClass().getSimpleName() + " " + texts, texts.toString().contains(s));
        }
        ImTestSupport.tapContent(row);
        return ImTestSupport.nextScreen(chat);
    }

    private static void assertWeb(Intent intent, String urlPart) {
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().endsWith("WebActivity"));
        assertTrue(String.valueOf(intent.getExtras()), String.valueOf(intent.getExtras()).contains(urlPart));
    }

    @Test
    public void webPageCardsOpenTheirPages() {
        chat = chat();
        assertWeb(receiveAndTap(ImTestSupport.card(ArticleMessage.class,
                "{\"articleId\":\"31\",\"name\":\"高血压饮食指南\",\"author\":\"王医生\",\"publishTime\":\"1765900000000\",\"isJump\":\"false\",\"jumpurl\":\"article/detail?id=31\"}"),
                "高血压饮食指南"), "article/detail?id=31");
        assertWeb(receiveAndTap(ImTestSupport.card(DoctorLiveMessage.class,
                "{\"doctorLiveId\":\"4401\",\"title\":\"高血压用药直播\"}"), "高血压用药直播"), "4401");
        assertWeb(receiveAndTap(ImTestSupport.card(MsgRecordMessage.class,
                "{\"recordType\":\"1\",\"preConsultId\":\"5003\"}")), "5003");
        assertWeb(receiveAndTap(ImTestSupport.card(SurveySendMessage.class,
                "{\"content\":\"请填写随访问卷\",\"surveyId\":\"s88\",\"feedbackId\":\"f1\"}"), "请填写随访问卷"), "s88&from=3");
        assertWeb(receiveAndTap(ImTestSupport.card(UnifyReportMessage.class,
                "{\"subType\":\"1\",\"reportId\":\"r12\",\"content\":\"处方已开具\",\"extra\":\"{\\\"consultId\\\":\\\"5002\\\"}\"}"),
                "处方已开具"), "?id=r12");
        assertWeb(receiveAndTap(ImTestSupport.card(BuyDrugResultMessage.class,
                "{\"content\":\"患者已购药\",\"click\":\"1\",\"requestId\":\"q9\",\"drugInfoList\":[{\"genericName\":\"硝苯地平缓释片\",\"specification\":\"10mg*30片\",\"price\":\"25.00\",\"count\":1}]}"),
                "硝苯地平缓释片"), "q9");
    }

    @Test
    public void inspectCardOpensTheCheckDetail() {
        chat = chat();
        Intent next = receiveAndTap(ImTestSupport.card(InspectMessage.class,
                "{\"source\":\"1\",\"inspectType\":\"1\",\"itemCount\":\"2\",\"totalAmount\":\"120\",\"inspectInfo\":[\"血常规\",\"肝功能\"],\"extra\":\"{\\\"consultId\\\":\\\"5002\\\"}\"}"),
                "合计项目：2个", "合计总价：¥120");
        assertTrue(String.valueOf(next), next != null && String.valueOf(next.getExtras()).contains("CheckDetailFragment"));
    }

    @Test
    public void addressCardOpensThePrescriptionChoice() {
        chat = chat();
        receiveAndTap(ImTestSupport.card(SelectAddressMessage.class,
                "{\"address\":\"北京市朝阳区建国路88号\",\"addressId\":\"a1\",\"extra\":\"{\\\"consultId\\\":\\\"5002\\\"}\"}"),
                "我已选择收货地址");
        TestSupport.idle(500);
        // no prescription yet for 5002: the two kinds of prescription are offered
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.describe(chat), dialog.isShowing()
                && TestSupport.texts(dialog.getWindow().getDecorView()).contains("西药/中成药处方"));
        ImTestSupport.tap(dialog.findViewById(com.drariren.doctor.R.id.btn_left));
        Intent next = ImTestSupport.nextScreen(chat);
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("WestMedicineActivity"));
        assertEquals("5002", next.getStringExtra("consultId"));
        // the patient is told a prescription is being written
        List<io.rong.imlib.model.Message> patientSide = LocalIMServer.getInstance().getMessages("user_2002",
                Conversation.ConversationType.PRIVATE, "doctor_1001");
        assertTrue(patientSide.get(patientSide.size() - 1).getContent() instanceof io.rong.message.InformationNotificationMessage);
    }

    @Test
    public void listCardsSurviveEncodeAndDecode() {
        InquiryMessage inquiry = (InquiryMessage) ImTestSupport.card(InquiryMessage.class,
                "{\"name\":\"王秀兰\",\"gender\":\"2\",\"age\":\"46\",\"content\":\"头痛三天\",\"images\":[\"http://x/1.png\",\"http://x/2.png\"]}");
        InquiryMessage inquiry2 = new InquiryMessage(inquiry.encode());
        assertEquals(inquiry.getImages(), inquiry2.getImages());
        assertEquals("头痛三天", inquiry2.getContent());

        BuyDrugMessage buy = (BuyDrugMessage) ImTestSupport.card(BuyDrugMessage.class,
                "{\"content\":\"购药链接\",\"click\":\"1\",\"requestId\":\"q9\",\"drugInfoList\":[{\"genericName\":\"硝苯地平缓释片\",\"price\":\"25.00\",\"count\":2}]}");
        BuyDrugMessage buy2 = new BuyDrugMessage(buy.encode());
        assertEquals("硝苯地平缓释片", buy2.getDrugInfoList().get(0).getGenericName());
        assertEquals(2, buy2.getDrugInfoList().get(0).getCount());

        RecommendDrugMessage rec = (RecommendDrugMessage) ImTestSupport.card(RecommendDrugMessage.class,
                "{\"content\":\"推荐用药\",\"drugInfoList\":[{\"drugId\":\"7\",\"name\":\"阿司匹林肠溶片\",\"price\":\"12.5\"},{\"drugId\":\"8\",\"name\":\"氨氯地平片\"}]}");
        RecommendDrugMessage rec2 = new RecommendDrugMessage(rec.encode());
        assertEquals(2, rec2.getDrugInfoList().size());
        assertEquals("氨氯地平片", rec2.getDrugInfoList().get(1).getName());

        InspectMessage inspect = (InspectMessage) ImTestSupport.card(InspectMessage.class,
                "{\"source\":\"1\",\"inspectType\":\"2\",\"inspectInfo\":[\"血常规\",\"肝功能\"]}");
        assertEquals(inspect.getInspectInfo(), new InspectMessage(inspect.encode()).getInspectInfo());
    }
}
