/*
 * Orders names by the number before their last four characters, so "2.doc" sorts before "10.doc".
 * Any parse failure makes the pair compare equal.
 */
package com.quanoto.exam.util;

import java.util.Comparator;

public class DirCompare implements Comparator<String> {

	public int compare(String object1, String object2) {
		int i = 0;
		try {
			i = Integer.valueOf(
					object1.substring(0, object1.length() - 4))
					- Integer.valueOf(object2.substring(0,
							object2.length() - 4));
		} catch (Exception e) {

		}
		return i;
	}

}
