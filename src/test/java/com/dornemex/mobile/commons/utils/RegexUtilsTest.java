/*
 * Checks that match finds the pattern anywhere in the input. It also checks that matchGroup
 * returns the whole match followed by each group, or null when nothing matches.
 */
package com.dornemex.mobile.commons.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Finding patterns and their groups with RegexUtils.
 */
public class RegexUtilsTest {

	@Test
	public void matchFindsThePatternAnywhere() {
		assertTrue(RegexUtils.match("\\d+", "ab12cd"));
		assertFalse(RegexUtils.match("\\d+", "abcd"));
	}

	@Test
	public void matchGroupReturnsWholeMatchAndEveryGroupOrNull() {
		assertArrayEquals(new String[] { "12-34", "12", "34" }, RegexUtils.matchGroup("(\\d+)-(\\d+)", "x 12-34 y"));
		// A pattern with no groups yields a one-element array holding just the whole match.
		assertArrayEquals(new String[] { "abc" }, RegexUtils.matchGroup("abc", "xabcx"));
		assertNull(RegexUtils.matchGroup("(z)", "abc"));
	}
}
