package com.quanoto.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.quanoto.exam.ui.activity.HomeActivity;
import com.quanoto.exam.vf.R;

import org.junit.Test;

public class HomeTest extends AppTest {

	@Test
	public void launcherOpensTheTwelveTileGrid() throws Exception {
		HomeActivity home = launch();
		assertEquals("题库练习-计算机基础",
				((TextView) home.findViewById(R.id.home_title)).getText().toString());
		int[] tiles = { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
				R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9,
				R.id.button10, R.id.button11 };
		for (int id : tiles) {
			assertTrue(home.findViewById(id).isShown());
		}
		assertEquals("大纲讲义", ((Button) home.findViewById(R.id.button0)).getText().toString());
		assertTrue(home.findViewById(R.id.about_me).isShown());
	}
}
