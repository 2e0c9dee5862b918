/*
 * Holds the single stored welcome page link, which can be read but not set here.
 */
package com.solvevan.driver.db;

/**
 * The welcome page link (one row).
 */
public class LoadPage {
	private int id;
	private String url;

	public String getUrl() {
		return url;
	}
}
