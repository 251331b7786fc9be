/*
 * Pairs a class with the group name that getJsonConfigByAnnotation matches against each field's
 * annotation groups.
 */
package com.misaro.modules.tb.jsonHelper;

class JSONUtilsBeanAnnotation {
	private Class c;

	// 组别
	private String group;

	JSONUtilsBeanAnnotation(Class c, String group) {
		this.c = c;
		this.group = group;
	}

	public Class getObject() {
		return c;
	}

	public void setObject(Class c) {
		this.c = c;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
}
