package com.drariren.doctor.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the permission results of the conversation screens: whether everything was
 * granted, a readable list of what was refused, and the alert that offers the settings page.
 */
public class CheckPermissionUtils {

    /**
     * True when every result is PERMISSION_GRANTED (an empty result counts as granted).
     */
    public static boolean allPermissionGranted(int... grantResults) {
        if (grantResults == null) {
            return true;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The refused permissions as names the user knows, each named once and joined with "、", e.g.
     * CAMERA and RECORD_AUDIO give "相机、麦克风". Permissions of the same group share one name.
     */
    public static String getNotGrantedPermissionMsg(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                String name = permissionName(permission);
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                builder.append("、");
            }
            builder.append(names.get(i));
        }
        return builder.toString();
    }

    private static String permissionName(String permission) {
        if (permission == null) {
            return "";
        }
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置";
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                return "通讯录";
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
                return "电话";
            default:
                // An unknown permission is shown by its last name part, e.g. "BLUETOOTH_CONNECT".
                int dot = permission.lastIndexOf('.');
                return dot >= 0 ? permission.substring(dot + 1) : permission;
        }
    }

    /**
     * An alert with the message, "去设置" (BUTTON_POSITIVE) and "取消" (BUTTON_NEGATIVE); both
     * buttons report to the listener, which opens the settings page on the positive one.
     */
    public static void showPermissionAlert(Context context, String content, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(content)
                .setPositiveButton("去设置", listener)
                .setNegativeButton("取消", listener)
                .setCancelable(false)
                .create()
                .show();
    }
}
