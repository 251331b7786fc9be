/*
 * A bean whose three strings are set only by the constructor; it has no getters or setters.
 */
package com.misaro.modules.tb.jsonHelper;

public class TestBean2 {
	
	private String testId;
	private String testName;
	private String testNo;
	
	public TestBean2(String testId, String testName, String testNo) {
		super();
		this.testId = testId;
		this.testName = testName;
		this.testNo = testNo;
	}

}
