/*
 * Drives the western-medicine prescription screen under Robolectric against a local backend
 * server, judging each outcome by the rows in the server's bPrescriptions and bHealthPrescriptions
 * tables. setUp starts a fresh server, seeds health prescriptions and signs in, in that order.
 * filledPrescription then builds a page for consultation 5001 whose one drug has a route and a
 * time but no clinical diagnosis yet. Each test either leaves something out and expects a toast
 * with no row written, or posts and awaits the saved rows. The last test reopens the saved
 * prescription in edit mode, changes it and checks that the row saved first is updated.
 */
package com.drariren.doctor.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.im.WestMedicineActivity;
import com.drariren.doctor.clinic.ClinicSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The western prescription as the chat's "开处方" opens it: refused without a diagnosis or drug, saved, edited. */
@RunWith(RobolectricTestRunner.class)
public class WestPrescriptionTest {
    /**
     * Started in setUp and stopped in tearDown for every test; the assertions read its tables
     * directly through ClinicSteps.rows.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        DocSteps.healthPrescriptionsToServer();
        TestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        // Pairs with startServer in setUp, so a server never outlives the test that started it.
        server.stop();
    }

    /**
     * Returns the page with the condition typed, drug 3101 chosen with a route and a time, and
     * health prescription hp-77 picked, but with no clinical diagnosis, so each test decides
     * whether to type one.
     */
    private Activity filledPrescription() {
        Activity page = DocSteps.openFromChat(WestMedicineActivity.class, DocSteps.consult("5001"));
        ClinicSteps.type(page, R.id.et_bingqing_input, "头晕三天，血压偏高");
        // the drug picker page answers with one drug
        DocSteps.pageAnswers("RECOMMENDDRUG", "[{\"drugId\":\"3101\",\"name\":\"苯磺酸氨氯地平片\",\"specifications\":\"5mg*28片\",\"price\":\"32.50\"}]");
        RecyclerView drugs = page.findViewById(R.id.rv_drug);
        // Exactly one row must come from the picker's answer; every later step addresses the drug
        // as row 0.
        assertEquals(1, drugs.getAdapter().getItemCount());
        ClinicSteps.tapRow(drugs, 0);
        ClinicSteps.tap(DocSteps.row(drugs, 0).findViewById(R.id.tv_tujing));
        // Picks the option at index 1 in the route dialog; the save test later requires a
        // non-empty drugAdminRouteName.
        DocSteps.chooseInDialog(page, "drug_rout", 1);
        ClinicSteps.tap(DocSteps.row(drugs, 0).findViewById(R.id.tv_tishi));
        // Index 1 in the time dialog, confirmed with its OK button on the next line; the saved
        // drugTime must be non-empty.
        DocSteps.chooseInDialog(page, "drug_remd", 1);
        ClinicSteps.tap(DocSteps.dialogView(page, "drug_remd", R.id.btn_ok));
        // The save test later finds this id as healthPrescriptionId in bHealthPrescriptions for
        // the same consultation.
        DocSteps.healthPrescriptionPicked("hp-77");
        return page;
    }

    @Test
    public void prescriptionWithoutDiagnosisIsRefused() {
        Activity page = filledPrescription();
        // No diagnosis was typed, so the post must stop at the toast asserted below.
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        assertEquals("添加临床诊断", ClinicSteps.toast());
        // An empty table for consultation 5001 shows the refusal came before any prescription was
        // written.
        assertTrue(ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").isEmpty());
    }

    @Test
    public void drugDeletedAfterTheAlertLeavesAPrescriptionTheServerRefuses() {
        Activity page = filledPrescription();
        ClinicSteps.type(page, R.id.et_zhenduan, "原发性高血压");
        RecyclerView drugs = page.findViewById(R.id.rv_drug);
        // Deleting asks first; the dialog's title is checked before anything is removed.
        ClinicSteps.tap(DocSteps.row(drugs, 0).findViewById(R.id.iv_del));
        android.app.Dialog alt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确定删除该药品吗", ((TextView) alt.findViewById(R.id.tv_title)).getText().toString());
        // In this dialog dialog_btn_negative1 is the button that removes the drug, as the count of
        // zero on the next line shows.
        ClinicSteps.tap(alt.findViewById(R.id.dialog_btn_negative1));
        assertEquals(0, drugs.getAdapter().getItemCount());
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        // Awaited rather than read at once, so the toast may come after the post has done its
        // work.
        DocSteps.await(page, () -> "请添加药品".equals(ClinicSteps.toast()));
        assertTrue(ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").isEmpty());
    }

    @Test
    public void prescriptionSavedWithItsDrugAndHealthPrescription() {
        Activity page = filledPrescription();
        ClinicSteps.type(page, R.id.et_zhenduan, "原发性高血压");
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        // Each table is awaited on its own, because the prescription row alone does not show the
        // health prescription was bound.
        DocSteps.await(page, () -> !ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").isEmpty());
        DocSteps.await(page, () -> !ClinicSteps.rows(server, "bHealthPrescriptions", "consultId", "5001").isEmpty());
        JSONObject p = ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").get(0);
        assertEquals("原发性高血压", p.getString("clinicalDiagnosis"));
        JSONObject drug = p.getJSONArray("medicinalMessage").getJSONObject(0);
        assertEquals("3101", drug.getString("drugId"));
        // The drug's JSON is the failure message, so a failing run shows which of the two fields
        // was empty.
        assertTrue(drug.toJSONString(), drug.getString("drugAdminRouteName").length() > 0 && drug.getString("drugTime").length() > 0);
        assertEquals("hp-77", ClinicSteps.rows(server, "bHealthPrescriptions", "consultId", "5001").get(0).getString("healthPrescriptionId"));
        // The page must close after a successful save before the chat card is tapped.
        TestSupport.waitFor(page::isFinishing);
        // the service's card in the chat opens the prescription
        assertTrue(String.valueOf(DocSteps.tapCard(page, "consult_5001", "处方详情：原发性高血压").getExtras())
                .contains("recipelDetails?id=" + p.getString("prescriptionId")));
    }

    @Test
    public void savedPrescriptionEditedKeepsItsFrequencyAndTimeAndBindsItsHealthPrescription() {
        Activity first = filledPrescription();
        ClinicSteps.type(first, R.id.et_zhenduan, "原发性高血压");
        RecyclerView drugs = first.findViewById(R.id.rv_drug);
        // twice a day
        ClinicSteps.tap(DocSteps.row(drugs, 0).findViewById(R.id.tv_pinlv_add));
        ClinicSteps.tap(first.findViewById(R.id.btn_post));
        DocSteps.await(first, () -> !ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").isEmpty());
        // The awaits at the end read this same object, so they pass only if the edited save
        // updates this row in place rather than adding a new one.
        JSONObject saved = ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").get(0);
        assertEquals("2", saved.getJSONArray("medicinalMessage").getJSONObject(0).getString("drugUsingFreqNumber"));
        String time = saved.getJSONArray("medicinalMessage").getJSONObject(0).getString("drugTime");
        assertTrue(time, time != null && time.length() > 0);

        // the web page's "revise" opens it again for editing
        Bundle edit = DocSteps.consult("5001");
        // The "edit" extra makes the page load the saved prescription instead of starting empty.
        edit.putString("edit", "edit");
        Activity page = DocSteps.openFromChat(WestMedicineActivity.class, edit);
        RecyclerView rows = page.findViewById(R.id.rv_drug);
        // The saved drug is loaded after the page opens, so its row is awaited.
        DocSteps.await(page, () -> rows.getAdapter().getItemCount() == 1);
        ClinicSteps.tapRow(rows, 0);
        assertEquals("2", ((TextView) DocSteps.row(rows, 0).findViewById(R.id.tv_pinlv)).getText().toString());
        // the loaded drug brings its time back, so it is saved again without being picked again
        assertEquals(time, ((TextView) DocSteps.row(rows, 0).findViewById(R.id.tv_tishi)).getText().toString());
        ClinicSteps.type(page, R.id.et_bingqing_input, "头晕好转");
        ClinicSteps.type(page, R.id.et_zhenduan, "高血压2级");
        // Replaces hp-77 picked in filledPrescription; the saved row must end up with hp-88.
        DocSteps.healthPrescriptionPicked("hp-88");
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        DocSteps.await(page, () -> "高血压2级".equals(saved.getString("clinicalDiagnosis")));
        // the health prescription picked while editing is bound too
        DocSteps.await(page, () -> "hp-88".equals(saved.getString("healthPrescriptionId")));
        // Neither the frequency nor the time was touched while editing, so both must still match
        // the first save.
        assertEquals("2", saved.getJSONArray("medicinalMessage").getJSONObject(0).getString("drugUsingFreqNumber"));
        assertEquals(time, saved.getJSONArray("medicinalMessage").getJSONObject(0).getString("drugTime"));
    }
}
