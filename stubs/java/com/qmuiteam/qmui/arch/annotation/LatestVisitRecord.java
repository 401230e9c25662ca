/*
 * Stand-in for the QMUI arch library (not served here): marks an activity (or a fragment) whose
 * visits QMUILatestVisit remembers, so that the next launch can reopen the same page.
 */
package com.qmuiteam.qmui.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LatestVisitRecord {
}
