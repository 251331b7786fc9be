/*
 * Describes one parameter to validate: a name and a value fixed by the constructors, plus an
 * optional type and length bounds set through chained methods that return this, so a whole check
 * fits in one expression.
 */
package com.misaro.modules.tb.judgeParams;

/**
 * 校验参数
 */
public class JudgeParamsBean {
	private String paramName;
	private Object paramValue;
	// 校验失败时的提示，为空时使用默认提示
	private String message;
	// 校验类型 JudgeParamsConfig，为空时做非空校验
	private Integer type;
	/**
	 * Both bounds stay null unless the chained minLen or maxLen is called.
	 */
	private Integer minLen;
	private Integer maxLen;

	public JudgeParamsBean(String paramName, Object paramValue) {
		this.paramName = paramName;
		this.paramValue = paramValue;
	}

	public JudgeParamsBean(String paramName, Object paramValue, String message) {
		this(paramName, paramValue);
		this.message = message;
	}

	public JudgeParamsBean type(Integer type) {
		this.type = type;
		return this;
	}

	public JudgeParamsBean minLen(Integer minLen) {
		this.minLen = minLen;
		return this;
	}

	public JudgeParamsBean maxLen(Integer maxLen) {
		this.maxLen = maxLen;
		return this;
	}

	public String getParamName() {
		return paramName;
	}

	public Object getParamValue() {
		return paramValue;
	}

	public String getMessage() {
		return message;
	}

	public Integer getType() {
		return type;
	}

	public Integer getMinLen() {
		return minLen;
	}

	public Integer getMaxLen() {
		return maxLen;
	}
}
