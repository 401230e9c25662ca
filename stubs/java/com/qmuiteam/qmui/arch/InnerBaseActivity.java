/*
 * Stand-in for the QMUI arch library (not served here): the AppCompat base of QMUIActivity and
 * QMUIFragmentActivity. It records visits of activities marked @LatestVisitRecord, and applies
 * QMUI's default skin (the tints of its widgets) while started.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.skin.QMUISkinManager;

public class InnerBaseActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        QMUISkinManager.defaultInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QMUISkinManager.defaultInstance(this).unRegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fragment activity is recorded together with its current fragment, by the fragment.
        if (!(this instanceof QMUIFragmentActivity)
                && getClass().isAnnotationPresent(LatestVisitRecord.class)) {
            QMUILatestVisit.getInstance(this).recordActivity(this);
        }
    }
}
