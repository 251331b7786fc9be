/*
 * Builds json-lib JsonConfig objects that turn registered bean classes into JSONObjects by reading
 * their declared fields through reflection. getJsonConfig writes the fields named in an include
 * list, optionally renamed with "field::alias". getJsonConfigByAnnotation writes every declared
 * field, but renames or drops a field whose JSONUtilsAnnotation groups name the chosen group. Both
 * processors send values back through toJsonValue with the config, so a nested registered class,
 * including the same class, is converted by its own processor. getJsonConfigCNull replaces
 * JSONNull values with a fixed value, and main runs worked examples.
 */
package com.misaro.modules.tb.jsonHelper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonBeanProcessor;
import net.sf.json.processors.JsonValueProcessor;

import org.apache.commons.lang3.StringUtils;

/**
 * json工具类,
 *    1、除指定字段外，默认不导出此字段。
 *    2、忽略的错误字段不报错
 */
public class JSONUtils {

	/**
	 * 根据类设置JsonConfig
	 */
	public static JsonConfig getJsonConfig(JSONUtilsBeans jsonUtilsBeans){
		
		JsonConfig jsonConfig = new JsonConfig();

		List<JSONUtilsBean> juBeans = jsonUtilsBeans.getBeans();
		// A JSONUtilsBeans with no addBean call has a null list, which yields a config with no
		// processors.
		if (juBeans != null) {
			for (int i = 0; i < juBeans.size(); i++) {
				JSONUtilsBean juBean = juBeans.get(i);
				Class beanObject = juBean.getObject();
				// include and filter are captured when the processor is registered, so replacing
				// them on the JSONUtilsBean afterwards does not change the registered processor.
				final String[] include = juBean.getInclude();
				final boolean filter = juBean.isFilter();
				
				jsonConfig.registerJsonBeanProcessor(beanObject, new JsonBeanProcessor() {

					@Override
					public JSONObject processBean(Object bean, JsonConfig jsonConfig) {
						// getDeclaredField only finds fields declared on the bean's own runtime
						// class, not inherited ones.
						Class c = bean.getClass();
						JSONObject resultJson = new JSONObject();
						// Maps each renamed field's original name to its alias, so the non-filter
						// pass below can skip the original name.
						JSONObject fieldTras = new JSONObject();//字段对应关系

						// 包含的字段
						for (int i = 0; i < include.length; i++) {
							String keyP = include[i];
							// "testId::id" gives keyA "testId" and keyT "id". An entry without
							// "::" leaves keyT empty and is written under its own name.
							String[] keyPs = keyP.split("::");
							String keyA = keyPs[0];
							String keyT = "";
							if (keyPs.length>1) {
								keyT = keyPs[1];
							}
							
							Object value = null;
							// A missing or unreadable field is only printed and leaves value null,
							// so its key is still written with "".
							try {
								Field field = c.getDeclaredField(keyA);
								field.setAccessible(true);
								value = field.get(bean);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// A null field value also becomes "", so an unset nested bean is
							// written as a string rather than converted.
							if (value == null) {
								value = "";
							}
							
							if(StringUtils.isNoneBlank(keyT)){
								fieldTras.element(keyA, keyT);
								keyA = keyT;
							}
							
							// Values other than strings, numbers and booleans are converted with the
							// same jsonConfig, so nested registered classes apply their own include lists.
							value = toJsonValue(value, jsonConfig);
							resultJson.element(keyA, value);
						}
						
						// With filter false, every declared field is written as well, except the
						// originals of renamed fields. For example, include "testId::id" writes
						// id, then testName, testNo, testBean2 and testBean3 under their own
						// names, and skips testId. Listed names without an alias are written a
						// second time under the same key. Unlike the include pass, null values are
						// not turned into "" here.
						if (!filter) {
							// 导出扩展字段
							try {
								Field[] fields = c.getDeclaredFields();
								for (int j = 0; j < fields.length; j++) {
									Field field = fields[j];
									field.setAccessible(true);
									String name = field.getName();
									Object value = field.get(bean);
									if (!fieldTras.containsKey(name)) {
										value = toJsonValue(value, jsonConfig);
										resultJson.element(name, value);
									}
								}
								return resultJson;
							}catch (Exception e) {
								// A field that fails fails the whole bean, rather than leaving it partial.
								throw new JSONException(e);
							}
						}
						
						return resultJson;
					}
				});
			}
			
			return jsonConfig;
		}
		return jsonConfig;
	}
	
	/**
	 * 根据注解转换json
	 */
	public static JsonConfig getJsonConfigByAnnotation(JSONUtilsBeansAnnotation jsonUtilsBeans){
		
		JsonConfig jsonConfig = new JsonConfig();

		List<JSONUtilsBeanAnnotation> juBeans = jsonUtilsBeans.getBeans();
		if (juBeans != null) {
			for (int i = 0; i < juBeans.size(); i++) {
				JSONUtilsBeanAnnotation juBean = juBeans.get(i);
				Class beanObject = juBean.getObject();
				// Each registered class captures its own group, so different classes can be
				// exported under different groups.
				final String group = juBean.getGroup();
				
				jsonConfig.registerJsonBeanProcessor(beanObject, new JsonBeanProcessor() {

					@Override
					public JSONObject processBean(Object bean, JsonConfig jsonConfig) {
						Class c = bean.getClass();
						JSONObject resultJson = new JSONObject();

						// 导出所有字段
						try {
							// Every declared field is visited. A field with no annotation matching
							// the group is written under its Java name.
							Field[] fields = c.getDeclaredFields();
							for (int j = 0; j < fields.length; j++) {
								Field field = fields[j];
								field.setAccessible(true);
								String name = field.getName();
								Object value = field.get(bean);
								
								//判断是否有注解
								JSONUtilsAnnotation[] jsonUtilsAnnotations = field.getDeclaredAnnotationsByType(JSONUtilsAnnotation.class);
								//仅处理标注的、排除标注的
								boolean removeField = false;//跳过,默认false、其他true
								for (int k = 0; jsonUtilsAnnotations!=null && k < jsonUtilsAnnotations.length; k++) {
									JSONUtilsAnnotation jsonUtilsAnnotation = jsonUtilsAnnotations[k];
									if(jsonUtilsAnnotation==null){
										continue;
									}
									
									boolean exclude = jsonUtilsAnnotation.exclude();
									String groups = jsonUtilsAnnotation.groups();
									String tName = jsonUtilsAnnotation.tName();
									
									boolean normalHandle = true;//正常处理,默认true、组别匹配时false
									if (StringUtils.isNoneBlank(groups)) {
										// Wrapping both sides in commas matches whole list items
										// only. Group "1" matches groups "1,2" because ",1,2,"
										// contains ",1,", but it does not match "12".
										if ((","+groups+",").contains(","+group+",")) {
											normalHandle = false;
										}
									}
									
									// Only the first annotation whose groups match decides the
									// result. exclude drops the field; otherwise a non-blank tName
									// renames it. Annotations with blank groups never match.
									if(!normalHandle){
										if(!exclude){
											if(StringUtils.isNoneBlank(tName)){
												name = tName;
											}
										}else{
											removeField = true;
										}
										break;
									}
								}
								
								if(removeField){
									continue;
								}
								
								if (value == null) {
									value = "";
								}
								
								value = toJsonValue(value, jsonConfig);
								resultJson.element(name, value);
							}
						}catch (Exception e) {
							// A reflection failure on any field aborts the whole bean.
							throw new JSONException(e);
						}
						
						return resultJson;
					}
				});
			}
			
			return jsonConfig;
		}
		return jsonConfig;
	}
	
	/**
	 * 字符串、数字、布尔原样保留；集合、数组转为JSONArray，其他转为JSONObject (使用同一个jsonConfig)
	 */
	private static Object toJsonValue(Object value, JsonConfig jsonConfig) {
		if (value instanceof String || value instanceof Number || value instanceof Boolean) {
			return value;
		}
		// Collections and arrays of any element type become a JSONArray built with the same
		// config.
		if (value instanceof Collection || (value != null && value.getClass().isArray())) {
			return JSONArray.fromObject(value, jsonConfig);
		}
		return JSONObject.fromObject(value, jsonConfig);
	}
	
	/**
	 * 将JSONNull替换为指定值
	 */
	public static JsonConfig getJsonConfigCNull(final String value){
		
		JsonConfig jsonConfig = new JsonConfig();
		
		// processObjectValue ignores the key and the input and returns the replacement.
		// processArrayValue rebuilds the array value with the same config.
		jsonConfig.registerJsonValueProcessor(JSONNull.class,  
                new JsonValueProcessor() {
				public Object processObjectValue(String arg0, Object arg1,
						JsonConfig arg2) {
					return value;
				}
						  
				public Object processArrayValue(Object arg0, JsonConfig arg1) {
					return JSONArray.fromObject(arg0, arg1);
				}  
            });  
		
		return jsonConfig;
	}
	
	/**
	 * Parses a sample array with nulls mapped to "" and prints it through both json-lib and
	 * Jackson, then shows the include-list and annotation-group configs.
	 */
	public static void main(String[] args) throws JsonProcessingException {
		
			JSONArray jsonArray2 = JSONArray.fromObject("[{\"ooad_id\":1,\"ooe_value\":null},{\"ooad_id\":8,\"ooe_value\":\"0282\"},{\"ooad_id\":9,\"ooe_value\":\"samplehost\"},{\"ooad_id\":22,\"ooe_value\":\"203.0.113.19\"},{\"ooad_id\":24,\"ooe_value\":\"{\\\"ip\\\":\\\"192.168.20.177\\\"}\"},{\"ooad_id\":110,\"ooe_value\":\"0.0\"},{\"ooad_id\":111,\"ooe_value\":\"24.0\"},{\"ooad_id\":112,\"ooe_value\":\"123456789\"},{\"ooad_id\":114,\"ooe_value\":\"0.7\"}]",JSONUtils.getJsonConfigCNull(""));
			System.out.println(jsonArray2.toString());
			System.out.println(new ObjectMapper().writeValueAsString(jsonArray2));
			
			testNormal();
			testAnnotation();
	}
	
	private static void testNormal(){
		
		// testBean3 holds another TestBean, which the TestBean processor converts recursively. Its
		// own testBean2 and testBean3 are null, so they are written as "".
		TestBean testBean = new TestBean("1","2","3");
		// 内部包含另一个对象需单独进行添加
		testBean.setTestBean2(new TestBean2("1","2","3"));
		// 内部包含另一个对同对象需单独进行添加
		testBean.setTestBean3(new TestBean("1","2","3"));
		
		// 导出的类
		JSONObject testJsonObject = JSONObject.fromObject(testBean,
				// 配置
				JSONUtils.getJsonConfig(
						//配置信息
						new JSONUtilsBeans()
						 //testId 命名为id、TestBean2 仅导出 testName
						 .addBean(TestBean.class, new String[] { "testId::id", "testName" , "testBean2", "testBean3" })
						 .addBean(TestBean2.class, new String[] { "testName::name"})
						 //是否过滤掉其他字段
						 .beFilter(false)
						 
				));
		// beFilter acts on the last entry added, TestBean2. So TestBean still writes only id "1",
		// testName "2", testBean2 and testBean3, while TestBean2 writes name plus its other
		// declared fields.
		System.out.println(testJsonObject);
		
		TestBean testBeanA = new TestBean("1","2","3");
		// 内部包含另一个对象需单独进行添加
		testBeanA.setTestBean2(new TestBean2("1","2","3"));
		
		// The list mixes a registered bean with a String array, and only the bean goes through a
		// processor. This include list omits testBean3, so that field is not written. filter keeps
		// its default of true for both classes.
		List<Object> testList = Lists.newArrayList();
		testList.add(testBeanA);
		testList.add(new String[]{"1","3"});

		// 导出的类
		JSONArray testJsonA = JSONArray.fromObject(testList,
				// 配置
				JSONUtils.getJsonConfig(
						//配置信息
						new JSONUtilsBeans()
						 //testId 命名为id、TestBean2 仅导出 testName
						 .addBean(TestBean.class, new String[] { "testId::id", "testName" , "testBean2"})
						 .addBean(TestBean2.class, new String[] { "testName::name"})
				));
		System.out.println(testJsonA);
	
	}
	
	private static void testAnnotation(){
		
		TestBean testBean = new TestBean("1","2","3");
		// 内部包含另一个对象需单独进行添加
		testBean.setTestBean2(new TestBean2("1","2","3"));

		// 导出的类
		JSONObject testJsonObject = JSONObject.fromObject(testBean,
				// 配置
				JSONUtils.getJsonConfigByAnnotation(
						//配置信息
						new JSONUtilsBeansAnnotation()
						 .addBean(TestBean.class, "1")
						 .addBean(TestBean2.class, "1")
				));
		// Group "1": testId and testNo keep their names and testName becomes "12name". testBean3
		// is renamed by its second annotation and written as "" because it is null.
		System.out.println(testJsonObject);
		
		// 导出的类
		JSONObject testJsonObject2 = JSONObject.fromObject(testBean,
				// 配置
				JSONUtils.getJsonConfigByAnnotation(
						//配置信息
						new JSONUtilsBeansAnnotation()
						 .addBean(TestBean.class, "2")
						 .addBean(TestBean2.class, "2")
				));
		// Group "2": testId becomes "2Id", testName becomes "12name" and testNo keeps its name.
		// testBean3 is dropped because its first annotation matches with exclude.
		System.out.println(testJsonObject2);
		
		// 导出的类
		JSONObject testJsonObject3 = JSONObject.fromObject(testBean,
				// 配置
				JSONUtils.getJsonConfigByAnnotation(
						//配置信息
						new JSONUtilsBeansAnnotation()
						 .addBean(TestBean.class, "3")
						 .addBean(TestBean2.class, "3")
				));
		// Group "3": testNo becomes "3name" and testId and testName keep their names. testBean3 is
		// renamed by its third annotation.
		System.out.println(testJsonObject3);

	}
	
}
