/*
 * Two public, mutable static strings: a service root and a web base address.
 */
package com.lib.config.api;

public class  debugUrl {
    public static String URL_ROOT_DEBUG = "http://test.service.example:9998" ;
    public static String WEB_URL_DEBUG = "https://test.service.example:6443/h5" ;
}
