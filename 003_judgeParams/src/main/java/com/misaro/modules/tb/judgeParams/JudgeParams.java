/*
 * Validates a list of named parameter values, and offers static regex and password-strength
 * checks. Callers chain the add methods, which append beans to one list, then call verify. verify
 * checks each bean in insertion order against its type, then against its optional length bounds,
 * and returns the first failure or a success. The static helpers match whole strings and count
 * null or "" as passing. The verifyPassword overloads fill in defaults and count how many
 * character classes a password contains.
 */
package com.misaro.modules.tb.judgeParams;

import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 校验组件<br>
 */
public class JudgeParams {
	/**
	 * Each add method appends here and returns this, so calls chain; verify reads the list in this
	 * order.
	 */
	private List<JudgeParamsBean> paramsList = Lists.newArrayList();
	
	public JudgeParams addParamsBean(JudgeParamsBean judgeParamsBean) {
		this.paramsList.add(judgeParamsBean);
		return this;
	}
	
	public JudgeParams addParams(String paramName, Object paramValue,String message) {
		this.paramsList.add(new JudgeParamsBean(paramName, paramValue,message));
		return this;
	}
	
	public JudgeParams addParams(String paramName, Object paramValue) {
		this.paramsList.add(new JudgeParamsBean(paramName, paramValue));
		return this;
	}
	
	/**
	 * Returns at the first failing bean, so later beans are never checked. Default messages are
	 * built from paramName when the bean has none.
	 */
	public JudgeParamsResult verify() {
		if (paramsList == null || paramsList.size() == 0) {
			return JudgeParamsResult.genSuccess();
		}

		JudgeParamsResult judgeParamsResult = JudgeParamsResult.genSuccess();

		for (int i = 0; i < paramsList.size(); i++) {
			JudgeParamsBean judgeParamsBean = paramsList.get(i);
			String paramName = judgeParamsBean.getParamName();
			Object paramValue = judgeParamsBean.getParamValue();
			String message = judgeParamsBean.getMessage();
			Integer type = judgeParamsBean.getType();

			Integer minLen = judgeParamsBean.getMinLen();
			Integer maxLen = judgeParamsBean.getMaxLen();

			// A bean with no type gets only the non-null check.
			if (type == null) {
				type = JudgeParamsConfig.TYPE_NOT_NULL;
			}

			// 1：非空校验
			if (type.equals(JudgeParamsConfig.TYPE_NOT_NULL)) {
				// Values that are not strings, such as Integer 0, pass whenever they are non-null;
				// strings fail when blank, including whitespace-only.
				message = StringUtils.isBlank(message) ? paramName + "不能为空！" : message;

				if (paramValue == null) {
					judgeParamsResult = JudgeParamsResult.genFail(message);
				} else if (paramValue instanceof String && StringUtils.isBlank(paramValue.toString())) {
					judgeParamsResult = JudgeParamsResult.genFail(message);
				}
			} else {
				// This switch only chooses a default message. An unknown type keeps the bean's own
				// message, which may be blank.
				switch (type) {
				case JudgeParamsConfig.TYPE_PHONE: // 电话
					message = StringUtils.isBlank(message) ? paramName + "格式错误！" : message;
					break;
				case JudgeParamsConfig.TYPE_IDCARD: // 身份证
					message = StringUtils.isBlank(message) ? paramName + "格式错误！" : message;
					break;
				case JudgeParamsConfig.TYPE_NUMBER_INTEGER: // 整数
					message = StringUtils.isBlank(message) ? paramName + "需要整数！" : message;
					break;
				case JudgeParamsConfig.TYPE_NUMBER_INTEGER_POSITIVE: // 正整数
					message = StringUtils.isBlank(message) ? paramName + "需要正整数！" : message;
					break;
				case JudgeParamsConfig.TYPE_NUMBER_FLOAT: // 数值
					message = StringUtils.isBlank(message) ? paramName + "需要数值型！" : message;
					break;
				case JudgeParamsConfig.TYPE_NUMBER_FLOAT_POSITIVE: // 正数值
					message = StringUtils.isBlank(message) ? paramName + "需要正数值型！" : message;
					break;
				default:
					break;
				}

				// Values of other classes, such as Long or BigDecimal, fail here before any
				// pattern is tried.
				if (paramValue == null) {
					judgeParamsResult = JudgeParamsResult.genFail(message);
				} else if (!(paramValue instanceof String)
						&& !(paramValue instanceof Integer)
						&& !(paramValue instanceof Float)
						&& !(paramValue instanceof Boolean)
						&& !(paramValue instanceof Double)
						&& !(paramValue instanceof Date)
						) {
					judgeParamsResult = JudgeParamsResult.genFail(message);
				} else {
					// Each check runs on toString(). The helpers pass "", so an empty string
					// passes every format type. Double 2.0 becomes "2.0" and fails the integer
					// types.
					switch (type) {
					case JudgeParamsConfig.TYPE_PHONE:
						if (!isPhoneNum(paramValue.toString())) {
							judgeParamsResult = JudgeParamsResult.genFail(message);
						}
						break;
					case JudgeParamsConfig.TYPE_IDCARD:
						if (!isIdCard(paramValue.toString())) {
							judgeParamsResult = JudgeParamsResult.genFail(message);
						}
						break;
					case JudgeParamsConfig.TYPE_NUMBER_INTEGER:
						if (!isInteger(paramValue)) {
							judgeParamsResult = JudgeParamsResult.genFail(message);
						}
						break;
					case JudgeParamsConfig.TYPE_NUMBER_INTEGER_POSITIVE:
						if (!isIntegerPositive(paramValue)) {
							judgeParamsResult = JudgeParamsResult.genFail(message);
						}
						break;
					case JudgeParamsConfig.TYPE_NUMBER_FLOAT:
						if (!isNumber(paramValue)) {
							judgeParamsResult = JudgeParamsResult.genFail(message);
						}
						break;
					case JudgeParamsConfig.TYPE_NUMBER_FLOAT_POSITIVE:
						if (!isNumberPositive(paramValue)) {
							judgeParamsResult = JudgeParamsResult.genFail(message);
						}
						break;
					default:
						// Any type code that is not listed fails outright.
						judgeParamsResult = JudgeParamsResult.genFail(message);
						break;
					}
				}
			}

			// paramValue is non-null past this point, because a null value fails both branches
			// above.
			if (!judgeParamsResult.success()) {
				return judgeParamsResult;
			}

			// Length is counted in UTF-16 chars, so "张三11111111" counts as 10. These messages do
			// not include paramName.
			if (minLen != null) {
				if (paramValue.toString().length() < minLen) {
					judgeParamsResult = JudgeParamsResult.genFail("长度至少" + minLen + "位！");
					// break leaves the loop, and the failure is returned by the final return.
					break;
				}
			}
			if (maxLen != null) {
				if (paramValue.toString().length() > maxLen) {
					judgeParamsResult = JudgeParamsResult.genFail("长度不能超过" + maxLen + "位！");
					break;
				}
			}
		}

		return judgeParamsResult;
	}
	
	

	/**
	 * Every argument must be null, "", or free of whitespace; notNull(null) is true.
	 */
	public static boolean notNull(Object... object) {
		return verifyHandler(object, "\\S{1,}");
	}

	/**
	 * True only when some argument contains whitespace, e.g. isnull("a b"); null, "" and no
	 * arguments give false.
	 */
	public static boolean isnull(Object... object) {
		return !verifyHandler(object, "\\S{1,}");
	}

	public static boolean isInteger(Object... object) {
		// An optional minus, no leading zeros, or "0" alone: "-0" and "007" fail, "-2020" passes.
		return verifyHandler(object, "(^-{0,1}[1-9]{1}[0-9]{0,}$)|(^0$)");
	}

	public static boolean isIntegerPositive(Object... object) {
		// "0" also passes, so zero counts as positive here.
		return verifyHandler(object, "(^[1-9]{1}[0-9]{0,}$)|(^0$)");
	}

	// 验证数值型
	public static boolean isNumber(Object... object) {
		// Decimals need digits on both sides of the point: "8." and ".5" fail, "-8.0" and "007.5"
		// pass.
		return verifyHandler(object, "(^-{0,1}[0-9]{1,}\\.[0-9]{1,}$)|(^-{0,1}[1-9]{1}[0-9]{0,}$)|(^0$)");
	}

	// 验证正数值型
	public static boolean isNumberPositive(Object... object) {
		return verifyHandler(object, "(^[0-9]{1,}\\.[0-9]{1,}$)|(^[1-9]{1}[0-9]{0,}$)|(^0$)");
	}

	public static boolean isPhoneNum(String phone) {
		// Pattern.matches needs the whole string, so exactly 11 digits with a non-zero first
		// digit.
		return verifyHandler(phone, "^[1-9]{1}\\d{10}");
	}

	public static boolean isIdCard(String idCard) {
		// The first alternative takes 18 characters, e.g. "110101199001011234"; the last takes 15
		// characters; both allow a final X or x.
		return verifyHandler(idCard,
				"(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1\u22129]\\d5\\d2((0[1\u22129])|(10|11|12))(([0\u22122][1\u22129])|10|20|30|31)\\d2[0\u22129Xx]$)|(^[1\u22129]\\d5\\d2((0[1\u22129])|(10|11|12))(([0\u22122][1\u22129])|10|20|30|31)\\d2[0\u22129Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)");
	}

	public static boolean isBirthday(String birthday) {
		// The format is yyyy-MM-dd. Days go up to 31 whatever the month, so "2020-02-31" passes.
		return verifyHandler(birthday, "^[1-9]{1}[0-9]{3}-((0[1-9]{1})|(1[0-2]{1}))-((0[1-9]{1})|([1-2]{1}[0-9]{1})|(3[0-1]{1}))$");
	}

	/**
	 * All elements must pass; an empty array passes.
	 */
	private static boolean verifyHandler(Object[] objects, String regex) {
		for (Object object : objects) {
			boolean verifyRes = verifyHandler(object, regex);
			if (!verifyRes) {
				return false;
			}
		}
		return true;
	}

	// null 或空字符串视为通过
	private static boolean verifyHandler(Object object, String regex) {
		// Whitespace-only strings are not skipped and go to the regex.
		if (object != null && !object.toString().equals("")) {
			String value = object.toString();
			if (!Pattern.matches(regex, value)) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * 密码强度校验，默认从数字、小写、大写、符号中至少满足三种，最小长度8位
	 * @param password 密码
	 * @return 是否通过校验
	 */
	public static boolean verifyPassword(String password) {
		// null and "" are not caught here; the four-argument overload rejects them.
		if (isnull(password)) {
			return false;
		}
		
		String contains = "number,lowerLetters,upperLetters,symbols";
		Integer verifyNumber = 3;
		Integer minLength = 8;
		
		return verifyPassword(password, contains, verifyNumber, minLength);
	}
	
	/**
	 * 密码强度校验，需满足指定数量的校验类型
	 * @param password 密码
	 * @param verifyNumber  必须满足的类型数量，不满足返回false
	 * @param minLength 最小密码长度
	 * @return 是否通过校验
	 */
	public static boolean verifyPassword(String password,Integer verifyNumber,Integer minLength) {
		String contains = "number,lowerLetters,upperLetters,symbols";
		return verifyPassword(password, contains, verifyNumber, minLength);
	}
	
	/**
	 * 密码强度校验，需满足指定数量的校验类型
	 * @param password 密码
	 * @param contains	需要校验的类型：number,lowerLetters,upperLetters,symbols
	 * @param verifyNumber  必须满足的类型数量，不满足返回false
	 * @param minLength 最小密码长度
	 * @return 是否通过校验
	 */
	public static boolean verifyPassword(String password,String contains, Integer verifyNumber, Integer minLength) {
		// isnull is false for null, so null is tested on its own.
		if (password == null || isnull(password)) {
			return false;
		}
		
		// For an Integer, isnull is never true, so only null brings in the default minLength.
		if (contains == null || isnull(contains)) {
			contains = "number,lowerLetters,upperLetters,symbols";
		}
		if (minLength == null || isnull(minLength)) {
			minLength = 8;
		}
		
		// Zero is replaced by 3, so it cannot switch the class count off.
		if (verifyNumber == null || verifyNumber == 0) {
			verifyNumber = 3;
		}
		
		
		// 数字                 
		String regexNum = "\\S{0,}[0-9]{1,}\\S{0,}";                                 
		// 小写字母 
		String regexLowerLetters = "\\S{0,}[a-z]{1,}\\S{0,}";                                     
		// 大写字母 
		String regexUpperLetters = "\\S{0,}[A-Z]{1,}\\S{0,}"; 
		// 特殊符号                         
		String regexSpecialSymbols = "\\S{0,}[`\\~\\!@\\#\\$\\%\\^\\+\\-\\=\\_\\&\\*\\(\\)\\{\\}\\[\\]\\|\"':;,\\.\\<\\>\\?\\/]{1,}\\S{0,}"; 
		
		
		// Each class regex is wrapped in \S{0,}, so a password that contains any whitespace scores
		// zero classes.
		int sVerifyNumber = 0;

		// contains is matched by substring, so "number" anywhere in the list enables this class.
		if (Pattern.matches(regexNum, password) && contains.contains("number")) {
			sVerifyNumber++;
		}
		
		if (Pattern.matches(regexLowerLetters, password) && contains.contains("lowerLetters")) {
			sVerifyNumber++;
		}
		
		if (Pattern.matches(regexUpperLetters, password) && contains.contains("upperLetters")) {
			sVerifyNumber++;
		}
		
		if (Pattern.matches(regexSpecialSymbols, password) && contains.contains("symbols")) {
			sVerifyNumber++;
		}
		
		// The class count is checked before the length, and each failure prints a reason to
		// stdout.
		if (sVerifyNumber < verifyNumber) {
			System.out.println("密码强度校验数量不够！");
			return false;
		}
		
		if (password.length() < minLength) {
			System.out.println("至少"+minLength+"位");
			return false;
		}
		return true; 
	}
	
	
	public static void main(String[] args) {
		// Prints true: the sample has digits, lower, upper and symbols (4 ≥ 3) and 16 characters
		// (≥ 8).
		System.out.println(verifyPassword("gyaWO3a&1QG#^gl0"));
	}

}
