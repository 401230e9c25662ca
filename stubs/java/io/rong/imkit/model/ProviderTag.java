/*
 * Stand-in for the RongCloud IMKit SDK (not served here): ProviderTag, put on a message item
 * provider to say which content class it draws and how the conversation row frames it.
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ProviderTag {
    /** The content class this provider draws. */
    Class<? extends MessageContent> messageContent();

    /** Show the sender's portrait beside the content. */
    boolean showPortrait() default true;

    /** Center the content (notices), with no portrait and no side. */
    boolean centerInHorizontal() default false;

    /** Show a progress mark while a sent message is on its way. */
    boolean showProgress() default true;

    /** Show a warning mark on a message whose sending failed. */
    boolean showWarning() default true;

    /** In the conversation list, prefix the summary with the sender's name (groups). */
    boolean showSummaryWithName() default true;

    /** Show the read receipt state of sent messages. */
    boolean showReadState() default false;

    /** Draw the content inside the chat bubble background. */
    boolean showContentBubble() default true;

    /** Leave such messages out of the conversation screen. */
    boolean hide() default false;
}
