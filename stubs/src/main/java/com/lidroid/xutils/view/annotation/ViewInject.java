// Stand-in for xUtils 2 (com.lidroid.xutils), written from this project's callers; not the library's code.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that ViewUtils.inject fills with the view of the given id.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

	/** The id of the view. */
	int value();

	/** When not 0, the view is looked up inside the view with this id. */
	int parentId() default 0;
}
