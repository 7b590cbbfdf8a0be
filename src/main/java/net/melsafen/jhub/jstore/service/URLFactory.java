package net.melsafen.jhub.jstore.service;

/**
 * The store server's base address, read from the system property "jhub.url.base" (this machine's
 * store stand-in unless it is set).
 */
public class URLFactory {

	public static final String URL_BASE = System.getProperty("jhub.url.base", "http://localhost:8089/");

}
