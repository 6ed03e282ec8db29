/*
 * Exercises the function-grid screens (points shop, rankings, exam rings, stories) and the leisure
 * list by driving views, then checking screen text, dialogs and the StubServer's records for uid
 * 1. openFunction() logs in and opens a grid cell. find() and page() locate fragments anywhere in
 * the fragment tree, so tests can reach views inside nested pagers and dialog fragments. The exam
 * tests share examIntent() and answer(), which pick a ring entry and tap options question by
 * question. confirm(String) presses OK on framework AlertDialogs, while the inherited confirm()
 * handles the app's message dialog.
 */
package com.dorrivex.NoreKingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import com.android.volley.toolbox.NetworkImageView;
import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.views.MainActivity;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.BookDetailDialogFragment;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.BooksFragment;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.NewProductFragment;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.PropaDetailDialogFragment;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.VIPFragment;
import com.dorrivex.NoreKingdom.views.function.Ring.ExaminationFragment;
import com.dorrivex.NoreKingdom.views.function.Ring.NumberLimitFragment;
import com.dorrivex.NoreKingdom.views.function.Story.StoryListFragment;
import com.dorrivex.NoreKingdom.views.function.Story.StotyFragment;
import com.dorrivex.NoreKingdom.views.function.Take.TakeActivity;
import com.dorrivex.NoreKingdom.utils.SharePopupFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop, ranking, exam rings, stories and the leisure station (jobs D10-D15), from the function grid. */
public class ShopExamStoryJobsTest extends AppTestBase {

	/** Logs in, opens the function tab and the grid cell; returns the host showing its fragment. */
	FragmentActivity openFunction(int cell) {
		// The tests use cell 0 for rings, 1 for the shop, 3 for rankings and 5 for stories.
		MainActivity main = login();
		click(main, R.id.radioFunction);
		clickItem((AbsListView) main.findViewById(R.id.function_gridview), cell);
		return next(main);
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T find(FragmentManager fm, Class<T> c) {
		// Searches depth-first through the manager and each fragment's child manager, returning
		// the first instance of c; a null list from getFragments() counts as empty and null slots
		// are skipped.
		for (Fragment f : fm.getFragments() == null ? new java.util.ArrayList<Fragment>() : fm.getFragments()) {
			if (f == null) continue;
			if (c.isInstance(f)) return (T) f;
			T child = find(f.getChildFragmentManager(), c);
			if (child != null) return child;
		}
		return null;
	}

	static <T extends Fragment> View page(FragmentActivity a, Class<T> c) {
		Fragment f = find(a.getSupportFragmentManager(), c);
		// Fails with the class name when no such fragment exists; the returned view is null if the
		// fragment has none.
		assertNotNull(c.getSimpleName(), f);
		return f.getView();
	}

	/** Presses OK on the newest AlertDialog after checking its message. */
	static void confirm(String message) {
		// Reads the framework AlertDialog; the inherited no-argument confirm() instead presses
		// R.id.confirm in the app's own message dialog, so the two overloads cover different
		// dialogs.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	static JsonObject user() {
		return server.userByUid("1");
	}

	/**
	 * Counts rows of a server section that belong to uid 1 and whose field equals value, e.g.
	 * orders named 诺尔书包.
	 */
	static int count(String section, String field, String value) {
		int n = 0;
		for (JsonElement e : server.list(section)) {
			JsonObject o = e.getAsJsonObject();
			if ("1".equals(o.get("uid").getAsString()) && value.equals(o.get(field).getAsString())) n++;
		}
		return n;
	}

	@Test
	public void d10CartTotalsFollowPlusMinusAndBuyingPaysWithPoints() {
		FragmentActivity shop = openFunction(1);
		View goods = page(shop, NewProductFragment.class);
		// The page root's second child is the bar holding the buy button and the running totals.
		View bar = ((ViewGroup) goods).getChildAt(1);
		click(bar.findViewById(R.id.btnBuy));
		// Buying with an empty cart must be refused with a toast.
		assertEquals(shop.getString(R.string.toast_shopcat_space), ShadowToast.getTextOfLatestToast());

		click(row(goods, R.id.newproduct_listview, 0).findViewById(R.id.imagePlus));
		click(row(goods, R.id.newproduct_listview, 0).findViewById(R.id.imagePlus));
		click(row(goods, R.id.newproduct_listview, 1).findViewById(R.id.imagePlus));
		// From the totals, row 0 is worth 30 points and row 1 is worth 20: two of row 0 and one of
		// row 1 give 2×30+20 = 80, and one minus leaves 30+20 = 50.
		assertEquals("80", text(bar, R.id.textIntegral));
		click(row(goods, R.id.newproduct_listview, 0).findViewById(R.id.imageReduction));
		assertEquals("50", text(bar, R.id.textIntegral));
		assertEquals("5", text(bar, R.id.textNoreMoney));
		assertEquals("1", text(row(goods, R.id.newproduct_listview, 0), R.id.textNumber));

		click(bar.findViewById(R.id.btnBuy));
		confirm("购买成功");
		assertEquals("0", text(bar, R.id.textIntegral));
		// Buying clears the cart. The user's 200 points, the same start that
		// d10BoughtBookPropAndVipAreKept's 200 − 30 − 100 uses, lose the 50 shown to leave 150,
		// and gold loses the 5 shown.
		assertEquals(150, user().get("integral").getAsInt());
		assertEquals(95, user().get("gold").getAsInt());
		assertEquals(1, count("orders", "ordername", "诺尔书包"));
	}

	@Test
	public void d10BoughtBookPropAndVipAreKept() {
		FragmentActivity shop = openFunction(1);
		click(shop, R.id.radioBooks);
		View books = page(shop, BooksFragment.class);
		clickItem((AbsListView) books.findViewById(R.id.books_gridview), 0);
		click(page(shop, BookDetailDialogFragment.class).findViewById(R.id.btnBuy));
		confirm("购买成功");
		// Switching tabs away and back rebuilds the books page, so the second tap reads the
		// purchase state again and must show the already-bought message.
		click(shop, R.id.radioProperty);
		click(shop, R.id.radioBooks);
		clickItem((AbsListView) page(shop, BooksFragment.class).findViewById(R.id.books_gridview), 0);
		assertEquals("该图书已购买", dialogMessage());

		click(shop, R.id.radioProperty);
		clickItem((AbsListView) shop.findViewById(R.id.property_gridview), 0);
		click(page(shop, PropaDetailDialogFragment.class).findViewById(R.id.btnBuy));
		confirm("购买成功");
		// The expected count of 2 includes whatever entries for prop 501 the seed data already
		// held.
		assertEquals(2, count("packsack", "storepropid", "501"));

		click(shop, R.id.radioVip);
		View vip = page(shop, VIPFragment.class);
		click(row(vip, R.id.prize_listview, 1).findViewById(R.id.btnBuy));   // 500 points: more than the user has
		assertEquals("积分不足", dialogMessage());
		click(row(vip, R.id.prize_listview, 0).findViewById(R.id.btnBuy));
		confirm("购买成功");
		// After the purchase, the row's button must read 已购买 and be disabled.
		Button bought = (Button) row(vip, R.id.prize_listview, 0).findViewById(R.id.btnBuy);
		assertEquals("已购买", bought.getText().toString());
		assertTrue(!bought.isEnabled());
		assertEquals(200 - 30 - 100, user().get("integral").getAsInt());
	}

	@Test
	public void d11RankingsCountedFromResultsAndSearchShowsOnlyMatches() {
		FragmentActivity ranking = openFunction(3);
		View screen = ranking.getWindow().getDecorView();
		// Row 0 is a header with the user's class and school ranks; data rows start at 1.
		View head = row(screen, R.id.listView, 0);
		assertEquals("2", text(head, R.id.textClassRanking));
		assertEquals("3", text(head, R.id.textSchoolRanking));
		assertEquals("诺尔实验小学", text(row(screen, R.id.listView, 1), R.id.textName));
		click(ranking, R.id.radioPersonalRanking);
		assertEquals("小刚", text(row(screen, R.id.listView, 1), R.id.textUsername));
		click(ranking, R.id.btnSearch);
		// A search with an empty key is refused with a toast.
		assertEquals(ranking.getString(R.string.toast_key_space), ShadowToast.getTextOfLatestToast());
		click(ranking, R.id.radioSchoolRanking);
		type(ranking, R.id.editContent, "红");
		click(ranking, R.id.btnSearch);
		// A school-ranking search shows the person layout and lists only the matching users.
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.layout_person).getVisibility());
		assertEquals(2, list(screen, R.id.listView).getCount());   // the header and 小红 alone
		assertEquals("小红", text(row(screen, R.id.listView, 1), R.id.textUsername));
	}

	/** The titles of the list dialog that a ring button opens. */
	static int ringChoices(Activity ring, int button) {
		// Opens the ring's list dialog, reads its item count and dismisses it, so the next call
		// inspects a fresh dialog.
		click(ring, button);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		int n = shadowOf(dialog).getItems().length;
		dialog.dismiss();
		return n;
	}

	@Test
	public void d12ClassifyNarrowsBothRingLists() {
		FragmentActivity ring = openFunction(0);
		assertEquals(2, ringChoices(ring, R.id.answer));
		assertEquals(2, ringChoices(ring, R.id.answerbut));
		click(ring, R.id.text_title_menu);
		// peek leaves the request in the queue, so it must run before next(), which removes it;
		// the saved intent is then passed to receiveResult with the classify screen's result.
		Intent request = shadowOf(ring).peekNextStartedActivityForResult().intent;
		FragmentActivity classify = next(ring);
		clickItem((AbsListView) classify.findViewById(R.id.listView), 0);   // 数学
		assertTrue(classify.isFinishing());
		shadowOf(ring).receiveResult(request, Activity.RESULT_OK, shadowOf(classify).getResultIntent());
		idle();
		// After the first category is chosen, each ring list drops from two entries to one.
		assertEquals(1, ringChoices(ring, R.id.answer));
		assertEquals(1, ringChoices(ring, R.id.answerbut));
	}

	/** What the ring's number-limit list starts for 数学口算擂台 (three questions, answers B A C). */
	Intent examIntent() {
		FragmentActivity ring = openFunction(0);
		click(ring, R.id.answer);
		// Item 0 of the answer list yields the exam intent, which is returned unstarted so callers
		// can build the activity their own way.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		return shadowOf(ring).getNextStartedActivity();
	}

	/** Opens 数学口算擂台 from the ring's number-limit list. */
	FragmentActivity openExam() {
		return start(examIntent());
	}

	/** Swipes the question pager to question q and taps option (0 = A). */
	static void answer(FragmentActivity exam, int q, int option) {
		NumberLimitFragment questions = find(exam.getSupportFragmentManager(), NumberLimitFragment.class);
		// Paging first lets the pager create question q's fragment. The loop then takes the child
		// whose id argument is q and that has a view, skipping instances without one; the last
		// match wins.
		questions.viewPager.setCurrentItem(q);
		idle();
		ExaminationFragment page = null;
		for (Fragment f : questions.getChildFragmentManager().getFragments()) {
			if (f != null && f.getArguments().getInt("id") == q && f.getView() != null) page = (ExaminationFragment) f;
		}
		assertNotNull("question " + q, page);
		clickItem((AbsListView) page.getView().findViewById(R.id.listView), option);
	}

	@Test
	public void d13ExamScoredAgainstStoredAnswers() {
		FragmentActivity exam = openExam();
		// Two right and one wrong give 2 correct, 1 mistake and 20 points, which is 10 per right
		// answer.
		int[] options = {1, 2, 2};   // B right, C wrong, C right
		for (int q = 0; q < options.length; q++) {
			answer(exam, q, options[q]);
		}
		FragmentActivity result = next(exam);
		assertEquals("总分：20分", text(result, R.id.textCountFraction));
		assertEquals("2", text(result, R.id.textCorrect));
		assertEquals("1", text(result, R.id.textMistake));
		assertEquals("第2名", text(result, R.id.textLevel));
		assertEquals("不错，再接再厉！", text(result, R.id.textRemark));
	}

	@Test
	public void d13AnswersKeptAtTheirQuestionsWhenSkippedOrChanged() {
		FragmentActivity exam = openExam();
		answer(exam, 1, 3);   // question 1 skipped, question 2 answered D (wrong)
		answer(exam, 0, 1);   // back to question 1: B (right)
		answer(exam, 1, 0);   // question 2 changed to A (right); question 3 left unanswered
		click(exam, R.id.textSubmit);
		assertEquals("确定交卷", dialogMessage());
		confirm();
		FragmentActivity result = next(exam);
		// The newest saved result holds only the answered questions, in question order with their
		// latest choice; the unanswered third counts as the one mistake, and 2 right again gives
		// 20 points.
		JsonArray results = server.list("examresults");
		assertEquals("[\"N1-1+B\",\"N1-2+A\"]",
				results.get(results.size() - 1).getAsJsonObject().get("answersheet").getAsString());
		assertEquals("总分：20分", text(result, R.id.textCountFraction));
		assertEquals("1", text(result, R.id.textMistake));
	}

	@Test
	public void d13QuestionsAnswerAfterTheScreenIsRecreated() {
		// Builds the host class straight from the exam intent so the controller can recreate it;
		// answering all three questions afterwards must still start the result screen.
		ActivityController<BaseActivity> exam = Robolectric.buildActivity(BaseActivity.class, examIntent()).setup();
		idle();
		exam.recreate();
		idle();
		for (int q = 0; q < 3; q++) {
			answer(exam.get(), q, 1);
		}
		assertNotNull(shadowOf(exam.get()).getNextStartedActivity());
	}

	@Test
	public void d14ThumbShareAndWatchedViewCountOnStories() {
		server.list("stories").get(2).getAsJsonObject().addProperty("pathImg", "");   // 三只小猪 has no picture
		FragmentActivity stories = openFunction(5);
		View list = page(stories, StotyFragment.class);
		assertEquals("5", text(row(list, R.id.listView, 0), R.id.textGood));
		AbsListView rows = (AbsListView) list.findViewById(R.id.listView);
		// getView with a null view builds row 0 fresh; reusing that view for row 2, whose picture
		// path is empty, must clear the image URL and not keep row 0's.
		View recycled = rows.getAdapter().getView(0, null, rows);
		rows.getAdapter().getView(2, recycled, rows);   // same layout, so the row is reused
		assertNull(((NetworkImageView) recycled.findViewById(R.id.imageAvatar)).getImageURL());
		// The thumb tap raises both the shown count and the stored count from 5 to 6.
		click(row(list, R.id.listView, 0).findViewById(R.id.textGood));
		assertEquals("6", text(row(list, R.id.listView, 0), R.id.textGood));
		assertEquals(6, server.list("stories").get(0).getAsJsonObject().get("thumbNumber").getAsInt());

		click(row(list, R.id.listView, 0).findViewById(R.id.textShare));
		// Sharing through the popup's QQ button must raise the stored share count to 3.
		click(page(stories, SharePopupFragment.class).findViewById(R.id.imageQQ));
		assertEquals("分享成功", dialogMessage());
		assertEquals(3, server.list("stories").get(0).getAsJsonObject().get("shareNumber").getAsInt());

		click(stories, R.id.radioMyStory);   // the user's own story (我的小猫, seen 3 times), played to the end
		View mine = null;
		// The child fragment whose id argument is 1 is the my-story list; its view is taken from
		// StoryListFragment's children.
		for (Fragment f : find(stories.getSupportFragmentManager(), StoryListFragment.class).getChildFragmentManager().getFragments()) {
			if (f != null && f.getArguments().getInt("id") == 1) mine = f.getView();
		}
		clickItem((AbsListView) mine.findViewById(R.id.listView), 0);
		Intent video = shadowOf(stories).getNextStartedActivityForResult().intent;
		// A result carrying completion=true means the story was watched to the end, so the stored
		// lookNumber and the row's read count both go from 3 to 4.
		shadowOf(stories).receiveResult(video, Activity.RESULT_OK, new Intent().putExtra("completion", true));
		idle();
		assertEquals(4, server.list("stories").get(1).getAsJsonObject().get("lookNumber").getAsInt());
		assertEquals("4", text(row(mine, R.id.listView, 0), R.id.textRead));
	}

	@Test
	public void d15LeisureStationListsServerItems() {
		login();
		// TakeActivity is started from an explicit intent after login, without going through the
		// grid.
		TakeActivity take = start(new Intent(RuntimeEnvironment.getApplication(), TakeActivity.class));
		assertEquals(2, ((AbsListView) take.findViewById(R.id.take_listview)).getCount());
		assertEquals("拼图乐园", text(row(take, R.id.take_listview, 0), R.id.takename));
	}
}
