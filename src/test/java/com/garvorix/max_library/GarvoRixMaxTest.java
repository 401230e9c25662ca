/*
 * Checks GarvoRixMax's SDK-level calls rather than its screens. initSdk stores the token and
 * downloads the model files the stub reports, and a start call opens its scanner only with an
 * application, a token and a merchant number. Removed or released listeners hear nothing while
 * scans still reach the server. A fresh ScanSupport per test supplies the stub server and
 * application and is stopped afterwards.
 */
package com.garvorix.max_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.TestSupport;
import com.garvorix.max_library.base.GarvoRixMax;
import com.garvorix.max_library.interfaces.IdcardResulData;
import com.garvorix.max_library.interfaces.LiveDetectionResultData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The SDK's public calls: init and token (model files), the start gate, removeListener and release. */
@RunWith(RobolectricTestRunner.class)
public class GarvoRixMaxTest {

    private ScanSupport scan;

    @Before
    public void setUp() throws Exception {
        scan = new ScanSupport();
    }

    @After
    public void tearDown() {
        scan.stop();
    }

    @Test
    public void initTokenStoresTokenAndDownloadsReportedModels() {
        scan.initSdk();

        assertEquals(ScanSupport.TOKEN, GarvoRixMax.getToken());
        File dir = new File(ScanSupport.app().getFilesDir(), "garvorix_models");
        SharedPreferences sp = ScanSupport.app().getSharedPreferences("garvorix_model", Context.MODE_PRIVATE);
        // The model download finishes in the background, so the test polls until the model_version
        // preference reads 1.0. Then it checks the two model files and the two download rows, the
        // first of which carries the token.
        TestSupport.waitFor(() -> "1.0".equals(sp.getString("model_version", null)));
        assertTrue(new File(dir, "a.model").isFile());
        assertTrue(new File(dir, "b.model").length() > 0);
        assertEquals(2, scan.server.table("sdkModelDownloads").size());
        assertEquals(ScanSupport.TOKEN, scan.server.table("sdkModelDownloads").getJSONObject(0).getString("token"));
    }

    @Test
    public void startIsRefusedBeforeInitWithoutTokenOrWithoutMerchant() {
        // before init: nothing opens (no application to show a message with)
        GarvoRixMax.setApplication(null);
        GarvoRixMax.updateToken(ScanSupport.TOKEN);
        GarvoRixMax.upPlatformNo(ScanSupport.MERCHANT);
        GarvoRixMax.startIdCard();
        assertNull(shadowOf(ScanSupport.app()).getNextStartedActivity());

        GarvoRixMax.init(ScanSupport.app());
        GarvoRixMax.updateToken("");
        GarvoRixMax.startIdCard();
        assertEquals("TOKEN为空,请初始化token", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ScanSupport.app()).getNextStartedActivity());

        GarvoRixMax.updateToken(ScanSupport.TOKEN);
        GarvoRixMax.upPlatformNo("");
        GarvoRixMax.startCarVin();
        assertEquals("商户号为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ScanSupport.app()).getNextStartedActivity());

        GarvoRixMax.upPlatformNo(ScanSupport.MERCHANT);
        GarvoRixMax.startCarVin();
        assertTrue(shadowOf(ScanSupport.app()).getNextStartedActivity().getComponent().getClassName().endsWith("CarVinActivity"));
    }

    @Test
    public void removedAndReleasedListenersHearNothing() {
        scan.initSdk();
        List<String> heard = new ArrayList<>();
        GarvoRixMax.setIdcard(new IdcardResulData() {
            @Override
            public void onIdcardSuccess(String data, String imagePath) {
                heard.add("idcard");
            }

            @Override
            public void onIdcardError(String errorMsg) {
                heard.add("idcard error");
            }
        });
        GarvoRixMax.setLiveListener(new LiveDetectionResultData() {
            @Override
            public void onLiveDetectionSuccess(String data, String imagePath) {
                heard.add("live");
            }

            @Override
            public void onLiveDetectionError(String errorMsg) {
                heard.add("live error");
            }
        });
        // removal goes by the listener's kind: another IdcardResulData clears the slot
        GarvoRixMax.Companion.removeListener(new IdcardResulData() {
            @Override
            public void onIdcardSuccess(String data, String imagePath) {
            }

            @Override
            public void onIdcardError(String errorMsg) {
            }
        });
        // The idcard scan still reaches the server and its screen finishes, but the removed
        // listener records nothing.
        GarvoRixMax.startIdCard();
        Activity idCard = scan.openStarted();
        ScanSupport.shoot(idCard);
        TestSupport.waitFor(idCard::isFinishing);
        assertEquals("idcard_ocr", scan.lastCall().getString("service"));

        // After release, the liveness listener set earlier hears nothing either, though the stub
        // marks the live_detect call a success.
        GarvoRixMax.release();
        GarvoRixMax.startFaceOcr();
        Activity live = scan.openStarted();
        ScanSupport.shoot(live);
        TestSupport.waitFor(live::isFinishing);
        JSONObject call = scan.lastCall();
        assertEquals("live_detect", call.getString("service"));
        assertTrue(call.getBooleanValue("success"));
        // Passes only when heard is empty, printing whatever was heard otherwise.
        assertFalse(heard.toString(), !heard.isEmpty());
    }
}
