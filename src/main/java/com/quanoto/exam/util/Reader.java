/*
 * Parses exam questions out of a Word document's text and lists entries of file-system
 * directories. readQuestionsFromDoc splits the extracted text into blocks on "<question_split>".
 * Each block splits into content before the first "【" and fields separated by "】", and each
 * field's value is the text after a full-width colon.
 */
package com.quanoto.exam.util;

import com.quanoto.exam.model.Question;
import com.quanoto.exam.model.QuestionType;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.textmining.text.extraction.WordExtractor;

/**
 * 文件读取工具类
 */
public class Reader {

	/**
	 * 文档读取器
	 * @param in 被读取的文件流
	 * @return
	 */
	public static List<Question> readQuestionsFromDoc(InputStream in) {
		// Only blocks that parse fully are added, and extraction failures are logged, so the
		// method always returns a list, possibly empty.
		List<Question> questions = new ArrayList<Question>();
		try {
			//实例化文档读取器
			WordExtractor extractor = new WordExtractor();
			//获取所有按照<question_split>切割的内容  每段是一道题目的题目内容，选项，答案等
			String[] strings = extractor.extractText(in).split(
					"<question_split>");
			
			// Each block has its own try, so one bad block is logged and skipped without stopping
			// the rest.
			for (int i = 0; i < strings.length; i++) {
				try {
					//每段分为题目和信息两部分
					int infoIndex = strings[i].indexOf("【");
					//题目内容
					Question question = new Question();
					// Without "【", indexOf gives -1 and substring throws, so that block is dropped
					// by the inner catch.
					question.questionContent = strings[i].substring(0,
							infoIndex);
					//信息和答案部分
					String questionInfos = strings[i].substring(infoIndex);
					//根据】切割 获取题目里的各个信息
					String[] fields = questionInfos.split("】");
					//题目信息
					question.questionInfo = fields[7];
					//选项数量
					question.optionCount = Integer.valueOf(fields[0]
							.substring(fields[0].indexOf("：") + 1));
					
					//处理题目类型
					if (question.optionCount ==2) {
						//若选项数量为2  则为判断题
						question.questionType = QuestionType.YESORNO;
					} else if (question.optionCount ==4) {
						// 若选项数量为4 则为单选题
						question.questionType = QuestionType.SINGLE_OPTION;
					}else if(question.optionCount > 4){
						//若选项数量大于4 则为多选题
						question.questionType = QuestionType.MULTI_OPTION;
					}else if(question.optionCount == 0){
						//若选项数量等于0 则为简答题
						question.questionType = QuestionType.OTHER;
					}
					//题目分数
					question.questionScore = fields[1].substring(fields[1].indexOf("：") + 1);
					//章节ID
					question.chapterId = Integer.valueOf(fields[2].substring(fields[2].indexOf("：") + 1));
					//题目图片资源路径
					question.questionImgs = fields[3].substring(fields[3].indexOf("：")+1).split(";");
					//答案图片资源路径
					question.answerImgs = fields[4].substring(fields[4].indexOf("：")+1).split(";");
					
					//题目答案
					question.questionAnswer = fields[5].substring(fields[5].indexOf("：")+1);
					// Reached only when all eight fields exist and the numbers parse. For example,
					// a field value of 4 after the colon gives SINGLE_OPTION, while 1 or 3 leave
					// questionType unset. An empty image field splits into one empty string.
					questions.add(question);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return questions;
	}

	/**
	 *  根据路径返回目录下所有文件夹列表
	 * @param filePath
	 * @return
	 */
	public static String[] lsOnlyDir(String filePath) {

		// list returns null if the path is not a readable directory; the filter keeps only entries
		// that are themselves directories.
		return (new File(filePath)).list(new FilenameFilter() {
			public boolean accept(File dir, String filename) {
				File file = new File(dir.getAbsoluteFile() + File.separator
						+ filename);
				return file.isDirectory();
			}
		});
	}

	/**
	 *  根据路径返回目录下所有文件列表
	 * @param filePath
	 * @return
	 */
	public static String[] ls(String filePath) {
		// Returns bare names, not full paths, and null if the path is not a readable directory.
		return (new File(filePath)).list();
	}
}
