/*
 * Stand-in for the QMUI arch library (not served here): the AppCompat base of QMUIActivity and
 * QMUIFragmentActivity. It records visits of activities marked @LatestVisitRecord.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;

public class InnerBaseActivity extends AppCompatActivity {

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
