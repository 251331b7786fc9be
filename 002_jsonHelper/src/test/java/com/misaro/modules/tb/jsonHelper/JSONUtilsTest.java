/*
 * Checks the JsonConfig objects that JSONUtils builds for json-lib: include lists with
 * "field::alias" renames per class, the beFilter switch, annotation groups chosen per class,
 * number, boolean and array values, a self-referencing bean, and replacement of JSON null. Each
 * test serializes a small bean with JSONObject or JSONArray and compares the exact JSON text, so
 * the order of keys is part of what is checked.
 */
package com.misaro.modules.tb.jsonHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.junit.Test;

public class JSONUtilsTest {

	/**
	 * 组别 12 的字段，组别 1 不应匹配
	 */
	public static class GroupBean {
		@JSONUtilsAnnotation(tName = "twelve", groups = "12")
		private String value = "v";
	}

	/**
	 * 数字、布尔、数组字段
	 */
	public static class ScalarBean {
		private int count = 2;
		private boolean on = true;
		private String[] tags = { "a", "b" };
		private String last = "z";
	}

	/**
	 * Both beans hold "1", "2" and "3" in declaration order, so each expected value shows which
	 * field it came from.
	 */
	private static TestBean testBean() {
		TestBean testBean = new TestBean("1", "2", "3");
		testBean.setTestBean2(new TestBean2("1", "2", "3"));
		return testBean;
	}

	@Test
	public void includeListAliasesAndNestedIncludeList() {
		JSONArray json = JSONArray.fromObject(Arrays.asList(testBean(), new String[] { "1", "3" }),
				JSONUtils.getJsonConfig(new JSONUtilsBeans()
						.addBean(TestBean.class, new String[] { "testId::id", "testName", "testBean2" })
						.addBean(TestBean2.class, new String[] { "testName::name" })));
		// Keys follow the order of the include list, the nested TestBean2 uses its own list, and
		// the String array passes through unfiltered.
		assertEquals("[{\"id\":\"1\",\"testName\":\"2\",\"testBean2\":{\"name\":\"2\"}},[\"1\",\"3\"]]", json.toString());
	}

	@Test
	public void beFilterFalseExportsTheOtherFields() {
		JSONObject json = JSONObject.fromObject(new TestBean2("1", "2", "3"),
				JSONUtils.getJsonConfig(new JSONUtilsBeans()
						.addBean(TestBean2.class, new String[] { "testName::name" })
						.beFilter(false)));
		// With beFilter(false) the listed field comes first under its alias, and the unlisted
		// fields follow instead of being dropped.
		assertEquals("{\"name\":\"2\",\"testId\":\"1\",\"testNo\":\"3\"}", json.toString());
	}

	@Test
	public void undeclaredIncludeGivesEmptyString() {
		JSONObject json = JSONObject.fromObject(new TestBean2("1", "2", "3"),
				JSONUtils.getJsonConfig(new JSONUtilsBeans()
						.addBean(TestBean2.class, new String[] { "testId", "nothing::none" })));
		// An include that names a field the class lacks still appears, with an empty string as its
		// value.
		assertEquals("{\"testId\":\"1\",\"none\":\"\"}", json.toString());
	}

	@Test
	public void annotationGroupsRenameAndExclude() {
		JSONObject group1 = JSONObject.fromObject(testBean(), JSONUtils.getJsonConfigByAnnotation(
				new JSONUtilsBeansAnnotation().addBean(TestBean.class, "1").addBean(TestBean2.class, "1")));
		assertEquals("{\"testId\":\"1\",\"12name\":\"2\",\"testNo\":\"3\","
				+ "\"testBean2\":{\"testId\":\"1\",\"testName\":\"2\",\"testNo\":\"3\"},\"1时改名1\":\"\"}", group1.toString());

		JSONObject group2 = JSONObject.fromObject(testBean(), JSONUtils.getJsonConfigByAnnotation(
				new JSONUtilsBeansAnnotation().addBean(TestBean.class, "2")));
		// For group 2 the annotations rename testId to 2Id and drop testBean3 and another key
		// entirely.
		assertEquals("1", group2.getString("2Id"));
		assertEquals("2", group2.getString("12name"));
		assertFalse(group2.containsKey("testBean3"));
		assertFalse(group2.containsKey("2时排除"));
	}

	@Test
	public void groupMatchesWholeNamesOnly() {
		JSONUtilsBeansAnnotation beans = new JSONUtilsBeansAnnotation().addBean(GroupBean.class, "1");
		// Group 1 does not match the annotation's group 12, so the field keeps its own name; only
		// the exact group 12 renames it.
		assertEquals("{\"value\":\"v\"}", JSONObject.fromObject(new GroupBean(), JSONUtils.getJsonConfigByAnnotation(beans)).toString());
		beans = new JSONUtilsBeansAnnotation().addBean(GroupBean.class, "12");
		assertEquals("{\"twelve\":\"v\"}", JSONObject.fromObject(new GroupBean(), JSONUtils.getJsonConfigByAnnotation(beans)).toString());
	}

	@Test
	public void numbersBooleansAndArraysKeepTheirValues() {
		ScalarBean bean = new ScalarBean();
		assertEquals("{\"count\":2,\"on\":true,\"t\":[\"a\",\"b\"]}", JSONObject.fromObject(bean, JSONUtils.getJsonConfig(
				new JSONUtilsBeans().addBean(ScalarBean.class, new String[] { "count", "on", "tags::t" }))).toString());
		assertEquals("{\"last\":\"z\",\"count\":2,\"on\":true,\"tags\":[\"a\",\"b\"]}", JSONObject.fromObject(bean, JSONUtils.getJsonConfig(
				new JSONUtilsBeans().addBean(ScalarBean.class, new String[] { "last" }).beFilter(false))).toString());
		// In annotation mode, with no annotations present, the fields come out in declaration
		// order, and numbers and booleans stay unquoted.
		assertEquals("{\"count\":2,\"on\":true,\"tags\":[\"a\",\"b\"],\"last\":\"z\"}", JSONObject.fromObject(bean,
				JSONUtils.getJsonConfigByAnnotation(new JSONUtilsBeansAnnotation().addBean(ScalarBean.class, "1"))).toString());
	}

	@Test(expected = JSONException.class)
	public void aFailedFieldFailsTheWholeBean() {
		TestBean testBean = testBean();
		// testBean3 points back at the bean itself, and the expected JSONException shows that the
		// cycle fails the whole conversion.
		testBean.setTestBean3(testBean);
		JSONObject.fromObject(testBean, JSONUtils.getJsonConfigByAnnotation(new JSONUtilsBeansAnnotation().addBean(TestBean.class, "1")));
	}

	@Test
	public void nullBecomesGivenValue() {
		JSONArray json = JSONArray.fromObject("[{\"ooad_id\":1,\"ooe_value\":null},{\"ooad_id\":8,\"ooe_value\":\"0282\"}]",
				JSONUtils.getJsonConfigCNull("-"));
		assertEquals("[{\"ooad_id\":1,\"ooe_value\":\"-\"},{\"ooad_id\":8,\"ooe_value\":\"0282\"}]", json.toString());
	}
}
