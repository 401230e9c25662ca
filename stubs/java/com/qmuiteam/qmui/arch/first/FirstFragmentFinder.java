/*
 * Stand-in for the QMUI arch library (not served here): the two-way table between fragment
 * classes and the small ids that launch intents carry. An activity's table is the class named
 * "<activity class>_FragmentFinder" (generated code, already in the tree).
 */
package com.qmuiteam.qmui.arch.first;

import com.qmuiteam.qmui.arch.QMUIFragment;

public interface FirstFragmentFinder {

    /** The fragment class with this id, or null. */
    Class<? extends QMUIFragment> getFragmentClassById(int id);

    /** The id of this fragment class, or -1 when the table does not hold it. */
    int getIdByFragmentClass(Class<? extends QMUIFragment> cls);
}
