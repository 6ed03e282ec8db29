/*
 * Exercises the task tabs, the function grid and the screens it leads to, starting every path from
 * the logged-in main screen and checking view text against the stub server's records. The helpers
 * chain navigation: function() opens a grid cell's host, chat() goes through the communes host
 * (cell 2) to a chat screen, and popup() opens an item of that chat's menu, each step taking the
 * next activity started by the previous one. The main field lets repeated function() calls within
 * one test reuse a single login. Server records changed mid-test, such as a new commune or an
 * emptied task list, are read by the screens opened after the change.
 */
package com.dorrivex.NoreKingdom;

import static norekingdom.server.StubServer.find;
import static norekingdom.server.StubServer.num;
import static norekingdom.server.StubServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.views.MainActivity;
import com.dorrivex.NoreKingdom.views.function.Commune.AddCommuneListActivity;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlocKInfo.MemberInfoActivity;
import com.dorrivex.NoreKingdom.views.function.Commune.CommuneFragment;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralFragment;
import com.dorrivex.NoreKingdom.views.function.MyTask.MyTaskFragment;
import com.dorrivex.NoreKingdom.views.function.NoreSquare.NoerSquareFragment;
import com.dorrivex.NoreKingdom.views.function.Ranking.RankingFragment;
import com.dorrivex.NoreKingdom.views.function.Ring.RingFragment;
import com.dorrivex.NoreKingdom.views.function.Story.StoryListFragment;
import com.dorrivex.NoreKingdom.views.tast.GrowUP.GrowUpFragment;
import com.dorrivex.NoreKingdom.views.tast.TaskFragment;
import com.dorrivex.NoreKingdom.views.tast.VIP.VIPFragment;
import com.easemob.easeui.ui.EaseChatFragment;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs C1-C2 (tasks) and D1-D9 (function grid, communes and chat, square), from the launcher. */
public class TaskGroupJobsTest extends AppTestBase {
	/**
	 * Starts null for each test, because JUnit makes a new instance per test; set by function() on
	 * first use, or directly by tests that log in themselves.
	 */
	private MainActivity main;

	/**
	 * Needs an exact class match, so subclasses do not count; null entries, which the support
	 * library's list can hold, are skipped, and a missing fragment fails the test with its class
	 * name.
	 */
	private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> c) {
		for (Fragment f : fm.getFragments()) if (f != null && f.getClass() == c) return c.cast(f);
		throw new AssertionError("no " + c.getSimpleName());
	}

	/** Function grid (tab 2) cell -> the host it opens. */
	private BaseActivity function(int cell) {
		// Logs in only on the first call; later calls return to the same main screen and select
		// the function tab again.
		if (main == null) main = login();
		click(main, R.id.radioFunction);
		clickItem((GridView) list(main, R.id.function_gridview), cell);
		return next(main);
	}

	/** A row of my communes -> its chat host. */
	private BaseActivity chat(int row) {
		// Cell 2 is the communes screen, matching index 2 (CommuneFragment) in d1.
		BaseActivity communes = function(2);
		clickItem(list(communes, R.id.listView), row);
		return next(communes);
	}

	/** An item of the chat's menu popup -> the screen it opens. */
	private static <T extends Activity> T popup(BaseActivity chat, int item) {
		click(chat, R.id.image_title_menu);
		// The menu opens as a PopupWindow, which Robolectric tracks on the application, so its
		// item is found through the latest popup's content view and not through the activity.
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
		return next(chat);
	}

	/** Clicks a task row's button and returns its text after the reload. */
	private static String press(View root, int listId, int pos) {
		// The row is looked up again after the click because the list reloads, and the old row
		// view need not show the new state.
		click(row(root, listId, pos).findViewById(R.id.btnStatus));
		return text(row(root, listId, pos), R.id.btnStatus);
	}

	@Test
	public void c1TaskTabsAcceptAndAward() {
		main = login();
		click(main, R.id.radioTask);
		TaskFragment tasks = fragment(main.getSupportFragmentManager(), TaskFragment.class);
		View growUp = fragment(tasks.getChildFragmentManager(), GrowUpFragment.class).getView();
		// The first grow-up task starts as 接受; pressing it accepts it, pressing the second claims
		// its reward, and the user's integral on the server must then be 220.
		assertEquals("接受", text(row(growUp, R.id.listView, 0), R.id.btnStatus));
		assertEquals("任务进行中", press(growUp, R.id.listView, 0));
		assertEquals("已领取", press(growUp, R.id.listView, 1));
		assertEquals(220, num(server.userByUid("1"), "integral"));
		// The tab radios live on the main activity, but the VIP page is read from the task
		// fragment's child manager.
		click(main, R.id.radioVip);
		View vip = fragment(tasks.getChildFragmentManager(), VIPFragment.class).getView();
		assertEquals("会员专享阅读", text(row(vip, R.id.listView, 0), R.id.textTitle));
	}

	@Test
	public void c2MyTasksButtonsWork() {
		// Cell 6 is MyTaskFragment per d1; the host's decor view serves as the root for row
		// lookups.
		BaseActivity my = function(6);
		View root = my.getWindow().getDecorView();
		assertEquals("任务进行中", press(root, R.id.mytask_listview, 0));
		assertEquals("已领取", press(root, R.id.mytask_listview, 1));
	}

	@Test
	public void d1GridOpensEachScreen() {
		main = login();
		click(main, R.id.radioFunction);
		AbsListView grid = list(main, R.id.function_gridview);
		// The array must follow the grid order: a click at position i is expected to start an
		// intent whose fragment extra is screens[i].
		Class<?>[] screens = {RingFragment.class, IntegralFragment.class, CommuneFragment.class, RankingFragment.class,
				NoerSquareFragment.class, StoryListFragment.class, MyTaskFragment.class};
		for (int i = 0; i < screens.length; i++) {
			// Each click records one started intent, which the next line takes off the queue
			// before the next position is clicked.
			grid.performItemClick(grid.getChildAt(i), i, i);
			assertEquals(screens[i], shadowOf(main).getNextStartedActivity().getSerializableExtra("fragment"));
		}
	}

	@Test
	public void d2MyCommunesListed() {
		BaseActivity communes = function(2);
		AbsListView rows = list(communes, R.id.listView);
		// The stub user belongs to exactly one commune, so the empty-list placeholder layoutSpace
		// must stay gone.
		assertEquals(1, rows.getCount());
		assertEquals("三年级二班", text(rows.getChildAt(0), R.id.textName));
		assertEquals(View.GONE, communes.findViewById(R.id.layoutSpace).getVisibility());
	}

	@Test
	public void d3SearchAndJoinShowsInMyCommunes() {
		BaseActivity communes = function(2);
		click(communes, R.id.text_title_menu);
		AddCommuneListActivity add = next(communes);
		// The add screen lists 3 communes before any search; an empty search is refused with a
		// toast, and searching 科学 narrows the list to one row.
		assertEquals(3, list(add, R.id.addcommune_listview).getCount());
		click(add, R.id.seek);
		assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit, "科学");
		click(add, R.id.seek);
		AbsListView rows = list(add, R.id.addcommune_listview);
		assertEquals(1, rows.getCount());
		click(rows.getChildAt(0).findViewById(R.id.textAdd));
		assertEquals("加群成功", dialogMessage());
		// A second click on the same row must report existing membership rather than join again.
		click(rows.getChildAt(0).findViewById(R.id.textAdd));
		assertEquals("你已经是该公社的成员", dialogMessage());
		// function(2) reopens the communes screen from the cached main screen, so the list reloads
		// and the joined commune shows as row 1.
		assertEquals("科学探索社", text(row(function(2), R.id.listView, 1), R.id.textName));
	}

	@Test
	public void d4CreateCommuneThenItsChatOpens() {
		BaseActivity communes = function(2);
		click(communes, R.id.text_title_menu);
		AddCommuneListActivity add = next(communes);
		click(add, R.id.top_right);
		BaseActivity create = next(add);
		// Creating with no name is refused first, and only then are name, type and details filled
		// in.
		click(create, R.id.btnCreates);
		assertEquals(create.getString(R.string.toast_group_name_space), ShadowToast.getTextOfLatestToast());
		type(create, R.id.editNames, "小小画家");
		click(create, R.id.textType);
		// The type picker's grid is reached as the parent of a textName cell inside the dialog;
		// item 1 is 兴趣.
		GridView types = (GridView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textName).getParent();
		types.performItemClick(null, 1, 1);
		assertEquals("兴趣", text(create, R.id.textType));
		type(create, R.id.editDetails, "一起画画");
		click(create, R.id.btnCreates);
		assertEquals("创建成功", dialogMessage());
		confirm();
		assertTrue(create.isFinishing());
		// The server must hold a non-empty chat group id for the new commune, and opening its chat
		// (row 1) must pass that id as the chat fragment's userId argument.
		String chatId = str(find(server.list("communes"), "group", "小小画家"), "huanxinGroupId");
		assertFalse(chatId.isEmpty());
		BaseActivity chat = chat(1);
		assertEquals(chatId, fragment(chatFragments(chat), EaseChatFragment.class).getArguments().getString("userId"));
	}

	private static FragmentManager chatFragments(BaseActivity chat) {
		// The chat screen keeps its own fragment in layout_content, and that fragment holds the
		// EaseChatFragment in its child manager.
		return chat.getSupportFragmentManager().findFragmentById(R.id.layout_content).getChildFragmentManager();
	}

	@Test
	public void d5ChatMadeAndBoundForCommuneWithoutOne() {
		BaseActivity chat = chat(0);
		// Opening commune 1's chat must create a chat group, store it on the server and hand it to
		// the chat fragment, while the task screen gets the commune's own id, 1.
		String bound = str(find(server.list("communes"), "groupid", "1"), "huanxinGroupId");
		assertFalse(bound.isEmpty());
		assertEquals(bound, fragment(chatFragments(chat), EaseChatFragment.class).getArguments().getString("userId"));
		assertEquals("1", popup(chat, R.id.task).getIntent().getStringExtra("groupId"));
	}

	@Test
	public void d6Notices() {
		Activity notices = popup(chat(0), R.id.notice);
		assertEquals("春游通知", text(row(notices, R.id.groupnotice_listview, 0), R.id.groupnotice_tetile));
	}

	@Test
	public void d7GroupTasksAndEmptyList() {
		Activity tasks = popup(chat(0), R.id.task);
		assertEquals(2, list(tasks, R.id.grouptask_listview).getCount());
		assertEquals("已完成", text(row(tasks, R.id.grouptask_listview, 1), R.id.posttask));
		// Replacing commune 1's tasks with an empty array and reopening the task screen must show
		// the empty-state layout.
		find(server.list("communes"), "groupid", "1").add("tasks", new JsonArray());
		tasks = popup(chat(0), R.id.task);
		assertEquals(View.VISIBLE, tasks.findViewById(R.id.layout).getVisibility());
	}

	@Test
	public void d8MembersThenDetails() {
		Activity members = popup(chat(0), R.id.member);
		// top_rigth shows the member count, 3; the first row is the teacher, and that member's
		// details screen shows the name and 积分 ：900.
		assertEquals("3", text(members, R.id.top_rigth));
		AbsListView rows = list(members, R.id.member_listview);
		assertEquals("老师", text(rows.getChildAt(0), R.id.textDetail));
		clickItem(rows, 0);
		MemberInfoActivity info = next(members);
		assertEquals("王老师", text(info, R.id.menberinfo_name));
		assertEquals("积分 ：900", text(info, R.id.ntegral));
	}

	@Test
	public void d9SquareChatAndBroadcasts() {
		BaseActivity square = function(4);
		// The square screen's fragment is found by container id and must hold a chat fragment; the
		// broadcast radio moves its pager to page 1, whose list shows 2 broadcasts.
		NoerSquareFragment f = (NoerSquareFragment) square.getSupportFragmentManager().findFragmentById(R.id.layout_content);
		assertNotNull(fragment(f.getChildFragmentManager(), EaseChatFragment.class));
		click(square, R.id.radioBroadcast);
		assertEquals(1, ((ViewPager) square.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(2, list(square, R.id.broadcast_listview).getCount());
	}
}
