package com.dorrivex.NoreKingdom;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.utils.UserData;
import com.dorrivex.NoreKingdom.views.MainActivity;
import com.dorrivex.NoreKingdom.views.startup.LoginActivity;

import norekingdom.server.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app as the launcher does, against the stand-in SOAP server started in-process. Background tasks run
 * on the main thread, so idle() finishes every request chain that a click starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so one server serves every test in the JVM run. It is started on the first test and
	 * reset before each later one.
	 */
	protected static StubServer server;

	@Before
	public void startServer() {
		if (server == null) {
			// Port 0 lets the OS choose a free port. The chosen port is published in the
			// "norekingdom.server" property before any test here launches the app.
			server = StubServer.start(0);
			System.setProperty("norekingdom.server", "127.0.0.1:" + server.port());
		}
		// Tests change server data (purchases, points, comments), so it is reset before each test.
		// Otherwise results would depend on test order.
		server.reset();
		// The UserData singleton outlives a test. These fields are cleared so values from an
		// earlier login do not carry over.
		UserData.getUserData().uid = null;
		UserData.getUserData().huanxinId = null;
		UserData.getUserData().isSign = false;
		// commit() writes synchronously, so the cleared preferences are in place before the app
		// reads them.
		ContextHelper.getSharedPreferences().edit().clear().commit();
		// AsyncTask bodies run inline on the calling thread. With idle(), a click then completes
		// its whole request chain before the next line.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts the launcher activity from the launcher's intent. */
	protected LoginActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** Logs the seed user in from the launcher and returns the main screen. */
	protected MainActivity login() {
		return login("13800000000");
	}

	/** Logs the user with this phone in (password 123456) from the launcher and returns the main screen. */
	protected MainActivity login(String phone) {
		// startServer cleared the preferences, so isFirst is written back as false before the
		// launcher starts.
		ContextHelper.getSharedPreferences().edit().putBoolean("isFirst", false).commit();
		LoginActivity login = launch();
		signIn(login, phone, "123456");
		return next(login);
	}

	/** Types phone and password into the login screen and taps 登录. */
	protected static void signIn(LoginActivity login, String phone, String password) {
		type(login, R.id.editUsername, phone);
		type(login, R.id.editPassword, password);
		click(login, R.id.longinnext);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			// The cast is unchecked. A wrong T only fails where the caller assigns the result.
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() drives create, start, resume and visible. idle() then drains whatever those
			// steps posted.
			T activity = Robolectric.buildActivity(c, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that the given one started last. */
	protected static <T extends Activity> T next(Activity from) {
		// This removes the intent from the started-activity queue. A second call returns the next
		// intent or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return start(intent);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of a view in the activity's window. */
	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The list under root, laid out so that its children are the rows on screen. */
	protected static AbsListView list(View root, int id) {
		AbsListView list = (AbsListView) root.findViewById(id);
		// Without populateItems the list has no children, and getChildAt returns null.
		shadowOf(list).populateItems();
		return list;
	}

	/** The list in the activity's window, laid out as by list(View, int). */
	protected static AbsListView list(Activity activity, int id) {
		return list(activity.getWindow().getDecorView(), id);
	}

	/** Row pos of a list as laid out on screen (header rows count). */
	protected static View row(View root, int listId, int pos) {
		// Children are only the rows laid out on screen, so pos counts from the first shown row,
		// header included.
		return list(root, listId).getChildAt(pos);
	}

	/** Row pos of a list in the activity's window, as by row(View, int, int). */
	protected static View row(Activity activity, int listId, int pos) {
		return row(activity.getWindow().getDecorView(), listId, pos);
	}

	/** Taps item pos of a list, handing its listener the row that its adapter binds for pos. */
	protected static void clickItem(AbsListView list, int pos) {
		// The adapter builds a fresh row for pos (no convertView). The id handed to the listener
		// is pos itself.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		idle();
	}

	/** The message of the newest dialog_selector dialog (MessageDialog). */
	protected static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
	}

	/** Presses the confirm button of the newest dialog_selector dialog (MessageDialog). */
	protected static void confirm() {
		click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
	}
}
