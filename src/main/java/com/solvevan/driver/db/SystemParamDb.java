/*
 * Read-only key and text value of one city driver setting.
 */
package com.solvevan.driver.db;

/**
 * A driver setting of the city.
 */
public class SystemParamDb {
	private int id;
	private String cfgKey;
	private String cfgValue;

	public String getCfgKey() {
		return cfgKey;
	}

	public String getCfgValue() {
		return cfgValue;
	}
}
