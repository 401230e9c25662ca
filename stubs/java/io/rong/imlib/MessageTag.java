/*
 * Stand-in for the RongCloud SDK (not served here): MessageTag, the annotation that names a message
 * type (its object name, e.g. "RC:TxtMsg") and says how the store treats it (flag bits).
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MessageTag {
    /** Not stored, not counted: delivered to listeners only. */
    int NONE = 0;
    /** Stored in the conversation history. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread on the receiving side. */
    int ISCOUNTED = 3;
    /** A status message: delivered only to a connected receiver, never stored. */
    int STATUS = 16;

    String value();

    int flag() default ISCOUNTED;
}
