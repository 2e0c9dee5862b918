/*
 * Gson TypeToken that captures the generic type LinkedList<TrackLocationDb>, which erasure would
 * otherwise lose, for deserializing lists of stored track points.
 */
package com.solvevan.driver.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.solvevan.driver.db.TrackLocationDb;

import java.util.LinkedList;

//另外写了一个类继承extends TypeToken<LinkedList<TrackLocationDb>>
class TrackLocationListType extends TypeToken<LinkedList<TrackLocationDb>> {
	final DisTestActivity activity;

	TrackLocationListType(DisTestActivity activity) {
		this.activity = activity;
	}
}
