/*
 * Drives the doctor's patient screens under Robolectric against a stub backend. It taps through
 * the hub, the patient detail, groups, labels, address-book invitations and chat settings, then
 * checks both the visible text and the rows the stub server holds. Each test gets its own server
 * in setUp and stops it in tearDown. A tap starts a screen, Care.next picks up the activity it
 * started, and TestSupport.waitFor polls until text that loads asynchronously shows up. Server
 * checks go through Care.row, which finds a row in a named table by one field's value and gives
 * null once no row matches.
 */
package com.drariren.doctor.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.EvaluationManageActivity;
import com.drariren.doctor.activity.InvitePatientActivity;
import com.drariren.doctor.activity.InvitePatientChooseActivity;
import com.drariren.doctor.activity.im.EditPatientLablesActivity;
import com.drariren.doctor.activity.im.MovePatientToOtherGroupActivity;
import com.drariren.doctor.activity.im.PatientDetialImActivity;
import com.drariren.doctor.activity.im.PatientManagerActivity2;
import com.drariren.doctor.fragment.PatientFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The patient hub, all patients, groups, the patient detail, chat settings, labels, invitations. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {
    /**
     * Stub backend for the running test, set in setUp and stopped in tearDown, so the field never
     * carries a server from one test into the next.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so each server started in setUp
        // is stopped.
        server.stop();
    }

    @Test
    public void hubShowsCountsAndOpensInviteAndEvaluations() {
        Activity hub = Care.hub(server);
        // The screen dump is the assertion message, so a failure shows what the hub actually
        // hosted instead of a bare false.
        assertTrue(Care.screen(hub), Care.screen(hub).contains("fragment: " + PatientFragment.class.getSimpleName()));
        // The header must read exactly 5, the patient count the seeded server returns for this
        // doctor.
        assertEquals("5", ((TextView) hub.findViewById(R.id.tv_patient_nums)).getText().toString());
        // the all-patients page (A–Z) is the first page
        assertTrue(Care.texts(hub), Care.texts(hub).contains("陈小宇"));
        // Both buttons are tapped on the hub itself, and each Care.next call picks up the activity
        // started by the tap just before it.
        Care.tapText(hub, "邀请患者");
        assertTrue(Care.next(hub) instanceof InvitePatientChooseActivity);
        Care.tapText(hub, "评价管理");
        Activity eval = Care.next(hub);
        assertTrue(eval instanceof EvaluationManageActivity);
        assertTrue(Care.texts(eval), Care.texts(eval).contains("全部(5)"));
    }

    /** A–Z list → detail: header, then the four pages (health, records, consultations, follow-ups). */
    @Test
    public void allPatientsOpenDetailWithItsTabs() {
        Activity hub = Care.hub(server);
        Care.tapText(hub, "陈小宇");
        Activity detail = Care.next(hub);
        assertTrue(detail instanceof PatientDetialImActivity);
        // The header loads asynchronously, so the phone line is awaited before the pager is
        // touched.
        TestSupport.waitFor(() -> Care.texts(detail).contains("手机号：13900002003"));
        androidx.viewpager2.widget.ViewPager2 pager = detail.findViewById(R.id.viewpager);
        // The setCurrentItem calls below depend on the adapter order of exactly four pages,
        // indexes 0 to 3.
        assertEquals(4, pager.getAdapter().getItemCount());
        // Page 0 is shown first, so its history text is awaited without switching pages.
        TestSupport.waitFor(() -> Care.texts(detail).contains("幼儿期有喘息性支气管炎"));
        // Passing false switches without animation, so each page's content can be awaited right
        // after the switch; page 1 holds no data in the seed and shows 暂无数据.
        pager.setCurrentItem(1, false);
        TestSupport.waitFor(() -> Care.texts(detail).contains("暂无数据"));
        pager.setCurrentItem(2, false);
        TestSupport.waitFor(() -> Care.texts(detail).contains("发热38.5℃一天，伴流涕咽痛"));
        pager.setCurrentItem(3, false);
        TestSupport.waitFor(() -> Care.texts(detail).contains("新增随访"));
    }

    @Test
    public void groupsAddAndDelete() {
        Activity hub = Care.hub(server);
        Care.tapText(hub, "分组患者");
        assertTrue(Care.texts(hub), Care.texts(hub).contains("儿童保健"));
        Care.tapText(hub, "添加分组");
        // The name is typed into the showing dialog and confirmed there. The server row is checked
        // only after the list shows the group, because the add request completes asynchronously.
        Care.type(Care.dialog(), "术后随访");
        Care.tapText(Care.dialog(), "确定");
        TestSupport.waitFor(() -> Care.shows(hub, "术后随访"));
        assertNotNull(Care.row(server, "bPatientGroups", "groupName", "术后随访"));
        // The delete button is found inside the row that holds the group's name, searching from
        // the decor view so the hub's whole window is covered.
        Care.tapInRow(hub.getWindow().getDecorView(), "术后随访", R.id.patient_group_btn_delete);
        TestSupport.waitFor(() -> !Care.texts(hub).contains("术后随访"));
        // The group must be gone from the server as well, not only hidden in the list.
        assertNull(Care.row(server, "bPatientGroups", "groupName", "术后随访"));
    }

    /** Detail → 编辑 (PatientManagerActivity2) → group → another group: both groups' counts change. */
    @Test
    public void movingPatientChangesBothGroupsCounts() {
        Activity hub = Care.hub(server);
        Care.tapText(hub, "陈小宇");
        Activity detail = Care.next(hub);
        TestSupport.waitFor(() -> Care.texts(detail).contains("陈小宇"));
        Care.tapText(detail, "编辑");
        Activity settings = Care.next(detail);
        assertTrue(settings instanceof PatientManagerActivity2);
        TestSupport.waitFor(() -> Care.texts(settings).contains("儿童保健"));
        // Tapping the patient's current group name on the settings screen opens the move screen.
        Care.tapText(settings, "儿童保健");
        Activity move = Care.next(settings);
        assertTrue(move instanceof MovePatientToOtherGroupActivity);
        Care.tapText(move, "高血压随访");
        // Picking a target group finishes the move screen. The settings screen must then show the
        // new group.
        TestSupport.waitFor(move::isFinishing);
        assertTrue(Care.texts(settings), Care.texts(settings).contains("高血压随访"));
        // One patient moved gives 3 and 0, which means the seed held 2 patients in 高血压随访 and 1 in
        // 儿童保健.
        assertEquals(3, Care.row(server, "bPatientGroups", "groupName", "高血压随访").getJSONArray("patientIds").size());
        assertEquals(0, Care.row(server, "bPatientGroups", "groupName", "儿童保健").getJSONArray("patientIds").size());
        // opened again, the move screen checks the new group
        Care.tapText(settings, "高血压随访");
        Activity again = Care.next(settings);
        TestSupport.waitFor(() -> Care.texts(again).contains("糖尿病管理"));
        // Care.find returns the view holding the name. The loop climbs its parents until it
        // reaches the row view that contains the check mark.
        android.view.View row = Care.find(again.getWindow().getDecorView(), "高血压随访");
        while (row.findViewById(R.id.manager_group_ischeck) == null) {
            row = (android.view.View) row.getParent();
        }
        // isShown is true only when the check mark and all of its ancestors are visible, so it
        // proves the new group is ticked.
        assertTrue(row.findViewById(R.id.manager_group_ischeck).isShown());
    }

    @Test
    public void labelAddedThenDeletedIsGone() {
        Activity hub = Care.hub(server);
        Care.tapText(hub, "陈小宇");
        Activity detail = Care.next(hub);
        TestSupport.waitFor(() -> Care.texts(detail).contains("陈小宇"));
        Care.tapText(detail, "编辑");
        Activity settings = Care.next(detail);
        // ll_btn_tag on the settings screen opens the labels editor.
        Care.tap(settings.findViewById(R.id.ll_btn_tag));
        Activity labels = Care.next(settings);
        assertTrue(labels instanceof EditPatientLablesActivity);
        Care.tap(labels.findViewById(R.id.btn_add_new_label));
        Care.type(Care.dialog(), "过敏");
        Care.tapText(Care.dialog(), "确定");
        TestSupport.waitFor(() -> Care.texts(labels).contains("过敏"));
        assertNotNull(Care.row(server, "bPatientLabels", "labelName", "过敏"));
        // On this screen, tapping a label deletes it. The list and the server row are awaited
        // separately, because the test requires both to lose the label.
        Care.tapText(labels, "过敏");
        TestSupport.waitFor(() -> !Care.texts(labels).contains("过敏"));
        TestSupport.waitFor(() -> Care.row(server, "bPatientLabels", "labelName", "过敏") == null);
        // the labels screen reloads from the server on its next start
        Care.tap(settings.findViewById(R.id.ll_btn_tag));
        Activity again = Care.next(settings);
        // The reopened screen must not show the label, which proves the delete was stored and not
        // just removed from the old list.
        assertFalse(Care.texts(again), Care.texts(again).contains("过敏"));
    }

    /** 邀请患者 → 通讯录: contacts split into registered and not; adding a registered one makes them a patient, inviting another sends the SMS. */
    @Test
    public void inviteFromAddressBook() {
        // Three phone formats are used: spaces, a +86 prefix with hyphens, and bare digits. 赵建国 is
        // already added, 吴婷 is registered but not yet added, and 李雷 is not registered.
        Care.contacts("赵建国", "139 0000 2001", "吴婷", "+86 139-0000-2006", "李雷", "13700000000");
        Activity hub = Care.hub(server);
        Care.tapText(hub, "邀请患者");
        Activity choose = Care.next(hub);
        // READ_CONTACTS is granted before the address-book button is tapped, so the invite screen
        // can read contacts without a permission prompt.
        org.robolectric.Shadows.shadowOf(choose.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Care.tap(choose.findViewById(R.id.btn_invite_by_address_book));
        Activity invite = Care.next(choose);
        assertTrue(invite instanceof InvitePatientActivity);
        TestSupport.waitFor(() -> Care.texts(invite).contains("李雷"));
        assertTrue(Care.texts(invite), Care.texts(invite).contains("已添加"));
        // This only prints the screen dump to the test output and asserts nothing.
        System.out.println(Care.screen(invite));
        // a search leaves 吴婷 in the row that showed 赵建国 (已添加); it offers 添加 again
        android.widget.EditText search = invite.findViewById(R.id.edit_search);
        search.setText("吴");
        TestSupport.waitFor(() -> !Care.texts(invite).contains("赵建国"));
        assertFalse(Care.texts(invite), Care.texts(invite).contains("已添加"));
        Care.tapInRow(invite, "吴婷", R.id.has_joined_add_btn);
        // The add is confirmed on the server: patient 2006's doctorIds must come to include 1001,
        // the signed-in doctor.
        TestSupport.waitFor(() -> Care.row(server, "bPatients", "id", "2006").getJSONArray("doctorIds").contains("1001"));
        // Clearing the search brings back the full list, including 李雷's row.
        search.setText("");
        TestSupport.waitFor(() -> Care.texts(invite).contains("李雷"));
        // 邀请 beside one who isn't registered: the link is shortened, then the SMS app opens with it
        Care.tapInRow(invite, "李雷", R.id.not_joined_invite_btn);
        // A one-slot array lets the lambda store the intent it polled, since a lambda can only
        // capture effectively final locals.
        android.content.Intent[] sms = new android.content.Intent[1];
        // getNextStartedActivity removes each intent it returns from the queue. The poll keeps
        // going until the SMS intent appears, which only happens after the link has been
        // shortened.
        TestSupport.waitFor(() -> (sms[0] = org.robolectric.Shadows.shadowOf(invite).getNextStartedActivity()) != null);
        assertEquals(android.content.Intent.ACTION_SENDTO, sms[0].getAction());
        // The number is expected with no formatting, as it was given for 李雷.
        assertEquals("smsto:13700000000", sms[0].getDataString());
        // The first shortLinks row holds the long invite URL and its short form, both stored by
        // the shortening request.
        com.alibaba.fastjson.JSONObject link = server.table("shortLinks").getJSONObject(0);
        assertTrue(link.getString("url"), link.getString("url").contains("inviteCode="));
        // The body must end with a newline and the short URL, so the short link is what the SMS
        // carries.
        assertTrue(sms[0].getStringExtra("sms_body").endsWith("\n" + link.getString("shortUrl")));
    }

    /** Private chat (from a group's send button) → its "more" button → PatientManagerActivity: group and blacklist. */
    @Test
    public void chatSettingsShowGroupAndBlacklist() {
        Activity hub = Care.hub(server);
        Care.tapText(hub, "分组患者");
        // Expands the 糖尿病管理 group by its header, then taps the send button on 黄志强's row to open a
        // private chat.
        Care.tapInRow(hub, "糖尿病管理", R.id.patient_group_head);
        Care.tapInRow(hub, "黄志强", R.id.iv_send);
        Activity chat = Care.next(hub);
        // A fixed pause lets the chat screen build its toolbar before the button search below.
        TestSupport.idle(500);
        // The more button is taken to be the last QMUIAlphaImageButton in depth-first order. If
        // any such button followed it in the tree, a different one would be tapped.
        java.util.List<com.qmuiteam.qmui.alpha.QMUIAlphaImageButton> buttons = new java.util.ArrayList<>();
        collect(chat.getWindow().getDecorView(), buttons);
        Care.tap(buttons.get(buttons.size() - 1));
        Activity settings = Care.next(chat);
        assertTrue(settings instanceof com.drariren.doctor.activity.im.PatientManagerActivity);
        TestSupport.waitFor(() -> Care.texts(settings).contains("糖尿病管理"));
        android.widget.Switch black = settings.findViewById(R.id.btn_add_black_group);
        assertFalse(black.isChecked());
        Care.tap(black);
        final Object[] status = new Object[1];
        // Each poll asks RongIM for user_2005's blacklist status. The callback writes it into
        // status[0], and the poll returns true once it reads IN_BLACK_LIST. A reply that arrives
        // after a check is seen by a later poll.
        TestSupport.waitFor(() -> {
            io.rong.imkit.RongIM.getInstance().getBlacklistStatus("user_2005",
                    new io.rong.imlib.RongIMClient.ResultCallback<io.rong.imlib.RongIMClient.BlacklistStatus>() {
                        @Override
                        public void onSuccess(io.rong.imlib.RongIMClient.BlacklistStatus s) {
                            status[0] = s;
                        }

                        @Override
                        public void onError(io.rong.imlib.RongIMClient.ErrorCode e) {
                        }
                    });
            return status[0] == io.rong.imlib.RongIMClient.BlacklistStatus.IN_BLACK_LIST;
        });
        // The switch must still be checked once the IM side reports the user as blacklisted.
        assertTrue(black.isChecked());
    }

    /**
     * Walks the tree depth-first in pre-order, adding each view before its children, so the list
     * follows the layout from the top down. A ViewGroup that is itself such a button still has its
     * children searched.
     */
    private static void collect(android.view.View v, java.util.List<com.qmuiteam.qmui.alpha.QMUIAlphaImageButton> out) {
        if (v instanceof com.qmuiteam.qmui.alpha.QMUIAlphaImageButton) {
            out.add((com.qmuiteam.qmui.alpha.QMUIAlphaImageButton) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
