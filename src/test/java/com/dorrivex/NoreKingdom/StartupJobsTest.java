/*
 * Drives the start-up screens end to end under Robolectric, starting from the login screen or the
 * base class login helpers. Each test clicks and types into views by id, then checks toasts,
 * dialogs, started intents, shared preferences and UserData against the stub server's records.
 * Tests that do not exercise the welcome pages store isFirst=false before launching, the flag the
 * first-run test expects the welcome flow to clear. Robolectric only records activities started
 * for a result, so the welcome tests hand the result back with receiveResult themselves.
 */
package com.dorrivex.NoreKingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.utils.UserData;
import com.dorrivex.NoreKingdom.views.MainActivity;
import com.dorrivex.NoreKingdom.views.startup.LoginActivity;
import com.dorrivex.NoreKingdom.views.startup.RegisterActivity;
import com.dorrivex.NoreKingdom.views.startup.SearchPassActivity;
import com.dorrivex.NoreKingdom.views.startup.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up jobs A1-A6: first run, login, register, find password, main screen, daily sign-in. */
public class StartupJobsTest extends AppTestBase {

	/** The code the server sent to that phone, as the user reads it in the SMS. */
	private static String sms(String phone) {
		// Reads the code the stub server recorded for this phone in its verifications section, so
		// a test can type the issued code without knowing how it was made.
		return norekingdom.server.StubServer.str(server.section("verifications"), phone);
	}

	@Test
	public void firstRunShowsWelcomeOnceThenLogin() {
		LoginActivity login = launch();
		// With isFirst unset, launching is expected to start the welcome screen for a result; the
		// same recorded intent is later passed to receiveResult, which matches the result to that
		// request.
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		WelcomeActivity welcome = start(intent);
		((ViewPager) welcome.findViewById(R.id.viewPager)).setCurrentItem(2, false);
		click(welcome, R.id.imageExperience);
		assertTrue(welcome.isFinishing());
		// The welcome screen's result code and intent are passed to the login screen by hand; the
		// login screen must then stay open and the first-run flag must read false.
		shadowOf(login).receiveResult(intent, shadowOf(welcome).getResultCode(), shadowOf(welcome).getResultIntent());
		assertFalse(login.isFinishing());
		assertFalse(ContextHelper.getSharedPreferences().getBoolean("isFirst", true));
	}

	@Test
	public void leavingWelcomeWithoutFinishingClosesLogin() {
		LoginActivity login = launch();
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		// A cancelled result with no data stands for backing out of the welcome pages, and the
		// login screen is then expected to finish as well.
		shadowOf(login).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginOpensMainScreenAndBindsChatAccount() {
		MainActivity main = login();
		// The uid and chat id come from the stub server's user 1; the chat id is deyuedu followed
		// by that uid, and the uid is also saved in shared preferences under LoginActivity.UID.
		assertEquals("1", UserData.getUserData().uid);
		assertEquals("deyuedu1", UserData.getUserData().huanxinId);
		assertEquals("1", ContextHelper.getSharedPreferences().getString(LoginActivity.UID, null));
		assertFalse(main.isFinishing());
	}

	@Test
	public void loginMakesANewChatAccountForAnIdWithoutThePrefix() {
		// Storing the literal text "null" as the chat id gives an id without the prefix, so login
		// must replace it with a new one, deyuedu plus uid 1.
		server.userByUid("1").addProperty("huanxinId", "null");
		login();
		assertEquals("deyuedu1", UserData.getUserData().huanxinId);
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		ContextHelper.getSharedPreferences().edit().putBoolean("isFirst", false).commit();
		LoginActivity login = launch();
		// Each click checks one more field: with both fields empty the username toast comes first,
		// then the password toast, then a wrong password gives the server's error dialog and no
		// screen is started.
		click(login, R.id.longinnext);
		assertEquals(login.getString(R.string.toast_username_space), ShadowToast.getTextOfLatestToast());
		type(login, R.id.editUsername, "13800000000");
		click(login, R.id.longinnext);
		assertEquals(login.getString(R.string.toast_password_space), ShadowToast.getTextOfLatestToast());
		type(login, R.id.editPassword, "654321");
		click(login, R.id.longinnext);
		assertEquals("用户名或密码错误", dialogMessage());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registerWithIssuedCodeThenLogIn() {
		ContextHelper.getSharedPreferences().edit().putBoolean("isFirst", false).commit();
		LoginActivity login = launch();
		click(login, R.id.register);
		RegisterActivity register = next(login);
		type(register, R.id.userfphoneinfo, "13900000001");
		click(register, R.id.getcode);
		// Every other field is filled before the first submit, so its refusal can only come from
		// the wrong code 000000x; the same form then succeeds once the issued code is typed in.
		type(register, R.id.code, "000000x");
		type(register, R.id.userpass, "abcdef");
		type(register, R.id.userOKpass, "abcdef");
		type(register, R.id.address, "广州市天河区");
		// DatePicker months count from 0, so updateDate(2010, 4, 6) picks 6 May 2010 before the
		// positive button confirms it.
		click(register, R.id.birthday);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2010, 4, 6);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		click(register, R.id.position);
		// The role picker is a dialog, so its student item is found through the latest dialog
		// rather than through the activity.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.student));
		click(register, R.id.next);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

		type(register, R.id.code, sms("13900000001"));
		click(register, R.id.next);
		assertTrue(dialogMessage().contains("注册成功"));

		// Signing in with the new phone and password must start the main screen from the original
		// login screen, which shows the server stored the new account.
		signIn(login, "13900000001", "abcdef");
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rolePickerAnswersTheRecreatedRegisterScreen() {
		ContextHelper.getSharedPreferences().edit().putBoolean("isFirst", false).commit();
		LoginActivity login = launch();
		click(login, R.id.register);
		// The screen is built through a controller rather than next(), so the test can recreate it
		// the way a rotation would.
		ActivityController<RegisterActivity> screen =
				Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		click(screen.get(), R.id.position);
		screen.recreate();   // turned while the picker shows
		// After recreation the picker is opened on the new instance, and choosing student must
		// write 学生 into that instance's position field.
		click(screen.get(), R.id.position);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.student));
		assertEquals("学生", text(screen.get(), R.id.position));
	}

	@Test
	public void findPasswordChangesIt() {
		ContextHelper.getSharedPreferences().edit().putBoolean("isFirst", false).commit();
		LoginActivity login = launch();
		click(login, R.id.searchPass);
		SearchPassActivity search = next(login);
		type(search, R.id.searchphone, "13800000000");
		click(search, R.id.postcode);
		type(search, R.id.searchcode, sms("13800000000"));
		type(search, R.id.searchpass, "newpass1");
		type(search, R.id.searchOKpass, "newpass1");
		click(search, R.id.nextPassWrod);
		assertTrue(dialogMessage().contains("修改密码成功"));

		signIn(login, "13800000000", "newpass1");
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainScreenTabsAndQuitDialog() {
		MainActivity main = login();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		click(main, R.id.radioSelf);
		// radioSelf selects page 3 and radioFunction page 1 of the main pager.
		assertEquals(3, pager.getCurrentItem());
		click(main, R.id.radioFunction);
		assertEquals(1, pager.getCurrentItem());
		// onKeyDown is called directly; the first back press must only raise the quit dialog, and
		// confirming that dialog is what finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		confirm();
		assertTrue(main.isFinishing());
	}

	@Test
	public void dailySignInOncePerDay() {
		MainActivity main = login();
		// The stub user starts unsigned, and a second click must be refused with 已签到.
		assertFalse(UserData.getUserData().isSign);
		click(main, R.id.signin);
		assertTrue(dialogMessage().contains("签到成功"));
		click(main, R.id.signin);
		assertEquals("已签到", dialogMessage());
		// Logging in again must read the signed flag back from the server, so the sign-in outlives
		// the session.
		login();
		assertTrue(UserData.getUserData().isSign);
	}
}
