/*
 * Plays the video address passed in the "weburl" extra. onCreate binds the player view and makes
 * the status and navigation bars translucent on KitKat and later. It then posts a delayed message,
 * and the handler starts playback from position 0. When full-screen playback returns a result, the
 * inline player seeks to the reported progress.
 */
package com.dorrivex.NoreKingdom.views.account.SystemSet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.widget.VideoPlayerView;

/**
 * 关于
 */
public class AboutActivity extends Activity {

	private String weburl;
	@ViewInject(R.id.layout_video)
	private VideoPlayerView videoPlayerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video2);
		ViewUtils.inject(this);
		// 透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// Clears the title only on the translucent path.
			setTitle(null);
		}

		weburl = getIntent().getStringExtra("weburl");

		// The 40 ms delay runs startPlay after onCreate has returned instead of inside it. The
		// handler reads weburl, which is set on the line above.
		handler.sendEmptyMessageDelayed(0, 40);
	}


	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Offset 0 always starts from the beginning. Resuming a position is handled only
			// through onActivityResult.
			videoPlayerView.startPlay(weburl, 0);
		}
	};


	@OnClick({R.id.returnimag})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.returnimag:
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Only the full-screen request code is handled; any other result is ignored.
			case VideoPlayerView.REQUEST_FULL_SCREEN:

				// A missing "progress" extra defaults to 0, which seeks back to the start.
				int progress = data.getIntExtra("progress", 0);
				videoPlayerView.seekTo(progress);
				break;
		}

	}
}
