/*
 * Holds the shared, mutable file name used for the package zip.
 */
package com.solrenix.sdk.resource.config;

public class ResourceConfig {
    public static String zipFileName = "dist.zip"; // zip文件名
}
