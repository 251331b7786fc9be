package com.misaro.modules.tb.judgeParams;

/**
 * 校验类型
 */
public class JudgeParamsConfig {
	// 非空
	public static final int TYPE_NOT_NULL = 1;
	// 电话
	public static final int TYPE_PHONE = 2;
	// 身份证
	public static final int TYPE_IDCARD = 3;
	// 整数
	public static final int TYPE_NUMBER_INTEGER = 4;
	// 正整数
	public static final int TYPE_NUMBER_INTEGER_POSITIVE = 5;
	// 数值
	public static final int TYPE_NUMBER_FLOAT = 6;
	// 正数值
	public static final int TYPE_NUMBER_FLOAT_POSITIVE = 7;
}
