/*
 * Exercises each scanner screen of the GarvoRixMax SDK under Robolectric. A test sets the listener
 * for one recognition kind, calls the matching start method, opens the activity that call started,
 * shoots a picture there and waits for the listener. The ok and error helpers store what a
 * listener heard in the shared heard array. shootAndHear checks that array against the call
 * ScanSupport saw the SDK make: service name, token, merchant number and image size. Tests that
 * run several kinds reset heard to null between them, and the failure cases check that an error
 * leaves the screen open behind an alert.
 */
package com.garvorix.max_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.TestSupport;
import com.garvorix.max_library.base.GarvoRixMax;
import com.garvorix.max_library.interfaces.AuthenticationListener;
import com.garvorix.max_library.interfaces.BankLinstener;
import com.garvorix.max_library.interfaces.CarDriverLinstener;
import com.garvorix.max_library.interfaces.CarDrivingLinstener;
import com.garvorix.max_library.interfaces.CarMVRCResult;
import com.garvorix.max_library.interfaces.CarPlateLinstener;
import com.garvorix.max_library.interfaces.CarVinLinstener;
import com.garvorix.max_library.interfaces.IdcardResulData;
import com.garvorix.max_library.interfaces.LiveDetectionResultData;
import com.garvorix.max_library.interfaces.ReceiptLinstener;
import com.garvorix.max_library.interfaces.ReceiptMultipleLinstener;
import com.garvorix.max_library.netlist_other.NetOtherSacnActivity;
import com.garvorix.max_library.netlist_other.NetOtherdisplayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * Each start call of GarvoRixMax opens its scanner; a picture taken there goes to its OCR path and
 * the answer comes back to the listener set for it; NetOtherSacnActivity shows its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GarvoRixMaxScreensTest {

    /**
     * Created per test; setUp's initSdk leaves the SDK holding ScanSupport.TOKEN, which a start
     * call needs before it opens a screen.
     */
    private ScanSupport scan;
    /** What the listener heard: "ok" with data and picture, or "error" with the message. */
    private String[] heard;

    @Before
    public void setUp() throws Exception {
        scan = new ScanSupport();
        scan.initSdk();
        heard = null;
    }

    @After
    public void tearDown() {
        scan.stop();
    }

    /**
     * Success form: ok, the data JSON text and the saved picture path; shootAndHear reads index 2
     * as a file, so the path must point at the saved image.
     */
    private void ok(String data, String imagePath) {
        heard = new String[]{"ok", data, imagePath};
    }

    /**
     * Error form has only two elements, so index 2 exists only after a success.
     */
    private void error(String msg) {
        heard = new String[]{"error", msg};
    }

    /** Opens the screen the start call opened, takes a picture and waits for the listener. */
    private JSONObject shootAndHear(String screen, String service) {
        Activity activity = scan.openStarted();
        assertNotNull("no screen opened", activity);
        assertEquals(screen, activity.getClass().getSimpleName());
        ScanSupport.shoot(activity);
        TestSupport.waitFor(() -> heard != null);
        // The message argument is the last element, which is the error text on failure, so a
        // failed recognition reports why.
        assertEquals(heard[heard.length - 1], "ok", heard[0]);
        assertTrue(activity.isFinishing());
        assertTrue(new File(heard[2]).length() > 0);
        JSONObject call = scan.lastCall();
        assertEquals(service, call.getString("service"));
        assertEquals(ScanSupport.TOKEN, call.getString("token"));
        assertEquals(ScanSupport.MERCHANT, call.getString("platform_no"));
        // The image sent to the server and the file given to the listener must have the same byte
        // length.
        assertEquals(new File(heard[2]).length(), call.getLongValue("imageBytes"));
        // Returns the listener's data as a JSON object; the multiple-receipt answer is an array
        // and is checked outside this helper.
        return JSON.parseObject(heard[1]);
    }

    @Test
    public void faceLivenessWithNameAndIdNumber() {
        GarvoRixMax.setLiveListener(new LiveDetectionResultData() {
            public void onLiveDetectionSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onLiveDetectionError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.startFaceOcr("张三", "11010519491231002X");
        JSONObject data = shootAndHear("LiveCheckActivity", "live_detect");
        assertEquals("张三", data.getString("name"));
        assertEquals("11010519491231002X", scan.lastCall().getString("idno"));
        assertTrue(data.getIntValue("image_width") > 0);
    }

    @Test
    public void idVerifyFromTypedNameAndNumber() {
        GarvoRixMax.setAuthentication(new AuthenticationListener() {
            public void onAuthenticationSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onAuthenticationError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.startIdVerify();
        Activity input = scan.openStarted();
        assertEquals("IdInputInfoActivity", input.getClass().getSimpleName());
        ((EditText) input.findViewById(R.id.et_name)).setText("李四");
        ((EditText) input.findViewById(R.id.et_idno)).setText("110105194912310021");
        input.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的身份证号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_idno)).setText("11010519491231002x");
        input.findViewById(R.id.btn_next).performClick();
        assertTrue(input.isFinishing());

        JSONObject data = shootAndHear("IdInputInfoDetialsActivity", "id_verify");
        assertEquals("11010519491231002X", data.getString("idno"));
        assertEquals("李四", scan.lastCall().getString("name"));
    }

    @Test
    public void idCardVehicleDrivingAndDriverLicences() {
        GarvoRixMax.setIdcard(new IdcardResulData() {
            public void onIdcardSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onIdcardError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.startIdCard();
        shootAndHear("IdCardActivity", "idcard_ocr");

        heard = null;
        GarvoRixMax.setMVRC(new CarMVRCResult() {
            public void onMVRCSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onMVRCError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.startCarIdVerify();
        shootAndHear("CarIdScanActivity", "vehicle_certificate_ocr");

        heard = null;
        GarvoRixMax.setCarDriving(new CarDrivingLinstener() {
            public void onCarDrivingSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onCarDrivingError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.startCarDriving();
        shootAndHear("CarDrivingActivity", "driving_license_ocr");

        heard = null;
        GarvoRixMax.setCarDriver(new CarDriverLinstener() {
            public void onCarDriverSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onCarDriverError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.startCarDriver();
        shootAndHear("CarDriverActivity", "driver_license_ocr");
    }

    @Test
    public void vinPlateAndBankCard() {
        GarvoRixMax.setCarVin(new CarVinLinstener() {
            public void onCarVinSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onCarVinError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.startCarVin();
        shootAndHear("CarVinActivity", "vin_ocr");

        heard = null;
        GarvoRixMax.setCarPlate(new CarPlateLinstener() {
            public void onCarPlateSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onCarPlateError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.startCarPlate();
        shootAndHear("CarPlateActivity", "plate_ocr");

        heard = null;
        GarvoRixMax.setBankOcr(new BankLinstener() {
            public void onBankSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onBankError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.startBankOcr();
        shootAndHear("BankReciptScanActivity", "bank_card_ocr");
    }

    @Test
    public void receiptAndSeveralReceipts() {
        GarvoRixMax.setReceiptLinstener(new ReceiptLinstener() {
            public void onReceiptSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onReceiptError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.startReceipt();
        shootAndHear("ReceiptSacnActivity", "invoice_ocr");

        heard = null;
        GarvoRixMax.setReceiptMultipleLinstener(new ReceiptMultipleLinstener() {
            public void onReceiptMultipleSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onReceiptMultipleError(String errorMsg) { error(errorMsg); }
        });
        // The multiple-receipt start takes an invoice token and a device id. The call carries
        // invoice_token, and the answer is a JSON array whose first item carries device_id, which
        // is why shootAndHear is not used.
        GarvoRixMax.startMultipleReceipt("invoice-token-7", "device-9");
        Activity activity = scan.openStarted();
        assertEquals("ReceiptSacnMultipleActivity", activity.getClass().getSimpleName());
        ScanSupport.shoot(activity);
        TestSupport.waitFor(() -> heard != null);
        assertEquals("ok", heard[0]);
        assertEquals("device-9", JSON.parseArray(heard[1]).getJSONObject(0).getString("device_id"));
        assertEquals("invoice-token-7", scan.lastCall().getString("invoice_token"));
    }

    @Test
    public void refusedRecognitionShowsErrorAndKeepsScreen() {
        GarvoRixMax.setIdcard(new IdcardResulData() {
            public void onIdcardSuccess(String data, String imagePath) { ok(data, imagePath); }
            public void onIdcardError(String errorMsg) { error(errorMsg); }
        });
        GarvoRixMax.updateToken("expired-token");
        GarvoRixMax.startIdCard();
        Activity activity = scan.openStarted();
        ScanSupport.shoot(activity);
        TestSupport.waitFor(() -> heard != null);
        assertEquals("error", heard[0]);
        assertEquals("token无效", heard[1]);
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("token无效", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_capat).isEnabled());
    }

    @Test
    public void netOtherInvoiceScanShowsRecognisedFields() {
        Intent intent = new Intent(ScanSupport.app(), NetOtherSacnActivity.class)
                .putExtra("title", "发票OCR")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity scanner = scan.open(intent, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("发票OCR", ((TextView) scanner.findViewById(R.id.tv_title)).getText().toString());
        ScanSupport.shoot(scanner);
        TestSupport.waitFor(scanner::isFinishing);
        JSONObject call = scan.lastCall();
        assertEquals("multiple_invoice", call.getString("service"));
        assertEquals("multiple_invoice", call.getString("server_name"));

        Activity display = scan.openStarted();
        assertTrue(display instanceof NetOtherdisplayActivity);
        String content = ((TextView) display.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.startsWith("第1张"));
        assertTrue(content, content.contains("server_name：multiple_invoice"));
        // The displayed image_width must equal the imageWidth the stub recorded for this call.
        assertTrue(content, content.contains("image_width：" + call.getIntValue("imageWidth")));
    }

    @Test
    public void netOtherBankSlipFailureShowsErrorDialog() {
        GarvoRixMax.upPlatformNo("M99999");
        Intent intent = new Intent(ScanSupport.app(), NetOtherSacnActivity.class)
                .putExtra("title", "银行回单")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity scanner = scan.open(intent, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanSupport.shoot(scanner);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("bank_slips_ocr", scan.lastCall().getString("service"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("商户号不匹配", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(scanner.isFinishing());
    }
}
