/*
 * Loads key/value settings from a classpath properties resource into one lazily created shared
 * instance and answers lookups from it. getInstance builds the instance on first call, the
 * constructor performs the load, and getProperty, isDebug and reload all work on that same
 * Properties map.
 */
package com.dornemex.mobile.commons.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 配置文件 读取 portal-commons.properties
 * 
 */

public class CommonsProperties {

	private static final String FILE_COMMONS_PROPERTIES = "portal-commons.properties";

	/**
	 * 日志 开关 key
	 */
	private static final String KEY_DEBUG = "debug";

	/**
	 * singleton instance
	 */
	private static CommonsProperties instance = null;

	private Log logger = LogFactory.getLog("CommonsProperties");

	private Properties pros = new Properties();

	/**
	 * private
	 */
	private CommonsProperties() {

		this.loadPropertiesFile();
	}

	/**
	 * get instance
	 * 
	 * @return
	 */
	public synchronized static CommonsProperties getInstance() {
		// Synchronized, so concurrent first calls still create and load only one instance.
		if (null != instance) {
			return instance;
		}
		instance = new CommonsProperties();
		return instance;
	}

	/**
	 * 是否debug配置
	 * 
	 * @return
	 */
	public boolean isDebug() {
		String debug = this.getProperty(KEY_DEBUG);
		// Any value other than exactly "true", including a missing key, counts as not debug.
		return "true".equals(debug);
	}

	public String getProperty(String key) {
		return this.pros.getProperty(key);
	}

	public void reload() {

		loadPropertiesFile();
	}

	private void loadPropertiesFile() {

		try (InputStream is = ResourceLoader.getFileStream(FILE_COMMONS_PROPERTIES)) {

			// A missing resource yields a null stream, and the map is left as it was; a first load
			// then gives empty settings.
			if (null != is) {

				// Loading merges into the existing map. Keys in the file overwrite old values, and
				// keys absent from it keep what a previous load set.
				pros.load(is);
			}

		} catch (IOException e) {

			if (logger.isDebugEnabled()) {
				logger.debug("can't lode file:" + FILE_COMMONS_PROPERTIES, e);
			}

		} catch (Exception e) {

			if (logger.isDebugEnabled()) {
				logger.debug("can't lode file:" + FILE_COMMONS_PROPERTIES, e);
			}
		}

	}

}
