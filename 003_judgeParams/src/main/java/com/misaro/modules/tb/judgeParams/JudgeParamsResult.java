/*
 * An outcome that can be made only by genSuccess, which carries a null message, or by genFail,
 * which carries the failure text; with no setters it cannot change afterwards.
 */
package com.misaro.modules.tb.judgeParams;

/**
 * 校验结果
 */
public class JudgeParamsResult {
	private boolean success;
	private String message;

	private JudgeParamsResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public static JudgeParamsResult genSuccess() {
		return new JudgeParamsResult(true, null);
	}

	public static JudgeParamsResult genFail(String message) {
		return new JudgeParamsResult(false, message);
	}

	public boolean success() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
