/*
 * Sample bean for the JSONUtils demos. Its annotations make groups 1, 2 and 3 rename or drop
 * different fields, and it holds a nested TestBean2 and a TestBean of its own type.
 */
package com.misaro.modules.tb.jsonHelper;

public class TestBean {
	
	@JSONUtilsAnnotation(tName = "2Id", groups = "2") 
	private String testId;
	
	/**
	 * Listing "1,2" lets this single annotation match either group.
	 */
	@JSONUtilsAnnotation(
			tName = "12name", groups = "1,2") 
	private String testName;
	
	@JSONUtilsAnnotation(tName = "3name", groups = "3") 
	private String testNo;
	/**
	 * Has no annotation, so it is written under its own name in every group.
	 */
	private TestBean2 testBean2; //测试bean嵌套
	
	/**
	 * The annotations are checked in order and the first group match wins. Group 2 drops the
	 * field, while groups 1 and 3 only rename it.
	 */
	@JSONUtilsAnnotations(value = { 
			@JSONUtilsAnnotation(tName = "2时排除", exclude = true, groups = "2") ,
			@JSONUtilsAnnotation(tName = "1时改名1", groups = "1") ,
			@JSONUtilsAnnotation(tName = "3时改名3", groups = "3") }) 
	private TestBean testBean3; //层层嵌套
	
	public TestBean(String testId, String testName, String testNo) {
		super();
		this.testId = testId;
		this.testName = testName;
		this.testNo = testNo;
	}
	public TestBean2 getTestBean2() {
		return testBean2;
	}
	public void setTestBean2(TestBean2 testBean2) {
		this.testBean2 = testBean2;
	}
	public String getTestId() {
		return testId;
	}
	public void setTestId(String testId) {
		this.testId = testId;
	}
	public String getTestName() {
		return testName;
	}
	public void setTestName(String testName) {
		this.testName = testName;
	}
	public String getTestNo() {
		return testNo;
	}
	public void setTestNo(String testNo) {
		this.testNo = testNo;
	}
	public TestBean getTestBean3() {
		return testBean3;
	}
	public void setTestBean3(TestBean testBean3) {
		this.testBean3 = testBean3;
	}

}
