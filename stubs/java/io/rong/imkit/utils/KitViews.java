/*
 * Stand-in for the RongCloud IMKit SDK (not served here): small helpers the stand-in's screens use to
 * build their views in code, and to find the app's resource ids by name.
 */
package io.rong.imkit.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public final class KitViews {

    private KitViews() {
    }

    public static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The id the app's resources give this name, or 0. */
    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static TextView text(Context context, float sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    public static GradientDrawable round(int color, float radiusPx) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radiusPx);
        return d;
    }

    /** A red badge with a count. */
    public static TextView badge(Context context) {
        TextView tv = text(context, 10, Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth(dp(context, 16));
        tv.setPadding(dp(context, 4), 0, dp(context, 4), 0);
        tv.setBackground(round(Color.parseColor("#F5484B"), dp(context, 8)));
        return tv;
    }

    /** Shows a local picture (file, content or resource URI); a remote one leaves the placeholder. */
    public static void showPortrait(ImageView view, Uri uri, int placeholderColor) {
        view.setImageDrawable(null);
        view.setBackground(round(placeholderColor, dp(view.getContext(), 4)));
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            try {
                view.setImageURI(uri);
            } catch (RuntimeException ignored) {
                view.setImageDrawable(null);
            }
        }
    }
}
