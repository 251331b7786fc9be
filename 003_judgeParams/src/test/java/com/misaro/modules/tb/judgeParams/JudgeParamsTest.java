/*
 * Checks the JudgeParams chain, which collects parameters with addParams or addParamsBean and
 * checks them on verify, together with its static validators for numbers, phone, ID card, birthday
 * and password. The chain tests show that verify stops at the first failing parameter and returns
 * either its default message or the caller's message. The validator tests pin down exactly which
 * strings each check accepts.
 */
package com.misaro.modules.tb.judgeParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JudgeParamsTest {

	@Test
	public void demoPrintsTheFailureOfItsSecondChain() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Demo.main prints to System.out, so the output is captured in a buffer and the real
		// stream is restored in finally.
		System.setOut(new PrintStream(buffer, true));
		try {
			Demo.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops the line ending, so the whole output must be that single message.
		assertEquals("测试2不能为空！", buffer.toString().trim());
	}

	@Test
	public void chainOfValidParamsPasses() {
		// Values may be Integer or Double as well as strings; -2020 passes the integer check and
		// -8.0 passes the number check.
		JudgeParamsResult result = new JudgeParams()
				.addParams("测试", "323")
				.addParamsBean(new JudgeParamsBean("身份证", "110101199001011234").type(JudgeParamsConfig.TYPE_IDCARD))
				.addParamsBean(new JudgeParamsBean("电话", "13800000000").type(JudgeParamsConfig.TYPE_PHONE))
				.addParamsBean(new JudgeParamsBean("姓名", "张三").minLen(2).maxLen(8))
				.addParamsBean(new JudgeParamsBean("年", "-2020").type(JudgeParamsConfig.TYPE_NUMBER_INTEGER))
				.addParamsBean(new JudgeParamsBean("年", 2020).type(JudgeParamsConfig.TYPE_NUMBER_INTEGER_POSITIVE))
				.addParamsBean(new JudgeParamsBean("价格", "-8.0").type(JudgeParamsConfig.TYPE_NUMBER_FLOAT))
				.addParamsBean(new JudgeParamsBean("价格", 8.0).type(JudgeParamsConfig.TYPE_NUMBER_FLOAT_POSITIVE))
				.verify();
		assertTrue(result.success());
	}

	@Test
	public void firstFailureStopsWithDefaultOrCallerMessage() {
		JudgeParamsResult result = new JudgeParams()
				.addParams("测试", "323")
				.addParamsBean(new JudgeParamsBean("电话", "123").type(JudgeParamsConfig.TYPE_PHONE))
				.addParams("测试2", "")
				.verify();
		// The empty 测试2 after the bad phone is never reached, because verify returns at the first
		// failure.
		assertFalse(result.success());
		assertEquals("电话格式错误！", result.getMessage());

		assertEquals("测试2不能为空！", new JudgeParams().addParams("测试2", null).verify().getMessage());
		assertEquals("请填写", new JudgeParams().addParams("测试2", " ", "请填写").verify().getMessage());
		assertEquals("年需要正整数！", new JudgeParams()
				.addParamsBean(new JudgeParamsBean("年", "-1").type(JudgeParamsConfig.TYPE_NUMBER_INTEGER_POSITIVE)).verify().getMessage());
	}

	@Test
	public void lengthLimits() {
		assertEquals("长度至少3位！", new JudgeParams()
				.addParamsBean(new JudgeParamsBean("姓名", "张三").minLen(3)).verify().getMessage());
		// 张三11111111 has 10 characters, more than 8, and this failure is reported before the empty
		// field that follows it.
		assertEquals("长度不能超过8位！", new JudgeParams()
				.addParamsBean(new JudgeParamsBean("姓名", "张三11111111").maxLen(8))
				.addParams("测试2", "")
				.verify().getMessage());
	}

	@Test
	public void unknownTypeAndUnacceptedClassFail() {
		JudgeParamsResult unknown = new JudgeParams()
				.addParamsBean(new JudgeParamsBean("x", "1", "未知类型").type(99)).verify();
		assertFalse(unknown.success());
		assertEquals("未知类型", unknown.getMessage());

		JudgeParamsResult longValue = new JudgeParams()
				.addParamsBean(new JudgeParamsBean("年", 2020L).type(JudgeParamsConfig.TYPE_NUMBER_INTEGER)).verify();
		// A Long is rejected although 2020 is an integer, so the check depends on the value's
		// class as well as its digits.
		assertFalse(longValue.success());
		assertEquals("年需要整数！", longValue.getMessage());
	}

	@Test
	public void numberValidators() {
		assertTrue(JudgeParams.isInteger("0", "-2020", 15));
		assertFalse(JudgeParams.isInteger("007"));
		assertFalse(JudgeParams.isInteger("1.5"));
		assertTrue(JudgeParams.isIntegerPositive("0", "2020"));
		assertFalse(JudgeParams.isIntegerPositive("-1"));
		assertTrue(JudgeParams.isNumber("-8.0", "0", "12"));
		// A number needs digits on both sides of the point, so 8. and .5 both fail.
		assertFalse(JudgeParams.isNumber("8."));
		assertFalse(JudgeParams.isNumber(".5"));
		assertTrue(JudgeParams.isNumberPositive("0.7"));
		assertFalse(JudgeParams.isNumberPositive("-8.0"));
		// null 或空字符串视为通过
		assertTrue(JudgeParams.isInteger(null, ""));
	}

	@Test
	public void phoneIdCardAndBirthday() {
		assertTrue(JudgeParams.isPhoneNum("13800000000"));
		// A leading 0 and a 10-digit number both fail.
		assertFalse(JudgeParams.isPhoneNum("03800000000"));
		assertFalse(JudgeParams.isPhoneNum("1380000000"));

		assertTrue(JudgeParams.isIdCard("110101199001011234"));
		assertTrue(JudgeParams.isIdCard("11010119900101123X"));
		// Month 13 and year 1790 fail, so the embedded birth date is checked; the 15-digit form
		// passes but 16 digits do not.
		assertFalse(JudgeParams.isIdCard("110101199013011234"));
		assertFalse(JudgeParams.isIdCard("110101179001011234"));
		assertTrue(JudgeParams.isIdCard("110101900101123"));
		assertFalse(JudgeParams.isIdCard("1101019001011234"));

		assertTrue(JudgeParams.isBirthday("1990-01-31"));
		assertFalse(JudgeParams.isBirthday("1990-13-01"));
	}

	@Test
	public void passwordStrength() {
		assertTrue(JudgeParams.verifyPassword("gyaWO3a&1QG#^gl0"));
		// 只有小写和数字两种
		assertFalse(JudgeParams.verifyPassword("abcdefgh1"));
		// 满足三种但不够8位
		assertFalse(JudgeParams.verifyPassword("aB1$"));
		assertFalse(JudgeParams.verifyPassword(""));
		// 只校验指定的类型
		assertTrue(JudgeParams.verifyPassword("abcdefgh", "lowerLetters", 1, 8));
		assertFalse(JudgeParams.verifyPassword("ABCDEFGH", "lowerLetters", 1, 8));
		// 0 代表默认的 3 种
		assertFalse(JudgeParams.verifyPassword("abcdef12", 0, 6));
		// abcdef12 has only two kinds of character and fails; abcDef12 adds upper case and passes
		// the 6-character minimum.
		assertTrue(JudgeParams.verifyPassword("abcDef12", 0, 6));
	}

	@Test
	public void passwordNullsTakeTheDefaults() {
		assertFalse(JudgeParams.verifyPassword(null));
		// null 的类型和长度取默认值
		assertTrue(JudgeParams.verifyPassword("abcDef12", null, 3, null));
		// abcDef1 is one character shorter than the passing value, so the default length taken for
		// null lies above 7.
		assertFalse(JudgeParams.verifyPassword("abcDef1", null, 3, null));
	}
}
