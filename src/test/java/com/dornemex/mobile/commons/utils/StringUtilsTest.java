/*
 * getShortClassName drops the package part, and primitive types keep their plain names.
 */
package com.dornemex.mobile.commons.utils;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

/**
 * Short class names with StringUtils.
 */
public class StringUtilsTest {

	@Test
	public void getShortClassNameDropsThePackage() {
		assertEquals("Map", StringUtils.getShortClassName(Map.class));
		assertEquals("int", StringUtils.getShortClassName(int.class));
	}
}
