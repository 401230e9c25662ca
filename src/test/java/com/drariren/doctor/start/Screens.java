package com.drariren.doctor.start;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Small helpers of these tests: the screens an activity started, a fragment it shows. */
final class Screens {

    private Screens() {
    }

    /** Every activity intent started since the last call (oldest first). */
    static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            out.add(0, next);
        }
        return out;
    }

    /** The last started intent for the class, or null. */
    static Intent startedOf(List<Intent> intents, Class<?> cls) {
        Intent found = null;
        for (Intent i : intents) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** Starts the activity of the intent, set up. */
    static <A extends Activity> A open(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Lets FileDownloader bind its download service, as Android would (Robolectric binds no
     * service by itself).
     */
    static void bindDownloadService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends android.app.Service> cls : java.util.Arrays.<Class<? extends android.app.Service>>asList(
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class,
                com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class)) {
            Intent intent = new Intent(app, cls);
            android.os.IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, cls), binder);
        }
    }

    /** The fragment of the given class that the activity shows, or null. */
    static <F extends Fragment> F fragment(Activity activity, Class<F> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }
}
