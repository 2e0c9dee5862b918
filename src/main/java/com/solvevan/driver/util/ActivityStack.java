/*
 * Keeps one process-wide list of activities: push adds, pop removes that same object, and
 * finishAll or finishAllAndExit call finish on each in insertion order.
 */
package com.solvevan.driver.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
	private static ActivityStack instance = new ActivityStack();
	private List<Activity> activities;

	private ActivityStack() {
		activities = new LinkedList<Activity>();
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public void push(Activity activity) {
		activities.add(activity);
	}
	
	public void pop(Activity activity) {
		activities.remove(activity);
	}

	public void finishAllAndExit() {
		for (Activity a : activities) {
			a.finish();
		}
		// Runs only after every finish call has returned, and ends the whole process.
		System.exit(0);
	}

	public void finishAll() {
		for (Activity a : activities) {
			a.finish();
		}
	}
}
