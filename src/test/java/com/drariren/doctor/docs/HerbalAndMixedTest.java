/*
 * Drives the herbal prescription screens and the mixed prescription screen under Robolectric
 * against a stub backend that each test starts, signs in to and stops. Saved prescriptions are
 * seeded straight into the server's bPrescriptions table. Screens are opened the way the chat
 * opens them, with a consultation bundle, and taps and dialog picks stand in for the doctor. The
 * herbal tests follow the edit screen into its usages screen and check what each screen shows and
 * what lands back in the seeded record. The mixed tests check the price of a loaded Western drug,
 * and check that a picked drug joins the list once its usage is set.
 */
package com.drariren.doctor.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.im.ChineseMedicineActivity;
import com.drariren.doctor.activity.im.ChineseMedicineUsagesActivity;
import com.drariren.doctor.activity.im.HerbsMedicineActivity;
import com.drariren.doctor.activity.im.HerbsMedicineUsagesActivity;
import com.drariren.doctor.clinic.ClinicSteps;
import com.lib.utils.CommonUtil;
import com.lib.utils.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The herbal prescription's edit and usage rows, and the mixed prescription's drug pick reaching its usages screen. */
@RunWith(RobolectricTestRunner.class)
public class HerbalAndMixedTest {
    /**
     * Started and signed in to before each test and stopped after it; the tests seed and read its
     * tables directly.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Sign-in comes after the start because it is given the server just started.
        TestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Seeds a type 4 herbal record with two herbs, reopens it in edit mode, picks the drug type
     * and the usages, and checks that saving rewrites that same record instead of adding another.
     */
    @Test
    public void savedHerbalPrescriptionEditedWithItsUsagesPicked() {
        // a herbal prescription saved for the consultation (as the Chinese prescription screen saves it)
        JSONObject saved = JSON.parseObject("{\"prescriptionId\":\"9901\",\"prescriptionNo\":\"CF9901\",\"consultId\":\"5001\","
                + "\"doctorId\":\"1001\",\"type\":4,\"createTime\":" + System.currentTimeMillis() + ",\"clinicalDiagnosis\":\"气虚证\","
                + "\"drugMessage\":{\"chineseDrugs\":{\"title\":\"黄芪15g 党参10g\",\"chineseDrugDetail\":["
                + "{\"id\":\"4101\",\"name\":\"黄芪\",\"unit\":\"g\",\"dosage\":\"15\"},"
                + "{\"id\":\"4102\",\"name\":\"党参\",\"unit\":\"g\",\"dosage\":\"10\"}]}}}");
        // The test keeps its own reference to this object; the later wait on its type and the
        // reads of its drugMessage only pass if the server updates this stored object in place.
        server.table("bPrescriptions").add(saved);
        // the prescription page's "revise" opens it for editing
        Bundle edit = DocSteps.consult("5001");
        // With the "edit" extra the screen loads the consultation's saved prescription; the wait
        // on two rows below matches the two herbs in chineseDrugDetail.
        edit.putString("edit", "edit");
        Activity herbs = DocSteps.openFromChat(HerbsMedicineActivity.class, edit);
        RecyclerView drugs = herbs.findViewById(R.id.rv_drug);
        DocSteps.await(herbs, () -> drugs.getAdapter().getItemCount() == 2);
        assertEquals("气虚证", ((TextView) herbs.findViewById(R.id.tv_check_opinion)).getText().toString());
        ClinicSteps.tap(herbs.findViewById(R.id.btn_drug_type));
        // Option 0 of the gr_type dialog is the one the next line expects to show as 饮片.
        DocSteps.chooseInDialog(herbs, "gr_type", 0);
        assertEquals("饮片", ((TextView) herbs.findViewById(R.id.tv_drug_type)).getText().toString());
        // Tapped before posting; of the saved fields checked at the end, waitDecoct and pasteNum
        // are the two not set by the picks on the usages screen.
        ClinicSteps.tap(herbs.findViewById(R.id.ll_cbx));
        ClinicSteps.tap(herbs.findViewById(R.id.btn_post));

        Activity usages = ClinicSteps.follow(herbs);
        RecyclerView rows = usages.findViewById(R.id.rv_medical);
        // Six usage rows are expected, and the loop below taps only indices 2 to 5, so rows 0 and
        // 1 keep what they opened with.
        DocSteps.await(usages, () -> rows.getAdapter().getItemCount() == 6);
        // 服用方式, 服用时间, 服用禁忌 (several), 医嘱: each from its dictionary
        String[] tags = {"GRASS_PIECES_TYPE", "GRASS_TAKE_DATE", "GRASS_TAKE_TABOO", "DOCTOR_ADVICE"};
        // Tag i drives row i + 2: for example, i = 1 taps row 3 with GRASS_TAKE_DATE and picks its
        // option 1, which the check after the loop expects to read 饭前.
        for (int i = 0; i < tags.length; i++) {
            ClinicSteps.tap(DocSteps.row(rows, i + 2));
            DocSteps.chooseInDialog(usages, tags[i], 1);
            // The taboo dialog takes several picks, so only this tag gets an explicit tap on its
            // btn_ok to confirm.
            if (tags[i].equals("GRASS_TAKE_TABOO")) {
                ClinicSteps.tap(DocSteps.dialogView(usages, tags[i], R.id.btn_ok));
            }
        }
        assertTrue(TestSupport.texts(DocSteps.row(rows, 3)).contains("饭前"));
        ClinicSteps.tap(usages.findViewById(R.id.btn_post));

        // Saving turns the seeded record's type from 4 to 6, and the wait polls the test's own
        // reference to it.
        DocSteps.await(usages, () -> saved.getIntValue("type") == 6);
        JSONObject msg = saved.getJSONObject("drugMessage");
        // Joins six drugMessage fields in order. The last four are the option 1 picks for rows 2
        // to 5 in tag order, so the tags map to 普通饮片, 饭前, 忌生冷 and 多饮温开水.
        assertEquals("代煎 1 普通饮片 饭前 忌生冷 多饮温开水", String.join(" ", msg.getString("waitDecoct"), msg.getString("pasteNum"),
                msg.getString("medicineWay"), msg.getString("medicineTime"), msg.getString("taboo"), msg.getString("doctorAdvice")));
        // Both herbs survive the edit.
        assertEquals(2, msg.getJSONObject("chineseDrugs").getJSONArray("chineseDrugDetail").size());
        // There is still only one row for consultation 5001, so the save updated the record rather
        // than adding one.
        assertEquals(1, ClinicSteps.rows(server, "bPrescriptions", "consultId", "5001").size());
        // the saved usages close both screens
        TestSupport.waitFor(() -> usages.isFinishing() && herbs.isFinishing());
        // the service's card in the chat opens the prescription
        assertTrue(String.valueOf(DocSteps.tapCard(usages, "consult_5001", "处方详情：气虚证").getExtras()).contains("recipelDetails?id=9901"));
    }

    /**
     * Seeds a record whose second herb has an empty dosage string, and checks that both screens
     * still list that herb but count it as zero grams.
     */
    @Test
    public void herbWithAnEmptyDoseCountsAsNoGramsOnBothScreens() {
        // a saved herbal prescription whose second herb has its dose cleared
        server.table("bPrescriptions").add(JSON.parseObject("{\"prescriptionId\":\"9903\",\"prescriptionNo\":\"CF9903\",\"consultId\":\"5001\","
                + "\"doctorId\":\"1001\",\"type\":4,\"createTime\":" + System.currentTimeMillis() + ",\"clinicalDiagnosis\":\"气虚证\","
                + "\"drugMessage\":{\"chineseDrugs\":{\"title\":\"黄芪10g 党参\",\"chineseDrugDetail\":["
                + "{\"id\":\"4101\",\"name\":\"黄芪\",\"unit\":\"g\",\"dosage\":\"10\"},"
                + "{\"id\":\"4102\",\"name\":\"党参\",\"unit\":\"g\",\"dosage\":\"\"}]}}}"));
        Bundle edit = DocSteps.consult("5001");
        edit.putString("edit", "edit");
        Activity herbs = DocSteps.openFromChat(HerbsMedicineActivity.class, edit);
        RecyclerView drugs = herbs.findViewById(R.id.rv_drug);
        DocSteps.await(herbs, () -> drugs.getAdapter().getItemCount() == 2);
        // the totals count the empty dose as 0 g (黄芪 10 g at 0.12)
        assertEquals("共2味 10克", ((TextView) herbs.findViewById(R.id.tv_drug_num)).getText().toString());
        // 10 g × 0.12 = 1.20, shown to two decimals. The seeded record carries no price, so the
        // 0.12 comes from somewhere other than that record.
        assertEquals("¥1.20", ((TextView) herbs.findViewById(R.id.tv_price)).getText().toString());
        ClinicSteps.tap(herbs.findViewById(R.id.btn_drug_type));
        DocSteps.chooseInDialog(herbs, "gr_type", 0);
        ClinicSteps.tap(herbs.findViewById(R.id.ll_cbx));
        ClinicSteps.tap(herbs.findViewById(R.id.btn_post));
        // the usages screen opens with both herbs and the same total
        Activity usages = ClinicSteps.follow(herbs);
        assertTrue(usages instanceof HerbsMedicineUsagesActivity);
        // The usages title joins the picked type 饮片 with the same 共2味 10克 totals, so the empty
        // dose also counts as zero here.
        assertEquals("饮片 共2味 10克", ((TextView) usages.findViewById(R.id.tv_herbs_title)).getText().toString());
    }

    /**
     * Checks that the pill specification row of the usages screen lists the three pill sizes from
     * the GRASS_PILLll_SPECIFICATION dictionary.
     */
    @Test
    public void pillSpecificationRowOffersThePillSizes() {
        // Opened without the edit extra, so no saved prescription is loaded; here the screen only
        // fetches the dictionaries and acts as the parent of the usages screen.
        Activity herbs = DocSteps.openFromChat(HerbsMedicineActivity.class, DocSteps.consult("5001"));
        // the herbal screen loads the usage dictionaries
        DocSteps.await(herbs, () -> SPManager.sGetString("GRASS_PILLll_SPECIFICATION") != null
                && SPManager.sGetString("GRASS_PILLll_SPECIFICATION").contains("6g/丸"));
        // its "next" opens the usages with the herbs and the pill type (2: 水蜜丸)
        Bundle next = DocSteps.consult("5001");
        // Builds the extras for the usages screen by hand: one herb as a JSON array, the diagnosis
        // list, and pill type 2 with its name.
        next.putString("data", "[{\"id\":\"4101\",\"name\":\"黄芪\",\"dosage\":\"15\",\"unit\":\"g\",\"price\":\"0.12\"}]");
        next.putString("diagnose", "[{\"diseaseName\":\"气虚\"}]");
        next.putInt("type", 2);
        next.putString("grass_type_name", "水蜜丸");
        // Started from the herbal activity so that follow(herbs) picks it up as that activity's
        // next started screen.
        CommonUtil.startActivity(herbs, HerbsMedicineUsagesActivity.class, next);
        Activity usages = ClinicSteps.follow(herbs);
        RecyclerView rows = usages.findViewById(R.id.rv_medical);
        DocSteps.await(usages, () -> rows.getAdapter().getItemCount() > 1);
        // each usage row as the list binds it
        View pillRow = null;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Creating and binding a holder for each position reaches every row, not only the ones
            // the RecyclerView has laid out. If several rows carried 丸剂规格, the last one would win.
            RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(holder, i);
            if (ClinicSteps.find(holder.itemView, "丸剂规格") != null) {
                pillRow = holder.itemView;
            }
        }
        assertNotNull(pillRow);
        // The options are the adapter of the row's nested rv, and exactly three are expected.
        RecyclerView options = pillRow.findViewById(R.id.rv);
        assertEquals(3, options.getAdapter().getItemCount());
        StringBuilder offered = new StringBuilder();
        // Reads each DictBean value from the quick adapter's data; because a comma follows every
        // value, the expected string ends with one.
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) options.getAdapter()).getData()) {
            offered.append(((com.drariren.doctor.model.inspect.DictBean) o).getValue()).append(',');
        }
        // the pill sizes, not the granule usages (冲服...)
        assertEquals("3g/丸,6g/丸,9g/丸,", offered.toString());
    }

    /**
     * Loads a saved type 1 record with one Western drug, count 2 at 32.50, into the mixed screen
     * in edit mode.
     */
    @Test
    public void mixedScreenOpensOnASavedWesternPrescriptionWithItsPrice() {
        server.table("bPrescriptions").add(JSON.parseObject("{\"prescriptionId\":\"9902\",\"prescriptionNo\":\"CF9902\",\"consultId\":\"5001\","
                + "\"doctorId\":\"1001\",\"type\":1,\"createTime\":" + System.currentTimeMillis() + ",\"clinicalDiagnosis\":\"原发性高血压\","
                + "\"medicinalMessage\":[{\"drugId\":\"3101\",\"name\":\"苯磺酸氨氯地平片\",\"specifications\":\"5mg*28片\",\"price\":\"32.50\",\"count\":\"2\"}]}"));
        Bundle edit = DocSteps.consult("5001");
        edit.putString("edit", "edit");
        Activity mixed = DocSteps.openFromChat(ChineseMedicineActivity.class, edit);
        RecyclerView drugs = mixed.findViewById(R.id.rv_drug);
        DocSteps.await(mixed, () -> drugs.getAdapter().getItemCount() == 1);
        // The price is price × count: 32.50 × 2 = 65.00, shown with a ¥ sign and two decimals.
        assertEquals("¥65.00", ((TextView) mixed.findViewById(R.id.tv_price)).getText().toString());
    }

    /**
     * Picks a drug through the recommend page, sets its route, reminder, frequency and advice on
     * the usages screen, and checks that the drug then shows in the mixed list.
     */
    @Test
    public void mixedPrescriptionDrugPickGetsItsUsageAndJoinsTheList() {
        Activity mixed = DocSteps.openFromChat(ChineseMedicineActivity.class, DocSteps.consult("5001"));
        // The recommend page's answer is what leads the mixed screen to start the usages screen
        // followed on the next line.
        DocSteps.pageAnswers("RECOMMENDDRUG", "[{\"drugId\":\"3101\",\"name\":\"苯磺酸氨氯地平片\",\"specifications\":\"5mg*28片\",\"price\":\"32.50\"}]");
        Activity usage = ClinicSteps.follow(mixed);
        assertTrue(usage instanceof ChineseMedicineUsagesActivity);
        ClinicSteps.waitForText(usage, "苯磺酸氨氯地平片");
        ClinicSteps.tap(usage.findViewById(R.id.btn_add_tujing));
        DocSteps.chooseInDialog(usage, "drug_rout", 1);
        ClinicSteps.tap(usage.findViewById(R.id.btn_tishi));
        DocSteps.chooseInDialog(usage, "drug_remd", 1);
        // The reminder dialog needs a confirm tap after the pick, like the taboo dialog on the
        // herbal usages screen.
        ClinicSteps.tap(DocSteps.dialogView(usage, "drug_remd", R.id.btn_ok));
        ClinicSteps.tap(usage.findViewById(R.id.btn_pinglv));
        DocSteps.chooseInDialog(usage, "drug_freq", 0);
        ClinicSteps.tap(usage.findViewById(R.id.btn_yizhu));
        DocSteps.chooseInDialog(usage, "drug_adi", 1);
        ClinicSteps.tap(usage.findViewById(R.id.btn_post));
        RecyclerView drugs = mixed.findViewById(R.id.rv_drug);
        // After the post, the single drug is expected back in the mixed screen's list, not the
        // usages screen's.
        DocSteps.await(usage, () -> drugs.getAdapter().getItemCount() == 1);
        String row = TestSupport.texts(DocSteps.row(drugs, 0)).toString();
        assertTrue(row, row.contains("苯磺酸氨氯地平片"));
    }
}
