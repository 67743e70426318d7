/*
 * Checks that ReflectUtils can call private static and instance methods, read private fields and
 * create an instance from a class name. A lookup of a member that does not exist throws the
 * reflection exception itself, not a wrapped one.
 */
package com.dornemex.mobile.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Reaching private members with ReflectUtils.
 */
public class ReflectUtilsTest {

	/**
	 * The field is static so that the effect of the static call can be seen without an instance.
	 */
	private static String last;

	private String name = "start";

	private static void remember(String value) {
		last = value;
	}

	private void rename(String value) {
		name = value;
	}

	@Test
	public void invokesAndReadsPrivateMembers() throws Exception {
		ReflectUtils.invokeStaticMethod(ReflectUtilsTest.class, "remember", new Class[] { String.class },
				new Object[] { "static" });
		assertEquals("static", last);

		ReflectUtilsTest target = new ReflectUtilsTest();
		ReflectUtils.invokeMethod(target, "rename", new Class[] { String.class }, new Object[] { "renamed" });
		assertEquals("renamed", ReflectUtils.getField(target, "name"));

		// This works because the test class has an implicit public no-argument constructor.
		assertTrue(ReflectUtils.createInstanceByName(ReflectUtilsTest.class.getName()) instanceof ReflectUtilsTest);
	}

	@Test(expected = NoSuchMethodException.class)
	public void missingMethodThrows() throws Exception {
		ReflectUtils.invokeMethod(this, "missing", new Class[0], new Object[0]);
	}

	@Test(expected = NoSuchFieldException.class)
	public void missingFieldThrows() throws Exception {
		ReflectUtils.getField(this, "missing");
	}
}
