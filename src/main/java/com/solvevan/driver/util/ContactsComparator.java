/*
 * Orders DriverContacts by their sort-letter string: "@" comes before all others, "#" after all
 * others, and the rest compare lexicographically. For example, "A" against "#" gives -1. compare
 * casts raw objects, so other types throw ClassCastException.
 */
package com.solvevan.driver.util;

import com.solvevan.driver.entity.DriverContacts;

import java.util.Comparator;

/**
 * 按首字母对联系人排序，"@"排最前，"#"排最后
 * 
 */
public class ContactsComparator implements Comparator {
	@Override
	public int compare(Object object1, Object object2) {
		return compareByLetter((DriverContacts) object1, (DriverContacts) object2);
	}

	public int compareByLetter(DriverContacts o1, DriverContacts o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}
		if (o1.getSortLetters().equals("@")|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
