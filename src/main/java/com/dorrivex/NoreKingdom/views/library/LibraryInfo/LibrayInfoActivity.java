/*
 * Shows one book's detail screen: a video player, a row of generated clip buttons and a two-page
 * pager for the description and the comments. onCreate injects views, reads the title and safetyid
 * extras, keeps pager swipes and radioMenu tabs in step and requests details with
 * SOAPUtils.librarydetails. On success the playurl and btnname arrays become taskgroup buttons and
 * the first URL starts playing. The pager adapter is attached only then, so its pages get the
 * loaded description. Tab and button checks come back through onCheckedChanged. The full-screen
 * player's result restores the playback position.
 */
package com.dorrivex.NoreKingdom.views.library.LibraryInfo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragmentActivity;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.library.LibraryInfo.GameInteract.GameInteractActivity;
import com.dorrivex.NoreKingdom.widget.VideoPlayerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数字图书馆 图书信息页面
 */
public class LibrayInfoActivity extends BaseFragmentActivity implements MediaPlayer.OnCompletionListener {

	/**
	 * The book's safetyid extra, used for details, comments and the game screen.
	 */
	private String libraryid;
	/**
	 * Set in the details callback before the pager adapter is attached, so page 0 receives it when
	 * it is built.
	 */
	private String describe;
	@ViewInject(R.id.textTitle)
	private TextView textTitle;
	@ViewInject(R.id.taskgroup)
	private RadioGroup taskgroup;
	@ViewInject(R.id.radioMenu)
	private RadioGroup radioMenu;
	@ViewInject(R.id.layout_video)
	private VideoPlayerView videoPlayerView;
	@ViewInject(R.id.librayviewpager)
	private ViewPager librayviewpager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.librayinfo_activity);
		// Injection must follow setContentView and come before any injected field is used below.
		ViewUtils.inject(this);

		String title = getIntent().getStringExtra("title");
		textTitle.setText(title);

		libraryid = getIntent().getStringExtra("safetyid");
		videoPlayerView.setCompletionListener(this);
		librayviewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Pages map to radioMenu children by index, so child 0 must be the description tab
				// and child 1 the comments tab.
				radioMenu.check(radioMenu.getChildAt(position).getId());
			}
		});

		// The screen opens on the description tab; the pager has no adapter until details load.
		radioMenu.check(R.id.radioDescribe);

		loadData();
	}

	private void loadData() {
		SOAPUtils.librarydetails(libraryid, new SOAPUtils.ObjectCallBack(this) {
			@Override
			public void onCallBackSuccess(JSONObject json) {
				JSONArray playUrl = json.optJSONArray("playurl"); // 视频播放地址
				JSONArray btnName = json.optJSONArray("btnname"); // 视频事件按钮

				// Both arrays are required. Without either, a failure toast shows and nothing is
				// built, which leaves the pager without pages.
				if (playUrl == null || btnName == null) {
					Toast.makeText(LibrayInfoActivity.this, R.string.toast_load_fail, Toast.LENGTH_SHORT).show();
					return;
				}
				makeTaskGroup(playUrl, btnName);

				describe = json.optString("describe");

				// Plays the first clip from the start without waiting for a button press.
				videoPlayerView.startPlay(playUrl.optString(0), 0);

				// Creating the adapter here rather than in onCreate makes page 0 read describe
				// after it has been set.
				librayviewpager.setAdapter(new LibrayInfoPagerAdapter(getSupportFragmentManager()));
			}
		});

	}

	@OnClick({ R.id.returnimag, R.id.game })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnimag:
			finish();
			break;
		case R.id.game: // 游戏互动
			Intent intent = new Intent(getApplicationContext(), GameInteractActivity.class);
			// The game screen receives the book id under the key libraryid, although it was read
			// here from the safetyid extra.
			intent.putExtra("libraryid", libraryid);
			startActivity(intent);
			break;

		}

	}

	/**
	 * FragmentPagerAdapter calls getItem only when a page's fragment does not exist yet, so each
	 * page gets its own bundle once.
	 */
	private class LibrayInfoPagerAdapter extends FragmentPagerAdapter {

		public LibrayInfoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment = null;
			Bundle bundle = new Bundle();
			// The positions match getCount's 2: 0 is the description page and 1 is the comments
			// page.
			switch (position) {
			case 0:
				fragment = new LibraryDescribeFragment();
				bundle.putString("describe", describe);
				break;
			case 1:
				fragment = new LibrayEvaluateFragment();
				bundle.putString("libraryid", libraryid);
				break;
			}

			fragment.setArguments(bundle);
			return fragment;

		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	/**
	 * 动态生成按钮组
	 */
	private void makeTaskGroup(JSONArray playUrl, JSONArray btnName) {
		// Each name is paired with the URL at the same index. Empty arrays or unequal lengths add
		// no buttons; for example, 3 names with 2 URLs build nothing.
		if (playUrl == null || btnName == null || playUrl.length() <= 0 || btnName.length() != playUrl.length()) {
			return;
		}

		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
		// Each button gets a 10-pixel left margin.
		lp.setMargins(10, 0, 0, 0);

		int length = btnName.length();
		for (int i = 0; i < length; i++) {
			String name = btnName.optString(i);
			// A blank name gets no button, but later names keep their own index: names [A, "", C]
			// pair with URLs 0 and 2.
			if (TextUtils.isEmpty(name)) {
				continue;
			}
			String url = playUrl.optString(i);
			RadioButton radioButton = (RadioButton) View.inflate(getApplicationContext(), R.layout.radiobutton, null);
			radioButton.setText(name);
			// The URL is stored in the button's content description and read back in
			// onCheckedChanged to start playback.
			radioButton.setContentDescription(url);

			taskgroup.addView(radioButton, lp);
		}
	}

	@OnRadioGroupCheckedChange({ R.id.taskgroup, R.id.radioMenu })
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.taskgroup:
			// Finds the checked button to recover the URL that makeTaskGroup stored on it.
			View radio = group.findViewById(checkedId);
			String url = radio.getContentDescription().toString();
			videoPlayerView.startPlay(url, 0);
			break;

		case R.id.radioMenu:
			// Tab taps move the pager, and the page listener in onCreate moves the tabs, so swipes
			// and taps stay in step.
			switch (checkedId) {
			case R.id.radioDescribe:
				librayviewpager.setCurrentItem(0);
				break;

			case R.id.radioEvaluate:
				librayviewpager.setCurrentItem(1);
				break;
			}
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Shows the clip buttons once playback reaches its end.
		taskgroup.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case VideoPlayerView.REQUEST_FULL_SCREEN:
			// Playback resumes at the position the full-screen player returned in the "progress"
			// extra, or 0 if it sent none.
			int progress = data.getIntExtra("progress", 0);
			videoPlayerView.seekTo(progress);
			break;
		}
	}
}
