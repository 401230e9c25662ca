/*
 * Stand-in for the QMUI arch library (not served here): finds (by class name) and caches the
 * generated FirstFragmentFinder of each QMUIFragmentActivity class.
 */
package com.qmuiteam.qmui.arch.first;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class FirstFragmentFinders {

    private static final String FINDER_SUFFIX = "_FragmentFinder";
    private static final FirstFragmentFinders sInstance = new FirstFragmentFinders();

    /** Cached per activity class; a class without a finder maps to null. */
    private final Map<Class<?>, FirstFragmentFinder> mFinders = new HashMap<>();

    public static FirstFragmentFinders getInstance() {
        return sInstance;
    }

    private FirstFragmentFinders() {
    }

    /**
     * The finder generated for this activity class. A subclass without its own finder uses the
     * nearest superclass's one. Null when none of them has a finder.
     */
    public synchronized FirstFragmentFinder get(Class<? extends QMUIFragmentActivity> activityClass) {
        if (activityClass == null) {
            return null;
        }
        if (mFinders.containsKey(activityClass)) {
            return mFinders.get(activityClass);
        }
        FirstFragmentFinder finder = null;
        Class<?> cls = activityClass;
        while (finder == null && cls != null && cls != QMUIFragmentActivity.class
                && QMUIFragmentActivity.class.isAssignableFrom(cls)) {
            finder = load(cls);
            cls = cls.getSuperclass();
        }
        mFinders.put(activityClass, finder);
        return finder;
    }

    private static FirstFragmentFinder load(Class<?> activityClass) {
        try {
            ClassLoader loader = activityClass.getClassLoader();
            Class<?> finderClass = Class.forName(activityClass.getName() + FINDER_SUFFIX, true, loader);
            if (FirstFragmentFinder.class.isAssignableFrom(finderClass)) {
                return (FirstFragmentFinder) finderClass.getDeclaredConstructor().newInstance();
            }
        } catch (ClassNotFoundException ignored) {
            // no generated table for this class
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + activityClass.getName() + FINDER_SUFFIX, e);
        }
        return null;
    }
}
