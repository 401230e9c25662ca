/*
 * Exercises the consultation case record screen for consultation 5003, opened the way the chat
 * opens it, against a stub backend that each test starts and signs into first and stops
 * afterwards. Picker pages are simulated by sending their answers through the bridge's emit
 * handler, so no web page runs. Results are read back from the server's bConsultCases rows, where
 * caseStatus "1" marks a submitted record and "2" a saved draft. The first test checks the refusal
 * without a diagnosis and the chat card afterwards; the second saves a draft by leaving the
 * screen, reopens it and submits it unchanged.
 */
package com.drariren.doctor.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.im.WriteRecordsActivity;
import com.drariren.doctor.clinic.ClinicSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The case record of a consultation: the screen asks for each required part, then submits it. */
@RunWith(RobolectricTestRunner.class)
public class CaseRecordTest {
    /**
     * A fresh stub backend per test; the assertions read its tables rather than the screen.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Signing in needs the running server, so it comes after startServer.
        TestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test start its own server with fresh tables.
        server.stop();
    }

    @Test
    public void caseRecordSubmittedWithDiagnosis() {
        // openFromChat resets the IM store first, so the card looked for at the end is the only
        // message this test sends.
        Activity page = DocSteps.openFromChat(WriteRecordsActivity.class, DocSteps.consult("5003"));
        ClinicSteps.type(page, R.id.et_zhushu_input, "反复头痛两周");
        ClinicSteps.type(page, R.id.et_xianbings_input, "午后加重，无恶心");
        // Chief complaint and history are filled but no diagnosis has been picked yet, so the post
        // is refused with a toast.
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        assertEquals("请填写疾病诊断", ClinicSteps.toast());
        // the diagnosis page answers
        DocSteps.pageAnswers("ADDDIAGNOSE2", "[{\"id\":12,\"diseaseName\":\"紧张型头痛\"}]");
        ClinicSteps.type(page, R.id.et_chuliyijian_input, "规律作息，必要时复诊");
        // The ll_cbx row is tapped only before the post that succeeds; the refused post went
        // without it.
        ClinicSteps.tap(page.findViewById(R.id.ll_cbx));
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        // rows compares each value as a string, so "1" only matches a row whose caseStatus reads
        // back as "1".
        DocSteps.await(page, () -> !ClinicSteps.rows(server, "bConsultCases", "consultId", "5003", "caseStatus", "1").isEmpty());
        // Filtered on the consultation alone; the await above guarantees at least one row, and the
        // first is taken.
        JSONObject saved = ClinicSteps.rows(server, "bConsultCases", "consultId", "5003").get(0);
        assertEquals("反复头痛两周", saved.getString("chiefComplaint"));
        // patientDisease is an array, so it is serialised and searched for the picked disease
        // name.
        assertTrue(saved.getJSONArray("patientDisease").toJSONString().contains("紧张型头痛"));
        // the service's card in the chat opens the case record
        assertTrue(String.valueOf(DocSteps.tapCard(page, "consult_5003", "初步诊断：紧张型头痛").getExtras()).contains("caseHistory?consultId=5003"));
    }

    @Test
    public void draftReopenedAndSubmittedKeepsItsDiagnosisAndTests() {
        Activity page = DocSteps.openFromChat(WriteRecordsActivity.class, DocSteps.consult("5003"));
        ClinicSteps.type(page, R.id.et_zhushu_input, "反复头痛两周");
        ClinicSteps.type(page, R.id.et_xianbings_input, "午后加重，无恶心");
        // The three picker flags fill three fields; by the assertions below, ADDDIAGNOSE2 gives
        // the diagnosis, ADDDIAGNOSE1 patientInspect and ADDDIAGNOSE0 patientExamine.
        DocSteps.pageAnswers("ADDDIAGNOSE2", "[{\"id\":12,\"diseaseName\":\"紧张型头痛\"}]");
        DocSteps.pageAnswers("ADDDIAGNOSE1", "[{\"name\":\"头颅CT\"}]");
        DocSteps.pageAnswers("ADDDIAGNOSE0", "[{\"name\":\"血常规\"}]");
        ClinicSteps.type(page, R.id.et_chuliyijian_input, "规律作息，必要时复诊");
        // leaving the screen saves the draft
        page.onBackPressed();
        // The back press is followed by an explicit destroy before the draft row is awaited.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        // caseStatus "2" is the draft state; the submitted state "1" is checked later.
        DocSteps.await(page, () -> !ClinicSteps.rows(server, "bConsultCases", "consultId", "5003", "caseStatus", "2").isEmpty());

        // reopened, the draft shows its diagnosis; submitted as it is
        Activity again = DocSteps.openFromChat(WriteRecordsActivity.class, DocSteps.consult("5003"));
        // Waits until the reopened screen has loaded the draft and shows its diagnosis.
        DocSteps.await(again, () -> "紧张型头痛".equals(((TextView) again.findViewById(R.id.tv_jibingzhenduan)).getText().toString()));
        ClinicSteps.tap(again.findViewById(R.id.ll_cbx));
        ClinicSteps.tap(again.findViewById(R.id.btn_post));
        DocSteps.await(again, () -> !ClinicSteps.rows(server, "bConsultCases", "consultId", "5003", "caseStatus", "1").isEmpty());
        JSONObject saved = ClinicSteps.rows(server, "bConsultCases", "consultId", "5003").get(0);
        assertEquals("反复头痛两周", saved.getString("chiefComplaint"));
        assertTrue(saved.getJSONArray("patientDisease").toJSONString().contains("紧张型头痛"));
        // Inspection and examination come back as plain strings holding the picked names, not
        // arrays.
        assertEquals("头颅CT", saved.getString("patientInspect"));
        assertEquals("血常规", saved.getString("patientExamine"));
    }
}
