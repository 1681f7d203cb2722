package com.quanoto.exam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.ui.activity.HomeActivity;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.vf.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Starts the app the way a user does: the manifest's launcher activity, then taps on the views
 * the layouts bind, opening each screen from the intent the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected final Context context = RuntimeEnvironment.getApplication();
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	/** The app keeps these across screens in statics; each test starts from a fresh process. */
	@Before
	public void resetProcessState() throws Exception {
		Field instance = DBManager.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			Field db = DBManager.class.getDeclaredField("db");
			db.setAccessible(true);
			((SQLiteDatabase) db.get(instance.get(null))).close();
		}
		instance.set(null, null);
		AppConfig.currentCourse = null;
		AppConfig.chapterNames = null;
		AppConfig.nightMode = false;
	}

	@After
	public void destroyScreens() {
		for (ActivityController<?> controller : started) {
			controller.pause().stop().destroy();
		}
	}

	protected HomeActivity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
		main.setClassName(context, info.activityInfo.name);
		return (HomeActivity) start(main);
	}

	/** Launches the course-chosen Home: the first tile asks for a course, the list's first row is chosen. */
	protected HomeActivity launchWithCourse() throws Exception {
		HomeActivity home = launch();
		tap(home, R.id.button0);
		Activity select = next(home);
		clickRow(select, R.id.preview_list_view, 0);
		return home;
	}

	protected Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent)
				.setup();
		started.add(controller);
		return controller.get();
	}

	/** Opens the screen that {@code from} asked for last. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen was opened", intent != null);
		return (T) start(intent);
	}

	/** The user comes back to a screen that an opened one covered. */
	protected void returnTo(Activity activity) {
		for (ActivityController<?> controller : started) {
			if (controller.get() == activity) {
				controller.pause().stop().restart().start().resume();
			}
		}
		idle();
	}

	protected static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue("not shown: " + activity.getResources().getResourceEntryName(id),
				view.isShown());
		view.performClick();
		idle();
	}

	protected static void clickRow(Activity activity, int listId, int position) {
		AbsListView list = (AbsListView) activity.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String rowText(Activity activity, int listId, int position, int id) {
		AbsListView list = (AbsListView) activity.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected static int rows(Activity activity, int listId) {
		return ((AbsListView) activity.findViewById(listId)).getAdapter().getCount();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, waiting for posts from the app's own threads, until done holds. */
	protected static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		while (true) {
			looper.idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			looper.poll(100);
		}
	}
}
