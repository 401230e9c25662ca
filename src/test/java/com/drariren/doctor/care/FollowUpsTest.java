/*
 * Robolectric tests that drive the follow-up screens through the Care helpers against a stub
 * BackendServer, checking both what the screens show and what reached the server's "bFollowUps"
 * table. Most tests reach SFManagerActivity through followUps(); the last one enters through the
 * patient hub's group list and a patient's detail instead. Rows are tapped by their visible text,
 * and since lists, details and server calls finish asynchronously, each check that depends on them
 * first waits with TestSupport.waitFor. The server is started before each test and stopped after
 * it.
 */
package com.drariren.doctor.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.fllowup.SFAddActivity;
import com.drariren.doctor.activity.fllowup.SFDraftActivity;
import com.drariren.doctor.activity.fllowup.SFInfoActivity;
import com.drariren.doctor.activity.fllowup.SFManagerActivity;
import com.drariren.doctor.activity.fllowup.SelectPatientsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** Follow-ups — the list (joined to the patient hub), a new follow-up, its detail, drafts. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpsTest {
    /**
     * Started anew for each test; tests read its tables directly to see what the app saved.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The hub's follow-up count opens SFManagerActivity. */
    private Activity followUps() {
        // Signs in, opens the workbench tab and taps "患者管理"; the hub is the activity that tap
        // started.
        Activity hub = Care.hub(server);
        // The follow-up count on the hub opens the list; Care.next fails the test if the tap
        // started no activity.
        Care.tap(hub.findViewById(R.id.tv_followup_nums_down));
        Activity list = Care.next(hub);
        assertTrue(list instanceof SFManagerActivity);
        return list;
    }

    @Test
    public void listOpensDetailAndDeletes() {
        Activity list = followUps();
        // tapInRow finds the text, then climbs its parents until one contains tv_sf_item, and taps
        // that view, so the tap lands in this row and not in another row's copy.
        Care.tapInRow(list, "高血压患者季度复诊", R.id.tv_sf_item);
        Activity info = Care.next(list);
        assertTrue(info instanceof SFInfoActivity);
        // The detail's content arrives after the activity starts, so the content text is awaited
        // before the patient name is checked.
        TestSupport.waitFor(() -> Care.texts(info).contains("请于本周内复测血压并上传记录，按时服药，如有头晕胸闷及时就诊。"));
        assertTrue(Care.texts(info), Care.texts(info).contains("赵建国"));

        // The list activity is still alive behind the detail, so its rows can be tapped again; the
        // delete view of a different row is used here.
        Care.tapInRow(list, "糖尿病用药随访", R.id.tv_sf_item_delete);
        Care.tapText(Care.dialog(), "删除");
        // Care.row compares String.valueOf(702) with the row's "id" field as a string, so the
        // number matches a stored id of "702".
        TestSupport.waitFor(() -> Care.row(server, "bFollowUps", "id", 702) == null);
        // Gives the list time to refresh after the server change before its text is checked.
        TestSupport.idle(300);
        assertFalse(Care.texts(list), Care.texts(list).contains("糖尿病用药随访"));
    }

    @Test
    public void newFollowUpIsSentToTheChosenPatients() {
        Activity list = followUps();
        Care.tap(list.findViewById(R.id.ll_new_sf));
        Activity add = Care.next(list);
        assertTrue(add instanceof SFAddActivity);
        Care.tap(add.findViewById(R.id.et_sf_obj_btn_choose));
        Activity select = Care.next(add);
        assertTrue(select instanceof SelectPatientsActivity);
        TestSupport.waitFor(() -> Care.texts(select).contains("糖尿病管理"));
        // Ticking the group's checkbox chooses its patients; "确定" then finishes the picker, and
        // the add screen shows the chosen patient 黄志强.
        Care.tapInRow(select, "糖尿病管理", R.id.cbx);
        Care.tapText(select, "确定");
        assertTrue(select.isFinishing());
        assertTrue(Care.texts(add), Care.texts(add).contains("黄志强"));
        ((EditText) add.findViewById(R.id.et_sf_input_name)).setText("血糖复查");
        ((EditText) add.findViewById(R.id.et_sf_content_input)).setText("请于下周一空腹复查血糖。");
        Care.tap(add.findViewById(R.id.et_sf_btn_save_and_send));
        TestSupport.waitFor(add::isFinishing);
        com.alibaba.fastjson.JSONObject saved = Care.row(server, "bFollowUps", "name", "血糖复查");
        // A follow-up that is saved and sent is expected to have status 2, with the first entry of
        // its users array holding patientId "2005".
        assertEquals(2, saved.getIntValue("status"));
        assertEquals("2005", saved.getJSONArray("users").getJSONObject(0).getString("patientId"));
        TestSupport.waitFor(() -> Care.texts(list).contains("血糖复查"));
    }

    @Test
    public void nameAlreadyUsedIsRefused() {
        Activity list = followUps();
        Care.tap(list.findViewById(R.id.ll_new_sf));
        Activity add = Care.next(list);
        EditText name = add.findViewById(R.id.et_sf_input_name);
        View tip = add.findViewById(R.id.tv_sf_input_tip);
        // typed letter by letter: each change after the first asks CHECKNAME
        name.setText("高血压");
        name.setText("高血压患者季度复诊");
        TestSupport.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // sending under that name anyway is refused by FOLLOWUP_ADD
        Care.tap(add.findViewById(R.id.et_sf_obj_btn_choose));
        Activity select = Care.next(add);
        TestSupport.waitFor(() -> Care.texts(select).contains("糖尿病管理"));
        Care.tapInRow(select, "糖尿病管理", R.id.cbx);
        Care.tapText(select, "确定");
        ((EditText) add.findViewById(R.id.et_sf_content_input)).setText("复诊提醒");
        // The row count before sending lets the test show that a refused send adds no row.
        int before = server.table("bFollowUps").size();
        Care.tap(add.findViewById(R.id.et_sf_btn_save_and_send));
        // The refusal shows only as a toast, so its text is awaited.
        TestSupport.waitFor(() -> "复诊名称已存在".equals(Care.toast()));
        assertFalse(add.isFinishing());
        assertEquals(before, server.table("bFollowUps").size());
    }

    @Test
    public void draftOpensPrefilledAndIsSent() {
        Activity list = followUps();
        Care.tapText(list, "草稿");
        Activity drafts = Care.next(list);
        assertTrue(drafts instanceof SFDraftActivity);
        TestSupport.waitFor(() -> Care.texts(drafts).contains("儿童哮喘季节随访"));
        Care.tapInRow(drafts, "儿童哮喘季节随访", R.id.tv_sf_item);
        Activity add = Care.next(drafts);
        assertTrue(add instanceof SFAddActivity);
        TestSupport.waitFor(() -> Care.texts(add).contains("换季期间注意观察孩子夜间咳嗽和喘息情况。"));
        assertTrue(Care.texts(add), Care.texts(add).contains("陈小宇"));
        // renamed before it is sent, it is still this draft that is sent
        ((android.widget.EditText) add.findViewById(R.id.et_sf_input_name)).setText("儿童哮喘换季随访");
        // Idles so the screen can react to the rename before the send button is chosen.
        TestSupport.idle(300);
        View send = add.findViewById(R.id.et_sf_btn_save_and_send);
        // Taps et_sf_btn_save_and_send when it is shown, and otherwise et_sf_btn_save_and_send1.
        Care.tap(send.isShown() ? send : add.findViewById(R.id.et_sf_btn_save_and_send1));
        TestSupport.waitFor(add::isFinishing);
        // Row 703 is the draft itself: it must now have status 2 and carry the new name.
        assertEquals(2, Care.row(server, "bFollowUps", "id", 703).getIntValue("status"));
        assertEquals("儿童哮喘换季随访", Care.row(server, "bFollowUps", "id", 703).getString("name"));
    }

    /** The patient detail's 随访记录 tab lists the patient's follow-ups; removing the patient from one. */
    @Test
    public void patientFollowUpTabRemovesThePatient() {
        Activity hub = Care.hub(server);
        Care.tapText(hub, "分组患者");
        // Tapping the group head opens the group so its patient rows can be found.
        Care.tapInRow(hub, "高血压随访", R.id.patient_group_head);
        Care.tapInRow(hub, "赵建国", R.id.patient_ll);
        Activity detail = Care.next(hub);
        TestSupport.waitFor(() -> Care.texts(detail).contains("赵建国"));
        androidx.viewpager2.widget.ViewPager2 pager = detail.findViewById(R.id.viewpager);
        // Jumps straight to page 3 of the detail's pager, the 随访记录 tab, without smooth scrolling.
        pager.setCurrentItem(3, false);
        TestSupport.waitFor(() -> Care.texts(detail).contains("高血压患者季度复诊"));
        Care.tapInRow(detail, "高血压患者季度复诊", R.id.follow_up_item_delete);
        TestSupport.waitFor(() -> !Care.texts(detail).contains("高血压患者季度复诊"));
        com.alibaba.fastjson.JSONObject f = Care.row(server, "bFollowUps", "id", 701);
        // The quoted id "2001" must no longer appear anywhere in follow-up 701's JSON, which
        // covers every field that could list the patient.
        assertFalse(f.toString(), f.toString().contains("\"2001\""));
    }
}
