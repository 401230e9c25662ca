/*
 * Two public, mutable static strings: a service root and a web base address.
 */
package com.lib.config.api;

public class releaseUrl {
    public static String URL_ROOT_RELEASE ="https://api.service.example"  ;
    public static String WEB_URL_RELEASE =  "https://h5.service.example" ;
}
