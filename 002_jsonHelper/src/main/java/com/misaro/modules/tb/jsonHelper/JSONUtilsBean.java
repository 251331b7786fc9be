/*
 * Holds one class's include-list settings for getJsonConfig. filter starts true, so only the
 * listed fields are written unless beFilter or setFilter clears it.
 */
package com.misaro.modules.tb.jsonHelper;

class JSONUtilsBean {
	private Class c;

	// 包含字段 字段名::别名
	private String[] include;

	// 过滤掉其他字段
	private boolean filter = true;

	JSONUtilsBean(Class c, String[] include) {
		this.c = c;
		this.include = include;
	}

	public Class getObject() {
		return c;
	}

	public void setObject(Class c) {
		this.c = c;
	}

	public String[] getInclude() {
		return include;
	}

	public void setInclude(String[] include) {
		this.include = include;
	}

	public boolean isFilter() {
		return filter;
	}

	public void setFilter(boolean filter) {
		this.filter = filter;
	}

}
