/*
 * Fluent builder of class and group pairs for getJsonConfigByAnnotation. getBeans stays null until
 * the first addBean, and the list is read only when the config is built.
 */
package com.misaro.modules.tb.jsonHelper;

import com.google.common.collect.Lists;

import java.util.List;

public class JSONUtilsBeansAnnotation {
	private List<JSONUtilsBeanAnnotation> beans;
	private JSONUtilsBeanAnnotation bean;

	public List<JSONUtilsBeanAnnotation> getBeans() {
		return beans;
	}

	public JSONUtilsBeansAnnotation addBean(Class c, String group){
		if(beans == null){
			beans = Lists.newArrayList();
		}
		bean = new JSONUtilsBeanAnnotation(c, group);
		beans.add(bean);
		return this;
	}

}
