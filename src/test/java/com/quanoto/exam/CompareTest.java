/*
 * Checks the two name comparators on their own: DirCompare on plain file names and FileCompare on
 * Chapter objects compared by chapterName.
 */
package com.quanoto.exam;

import static org.junit.Assert.assertEquals;

import com.quanoto.exam.model.Chapter;
import com.quanoto.exam.util.DirCompare;
import com.quanoto.exam.util.FileCompare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CompareTest {

	@Test
	public void dirCompareOrdersByNumberAndTiesNamesThatAreNot() {
		List<String> names = new ArrayList<String>(Arrays.asList("10.doc", "2.doc", "1.doc"));
		// Plain string order would give 1, 10, 2; the comparator gives numeric order 1, 2, 10.
		Collections.sort(names, new DirCompare());
		assertEquals(Arrays.asList("1.doc", "2.doc", "10.doc"), names);
		// A name that is not a bare number before the extension, here 'shangji1.doc', compares
		// equal to '1.doc'.
		assertEquals(0, new DirCompare().compare("shangji1.doc", "1.doc"));
	}

	@Test
	public void fileCompareOrdersChaptersByNumberAndTiesNamesThatAreNot() {
		List<Chapter> chapters = new ArrayList<Chapter>();
		for (String name : new String[] { "10.doc", "2.doc", "1.doc" }) {
			Chapter chapter = new Chapter();
			chapter.chapterName = name;
			chapters.add(chapter);
		}
		Collections.sort(chapters, new FileCompare());
		assertEquals("2.doc", chapters.get(1).chapterName);
		assertEquals("10.doc", chapters.get(2).chapterName);
		// A Chapter with no name set compares equal to the first chapter.
		assertEquals(0, new FileCompare().compare(chapters.get(0), new Chapter()));
	}
}
