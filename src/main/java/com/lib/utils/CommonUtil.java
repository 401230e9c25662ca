package com.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lib.R;

import java.io.File;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Helpers shared by the screens: navigation, click guard, patient labels, consult labels, IM
 * unread clearing and a few system calls.
 */
public class CommonUtil {

    /** Taps closer together than this count as one. */
    public static final long CLICK_INTERVAL = 500;

    private static long sLastClickTime;

    // ---------------------------------------------------------------- navigation

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /** Starts cls with the bundle as extras; outside an Activity as a new task. */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Repeated-tap guard: true when this tap comes within {@link #CLICK_INTERVAL} ms of the
     * previous accepted one (the caller then ignores it), false otherwise.
     */
    public static synchronized boolean onClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < CLICK_INTERVAL && now >= sLastClickTime) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    // ---------------------------------------------------------------- labels

    /**
     * Age from years, months and days: years when there are any ("3岁"), else months ("5个月"),
     * else days ("12天"); "0天" when all are zero.
     */
    public static String getAgeStr(int age, int months, int days) {
        if (age > 0) {
            return age + "岁";
        }
        if (months > 0) {
            return months + "个月";
        }
        return Math.max(days, 0) + "天";
    }

    /** The same for values given as numbers or numeric text; anything unreadable counts as 0. */
    public static String getAgeStr(Object age, Object months, Object days) {
        return getAgeStr(toInt(age), toInt(months), toInt(days));
    }

    /** 1 男, 2 女, anything else 未知. */
    public static String getSex(int gender) {
        if (gender == 1) {
            return "男";
        }
        if (gender == 2) {
            return "女";
        }
        return "未知";
    }

    /** The same for a gender given as a number or numeric text. */
    public static String getSex(Object gender) {
        return getSex(toInt(gender));
    }

    /** Two-digit text for a month or day: 5 gives "05", 12 gives "12". */
    public static String dateStr(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * Badge for a consult type: 17 图文, 18 电话, 19 and 29 视频; any other type shows the 图文
     * badge.
     */
    public static int getTypeDrawable(Context context, int consultType) {
        switch (consultType) {
            case 18:
                return R.drawable.ic_consult_tell;
            case 19:
            case 29:
                return R.drawable.ic_consult_video;
            case 17:
            default:
                return R.drawable.ic_consult_image;
        }
    }

    public static int getTypeDrawable(Context context, Object consultType) {
        return getTypeDrawable(context, toInt(consultType));
    }

    /**
     * Label of a consult status: 1 待接诊, 2 已接诊, 3 已过期, 4/10 已完成, 5/6/9 已退诊, 8 预约中,
     * 7/11 已取消; "" for any other.
     */
    public static String getConsultStatusStr(int consultStatus) {
        switch (consultStatus) {
            case 1:
                return "待接诊";
            case 2:
                return "已接诊";
            case 3:
                return "已过期";
            case 4:
            case 10:
                return "已完成";
            case 5:
            case 6:
            case 9:
                return "已退诊";
            case 8:
                return "预约中";
            case 7:
            case 11:
                return "已取消";
            default:
                return "";
        }
    }

    public static String getConsultStatusStr(Object consultStatus) {
        return getConsultStatusStr(toInt(consultStatus));
    }

    /**
     * Label of a practice type (执业类型) code: "101" 医师, "102" 药师, "103" 护士, "104" 技师;
     * any other code 其他, and "" for none.
     */
    public static String professionType(String code) {
        if (code == null || code.trim().isEmpty()) {
            return "";
        }
        switch (code.trim()) {
            case "101":
                return "医师";
            case "102":
                return "药师";
            case "103":
                return "护士";
            case "104":
                return "技师";
            default:
                return "其他";
        }
    }

    // ---------------------------------------------------------------- IM

    /** Marks the private and the group conversation with targetId as read. */
    public static void clearUnread(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return;
        }
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, targetId, null);
    }

    /**
     * Marks the conversation that holds the IM message with this id as read. Ids that are not
     * numbers, or of no stored message, change nothing.
     */
    public static void clearMessagesReadId(String messageId) {
        if (messageId == null) {
            return;
        }
        int id;
        try {
            id = Integer.parseInt(messageId.trim());
        } catch (NumberFormatException e) {
            return;
        }
        RongIMClient.getInstance().getMessage(id, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    RongIM.getInstance().clearMessagesUnreadStatus(message.getConversationType(),
                            message.getTargetId(), null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Logger.e("clearMessagesReadId: no message " + messageId);
            }
        });
    }

    // ---------------------------------------------------------------- views and system

    /** Stops a pull-to-refresh indicator. */
    public static void refreshLayout(SwipeRefreshLayout layout) {
        if (layout != null && layout.isRefreshing()) {
            layout.setRefreshing(false);
        }
    }

    /** The view drawn into a bitmap at its laid-out size (measured first when it has none). */
    public static Bitmap createBitmapFromView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static boolean isPkgInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system installer for the APK at path (through the app's file provider). */
    public static void installAPK(Context context, String path) {
        File apk = new File(path);
        if (!apk.isFile()) {
            ToastUtils.showToast("安装包不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                String authority = context.getPackageName() + context.getString(R.string.rc_authorities_fileprovider);
                uri = FileProvider.getUriForFile(context, authority, apk);
            } catch (IllegalArgumentException e) {
                Logger.e("installAPK: no file provider for " + path + ": " + e);
                ToastUtils.showToast("无法打开安装包");
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.e("installAPK: no installer: " + e);
            ToastUtils.showToast("无法打开安装包");
        }
    }

    /**
     * GCJ-02 (Amap) to BD-09 (Baidu) coordinates.
     *
     * @return {lat, lng} in BD-09
     */
    public static double[] gcj02_To_Bd09(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new double[]{bdLat, bdLng};
    }

    // ---------------------------------------------------------------- helpers

    private static int toInt(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
