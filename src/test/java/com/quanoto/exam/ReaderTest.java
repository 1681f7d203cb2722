/*
 * Checks the reader that turns a Word document into questions. Input comes from a chapter file
 * shipped in the app's assets and from a test resource. The tests cover the fields read for each
 * question, dropping a piece that cannot be parsed while keeping the rest, and getting an empty
 * list from input that is not a Word file.
 */
package com.quanoto.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanoto.exam.model.Question;
import com.quanoto.exam.util.Reader;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;

public class ReaderTest extends AppTest {

	/**
	 * Opens the file under the course's asset folder through the context inherited from AppTest
	 * and passes the stream to the reader.
	 */
	private List<Question> shipped(String path) throws Exception {
		return Reader.readQuestionsFromDoc(context.getAssets().open("course/jisuanji/" + path));
	}

	@Test
	public void typeFollowsOptionCountAndFieldsAreRead() throws Exception {
		List<Question> questions = shipped("chapter/1.doc");
		int[] types = new int[questions.size()];
		for (int i = 0; i < types.length; i++) {
			types[i] = questions.get(i).questionType;
		}
		// The first chapter yields exactly four questions in document order, with types 1 to 4;
		// the second question has five options and is type 2.
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, types);
		Question multiple = questions.get(1);
		assertEquals(5, multiple.optionCount);
		assertEquals("3", multiple.questionScore);
		assertEquals(1, multiple.chapterId);
		assertEquals("ABC", multiple.questionAnswer);
		// The explanation keeps its trailing CRLF, so the expected value must include it.
		assertEquals("打印机和显示器是输出设备。\r\n", multiple.questionInfo);
		assertTrue(multiple.questionContent.contains("下列属于输入设备的有哪些？"));
		assertArrayEquals(new String[] { "folder" }, shipped("chapter/2.doc").get(0).questionImgs);
	}

	@Test
	public void pieceThatCannotBeParsedIsSkipped() {
		List<Question> questions = Reader.readQuestionsFromDoc(
				getClass().getResourceAsStream("unparseable-piece.doc"));
		assertEquals(2, questions.size());
		assertEquals("B", questions.get(0).questionAnswer);
		assertEquals(3, questions.get(1).questionType);
	}

	@Test
	public void failedExtractionGivesAnEmptyList() {
		// Bytes that are not a Word file give an empty list rather than an exception.
		assertTrue(Reader.readQuestionsFromDoc(
				new ByteArrayInputStream("not a Word file".getBytes())).isEmpty());
	}
}
