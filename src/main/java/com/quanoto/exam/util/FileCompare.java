/*
 * Sorts Chapters numerically by chapterName without its last four characters, so "2.doc" comes
 * before "10.doc". A short or non-numeric name makes the pair compare equal instead of throwing.
 */
package com.quanoto.exam.util;

import com.quanoto.exam.model.Chapter;

import java.util.Comparator;

public class FileCompare implements Comparator<Chapter> {

	public int compare(Chapter object1, Chapter object2) {

		int i = 0;
		try {
			i = Integer.valueOf(object1.chapterName.substring(0,
					object1.chapterName.length() - 4))
					- Integer.valueOf(object2.chapterName.substring(0,
							object2.chapterName.length() - 4));
		} catch (Exception e) {

		}
		return i;
	}
	
}
