/*
 * Builds a three-party consultation group from a patient's chat against a stub backend, then reads
 * the created group from the server's workConsults table. The chat is opened through RongIM's
 * private chat, and the build screen is started from it once the chat has stored its consultation
 * details. A colleague is added by having the doctor web page send a visit message back. A group
 * name and a time later than now are required before the group is created with both doctors, the
 * consultation id and the picked time.
 */
package com.drariren.doctor.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.CBuildTripriteActivity;
import com.drariren.doctor.clinic.ClinicSteps;
import com.effective.android.webview.X5JsWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

import stubserver.BackendServer;

/** Three-party care from the consultation chat: a colleague picked on the doctor page, a time later than now, the group created. */
@RunWith(RobolectricTestRunner.class)
public class ThreePartyCareTest {
    /**
     * Started and signed in to before each test and stopped after it.
     */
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

    @Test
    public void groupCreatedWithThePickedDoctorAndTime() {
        // the patient's chat, as the patient list opens it
        Activity home = DocSteps.home();
        // Opens the chat with user_2001, passing the name the build screen is later checked to
        // show.
        io.rong.imkit.RongIM.getInstance().startPrivateChat(home, "user_2001", "赵建国");
        Activity chat = ClinicSteps.follow(home);
        // the chat has loaded its consultation (patient, main doctor)
        TestSupport.waitFor(() -> !com.lib.utils.SPManager.sGetString("CDOTOR_DETAIL_INFO").isEmpty());
        // as the chat's "三方会诊" plugin opens it once the case record is written
        chat.startActivity(new Intent(chat, CBuildTripriteActivity.class));
        Activity build = ClinicSteps.follow(chat);
        ClinicSteps.waitForText(build, "主诊医生");
        assertTrue(ClinicSteps.text(build), ClinicSteps.text(build).contains("王医生") && ClinicSteps.text(build).contains("赵建国"));

        // the doctor page, opened from the list's "add", answers with a colleague
        RecyclerView doctors = build.findViewById(R.id.rlv_cclinic);
        // The last row is the list's footer, and the tap goes to the parent of its 添加 text.
        android.view.View footer = DocSteps.row(doctors, doctors.getAdapter().getItemCount() - 1);
        ClinicSteps.tap((android.view.View) ClinicSteps.find(footer, "+ 添加会诊医生").getParent());
        Activity page = ClinicSteps.follow(build);
        ((X5JsWebView) page.findViewById(R.id.webview_container)).dispatchFromPage("go",
                "{\"TYPE\":\"visit\",\"desJson\":{\"doctorId\":\"1002\",\"name\":\"李医生\",\"deptName\":\"外科\"}}", data -> { });
        // The visit message with a doctor is expected to close the page and pass that doctor back
        // to the build screen.
        TestSupport.idle(200);
        assertTrue(page.isFinishing());
        // Three rows once the colleague is in, with the colleague's name, department and role at
        // index 1.
        DocSteps.await(build, () -> doctors.getAdapter().getItemCount() == 3);
        assertEquals("[李医生, 外科, 会诊医生]", TestSupport.texts(DocSteps.row(doctors, 1)).toString());

        ClinicSteps.type(build, R.id.et_cbuildGroupName, "赵建国胸闷会诊");
        ClinicSteps.tap(build.findViewById(R.id.qmbtn_buildG));
        // A group name alone is refused until a time is picked.
        assertEquals("请选择会诊时间", ClinicSteps.toast());
        // today 00:00 has passed
        ClinicSteps.pickTime(build, 0, 0, 0);
        // A time that has already passed is refused.
        assertEquals("会诊时间要大于当前时间", ClinicSteps.toast());
        // Changing the first argument from 0 to 1 gives a time later than now, which is accepted;
        // the label ends with 09:30.
        ClinicSteps.pickTime(build, 1, 9, 30);
        String shown = ((TextView) build.findViewById(R.id.tv_cBuildTime)).getText().toString();
        assertTrue(shown, shown.endsWith(" 09:30"));

        ClinicSteps.tap(build.findViewById(R.id.qmbtn_buildG));
        // The group's creation is awaited by looking it up in workConsults by its name.
        DocSteps.await(build, () -> !ClinicSteps.rows(server, "workConsults", "groupName", "赵建国胸闷会诊").isEmpty());
        JSONObject group = ClinicSteps.rows(server, "workConsults", "groupName", "赵建国胸闷会诊").get(0);
        // Member ids come in order: 1001 first, then 1002, the colleague picked on the doctor
        // page.
        assertEquals("[\"1001\",\"1002\"]", group.getJSONArray("memberDoctorIds").toJSONString());
        assertEquals("5001", group.getString("createConsultId"));
        // The stored acceptTime, formatted as yyyy-MM-dd HH:mm in the default time zone, must
        // equal the label exactly, so the label uses that pattern and the stored time falls in the
        // same minute.
        assertEquals(shown, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(group.getLongValue("acceptTime"))));
        DocSteps.await(build, build::isFinishing);
        // The success toast is checked only after the build screen has finished.
        assertEquals("创建会诊成功", ClinicSteps.toast());
        // the service's card shows in the consultation's chat
        DocSteps.tapCard(build, "consult_5001", "王医生,李医生");
    }
}
