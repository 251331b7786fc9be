/*
 * Container that lets JSONUtilsAnnotation repeat on one element. getDeclaredAnnotationsByType
 * returns its entries as if they had been written separately.
 */
package com.misaro.modules.tb.jsonHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法，成员变量，类有效
 */
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface JSONUtilsAnnotations {
	JSONUtilsAnnotation[] value();
}
