/*
 * The conversation adapter reads this at runtime and matches the value class with isInstance, so
 * subclasses of that content match too.
 */
package cn.brimetec.chat.kit.annotation;

import cn.wildfirechat.message.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the message content a view holder shows.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageContentType {
    Class<? extends MessageContent> value();
}
