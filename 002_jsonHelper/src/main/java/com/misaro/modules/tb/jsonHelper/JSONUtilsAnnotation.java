/*
 * Gives a field an alias, an exclude flag and the comma-separated groups it applies to.
 * getJsonConfigByAnnotation reads it from fields at runtime, and it may be repeated on one field.
 */
package com.misaro.modules.tb.jsonHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(JSONUtilsAnnotations.class)
public @interface JSONUtilsAnnotation {
	/**
	 * 转换后的别名
	 */
	String tName() default "";

	/**
	 * 是否排除此字段
	 */
	boolean exclude() default false;

	/**
	 * 组别（分组）
	 */
	String groups() default "";
};
