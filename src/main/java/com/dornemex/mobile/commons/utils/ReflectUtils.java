package com.dornemex.mobile.commons.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 
 * 反射工具类
 *
 */
public class ReflectUtils {

	private ReflectUtils(){}

	/**
	 * 反射调用静态函数
	 * 
	 * @param targetClass 目标类
	 * @param methodName 函数名
	 * @param argClasses 参数的类型
	 * @param argObjects 参数
	 * @throws Exception
	 */
	public static void invokeStaticMethod(Class targetClass, String methodName, Class[] argClasses, Object[] argObjects)
			throws Exception {

		// getDeclaredMethod sees only methods declared on targetClass itself; setAccessible lets
		// private ones be called.
		Method method = targetClass.getDeclaredMethod(methodName, argClasses);
		method.setAccessible(true);

		// Null target because the method is static; any return value is discarded.
		method.invoke(null, argObjects);
	}

	/**
	 * 反射调用实例方法
	 * 
	 * @param instance
	 * @param methodName
	 * @param argClasses
	 * @param argObjects
	 * @throws Exception
	 */
	public static void invokeMethod(Object instance, String methodName, Class[] argClasses, Object[] argObjects)
			throws Exception {

		// Looks up on the runtime class, so a method declared only in a superclass is not found.
		Class targetClass = instance.getClass();

		Method method = targetClass.getDeclaredMethod(methodName, argClasses);
		method.setAccessible(true);

		method.invoke(instance, argObjects);
	}

	/**
	 * 反射通过域取实例成员
	 * 
	 * @param instance
	 * @param fieldName
	 * @throws Exception
	 */
	public static Object getField(Object instance, String fieldName) throws Exception {

		Class targetClass = instance.getClass();

		Field field = targetClass.getDeclaredField(fieldName);

		field.setAccessible(true);

		return field.get(instance);
	}

	
	/**
	 * 根据对像名称创建对像
	 * @param className
	 * @return
	 * @throws Exception
	 */
	public static Object createInstanceByName(String className) throws Exception{
		
        // Uses the thread context class loader; the class needs an accessible no-argument
        // constructor.
        ClassLoader loader = Thread.currentThread()  
                .getContextClassLoader();  
  
        Class c = loader.loadClass(className); 
        
        return c.newInstance();
	}
}
