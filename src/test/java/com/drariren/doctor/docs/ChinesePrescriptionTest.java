/*
 * Exercises the Chinese herbal prescription for consultation 5001: herbs are picked and dosed in
 * the herb grid, reviewed on the "我的药方" screen, then diagnosis and usage are filled in and the
 * prescription is posted. pickHerb and signAndPost carry the shared steps; each test starts with a
 * fresh stub server whose health prescription URL is redirected to it. The first test follows a
 * dose from refusal through an edit to the saved row and the chat card, the second checks that a
 * second prescription does not reuse the first one's herbs, and the third deletes the only herb
 * and is refused when creating.
 */
package com.drariren.doctor.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.im.ChineseNewMedicineActivity;
import com.drariren.doctor.clinic.ClinicSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** The Chinese prescription as the chat's "中草药处方" opens it: herbs picked and dosed, usage, saved and sent. */
@RunWith(RobolectricTestRunner.class)
public class ChinesePrescriptionTest {
    /**
     * A fresh stub backend per test; bPrescriptions and bHealthPrescriptions are read from it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Rewrites HP_IM from WEB_URL before any screen opens, so the health prescription sent on
        // posting reaches this test's server.
        DocSteps.healthPrescriptionsToServer();
        TestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The prescription screen's "add drug" opens the herb grid; the herb of this row is dosed in HerbsAddDialog. */
    private static Activity pickHerb(Activity page, int row, String dose) {
        // The herb grid opens as its own screen, which follow starts and returns.
        ClinicSteps.tap(page.findViewById(R.id.btn_add_drug));
        Activity herbs = ClinicSteps.follow(page);
        RecyclerView grid = herbs.findViewById(R.id.rv_drug);
        // Waits until the grid has more than row items, so the row asked for exists.
        DocSteps.await(herbs, () -> grid.getAdapter().getItemCount() > row);
        ClinicSteps.tap(DocSteps.row(grid, row).findViewById(R.id.tv_title));
        // Tapping a herb's title shows its dose dialog, the latest dialog at this point.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_herbs_num)).setText(dose);
        ClinicSteps.tap(add.findViewById(R.id.tv_herbs_ok));
        // Returns the herb grid, not the prescription page, since callers carry on from the grid.
        return herbs;
    }

    /** The diagnosis, usage and health prescription filled in; then sent. */
    private static void signAndPost(Activity page) {
        ClinicSteps.type(page, R.id.et_bingqing_input, "乏力气短一月");
        ClinicSteps.type(page, R.id.et_zhenduan, "气虚证");
        // et1, et2 and et3 end up in pasteNum, dose and frequency: 7, 1 and 2 in the first test's
        // saved message.
        ClinicSteps.type(page, R.id.et1, "7");
        ClinicSteps.type(page, R.id.et2, "1");
        ClinicSteps.type(page, R.id.et3, "2");
        ClinicSteps.tap(page.findViewById(R.id.tv_chi1));
        DocSteps.chooseInDialog(page, "drug_remd", 0);
        ClinicSteps.tap(page.findViewById(R.id.tv_chi2));
        DocSteps.chooseInDialog(page, "unit", 1);
        ClinicSteps.tap(page.findViewById(R.id.tv_chi3));
        DocSteps.chooseInDialog(page, "drug_rout", 2);
        // Only the drug_rout dialog is closed with its btn_ok after its choice.
        ClinicSteps.tap(DocSteps.dialogView(page, "drug_rout", R.id.btn_ok));
        // Simulates the health prescription page's answer; the id "hp-88" is checked on the
        // bHealthPrescriptions row.
        DocSteps.healthPrescriptionPicked("hp-88");
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
    }

    @Test
    public void herbsDosedAndUsageSavedThenSentToTheChat() {
        Activity page = DocSteps.openFromChat(ChineseNewMedicineActivity.class, DocSteps.consult("5001"));
        // a dose of 0 is refused and the dialog stays
        Activity herbs = pickHerb(page, 0, "0");
        // A dose of "0" is refused with this toast; the dose dialog does not close.
        assertEquals("用量需大于0", ClinicSteps.toast());
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add.isShowing());
        // Row 0 of the grid is 黄芪, and the dialog still shows its title and the herb.
        assertTrue(TestSupport.texts(add.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("添加药材", "黄芪")));
        ((EditText) add.findViewById(R.id.et_herbs_num)).setText("20");
        ClinicSteps.tap(add.findViewById(R.id.tv_herbs_ok));
        // The badge counts herbs picked, one here, not grams.
        assertEquals("1", ((TextView) herbs.findViewById(R.id.tv_herbs_num)).getText().toString());

        // "我的药方": the dose changed there in the same dialog, then the prescription made
        ClinicSteps.tap(herbs.findViewById(R.id.rl_herbs_car));
        Activity mine = ClinicSteps.follow(herbs);
        RecyclerView list = mine.findViewById(R.id.rv_herbs);
        // Tapping the row's amount reopens the same dose dialog, filled with the 20 entered
        // before.
        ClinicSteps.tap(DocSteps.row(list, 0).findViewById(R.id.tv_num));
        EditText num = ShadowDialog.getLatestDialog().findViewById(R.id.et_herbs_num);
        assertEquals("20", num.getText().toString());
        num.setText("30");
        ClinicSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_herbs_ok));
        ClinicSteps.tap(mine.findViewById(R.id.tv_create));
        // Creating the prescription closes both the list and the grid, leaving the prescription
        // page on top.
        assertTrue(mine.isFinishing() && herbs.isFinishing());
        // The page shows the edited dose: 黄芪 at 30, not the 20 first entered.
        assertEquals("黄芪30g", ((TextView) page.findViewById(R.id.tv_drug)).getText().toString().trim());

        signAndPost(page);

        // Both the prescription and the health prescription must be stored before reading either.
        DocSteps.await(page, () -> !ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").isEmpty()
                && !ClinicSteps.rows(server, "bHealthPrescriptions", "consultId", "5001").isEmpty());
        JSONObject p = ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").get(0);
        assertEquals("气虚证", p.getString("clinicalDiagnosis"));
        assertEquals(4, p.getIntValue("type"));
        JSONObject msg = p.getJSONObject("drugMessage");
        JSONObject herb = msg.getJSONObject("chineseDrugs").getJSONArray("chineseDrugDetail").getJSONObject(0);
        // The saved dosage is the edited 30, matching the page.
        assertEquals("黄芪 30", herb.getString("name") + " " + herb.getString("dosage"));
        assertEquals("7 1 2 早晚各一次 饭后 忌油腻", String.join(" ", msg.getString("pasteNum"), msg.getString("dose"),
                msg.getString("frequency"), msg.getString("medicineWay"), msg.getString("medicineTime"), msg.getString("taboo")));
        assertEquals("hp-88", ClinicSteps.rows(server, "bHealthPrescriptions", "consultId", "5001").get(0).getString("healthPrescriptionId"));
        // The page finishes after posting; the chat card is checked only after that.
        TestSupport.waitFor(page::isFinishing);
        // the service's card in the chat opens the prescription
        assertTrue(String.valueOf(DocSteps.tapCard(page, "consult_5001", "处方详情：气虚证").getExtras())
                .contains("recipelDetails?id=" + p.getString("prescriptionId")));
    }

    @Test
    public void secondPrescriptionCarriesOnlyItsOwnHerbs() {
        // Round 0 picks grid row 0 and round 1 row 1, each on a newly opened page.
        for (int herb = 0; herb < 2; herb++) {
            Activity page = DocSteps.openFromChat(ChineseNewMedicineActivity.class, DocSteps.consult("5001"));
            Activity herbs = pickHerb(page, herb, "10");
            ClinicSteps.tap(herbs.findViewById(R.id.rl_herbs_car));
            ClinicSteps.tap(ClinicSteps.follow(herbs).findViewById(R.id.tv_create));
            signAndPost(page);
            // A final copy of the expected count, 1 then 2, for the lambda below.
            int saved = herb + 1;
            DocSteps.await(page, () -> ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").size() == saved);
            // The round's page is destroyed before the next one opens.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        }
        JSONObject second = ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").get(1);
        // The second prescription lists only 党参, the row 1 herb, without the 黄芪 from round 0.
        assertEquals("[党参]", second.getJSONObject("drugMessage").getJSONObject("chineseDrugs").getJSONArray("chineseDrugDetail")
                .stream().map(h -> ((JSONObject) h).getString("name")).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void herbDeletedAfterTheAlertLeavesNothingToPrescribe() {
        Activity page = DocSteps.openFromChat(ChineseNewMedicineActivity.class, DocSteps.consult("5001"));
        Activity herbs = pickHerb(page, 1, "10");
        // The badge is another way to reach "我的药方".
        ClinicSteps.tap(herbs.findViewById(R.id.tv_herbs_num));
        Activity mine = ClinicSteps.follow(herbs);
        RecyclerView list = mine.findViewById(R.id.rv_herbs);
        ClinicSteps.tap(DocSteps.row(list, 0).findViewById(R.id.iv_del));
        Dialog alt = ShadowDialog.getLatestDialog();
        assertTrue(alt.isShowing());
        assertEquals("确定删除该药品吗？", ((TextView) alt.findViewById(R.id.tv_title)).getText().toString());
        // In this confirmation dialog, dialog_btn_negative1 is the button that deletes; the list
        // is then empty.
        ClinicSteps.tap(alt.findViewById(R.id.dialog_btn_negative1));
        assertEquals(0, list.getAdapter().getItemCount());
        // the herb grid's badge follows
        assertTrue(herbs.findViewById(R.id.tv_herbs_num).getVisibility() != android.view.View.VISIBLE);
        ClinicSteps.tap(mine.findViewById(R.id.tv_create));
        assertEquals("至少添加一种药品", ClinicSteps.toast());
        // With no herbs left, creating is refused with a toast and the list screen stays open.
        assertFalse(mine.isFinishing());
    }
}
