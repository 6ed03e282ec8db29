/*
 * Robolectric tests that log in, switch the main screen to its personal-centre tab and drive that
 * tab's screens end to end against the server AppTestBase provides. They check shown text, started
 * intents, dialogs, toasts and the user record the server keeps. account() logs in once per test
 * instance and finds the AccountFragment, while open taps a tile and starts the activity that tile
 * asked for, so each screen runs as a real host. pickAvatar plays both started-for-result
 * activities of the avatar flow by hand, and file writes input files into the app cache. Two tests
 * set the user's uid to "0" on the server to make requests fail, then restore it.
 */
package com.dorrivex.NoreKingdom;

import static norekingdom.server.StubServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.views.MainActivity;
import com.dorrivex.NoreKingdom.views.account.AccountDetailFragment;
import com.dorrivex.NoreKingdom.views.account.AccountFragment;
import com.dorrivex.NoreKingdom.views.account.IntegralFragment;
import com.dorrivex.NoreKingdom.views.account.MyGroup.GroupFragment;
import com.dorrivex.NoreKingdom.views.account.MyStotyFragment;
import com.dorrivex.NoreKingdom.views.account.NoerbiActivity.NoerbiFragment;
import com.dorrivex.NoreKingdom.views.account.Order.OrderFragment;
import com.dorrivex.NoreKingdom.views.account.Packsack.PacksackFragment;
import com.dorrivex.NoreKingdom.views.account.Production.PostProductionActivity;
import com.dorrivex.NoreKingdom.views.account.SystemSet.AboutActivity;
import com.dorrivex.NoreKingdom.views.account.SystemSet.HelpActivity;
import com.dorrivex.NoreKingdom.views.account.SystemSet.SystemFragment;
import com.dorrivex.NoreKingdom.views.account.WebURL.WebUrlActivity;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.ChatFragment;
import com.dorrivex.NoreKingdom.views.function.Ranking.RankingFragment;
import com.dorrivex.NoreKingdom.views.startup.LoginActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Jobs E1-E12: the personal centre (tab 4) and the screens it opens, against the stand-in server. */
public class AccountJobsTest extends AppTestBase {
	private MainActivity main;

	/** The personal centre (tab 4 of the main screen, after logging in from the launcher). */
	private AccountFragment account() {
		// JUnit makes a new instance for each test, so every test logs in once here and selects
		// the self tab; later calls reuse main.
		if (main == null) {
			main = login();
			click(main, R.id.radioSelf);
		}
		// The fragment is found again on each call among those attached to main; if the tab never
		// created one, the test fails with an AssertionError.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof AccountFragment) return (AccountFragment) f;
		}
		throw new AssertionError("no AccountFragment");
	}

	private View self() {
		return account().getView();
	}

	/** Taps a tile of the personal centre and starts the host it opens. */
	private BaseActivity open(int tile) {
		click(self().findViewById(tile));
		return next(main);
	}

	/**
	 * Writes a PNG of image into the cache directory, or a few fixed bytes when image is null (the
	 * recorded video); an existing file of that name is overwritten.
	 */
	private static File file(String name, Bitmap image) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			if (image != null) image.compress(Bitmap.CompressFormat.PNG, 100, out);
			else out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		}
		return f;
	}

	/** Avatar dialog item which (0 camera, 1 album) -> ChangeAvatarFragment -> the picker answered with an image. */
	private static void pickAvatar(Activity from, int which) throws Exception {
		// Answers the avatar dialog, then starts for real the activity it launched for result;
		// that host must in turn have started the camera or album picker.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		idle();
		IntentForResult change = shadowOf(from).getNextStartedActivityForResult();
		BaseActivity host = start(change.intent);
		IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
		assertFalse("the picker did not start", host.isFinishing());
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		File image = file("picked.png", photo);
		Intent answer = new Intent();
		// A camera answer carries the bitmap itself in the "data" extra, while an album answer
		// carries a file Uri of a PNG of the same 8x8 bitmap.
		if (which == 0) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, picker.intent.getAction());
			answer.putExtra("data", photo);
		} else {
			assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
			answer.setData(Uri.fromFile(image));
		}
		// The picker's answer makes the host finish; its result code and intent are then passed
		// back to the caller by hand, as the framework would on return.
		shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, answer);
		idle();
		assertTrue(host.isFinishing());
		shadowOf(from).receiveResult(change.intent, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
		idle();
	}

	@Test
	public void e1PersonalCentreShowsProfileRefreshesAndOpensTiles() {
		View self = self();
		assertEquals("小诺", text(self, R.id.username));
		assertEquals("LV3", text(self, R.id.grade));
		assertEquals("200", text(self, R.id.integral));
		click(self.findViewById(R.id.sing));   // sign-in adds points; a pull to refresh shows them
		account().onRefresh();   // what the pull gesture calls
		idle();
		// Example: 200 points before, 205 after signing in and refreshing, so one sign-in adds 5
		// here.
		assertEquals("205", text(self, R.id.integral));
		SwipeRefreshLayout pull = (SwipeRefreshLayout) self.findViewById(R.id.swipeRefreshLayout);
		JsonObject me = server.userByUid("1");
		me.addProperty("uid", "0");   // the server answers 请先登录
		pull.setRefreshing(true);
		account().onRefresh();   // a failed refresh stops the spinner too
		idle();
		assertFalse(pull.isRefreshing());
		// Restored before the tiles are tapped.
		me.addProperty("uid", "1");
		int[] tiles = {R.id.myinfo, R.id.noerbi, R.id.layoutIntegral, R.id.packsack, R.id.group, R.id.production,
				R.id.order, R.id.textRanking, R.id.seting};
		Class<?>[] screens = {AccountDetailFragment.class, NoerbiFragment.class, IntegralFragment.class,
				PacksackFragment.class, GroupFragment.class, MyStotyFragment.class, OrderFragment.class,
				RankingFragment.class, SystemFragment.class};
		// tiles and screens are parallel arrays: each tap must start an activity whose "fragment"
		// extra is the class at the same index.
		for (int i = 0; i < tiles.length; i++) {
			click(self.findViewById(tiles[i]));
			assertEquals(screens[i], shadowOf(main).getNextStartedActivity().getSerializableExtra("fragment"));
		}
	}

	@Test
	public void e2AvatarFromCameraIsUploadedAndShown() throws Exception {
		ImageView avatar = (ImageView) self().findViewById(R.id.imageAvatar);
		// The avatar tap shows the camera/album choice that pickAvatar answers with item 0.
		click(avatar);
		pickAvatar(main, 0);
		assertEquals("保存成功", dialogMessage());
		confirm();
		assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
		// The server stores the upload under a name that starts with head_1_, from uid 1.
		assertTrue(str(server.userByUid("1"), "headimage").startsWith("http://files.example/legal/upload/head_1_"));
	}

	@Test
	public void e3DetailsSavedShowAgainOnReopening() throws Exception {
		BaseActivity d = open(R.id.myinfo);
		assertEquals("诺尔实验小学", text(d, R.id.textSchool));
		click(d, R.id.image_title_back);
		// Even with nothing changed, back asks to confirm giving up; the test leaves this dialog
		// unanswered and goes on editing.
		assertEquals("确定放弃修改？", dialogMessage());
		click(d, R.id.layoutBirthday);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 5 is June and the saved birthday reads 2010-06-01.
		date.updateDate(2010, 5, 1);
		click(date.getButton(Dialog.BUTTON_POSITIVE));
		click(d, R.id.layoutSchool);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 阳光第二小学, its classes load
		idle();
		click(d, R.id.layoutClass);
		// The class is chosen in two dialogs in a row, first the grade, then the class.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 二年级
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 一班
		click(d, R.id.sexwuman);
		click(d, R.id.layoutAvatar);
		pickAvatar(d, 1);
		click(d, R.id.btnSave);
		assertEquals("保存成功", dialogMessage());
		confirm();
		// Saving finishes the detail screen once the success dialog is confirmed, and a freshly
		// started screen must then show every saved value.
		assertTrue(d.isFinishing());
		BaseActivity again = open(R.id.myinfo);
		assertEquals("2010-06-01", text(again, R.id.textBirthday));
		assertEquals("阳光第二小学", text(again, R.id.textSchool));
		assertEquals("二年级 一班", text(again, R.id.textClass));
		assertTrue(again.<android.widget.RadioButton>findViewById(R.id.sexwuman).isChecked());
		assertTrue(str(server.userByUid("1"), "headimage").contains("head_1_"));
	}

	@Test
	public void e3BirthdayWaitsForTheProfileAndANewSchoolNeedsItsClass() {
		// Logging in first, while uid is still 1, means only the detail screen's own profile
		// request fails.
		account();
		JsonObject me = server.userByUid("1");
		me.addProperty("uid", "0");   // the profile request fails
		BaseActivity d = open(R.id.myinfo);
		click(d, R.id.layoutBirthday);
		assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		me.addProperty("uid", "1");
		d = open(R.id.myinfo);
		click(d, R.id.layoutSchool);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 阳光第二小学
		idle();
		click(d, R.id.layoutClass);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		click(d, R.id.layoutSchool);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // back to 诺尔实验小学
		idle();
		// Choosing another school clears the class, and save is then refused with the
		// class-required toast.
		assertEquals("", text(d, R.id.textClass));
		click(d, R.id.btnSave);
		assertEquals(d.getString(R.string.toast_class_space), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void e3WrongPhoneIsRefused() {
		BaseActivity d = open(R.id.myinfo);
		// A five-digit number fails the phone check when saving.
		type(d, R.id.editPhone, "12345");
		click(d, R.id.btnSave);
		assertEquals("请输入正确的手机号码", dialogMessage());
	}

	@Test
	public void e4IntegralHistory() {
		BaseActivity h = open(R.id.layoutIntegral);
		AbsListView rows = list(h, R.id.listView);
		assertEquals(1, rows.getCount());
		assertEquals("注册奖励", text(rows.getChildAt(0), R.id.textContent));
	}

	@Test
	public void e5UploadedWorkShowsInMyWorks() throws Exception {
		BaseActivity works = open(R.id.production);
		AbsListView grid = list(works, R.id.gridView);
		assertEquals("我的小猫", text(grid.getChildAt(0), R.id.textTitle));
		// A tap on a work starts a player whose intent data is the video's address.
		clickItem(grid, 0);
		Intent play = shadowOf(works).getNextStartedActivity();
		assertEquals("http://files.example/legal/story2.mp4", play.getDataString());
		click(works, R.id.text_title_menu);
		BaseActivity up = next(works);
		// Uploading before anything is recorded is refused with a toast.
		click(up, R.id.textUpload);
		assertEquals("请先录制作品", ShadowToast.getTextOfLatestToast());
		click(up, R.id.textRecordingVideo);
		IntentForResult camera = shadowOf(up).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
		final File video = file("work.mp4", null);
		String path = video.getAbsolutePath();
		// The written file gets width, height and a 1000 ms duration, plus a frame at 500000
		// microseconds, half of that duration, so metadata and a frame can be read from its path.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		ShadowMediaMetadataRetriever.addFrame(path, 500000, Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565));
		Uri recorded = Uri.parse("content://recorder.test/video/7");
		// A one-row cursor: moveToNext is true only on its first call, the DATA column (index 0)
		// gives the file path, and any other column gives the file name.
		shadowOf(up.getContentResolver()).setCursor(recorded, new BaseCursor() {
			boolean read;

			@Override
			public boolean moveToNext() {
				return !read && (read = true);
			}

			@Override
			public int getColumnIndex(String column) {
				return MediaStore.Video.Media.DATA.equals(column) ? 0 : 1;
			}

			@Override
			public String getString(int column) {
				return column == 0 ? video.getAbsolutePath() : video.getName();
			}

			@Override
			public void close() {
			}
		});
		// The camera result carries only the content Uri, which resolves through this cursor; that
		// is why the title then shows work.mp4.
		shadowOf(up).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(recorded));
		idle();
		assertEquals("work.mp4", text(up, R.id.textTitle));
		type(up, R.id.editTitle, "春天");
		type(up, R.id.editDetails, "花开了");
		click(up, R.id.textUpload);
		assertEquals("上传成功", dialogMessage());
		confirm();
		assertTrue(up.isFinishing());
		// A freshly opened list has two works, with the new one second.
		grid = list(open(R.id.production), R.id.gridView);
		assertEquals(2, grid.getCount());
		assertEquals("春天", text(grid.getChildAt(1), R.id.textTitle));
	}

	@Test
	public void e6MyGroupsOpenTheChat() {
		BaseActivity groups = open(R.id.group);
		AbsListView rows = list(groups, R.id.listView);
		assertTrue(rows.getCount() > 0);
		clickItem(rows, 0);
		assertEquals(ChatFragment.class, shadowOf(groups).getNextStartedActivity().getSerializableExtra("fragment"));
	}

	@Test
	public void e7CoinsListAndTopUpAnswersUnpaid() {
		BaseActivity coins = open(R.id.noerbi);
		AbsListView rows = list(coins, R.id.noerbi_listview);
		assertEquals(2, rows.getCount());
		assertEquals("购买道具", text(rows.getChildAt(0), R.id.textDetail));
		click(coins, R.id.text_title_menu);
		// Each attempt types an amount and expects its message: 0 asks for an amount, 200000000 is
		// over the 100,000,000 limit, and 10 goes on to payment, which fails.
		String[][] tries = {{"0", "请输入支付金额"}, {"200000000", "最大支付限额：100,000,000元"}, {"10", "支付失败"}};
		for (String[] attempt : tries) {
			AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
			((android.widget.EditText) pay.findViewById(R.id.editMoney)).setText(attempt[0]);
			click(pay.getButton(Dialog.BUTTON_POSITIVE));
			assertEquals(attempt[1], dialogMessage());
			confirm();
		}
	}

	@Test
	public void e8OrderSearchFindsOneAndEmptyListsAll() {
		BaseActivity orders = open(R.id.order);
		View root = orders.getWindow().getDecorView();
		assertEquals(2, list(root, R.id.order_listview).getCount());
		// Searching 1001 keeps a single row, and an empty search lists both orders again.
		type(orders, R.id.edit, "1001");
		click(orders, R.id.find);
		AbsListView rows = list(root, R.id.order_listview);
		assertEquals(1, rows.getCount());
		assertEquals("订单编号 ：1001", text(rows.getChildAt(0), R.id.odredmuber));
		type(orders, R.id.edit, "");
		click(orders, R.id.find);
		assertEquals(2, list(root, R.id.order_listview).getCount());
	}

	/** The packsack page's grid: 0 medals, 1 props. */
	private static AbsListView page(FragmentActivity sack, int page) {
		// The packsack fragment is the activity's first fragment; its pages are child fragments
		// told apart by their "id" argument.
		Fragment packsack = sack.getSupportFragmentManager().getFragments().get(0);
		for (Fragment f : packsack.getChildFragmentManager().getFragments()) {
			if (f.getArguments().getInt("id") == page) return list(f.getView(), R.id.gridView);
		}
		throw new AssertionError("no page " + page);
	}

	@Test
	public void e9MedalDetailsOpenAndClose() {
		BaseActivity sack = open(R.id.packsack);
		AbsListView medals = page(sack, 0);
		assertEquals(2, medals.getCount());
		// Item 1 is the second medal; its dialog shows name and detail and closes on OK.
		clickItem(medals, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("阅读之星", text(dialog.getWindow().getDecorView(), R.id.textName));
		assertEquals("读完十本书", text(dialog.getWindow().getDecorView(), R.id.textDetail));
		click(dialog.findViewById(R.id.textOK));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void e10UsingAPropRemovesItFromThePacksack() {
		BaseActivity sack = open(R.id.packsack);
		click(sack, R.id.radioProperty);
		AbsListView props = page(sack, 1);
		assertEquals(2, props.getCount());
		clickItem(props, 0);
		assertEquals("使用复活卡成功", dialogMessage());
		confirm();
		// The grid is fetched again after the prop is used: the used card is gone and the other
		// one remains.
		props = page(sack, 1);
		assertEquals(1, props.getCount());
		assertEquals("双倍积分卡", text(props.getChildAt(0), R.id.textName));
	}

	@Test
	public void e11SettingsAboutContactHelpAndLogOut() {
		BaseActivity set = open(R.id.seting);
		click(set, R.id.about);
		assertEquals("http://files.example/legal/about.mp4", shadowOf(set).getNextStartedActivity().getDataString());
		click(set, R.id.relation);
		assertEquals("地址 ： 北京市海淀区诺尔路1号", text(next(set), R.id.add));
		click(set, R.id.help);
		Activity help = next(set);
		assertEquals(HelpActivity.url, shadowOf((WebView) help.findViewById(R.id.webContent)).getLastLoadedUrl());
		click(set, R.id.longinnext);
		// Logging out passes through one more screen before the login screen, hence next twice,
		// and it removes the stored uid.
		assertTrue(next(next(set)) instanceof LoginActivity);
		assertFalse(ContextHelper.getSharedPreferences().contains("uid"));
	}

	@Test
	public void e12ScreensOpenWithTheirExtras() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Activity about = start(new Intent(app, AboutActivity.class).putExtra("weburl", "http://files.example/a.mp4"));
		// Advances the main looper 50 ms before the VideoView's path is read, so main-thread work
		// the about screen posts within that time has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals("http://files.example/a.mp4", shadowOf((VideoView) about.findViewById(R.id.video_view)).getVideoPath());
		Activity web = start(new Intent(app, WebUrlActivity.class).putExtra("url", "http://norekingdom.example/"));
		assertEquals("http://norekingdom.example/", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		// Started without extras, the upload screen still shows its title.
		assertEquals("上传作品", text(start(new Intent(app, PostProductionActivity.class)), R.id.top_title));
	}
}
