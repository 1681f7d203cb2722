/*
 * Sets up global state from an Activity in three steps: screen metrics, then the current course
 * and database, then chapter names from that course's chapter.txt asset. All results are stored in
 * AppConfig static fields.
 */
package com.quanoto.exam.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.quanoto.exam.database.impl.DBManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AppInit {

	public static void initApp(Activity activity) {
		
		DisplayMetrics dm = new DisplayMetrics();
		
		activity.getWindowManager().getDefaultDisplay()
		.getMetrics(dm);
		
		AppConfig.screenDensity = dm.density;
		AppConfig.screenHeight = dm.heightPixels;
		AppConfig.screenWidth = dm.widthPixels;
		String[] dirs = null;
		try {
			dirs = activity.getApplicationContext()
					.getAssets().list("course");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A chosen course stays; the first asset folder under "course" is taken only when none is
		// chosen. The database is only opened when such a folder exists.
		if (dirs != null && dirs.length > 0) {
			if (AppConfig.currentCourse == null)
				AppConfig.currentCourse = dirs[0];
			DBManager.getInstance(activity.getApplicationContext());
		}
		// If currentCourse is still null, the path contains "null"; any IOException is only
		// logged, and chapterNames keeps its earlier value.
		try {
			
			InputStream inputStream = activity
					.getApplicationContext()
					.getAssets()
					.open(
							"course"
									+ File.separator
									+ AppConfig.currentCourse
									+ File.separator
									+ "chapter.txt");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Collects every byte first, so the file is decoded as UTF-8 in one go and no
			// multi-byte character is split.
			while (true) {
				int i = inputStream.read();
				if (i == -1) {
					break;
				}
				baos.write(i);
			}
			inputStream.close();
			
			byte[] bytes = baos.toByteArray();
			
			// Split on the full-width comma, so "A，B" gives two chapter names.
			AppConfig.chapterNames = new String(bytes,"utf-8").split("，");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
