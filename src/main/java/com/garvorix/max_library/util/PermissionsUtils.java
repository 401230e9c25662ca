package com.garvorix.max_library.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-time permissions of the library's screens.
 */
public class PermissionsUtils {

    public static final int REQUEST_CODE = 0x4d58;

    /** Answer to a permission request. */
    public interface IPermissionsResult {
        /** Every permission asked for is held. */
        void passPermissons();

        /** At least one permission was refused. */
        void forbitPermissons();
    }

    /**
     * True when activity holds every permission; otherwise asks for the missing ones (the answer
     * comes to activity's onRequestPermissionsResult with requestCode) and returns false.
     */
    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showRefused(Activity activity) {
        Toast.makeText(activity, "请在设置中开启所需权限", Toast.LENGTH_SHORT).show();
    }
}
