package com.drariren.doctor.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.im.WriteSummarizeActivity;
import com.drariren.doctor.clinic.ClinicSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The consultation summary: the advice is required; what was not picked is sent empty. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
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
    public void summarySavedWithTheAdvice() {
        Activity page = DocSteps.openFromChat(WriteSummarizeActivity.class, DocSteps.consult("5004"));
        ClinicSteps.type(page, R.id.et_zixunmiaoshu_input, "血压控制尚可");
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        assertEquals("请填写处理意见", ClinicSteps.toast());
        assertTrue(ClinicSteps.rows(server, "bSummaries", "consultId", "5004").isEmpty());
        ClinicSteps.type(page, R.id.et_chuliyijian_input, "继续服药，一周后复诊");
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        DocSteps.await(page, () -> !ClinicSteps.rows(server, "bSummaries", "consultId", "5004").isEmpty());
        JSONObject saved = ClinicSteps.rows(server, "bSummaries", "consultId", "5004").get(0);
        assertEquals("继续服药，一周后复诊", saved.getString("doctorAdvice"));
        // no exam was suggested
        assertEquals("", saved.getString("checkAdvice"));
    }
}
