package com.drariren.doctor.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.clinic.ClinicSteps;
import com.drariren.doctor.fragment.im.HospitalHouseApplyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The admission request the chat's plugin opens: refused without a complaint, sent with the diagnosis picked. */
@RunWith(RobolectricTestRunner.class)
public class HospitalAdmissionTest {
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
    public void admissionRequestSentWithComplaintAndDiagnosis() {
        Activity home = DocSteps.home();
        Activity page = ClinicSteps.open(home, HospitalHouseApplyFragment.class, DocSteps.consult("5001"));
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        DocSteps.await(page, () -> "请填写主诉".equals(ClinicSteps.toast()));
        assertTrue(ClinicSteps.rows(server, "bHospitalized", "consultId", "5001").isEmpty());

        ClinicSteps.type(page, R.id.et_zhushu_input, "胸闷气短一周");
        ClinicSteps.type(page, R.id.et_xianbings_input, "活动后加重");
        // the diagnosis page answers
        DocSteps.pageAnswers("ADDDIAGNOSE2", "[{\"id\":31,\"diseaseName\":\"冠心病\"}]");
        // opened from the chat, the page sits above it in the task (Robolectric calls every activity a root)
        org.robolectric.Shadows.shadowOf(page).setIsTaskRoot(false);
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        DocSteps.await(page, () -> !ClinicSteps.rows(server, "bHospitalized", "consultId", "5001").isEmpty());
        JSONObject saved = ClinicSteps.rows(server, "bHospitalized", "consultId", "5001").get(0);
        assertEquals("胸闷气短一周", saved.getString("chiefComplaint"));
        assertTrue(saved.getJSONArray("patientDisease").toJSONString().contains("冠心病"));
        // sent, the page closes back onto what opened it: no second home page
        DocSteps.await(page, page::isFinishing);
        assertNull(org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity());
        // the service's card shows in the chat
        DocSteps.tapCard(page, "consult_5001", "医生发起住院申请,请点击查看");
    }
}
