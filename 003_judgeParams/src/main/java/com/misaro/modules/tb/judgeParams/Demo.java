/*
 * Builds two parameter checks with the fluent JudgeParams chain and prints the message of the
 * second result if it fails.
 */
package com.misaro.modules.tb.judgeParams;

public class Demo {
	public static void main(String[] args) {

		// This result is discarded; verify stops at its first failure, which here is the
		// 10-character name that exceeds maxLen(8).
		new JudgeParams()
				.addParamsBean(new JudgeParamsBean("号码", "123"))
				.addParamsBean(new JudgeParamsBean("测试", "4343"))
				.addParamsBean(new JudgeParamsBean("身份证", "110101199001011234").type(JudgeParamsConfig.TYPE_IDCARD))
				.addParamsBean(new JudgeParamsBean("电话", "13800000000").type(JudgeParamsConfig.TYPE_PHONE))
				.addParamsBean(new JudgeParamsBean("姓名", "张三11111111").maxLen(8))
				.addParamsBean(new JudgeParamsBean("年", "-2020").type(JudgeParamsConfig.TYPE_NUMBER_INTEGER))
				.addParamsBean(new JudgeParamsBean("年", "2020").type(JudgeParamsConfig.TYPE_NUMBER_INTEGER_POSITIVE))
				.addParamsBean(new JudgeParamsBean("价格", "-8.0").type(JudgeParamsConfig.TYPE_NUMBER_FLOAT))
				.addParamsBean(new JudgeParamsBean("价格", "8.0").type(JudgeParamsConfig.TYPE_NUMBER_FLOAT_POSITIVE))
				.verify();

		// The empty value for "测试2" fails, unless that bean carries its own message, giving
		// "测试2不能为空！", so the year check after it never runs.
		JudgeParamsResult judgeParamsResult2 = new JudgeParams()
				.addParams("测试", "323")
				.addParams("测试2", "")
				.addParamsBean(new JudgeParamsBean("year", "-2020").type(JudgeParamsConfig.TYPE_NUMBER_INTEGER))
				.verify();

		if (!judgeParamsResult2.success()) {
			System.out.println(judgeParamsResult2.getMessage());
			return;
		}
	}
}
