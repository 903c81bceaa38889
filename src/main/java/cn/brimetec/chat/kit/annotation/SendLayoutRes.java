/*
 * The conversation adapter reads this by reflection when it creates a holder for a sent row; resId
 * is the layout it inflates.
 */
package cn.brimetec.chat.kit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the layout a view holder inflates for sent messages.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SendLayoutRes {
    int resId();
}
