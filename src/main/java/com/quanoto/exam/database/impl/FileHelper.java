/*
 * Holds the single directory-name constant used for course files.
 */
package com.quanoto.exam.database.impl;

public class FileHelper {
	public static final String ROOT_DIR = "course";//文件根目录
}
