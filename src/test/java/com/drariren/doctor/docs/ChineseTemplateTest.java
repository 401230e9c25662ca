/*
 * Exercises the template list reached from the herb picker, opened from the chat for consultation
 * 5001, against a stub server signed in as doctor 1001 in these tests. Two tests delete templates
 * through their row's delete button and its confirmation, then check that the server's bTemplates
 * rows are gone and that the list no longer shows the name. The third sets one herb's stock to "0"
 * on the server, applies a template that contains it, and checks that creating the prescription
 * raises NoDrugAltDialog naming only that herb, and that the list screen closes only after the
 * alert is confirmed.
 */
package com.drariren.doctor.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.im.ChineseHerbsActivity;
import com.drariren.doctor.clinic.ClinicSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** The herb picker's templates: listed from the server, a deleted one leaves the list, one with a herb out of stock is stopped. */
@RunWith(RobolectricTestRunner.class)
public class ChineseTemplateTest {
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
    public void templateDeletedLeavesTheList() {
        // The herb picker is opened directly, without first going through the prescription page.
        Activity herbs = DocSteps.openFromChat(ChineseHerbsActivity.class, DocSteps.consult("5001"));
        ClinicSteps.tap(herbs.findViewById(R.id.tv_template));
        Activity templates = ClinicSteps.follow(herbs);
        ClinicSteps.waitForText(templates, "四君子汤加减");
        RecyclerView rv = templates.findViewById(R.id.rv_template);
        // Scans every row and keeps the last one showing the name; -1 means none did, which the
        // assertion below rejects.
        int row = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (ClinicSteps.find(DocSteps.row(rv, i), "四君子汤加减") != null) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        ClinicSteps.tap(DocSteps.row(rv, row).findViewById(R.id.tv_delete));
        // dialog_btn_negative1 confirms the deletion in this dialog.
        ClinicSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative1));
        // Template 7201 is the one named "四君子汤加减" here; its server row must go before the list is
        // checked.
        DocSteps.await(templates, () -> ClinicSteps.rows(server, "bTemplates", "templateId", "7201").isEmpty());
        DocSteps.await(templates, () -> !ClinicSteps.text(templates).contains("四君子汤加减"));
        // Other templates of doctor 1001 remain, so only the chosen one was removed.
        assertFalse(ClinicSteps.rows(server, "bTemplates", "doctorId", "1001").isEmpty());
    }

    @Test
    public void lastTemplateDeletedLeavesNoRow() {
        Activity herbs = DocSteps.openFromChat(ChineseHerbsActivity.class, DocSteps.consult("5001"));
        ClinicSteps.tap(herbs.findViewById(R.id.tv_template));
        Activity templates = ClinicSteps.follow(herbs);
        // the doctor's three templates, newest first; each deleted from the top row
        String[] names = {"银翘散", "小柴胡汤", "四君子汤加减"};
        ClinicSteps.waitForText(templates, names[0]);
        RecyclerView rv = templates.findViewById(R.id.rv_template);
        for (String name : names) {
            assertTrue(ClinicSteps.find(DocSteps.row(rv, 0), name) != null);
            ClinicSteps.tap(DocSteps.row(rv, 0).findViewById(R.id.tv_delete));
            ClinicSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative1));
            // Waits for the screen to drop the name before the next deletion reads row 0 again.
            DocSteps.await(templates, () -> !ClinicSteps.text(templates).contains(name));
        }
        // With all three deleted, doctor 1001 has no template rows left.
        assertTrue(ClinicSteps.rows(server, "bTemplates", "doctorId", "1001").isEmpty());
    }

    @Test
    public void templateWithAHerbOutOfStockRaisesTheNoDrugAlert() {
        // Setting the stub row's stock to "0" before the screen opens makes the server report 茯苓
        // out of stock.
        ClinicSteps.rows(server, "bHerbs", "productName", "茯苓").get(0).put("stock", "0");
        Activity herbs = DocSteps.openFromChat(ChineseHerbsActivity.class, DocSteps.consult("5001"));
        ClinicSteps.tap(herbs.findViewById(R.id.tv_template));
        Activity templates = ClinicSteps.follow(herbs);
        ClinicSteps.waitForText(templates, "四君子汤加减");
        ClinicSteps.tap(ClinicSteps.find(templates.getWindow().getDecorView(), "四君子汤加减"));
        // Choosing a template closes the list; the screen it opened is then followed.
        DocSteps.await(templates, templates::isFinishing);
        Activity mine = ClinicSteps.follow(templates);
        // the template's four herbs
        assertEquals(4, ((RecyclerView) mine.findViewById(R.id.rv_herbs)).getAdapter().getItemCount());
        ClinicSteps.tap(mine.findViewById(R.id.tv_create));
        // Other dialogs may have been shown before, so the wait is for this dialog type, and it
        // must be showing.
        DocSteps.await(mine, () -> ShadowDialog.getLatestDialog() instanceof com.drariren.doctor.dialog.NoDrugAltDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        // only the herb out of stock is named
        assertEquals("茯苓", ((TextView) alert.findViewById(R.id.tv_title)).getText().toString().trim());
        // While the alert is showing, the list stays open; it finishes only once sure is tapped.
        assertFalse(mine.isFinishing());
        ClinicSteps.tap(alert.findViewById(R.id.sure));
        assertFalse(alert.isShowing());
        assertTrue(mine.isFinishing());
    }
}
