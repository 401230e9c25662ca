package com.drariren.doctor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenSmokeTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Stops the server after each test so the next setUp starts from a fresh one.
        server.stop();
    }

    @Test
    public void signedInLaunchOpensHome() {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        // Prints the screen's activity, fragments and texts, which helps when the assertion below
        // fails.
        System.out.println(TestSupport.describe(home));
        assertTrue(home instanceof MainActivity);
    }
}
