/*
 * Drives the library screens end to end through the UI. Each test logs in through
 * AppTestBase.login(), taps views by id, then checks screen text, toasts, started intents or the
 * StubServer's stored data. book() and later() build on the base's click/next/idle chain, and
 * later() also moves the main looper's clock so delayed posts run, which idle() alone leaves
 * pending. The server is shared and reset before each test, so data a test edits (b3, b7) affects
 * only that test. The city property set in b8 is cleared after every test.
 */
package com.dorrivex.NoreKingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.views.MainActivity;
import com.dorrivex.NoreKingdom.views.library.LibraryInfo.GameInteract.GameInteractActivity;
import com.dorrivex.NoreKingdom.views.library.LibraryInfo.LibrayInfoActivity;
import com.dorrivex.NoreKingdom.views.library.Safety.BookListFragment;
import com.dorrivex.NoreKingdom.views.library.Safety.SafetyFragment;
import com.dorrivex.NoreKingdom.widget.FullScreenVideoActivity;

import com.google.gson.JsonObject;

import norekingdom.server.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Library jobs B1-B8 of jobs.md, from the launcher against the stand-in server. */
public class LibraryJobsTest extends AppTestBase {

	/**
	 * Runs after every test because b8CityFoundByPinyinStaysAfterRestart sets this system
	 * property; left set, it would carry into later tests in the same JVM.
	 */
	@After
	public void noGps() {
		System.clearProperty("norekingdom.city");
	}

	/**
	 * idle() runs only tasks that are already due; idleFor moves the clock one second ahead so
	 * tasks posted with a delay of up to a second also run, as b7 needs between questions and
	 * before the submit dialog.
	 */
	static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The book screen of 小熊过河, reached by its cover on the home screen. */
	LibrayInfoActivity book(MainActivity main) {
		// Row 0 of the home list is the category whose first cover (imageone) is this book; next()
		// then starts the activity that the click requested.
		click(row(main, R.id.libray_listview, 0).findViewById(R.id.imageone));
		return next(main);
	}

	@Test
	public void b1HomeShowsCategoriesAndOnlyBoughtBooksPlay() {
		MainActivity main = login();
		View row = row(main, R.id.libray_listview, 0);
		assertEquals("绘本", text(row, R.id.library_tetle));
		assertEquals("好饿的毛毛虫", text(row, R.id.singtwo));
		// imagetwo is a book the seed user has not bought, so the tap must give only a toast and
		// start no screen.
		click(row.findViewById(R.id.imagetwo));
		assertEquals("请购买后在播放", ShadowToast.getTextOfLatestToast());
		assertEquals("小熊过河", text(book(main), R.id.textTitle));
		// Row 3's more button is checked by its intent alone: the host is told which fragment
		// class and type 4 to show, and it is not started.
		click(row(main, R.id.libray_listview, 3).findViewById(R.id.more));
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(BookListFragment.class, more.getSerializableExtra("fragment"));
		assertEquals(4, more.getIntExtra("type", 0));
	}

	@Test
	public void b2AllCategoriesOpenSafetyOrBookList() {
		MainActivity main = login();
		click(main, R.id.AllType);
		BaseActivity all = next(main);
		// getNextStartedActivity removes cell 1's intent from the queue, so next(all) after cell 2
		// gets the book-list host and not the safety one.
		clickItem((AbsListView) all.findViewById(R.id.all_gridview), 1);
		assertEquals(SafetyFragment.class, shadowOf(all).getNextStartedActivity().getSerializableExtra("fragment"));
		clickItem((AbsListView) all.findViewById(R.id.all_gridview), 2);
		BaseActivity list = next(all);
		assertEquals("国学", text(list, R.id.text_title_content));
		assertEquals("三字经", text(row(list, R.id.listView, 0), R.id.tetile));
	}

	@Test
	public void b3BuyingABookTurnsBuyIntoPlay() {
		MainActivity main = login();
		click(main, R.id.recommend);
		BaseActivity list = next(main);
		// Row 0 must start unbought; after the purchase dialog is confirmed, the same row fetched
		// afresh shows 播放, and tapping it starts playback with safetyid 102.
		View buy = row(list, R.id.listView, 0);
		assertEquals("购买", text(buy, R.id.new_buy));
		click(buy.findViewById(R.id.new_buy));
		assertEquals("购买成功", dialogMessage());
		confirm();
		View play = row(list, R.id.listView, 0);
		assertEquals("播放", text(play, R.id.new_buy));
		click(play.findViewById(R.id.new_buy));
		assertEquals("102", shadowOf(list).getNextStartedActivity().getStringExtra("safetyid"));

		JsonObject other = server.userByUid("1").deepCopy();   // a second user, who bought nothing
		other.addProperty("uid", "2");
		other.addProperty("username", "13900000000");
		other.addProperty("phone", "13900000000");
		server.list("users").add(other);
		// The server is not reset inside a test, so uid 1's purchase remains; the second user's
		// row 0 still reading 购买 shows that ownership is kept per user.
		MainActivity second = login("13900000000");
		click(second, R.id.recommend);
		assertEquals("购买", text(row(next(second), R.id.listView, 0), R.id.new_buy));
	}

	@Test
	public void b4SafetyHasOneTabAndListPerTopic() {
		MainActivity main = login();
		click(row(main, R.id.libray_listview, 1).findViewById(R.id.more));
		BaseActivity safety = next(main);
		RadioGroup tabs = (RadioGroup) safety.findViewById(R.id.radioMenu);
		// One tab per topic; check(2) selects the button whose id is 2, so the test expects the
		// buttons to carry their index as id and the pager to follow to page 2.
		assertEquals(3, tabs.getChildCount());
		assertEquals("消防安全", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("过马路", text(row(safety, R.id.listView, 0), R.id.tetile));
		tabs.check(2);
		idle();
		assertEquals(2, ((ViewPager) safety.findViewById(R.id.integral)).getCurrentItem());
	}

	@Test
	public void b5BookPlaysAndShowsItsPartsAfterCompletion() {
		LibrayInfoActivity info = book(login());
		View parts = info.findViewById(R.id.taskgroup);
		// The parts bar exists with its three buttons but stays hidden until playback completes.
		assertEquals(View.GONE, parts.getVisibility());
		assertEquals(3, ((RadioGroup) parts).getChildCount());
		assertTrue(text(info, R.id.textContent).startsWith("小熊要过河"));
		VideoView video = (VideoView) info.findViewById(R.id.video_view);
		assertEquals("http://files.example/legal/library/101-1.mp4", shadowOf(video).getVideoPath());
		// Calls the completion listener directly, with a null player, to act as the end of
		// playback.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, parts.getVisibility());
		click(info, R.id.image_full_screan);
		FullScreenVideoActivity full = next(info);
		assertEquals("小熊过河", text(full, R.id.textTitle));
		click(full, R.id.btnBack);   // left while playing: the progress refresh ends
		// Back must finish the screen and also drop any pending CONTROL_PROGRESS message;
		// otherwise the handler would keep refreshing progress after the screen is gone.
		assertTrue(full.isFinishing());
		assertFalse(full.handler.hasMessages(FullScreenVideoActivity.CONTROL_PROGRESS));
	}

	@Test
	public void b6EmptyCommentIsRefusedAndASentOneShows() {
		LibrayInfoActivity info = book(login());
		click(info, R.id.radioEvaluate);
		// Sending while the comment box is empty must be refused with a toast and add nothing.
		click(info, R.id.textSend);
		assertEquals(info.getString(R.string.toast_comment_space), ShadowToast.getTextOfLatestToast());
		type(info, R.id.editComment, "真好看");
		click(info, R.id.textSend);
		AbsListView list = (AbsListView) info.findViewById(R.id.lisetView);
		// Three comments then show, the sent one last at index 2 under the name 小诺.
		assertEquals(3, list.getCount());
		assertEquals("真好看", text(row(info, R.id.lisetView, 2), R.id.textContent));
		assertEquals("小诺", text(row(info, R.id.lisetView, 2), R.id.editUsername));
	}

	@Test
	public void b7QuizRightAndWrongSubmitsItsPoints() {
		JsonObject bear = StubServer.find(server.section("library").getAsJsonArray("books"), "safetyid", "101");
		bear.getAsJsonArray("game").get(1).getAsJsonObject().addProperty("topictype", "2");   // ticked options
		LibrayInfoActivity info = book(login());
		click(info, R.id.game);
		GameInteractActivity game = next(info);
		RadioGroup answers = (RadioGroup) game.findViewById(R.id.gamegroup);
		assertEquals("小熊要去看谁？", text(game, R.id.tetle));
		click(answers.getChildAt(1));
		click(answers.getChildAt(0));   // a second tap before the next question shows counts for nothing
		assertEquals("奖励你5分 ! ! !", text(game, R.id.awardnumber));
		later();
		assertEquals("小熊是怎么过河的？", text(game, R.id.tetle));
		click(answers.getChildAt(2));
		// The wrong pick on the second question shows a 10-point deduction; after the delay a
		// message dialog offers submission, and confirming it must leave integral 205 on the
		// server.
		assertEquals("10分", text(game, R.id.deduction));
		later();
		confirm();
		assertEquals("游戏奖励提交成功", dialogMessage());
		assertEquals(205, server.userByUid("1").get("integral").getAsInt());
	}

	@Test
	public void b8CityFoundByPinyinStaysAfterRestart() throws Exception {
		System.setProperty("norekingdom.city", "深圳市");
		MainActivity main = login();
		click(main, R.id.address);
		BaseActivity host = next(main);
		ExpandableListView cities = (ExpandableListView) host.findViewById(R.id.list_city);
		// With the property set to 深圳市, the located city is the first child of group 0.
		assertEquals("深圳市", cities.getExpandableListAdapter().getChild(0, 0));
		type(host, R.id.edit_title_content, "hangzhou");
		click(host, R.id.image_title_search);
		// The pinyin search moves the index to the H group; clicking flat position 1 picks a city
		// and must finish the host, and the later check expects 杭州市.
		assertEquals("H", text(host, R.id.text_index));
		shadowOf(cities).populateItems();
		cities.performItemClick(cities.getChildAt(1), 1, 0);
		assertTrue(host.isFinishing());
		// a new process: the static city is gone, the application starts again
		Field city = BaseApplication.class.getDeclaredField("city");
		city.setAccessible(true);
		city.set(null, null);
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("杭州市", text(login(), R.id.address));
	}

	@Test
	public void b8SideIndexReachesTheLastGroup() {
		MainActivity main = login();
		click(main, R.id.address);
		BaseActivity host = next(main);
		ExpandableListView cities = (ExpandableListView) host.findViewById(R.id.list_city);
		View index = host.findViewById(R.id.layout_index);
		long t = SystemClock.uptimeMillis();
		// A down near the top of the side index and a move to y = 100000, far below its bottom,
		// must clamp to the last group.
		index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 1, 0));
		index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 100000, 0));
		int last = cities.getExpandableListAdapter().getGroupCount() - 1;
		assertEquals(last, ExpandableListView.getPackedPositionGroup(cities.getSelectedPosition()));
	}
}
