/*
 * Holds the server base URL that image paths and requests are appended to.
 */
package com.normenex.macaron.wall.paper.online.helper;

public class ServerConfig {
	public static String baseUrl = "http://wallpaperhost.example/";
}
