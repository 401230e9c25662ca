/*
 * Checks the custom IM message cards inside the doctor's private chat with a patient. Each card is
 * built from JSON through its byte-array constructor, sent by the patient through the local IM
 * server, and the chat's newest row is then drawn by the adapter and laid out so its texts can be
 * read. Tapping the row's content frame and reading the next started activity shows where a card
 * leads: a web page, the patient detail or an image preview, a dialog, or nowhere. Other tests
 * check each card's summary in the conversation list and that list fields survive an encode-decode
 * round trip.
 */
package com.drariren.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.ActivityImagePreview;
import com.drariren.doctor.activity.im.PatientDetialImActivity;
import com.drariren.doctor.im.message.ApplyDrugMessage;
import com.drariren.doctor.im.message.AppraiseMessage;
import com.drariren.doctor.im.message.ArticleMessage;
import com.drariren.doctor.im.message.BuyDrugMessage;
import com.drariren.doctor.im.message.BuyDrugResultMessage;
import com.drariren.doctor.im.message.CYVideoMessage;
import com.drariren.doctor.im.message.CustomNotificationMessage;
import com.drariren.doctor.im.message.DoctorInfoMessage;
import com.drariren.doctor.im.message.DoctorLiveMessage;
import com.drariren.doctor.im.message.InquiryMessage;
import com.drariren.doctor.im.message.InspectFormMessage;
import com.drariren.doctor.im.message.InspectMessage;
import com.drariren.doctor.im.message.MsgRecordMessage;
import com.drariren.doctor.im.message.OnlineReserveMessage;
import com.drariren.doctor.im.message.RecommendDrugMessage;
import com.drariren.doctor.im.message.ReexamineMessage;
import com.drariren.doctor.im.message.SelectAddressMessage;
import com.drariren.doctor.im.message.ServiceCardMessage;
import com.drariren.doctor.im.message.SurveySendMessage;
import com.drariren.doctor.im.message.TimeDelayMessage;
import com.drariren.doctor.im.message.TransferClinicMessage;
import com.drariren.doctor.im.message.TripartiteSendMessage;
import com.drariren.doctor.im.message.UnifyReportMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imlib.LocalIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import stubserver.BackendServer;

/** The consultation chat's message cards: each provider draws its message, and a tap lands where it says. */
@RunWith(RobolectricTestRunner.class)
public class MessageCardsTest {
    private BackendServer server;
    /**
     * Set by each test before receive or receiveAndTap is called, because both read rows and
     * started intents through it.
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
     * Signs in, opens home, then opens the chat with patient user_2002, the sender of every card
     * in the tests that use this helper.
     */
    private Activity chat() {
        Activity home = ImTestSupport.home(server);
        return ImTestSupport.privateChatWith(home, "user_2002", "王秀兰");
    }

    /** The patient sends the card; returns its row as its provider draws it. */
    private View receive(MessageContent card) {
        // Sent from user_2002 to doctor_1001, so the card arrives as an incoming message in the
        // open chat.
        LocalIMServer.getInstance().sendMessage("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001", card);
        // Gives the chat's adapter time to append the new row before lastRow reads the final
        // position.
        TestSupport.idle(200);
        View row = ImTestSupport.lastRow(chat);
        // Measured at 1080 wide, so nested views such as an image RecyclerView get sizes and
        // children.
        ImTestSupport.layout(row);
        return row;
    }

    /** The patient sends the card; checks its row's texts and returns the screen its tap opened. */
    private Intent receiveAndTap(MessageContent card, String... shown) {
        View row = receive(card);
        List<String> texts = TestSupport.texts(row);
        // Each expected string is matched against the whole list's string form, so a fragment such
        // as ×2 passes even inside a longer text.
        for (String s : shown) {
            assertTrue(card.getClass().getSimpleName() + " " + texts, texts.toString().contains(s));
        }
        ImTestSupport.tapContent(row);
        // Null when the tap started no activity; permission requests are skipped.
        return ImTestSupport.nextScreen(chat);
    }

    /**
     * The URL fragment is searched in the string form of all extras, so the key it travels under
     * does not matter.
     */
    private static void assertWeb(Intent intent, String urlPart) {
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().endsWith("WebActivity"));
        assertTrue(String.valueOf(intent.getExtras()), String.valueOf(intent.getExtras()).contains(urlPart));
    }

    @Test
    public void webPageCardsOpenTheirPages() {
        chat = chat();
        // Each call passes a card's JSON, texts its row must show, and a fragment the opened web
        // page's extras must contain.
        assertWeb(receiveAndTap(ImTestSupport.card(ArticleMessage.class,
                "{\"articleId\":\"31\",\"name\":\"高血压饮食指南\",\"author\":\"王医生\",\"publishTime\":\"1765900000000\",\"isJump\":\"false\",\"jumpurl\":\"article/detail?id=31\"}"),
                "高血压饮食指南"), "article/detail?id=31");
        assertWeb(receiveAndTap(ImTestSupport.card(DoctorLiveMessage.class,
                "{\"doctorLiveId\":\"4401\",\"title\":\"高血压用药直播\"}"), "高血压用药直播"), "4401");
        // No texts are required from the record card; only the consult id 5003 in the link is
        // checked.
        assertWeb(receiveAndTap(ImTestSupport.card(MsgRecordMessage.class,
                "{\"recordType\":\"1\",\"preConsultId\":\"5003\"}")), "5003");
        // The link must hold the survey id directly followed by &from=3.
        assertWeb(receiveAndTap(ImTestSupport.card(SurveySendMessage.class,
                "{\"content\":\"请填写随访问卷\",\"surveyId\":\"s88\",\"feedbackId\":\"f1\"}"), "请填写随访问卷"), "s88&from=3");
        // The extra field is itself a JSON string, hence the doubled escaping; the link must carry
        // the report id as ?id=r12.
        assertWeb(receiveAndTap(ImTestSupport.card(UnifyReportMessage.class,
                "{\"subType\":\"1\",\"reportId\":\"r12\",\"content\":\"处方已开具\",\"extra\":\"{\\\"consultId\\\":\\\"5002\\\"}\"}"),
                "处方已开具"), "?id=r12");
        assertWeb(receiveAndTap(ImTestSupport.card(BuyDrugResultMessage.class,
                "{\"content\":\"患者已购药\",\"click\":\"1\",\"requestId\":\"q9\",\"drugInfoList\":[{\"genericName\":\"硝苯地平缓释片\",\"specification\":\"10mg*30片\",\"price\":\"25.00\",\"count\":1}]}"),
                "硝苯地平缓释片"), "q9");
        // A drug count of 2 must be drawn as ×2 next to the drug's name.
        assertWeb(receiveAndTap(ImTestSupport.card(BuyDrugMessage.class,
                "{\"content\":\"购药链接\",\"click\":\"1\",\"requestId\":\"q10\",\"drugInfoList\":[{\"genericName\":\"阿司匹林肠溶片\",\"specification\":\"100mg*30片\",\"price\":\"12.50\",\"count\":2}]}"),
                "阿司匹林肠溶片", "×2"), "q10");
    }

    @Test
    public void inquiryCardOpensThePatientAndItsImagesThePreview() {
        chat = chat();
        Intent next = receiveAndTap(ImTestSupport.card(InquiryMessage.class,
                "{\"name\":\"王秀兰\",\"gender\":\"女\",\"age\":\"46\",\"patientMonths\":\"0\",\"patientDays\":\"0\",\"typeName\":\"图文问诊\",\"content\":\"头痛三天\","
                        + "\"images\":[\"http://x/1.png\",\"http://x/2.png\"],\"extra\":\"{\\\"consultId\\\":\\\"5002\\\",\\\"patientId\\\":\\\"2002\\\"}\"}"),
                "王秀兰", "(女 46岁)", "图文问诊", "头痛三天");
        // The inquiry tap opens the patient detail with the patient id from the extra JSON as id
        // and its consultId as consultId.
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("PatientDetialImActivity"));
        assertEquals("2002", next.getStringExtra("id"));
        assertEquals("5002", next.getStringExtra("consultId"));
        // Built from the exact intent the tap produced; the detail screen must load the patient's
        // phone line from the backend.
        Activity detail = ImTestSupport.opened(Robolectric.buildActivity(PatientDetialImActivity.class, next).setup().get());
        TestSupport.waitFor(() -> TestSupport.texts(detail.getWindow().getDecorView()).contains("手机号：13900002002"));
        // Tapping the second image (index 1) must open the preview on that image with the whole
        // list.
        Intent preview = tapImage(ImTestSupport.lastRow(chat), 1);
        assertPreview(preview, "http://x/2.png", 1);
        Activity shown = ImTestSupport.opened(Robolectric.buildActivity(ActivityImagePreview.class, preview).setup().get());
        // Position 1 of two images is shown counted from one, as 2/2.
        assertTrue(TestSupport.texts(shown.getWindow().getDecorView()).contains("2/2"));

        // a renewal inquiry (this one without months and days) shows the drugs asked for and
        // previews the offline prescription
        View row = receive(ImTestSupport.card(InquiryMessage.class, "{\"name\":\"王秀兰\",\"gender\":\"女\",\"age\":\"46\",\"typeName\":\"复诊续方\","
                + "\"renewInfo\":\"{\\\"drugName\\\":\\\"硝苯地平缓释片\\\",\\\"drugDay\\\":\\\"30\\\",\\\"prescriptionList\\\":[\\\"http://x/rx.png\\\"]}\"}"));
        // The renewal card shows the requested drug and the day count from renewInfo, and its
        // prescription image is the first image in the row.
        List<String> texts = TestSupport.texts(row);
        assertTrue(texts.toString(), texts.contains("(女 46岁)") && texts.contains("预购药品：硝苯地平缓释片") && texts.contains("用药天数：30天"));
        assertPreview(tapImage(row, 0), "http://x/rx.png", 0);
    }

    /**
     * Lays the row out again so the RecyclerView has child views, then taps the child at the
     * index.
     */
    private Intent tapImage(View row, int index) {
        ImTestSupport.layout(row);
        androidx.recyclerview.widget.RecyclerView rv = row.findViewById(com.drariren.doctor.R.id.rv_img);
        ImTestSupport.tap(rv.getChildAt(index));
        return ImTestSupport.nextScreen(chat);
    }

    /**
     * The default of -1 makes a missing position extra fail even when the expected index is 0.
     */
    private static void assertPreview(Intent preview, String image, int position) {
        assertTrue(String.valueOf(preview), preview != null && preview.getComponent().getClassName().endsWith("ActivityImagePreview"));
        assertEquals(image, preview.getStringArrayListExtra("list").get(position));
        assertEquals(position, preview.getIntExtra("position", -1));
    }

    @Test
    public void timeDelayCardAsksToExtendOrEndTheConsultation() {
        chat = chat();
        // A time of 30 in the card must read as a 30-minute extension.
        View row = receive(ImTestSupport.card(TimeDelayMessage.class, "{\"time\":\"30\"}"));
        assertTrue(TestSupport.texts(row).toString(), TestSupport.texts(row).contains("诊断时间增加30分钟"));

        // Tapping the time button opens a dialog with the patient's request; its right button
        // accepts.
        ImTestSupport.tap(row.findViewById(com.drariren.doctor.R.id.tv_time_daley));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("患者申请延长咨询时间30分钟，是否同意？"));
        ImTestSupport.tap(dialog.findViewById(com.drariren.doctor.R.id.btn_right));
        TestSupport.idle(300);
        // Accepting reaches the backend, whose consult 5002 must then hold an extendCount of 1.
        assertEquals(1, ImTestSupport.row(server, "workConsults", "consultId", "5002").getIntValue("extendCount"));

        ImTestSupport.tap(row.findViewById(com.drariren.doctor.R.id.tv_end_service));
        // Ending the service shows a dialog fragment tagged two whose title asks whether the
        // patient's problem is solved.
        View asked = ImTestSupport.dialogView(chat, "two", com.drariren.doctor.R.id.tv_title);
        assertTrue(TestSupport.describe(chat), asked != null && "您是否已解决患者的问题".contentEquals(((android.widget.TextView) asked).getText()));
    }

    @Test
    public void inspectCardOpensTheCheckDetail() {
        chat = chat();
        Intent next = receiveAndTap(ImTestSupport.card(InspectMessage.class,
                "{\"source\":\"1\",\"inspectType\":\"1\",\"itemCount\":\"2\",\"totalAmount\":\"120\",\"inspectInfo\":[\"血常规\",\"肝功能\"],\"extra\":\"{\\\"consultId\\\":\\\"5002\\\"}\"}"),
                "合计项目：2个", "合计总价：¥120");
        // The inspect card opens a screen whose extras name CheckDetailFragment.
        assertTrue(String.valueOf(next), next != null && String.valueOf(next.getExtras()).contains("CheckDetailFragment"));
    }

    @Test
    public void addressCardOpensThePrescriptionChoice() {
        chat = chat();
        receiveAndTap(ImTestSupport.card(SelectAddressMessage.class,
                "{\"address\":\"北京市朝阳区建国路88号\",\"addressId\":\"a1\",\"extra\":\"{\\\"consultId\\\":\\\"5002\\\"}\"}"),
                "我已选择收货地址");
        // Gives the reply that decides the prescription choice time to arrive before the latest
        // dialog is read.
        TestSupport.idle(500);
        // no prescription yet for 5002: the two kinds of prescription are offered
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.describe(chat), dialog.isShowing()
                && TestSupport.texts(dialog.getWindow().getDecorView()).contains("西药/中成药处方"));
        // The left button picks the western-medicine prescription, which opens
        // WestMedicineActivity for consult 5002.
        ImTestSupport.tap(dialog.findViewById(com.drariren.doctor.R.id.btn_left));
        Intent next = ImTestSupport.nextScreen(chat);
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("WestMedicineActivity"));
        assertEquals("5002", next.getStringExtra("consultId"));
        // the patient is told a prescription is being written
        List<io.rong.imlib.model.Message> patientSide = LocalIMServer.getInstance().getMessages("user_2002",
                Conversation.ConversationType.PRIVATE, "doctor_1001");
        // The newest message on the patient's side must be an information notice.
        assertTrue(patientSide.get(patientSide.size() - 1).getContent() instanceof io.rong.message.InformationNotificationMessage);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void informativeCardsDrawWhatTheyCarryAndATapOpensNothing() {
        chat = chat();
        // Each row holds the card class, its JSON, then any number of texts the drawn row must
        // contain; none of these cards may start an activity when tapped.
        Object[][] cards = {
            {TripartiteSendMessage.class, "{\"content\":\"三方会诊\",\"amount\":\"50\",\"doctorNames\":\"李医生、张医生\",\"startTime\":\"2026-12-18 10:00\"}", "50元", "李医生、张医生", "2026-12-18 10:00"},
            {ServiceCardMessage.class, "{\"content\":\"图文问诊优惠券\",\"rule\":\"满100减20\",\"cardTimes\":\"有效期至2026-12-31\"}", "图文问诊优惠券", "满100减20", "有效期至2026-12-31"},
            {ReexamineMessage.class, "{\"content\":\"请按时复诊\",\"time\":\"2026-12-24\"}", "复诊提醒", "请按时复诊", "复诊时间：2026-12-24"},
            {OnlineReserveMessage.class, "{\"provideName\":\"视频问诊\",\"reserveTime\":\"2026-12-20\",\"partTime\":\"上午\",\"deptName\":\"心内科\",\"amount\":\"50\"}", "预约服务：视频问诊", "预约时间：2026-12-20 上午", "科室：心内科", "预约金额：¥50"},
            {RecommendDrugMessage.class, "{\"content\":\"推荐用药\",\"drugInfoList\":[{\"drugId\":\"7\",\"name\":\"阿司匹林肠溶片\",\"specification\":\"100mg*30片\",\"price\":\"12.5\"}]}", "推荐用药", "阿司匹林肠溶片", "100mg*30片", "¥12.5"},
            {InspectFormMessage.class, "{\"deptInspectList\":[{\"id\":\"1\",\"name\":\"心电图\",\"price\":\"30\",\"projectType\":\"1\"}],\"laboratoryInspectList\":[{\"id\":\"2\",\"name\":\"血常规\",\"price\":\"20\",\"projectType\":\"2\"}]}", "心电图", "血常规", "单项", "复合"},
            {ApplyDrugMessage.class, "{\"name\":\"王秀兰\",\"gender\":\"2\",\"age\":\"46\",\"diseaseName\":\"高血压\",\"content\":\"申请续开降压药\",\"liverFunctionStatus\":\"true\",\"renalFunctionStatus\":\"false\",\"pregnancyStatus\":\"1\",\"allergyFunctionStatus\":\"true\",\"allergyHistory\":\"青霉素\",\"images\":[\"http://x/a.png\"]}", "王秀兰", "(女 46)", "高血压", "申请续开降压药", "肝功能：正常", "肾功能：异常", "备孕情况：无", "过敏史：青霉素"},
            {AppraiseMessage.class, "{\"level\":\"非常满意\",\"content\":\"医生很耐心\",\"tags\":[\"回复及时\",\"专业\"]}", "服务评价:", "非常满意", "医生很耐心", "回复及时", "专业"},
            {DoctorInfoMessage.class, "{\"name\":\"李明\",\"technicalTitles\":\"主任医师\",\"deptName\":\"心内科\",\"hospitalName\":\"北京协和医院\",\"speciality\":\"高血压\"}", "李明", "主任医师", "心内科", "北京协和医院", "擅长：高血压"},
            {CustomNotificationMessage.class, "{\"message\":\"患者已支付问诊费用\"}", "患者已支付问诊费用"},
            {TransferClinicMessage.class, "{\"content\":\"请求转诊\",\"consultId\":\"5002\"}", "转诊"},
            {CYVideoMessage.class, "{\"content\":\"视频问诊订单\"}"},
        };
        for (Object[] c : cards) {
            // Expected texts start at index 2; the video card has only two entries, so its array
            // is empty and only the no-screen check applies to it.
            String[] shown = new String[c.length - 2];
            System.arraycopy(c, 2, shown, 0, shown.length);
            Intent next = receiveAndTap(ImTestSupport.card((Class<? extends MessageContent>) c[0], (String) c[1]), shown);
            // A null intent means the tap started nothing.
            assertEquals(c[0] + " opened " + next, null, next);
        }
        // the video order card keeps its body hidden
        assertEquals(View.GONE, ImTestSupport.lastRow(chat).findViewById(com.drariren.doctor.R.id.lay).getVisibility());
        // a drug request that carries no health statuses shows no status lines
        receiveAndTap(ImTestSupport.card(ApplyDrugMessage.class,
                "{\"name\":\"王秀兰\",\"gender\":\"2\",\"age\":\"46\",\"diseaseName\":\"高血压\",\"content\":\"申请用药\"}"), "(女 46)");
        // Read from the newest row, so the check covers the request without statuses, not the
        // earlier card that had them.
        String drawn = TestSupport.texts(ImTestSupport.lastRow(chat)).toString();
        assertFalse(drawn, drawn.contains("肝功能") || drawn.contains("肾功能") || drawn.contains("妊娠") || drawn.contains("过敏史"));
    }

    @Test
    public void transferCardOfAFinishedConsultationSaysItExpired() {
        // A different patient, user_2003, whose consultation 5005 is finished on the backend; the
        // chat opens from a fresh home screen.
        chat = ImTestSupport.privateChatWith(ImTestSupport.home(server), "user_2003", "陈小宇");
        LocalIMServer.getInstance().sendMessage("user_2003", Conversation.ConversationType.PRIVATE, "doctor_1001",
                ImTestSupport.card(TransferClinicMessage.class, "{\"content\":\"请求转诊\",\"consultId\":\"5005\"}"));
        TestSupport.idle(200);
        // Tapping makes the app check the consultation, and for a finished one it shows a toast
        // instead of opening a screen.
        ImTestSupport.tapContent(ImTestSupport.lastRow(chat));
        assertEquals("当前消息已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void conversationListShowsEachCardsSummary() {
        Activity home = ImTestSupport.home(server);
        // Each row holds the card class, minimal JSON and the expected summary; the inquiry card
        // appears twice because its summary depends on whether content is present.
        Object[][] cards = {
            {ArticleMessage.class, "{\"articleId\":\"31\",\"name\":\"高血压饮食指南\"}", "[文章分享]"},
            {DoctorLiveMessage.class, "{\"doctorLiveId\":\"4401\"}", "[课题分享]"},
            {MsgRecordMessage.class, "{\"recordType\":\"1\"}", "[助理接诊记录]"},
            {SurveySendMessage.class, "{\"content\":\"请填写随访问卷\"}", "请填写随访问卷"},
            {UnifyReportMessage.class, "{\"subType\":\"1\",\"reportId\":\"r12\"}", "已为您开具电子处方"},
            {BuyDrugResultMessage.class, "{\"content\":\"患者已购药\"}", "[买药结果]"},
            {BuyDrugMessage.class, "{\"content\":\"购药链接\"}", "[买药]"},
            {InspectMessage.class, "{\"source\":\"2\",\"inspectType\":\"1\"}", "[开检查单]"},
            {SelectAddressMessage.class, "{\"address\":\"北京市朝阳区建国路88号\"}", "[我已选择收货地址]"},
            {InquiryMessage.class, "{\"content\":\"头痛三天\"}", "头痛三天"},
            {InquiryMessage.class, "{\"name\":\"王秀兰\"}", "[在线问诊]"},
            {TransferClinicMessage.class, "{\"content\":\"请求转诊\"}", "请求转诊"},
            {TripartiteSendMessage.class, "{\"content\":\"三方会诊\"}", "三方会诊"},
            {ServiceCardMessage.class, "{\"content\":\"图文问诊优惠券\"}", "图文问诊优惠券"},
            {ReexamineMessage.class, "{\"content\":\"请按时复诊\"}", "[复诊提醒]"},
            {OnlineReserveMessage.class, "{\"provideName\":\"视频问诊\"}", "[线上预约]"},
            {RecommendDrugMessage.class, "{\"content\":\"推荐用药\"}", "为您推荐以下药品，可直接点击在线购药"},
            {InspectFormMessage.class, "{}", "[检查项目]"},
            {ApplyDrugMessage.class, "{\"name\":\"王秀兰\"}", "[申请用药]"},
            {AppraiseMessage.class, "{\"level\":\"非常满意\"}", "[服务评价]"},
            {DoctorInfoMessage.class, "{\"name\":\"李明\"}", "[推荐医生]"},
            {CustomNotificationMessage.class, "{\"message\":\"患者已支付问诊费用\"}", "患者已支付问诊费用"},
            {TimeDelayMessage.class, "{\"time\":\"30\"}", "30"},
            {CYVideoMessage.class, "{\"content\":\"视频问诊订单\"}", ""},
        };
        // Every card goes into the same conversation, so after each send it is the conversation's
        // latest message.
        for (Object[] c : cards) {
            LocalIMServer.getInstance().sendMessage("user_2002", Conversation.ConversationType.PRIVATE, "doctor_1001",
                    ImTestSupport.card((Class<? extends MessageContent>) c[0], (String) c[1]));
            TestSupport.idle(100);
            Conversation conv = null;
            // Scans the private conversations for user_2002, whose latest message is the card just
            // sent.
            for (Conversation x : io.rong.imlib.RongIMClient.getInstance().getConversationListNow(Conversation.ConversationType.PRIVATE)) {
                if ("user_2002".equals(x.getTargetId())) {
                    conv = x;
                }
            }
            // UIConversation.obtain builds the summary text for the latest message; the video card
            // must yield an empty summary.
            assertEquals(String.valueOf(c[0]), c[2],
                    io.rong.imkit.model.UIConversation.obtain(home, conv, false).getConversationContent().toString());
        }
    }

    /**
     * Round trip: decode the JSON, encode, decode again; list fields must come back equal,
     * including a count of 2 and the second of two drugs.
     */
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
