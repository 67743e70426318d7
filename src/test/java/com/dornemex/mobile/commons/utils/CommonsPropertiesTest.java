/*
 * Checks that CommonsProperties finds its file through the thread's context class loader and that
 * reload re-reads it. The settings object is a shared singleton, so anything one test loads stays
 * visible to later tests. For that reason, each test ends by putting back the original loader and
 * reloading the shipped file.
 */
package com.dornemex.mobile.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Settings and classpath resources: the shipped portal-commons.properties, and a caller's own one
 * placed before it on the classpath.
 */
public class CommonsPropertiesTest {

	private static final String FILE = "portal-commons.properties";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit builds a new instance for each test, so this holds the loader that was in place before
	 * the test replaced it.
	 */
	private final ClassLoader original = Thread.currentThread().getContextClassLoader();

	@After
	public void restoreShippedSettings() {
		Thread.currentThread().setContextClassLoader(original);
		// Without this reload, later tests would still see debug=true and extra=1 from the
		// caller's file.
		CommonsProperties.getInstance().reload();
	}

	@Test
	public void shippedSettingsAreRead() {
		assertEquals("false", CommonsProperties.getInstance().getProperty("debug"));
		assertFalse(CommonsProperties.getInstance().isDebug());
	}

	@Test
	public void resourceLoaderFindsShippedFileAndNullForMissing() throws Exception {
		assertTrue(ResourceLoader.getFile(FILE).toString().endsWith(FILE));
		try (InputStream in = ResourceLoader.getFileStream(FILE)) {
			// The shipped file holds just the single line debug=false; trim removes the trailing
			// line break.
			assertEquals("debug=false", new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).trim());
		}
		assertEquals(null, ResourceLoader.getFile("missing.properties"));
		assertEquals(null, ResourceLoader.getFileStream("missing.properties"));
	}

	@Test
	public void callersFileComesFirstAndReloadKeepsKeysItLacks() throws Exception {
		File own = new File(folder.getRoot(), FILE);
		Files.write(own.toPath(), "debug=true\nextra=1\n".getBytes(StandardCharsets.ISO_8859_1));
		URL shipped = CommonsProperties.class.getProtectionDomain().getCodeSource().getLocation();
		Thread.currentThread().setContextClassLoader(
				new URLClassLoader(new URL[] { folder.getRoot().toURI().toURL(), shipped }, null));
		CommonsProperties props = CommonsProperties.getInstance();
		props.reload();
		assertTrue(props.isDebug());
		assertEquals("1", props.getProperty("extra"));

		// The new file drops extra. The extra=1 check below shows that reload merges into the
		// existing values rather than clearing them first.
		Files.write(own.toPath(), "debug=TRUE\n".getBytes(StandardCharsets.ISO_8859_1));
		props.reload();
		assertEquals("TRUE", props.getProperty("debug"));
		// isDebug is false for "TRUE", so the flag only turns on for the exact lowercase "true".
		assertFalse(props.isDebug());
		assertEquals("1", props.getProperty("extra"));
	}
}
