package com.dornemex.mobile.commons.utils;

import java.io.InputStream;
import java.net.URL;

/**
 * 资源文件加载工具类。
 * 
 */
public class ResourceLoader {

    private ResourceLoader() {

    }

    /**
     * 根据文件名加载指定信息
     * 
     * @param filename
     * @return url of resource
     */
    public static URL getFile(String filename) {

        // Name is classpath-relative with no leading slash; null when the resource is not found.
        return getClassLoader().getResource(filename);
    }

    /**
     * 根据文件名加载指定信息
     * 
     * @param filename
     * @return inputstream of resource
     */
    public static InputStream getFileStream(String filename) {

        return getClassLoader().getResourceAsStream(filename);
    }

    private static ClassLoader getClassLoader() {

        // The context class loader, so results depend on the calling thread.
        return Thread.currentThread().getContextClassLoader();

    }
}
