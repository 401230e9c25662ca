/*
 * Stand-in for the QMUI arch library (not served here): remembers the last page the user saw
 * (an activity marked @LatestVisitRecord, or the top fragment of a QMUIFragmentActivity whose
 * class is marked so, with its simple arguments) in SharedPreferences, and builds the intent that
 * reopens it.
 */
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class QMUILatestVisit {

    private static final String SP_NAME = "qmui_latest_visit";
    private static final String KEY_ACTIVITY = "activity";
    private static final String KEY_FRAGMENT = "fragment";
    private static final String KEY_FRAGMENT_ARGS = "fragment_args";

    private final SharedPreferences mSp;

    private QMUILatestVisit(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** A view on the record of this application (the record itself lives in preferences). */
    public static QMUILatestVisit getInstance(Context context) {
        return new QMUILatestVisit(context);
    }

    /**
     * The intent that reopens the last recorded page, or null when nothing was recorded or the
     * recorded classes no longer exist.
     */
    public static Intent intentOfLatestVisit(Context context) {
        return getInstance(context).getLatestVisitIntent(context);
    }

    @SuppressWarnings("unchecked")
    public Intent getLatestVisitIntent(Context context) {
        String activityName = mSp.getString(KEY_ACTIVITY, null);
        if (activityName == null) {
            return null;
        }
        ClassLoader loader = context.getClassLoader();
        Class<?> activityClass;
        try {
            activityClass = Class.forName(activityName, false, loader);
        } catch (ClassNotFoundException e) {
            clearLatestVisitRecord();
            return null;
        }
        String fragmentName = mSp.getString(KEY_FRAGMENT, null);
        if (fragmentName != null && QMUIFragmentActivity.class.isAssignableFrom(activityClass)) {
            try {
                Class<?> fragmentClass = Class.forName(fragmentName, false, loader);
                if (QMUIFragment.class.isAssignableFrom(fragmentClass)) {
                    Bundle args = fromJson(mSp.getString(KEY_FRAGMENT_ARGS, null));
                    return QMUIFragmentActivity.intentOf(context,
                            (Class<? extends QMUIFragmentActivity>) activityClass,
                            (Class<? extends QMUIFragment>) fragmentClass, args);
                }
            } catch (ClassNotFoundException ignored) {
                // fall back to the activity alone
            }
        }
        return new Intent(context, activityClass);
    }

    public void clearLatestVisitRecord() {
        mSp.edit().clear().apply();
    }

    void recordActivity(Activity activity) {
        mSp.edit()
                .putString(KEY_ACTIVITY, activity.getClass().getName())
                .remove(KEY_FRAGMENT)
                .remove(KEY_FRAGMENT_ARGS)
                .apply();
    }

    /**
     * Records the fragment with its host. A fragment whose arguments cannot be stored (values
     * other than strings, numbers and booleans) is not recorded, because it could not be
     * rebuilt from the record.
     */
    void recordFragment(QMUIFragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        String args = toJson(fragment.getArguments());
        if (args == null) {
            return;
        }
        mSp.edit()
                .putString(KEY_ACTIVITY, activity.getClass().getName())
                .putString(KEY_FRAGMENT, fragment.getClass().getName())
                .putString(KEY_FRAGMENT_ARGS, args)
                .apply();
    }

    private static String toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json.toString();
        }
        try {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                JSONObject item = new JSONObject();
                if (value == null) {
                    continue;
                } else if (value instanceof String) {
                    item.put("t", "s");
                } else if (value instanceof Integer) {
                    item.put("t", "i");
                } else if (value instanceof Long) {
                    item.put("t", "l");
                } else if (value instanceof Boolean) {
                    item.put("t", "b");
                } else if (value instanceof Float) {
                    item.put("t", "f");
                } else if (value instanceof Double) {
                    item.put("t", "d");
                } else {
                    return null;
                }
                item.put("v", String.valueOf(value));
                json.put(key, item);
            }
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    private static Bundle fromJson(String text) {
        if (text == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject item = json.getJSONObject(key);
                String v = item.getString("v");
                switch (item.getString("t")) {
                    case "s": bundle.putString(key, v); break;
                    case "i": bundle.putInt(key, Integer.parseInt(v)); break;
                    case "l": bundle.putLong(key, Long.parseLong(v)); break;
                    case "b": bundle.putBoolean(key, Boolean.parseBoolean(v)); break;
                    case "f": bundle.putFloat(key, Float.parseFloat(v)); break;
                    case "d": bundle.putDouble(key, Double.parseDouble(v)); break;
                    default: break;
                }
            }
        } catch (JSONException | NumberFormatException e) {
            return null;
        }
        return bundle.isEmpty() ? null : bundle;
    }
}
