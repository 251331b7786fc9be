/*
 * Fluent builder of include-list entries for getJsonConfig. getBeans stays null until the first
 * addBean.
 */
package com.misaro.modules.tb.jsonHelper;

import com.google.common.collect.Lists;

import java.util.List;

public class JSONUtilsBeans {
	private List<JSONUtilsBean> beans;
	/**
	 * The entry added most recently. beFilter changes only this entry, and calling beFilter before
	 * any addBean throws a NullPointerException.
	 */
	private JSONUtilsBean bean;

	public List<JSONUtilsBean> getBeans() {
		return beans;
	}

	public JSONUtilsBeans addBean(Class c, String[] include){
		if(beans == null){
			beans = Lists.newArrayList();
		}
		bean = new JSONUtilsBean(c, include);
		beans.add(bean);
		return this;
	}

	public JSONUtilsBeans beFilter(boolean filter){
		bean.setFilter(filter);
		return this;
	}
}
