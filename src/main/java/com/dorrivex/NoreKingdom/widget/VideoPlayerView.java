/*
 * Wraps a VideoView with a play/pause button, a seek bar whose label counts down the time left,
 * and a full-screen button. Control runs through the handler: CONTROL_PLAY toggles between play
 * and pause, and CONTROL_PROGRESS redraws the bar, then posts itself again a second later while
 * playback runs. The progress field is shared state: startPlay, seekTo, user drags and
 * gotoFullScreen set it, and onPrepared seeks to it once the video is ready. Callers begin with
 * startPlay; leaving the window clears all messages and stops playback.
 */
package com.dorrivex.NoreKingdom.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.StringHelper;

/**
 * Embedded player (layout video_view) with the same controls as FullScreenVideoActivity. The
 * full-screen button starts FullScreenVideoActivity for result REQUEST_FULL_SCREEN (1024) with
 * the "url", "progress" and "title" extras; the host activity hands the returned "progress" back
 * through seekTo.
 */
public class VideoPlayerView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	/**
	 * Handler message codes: CONTROL_PLAY toggles playback and CONTROL_PROGRESS is the
	 * self-reposting refresh.
	 */
	public static final int CONTROL_PLAY = 1;
	public static final int CONTROL_PROGRESS = 2;
	/** 全屏播放的请求码，宿主Activity在 onActivityResult 里用它取回播放进度 */
	public static final int REQUEST_FULL_SCREEN = 1024;

	private VideoView videoView;
	private ImageView image_play;
	private SeekBar seekbar_progress;
	private ImageView image_full_screan;
	private TextView text_duration;
	private String url;
	/** 视频准备好后跳到的位置（毫秒） */
	private int progress;
	private MediaPlayer.OnCompletionListener completionListener;

	public VideoPlayerView(Context context) {
		super(context);
		initialize();
	}

	public VideoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize();
	}

	/**
	 * All three constructors share this; the layout must hold all five ids, since the listeners
	 * are set on the found views without null checks.
	 */
	private void initialize() {
		LayoutInflater.from(getContext()).inflate(R.layout.video_view, this, true);

		videoView = (VideoView) findViewById(R.id.video_view);
		image_play = (ImageView) findViewById(R.id.image_play);
		seekbar_progress = (SeekBar) findViewById(R.id.seekbar_progress);
		image_full_screan = (ImageView) findViewById(R.id.image_full_screan);
		text_duration = (TextView) findViewById(R.id.text_duration);

		image_play.setOnClickListener(this);
		image_full_screan.setOnClickListener(this);

		videoView.setOnCompletionListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		seekbar_progress.setOnSeekBarChangeListener(this);

		// Not selected: the button shows "enter full screen" here.
		image_full_screan.setSelected(false);
	}

	/**
	 * 播放结束的监听
	 */
	public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	/**
	 * 开始播放
	 *
	 * @param playUri
	 *            播放地址，为空时只停止当前播放
	 * @param progress
	 *            开始播放的位置（毫秒）
	 */
	public void startPlay(String playUri, int progress) {
		// The refresh loop stops before the source changes; with an empty url it stays stopped,
		// otherwise play restarts it.
		handler.removeMessages(CONTROL_PROGRESS);
		this.url = playUri;
		this.progress = progress;
		if (TextUtils.isEmpty(playUri)) {
			videoView.stopPlayback();
			image_play.setSelected(false);
			return;
		}
		// onPrepared seeks to progress once the new video is ready.
		videoView.setVideoPath(playUri);
		// VideoView accepts start before the new path is prepared and begins playing once ready,
		// after onPrepared has sought to progress.
		play();
	}

	/**
	 * 跳到指定位置（毫秒）并继续播放，例如从全屏页面返回时
	 */
	public void seekTo(int progress) {
		// Kept for onPrepared too: if the video is re-opened (its surface was recreated while the
		// full-screen page covered it), the seek happens once it is ready again.
		this.progress = progress;
		// Example: seekTo(30000) puts the bar at 30000 and the label at the duration minus 30000
		// at once, then resumes only if startPlay has set a url.
		videoView.seekTo(progress);
		setProgress(progress, false);
		if (!TextUtils.isEmpty(url)) {
			play();
		}
	}

	private void play() {
		// Removing first keeps at most one CONTROL_PROGRESS message queued, so repeated play calls
		// never run parallel one-second loops.
		handler.removeMessages(CONTROL_PROGRESS);
		videoView.start();
		image_play.setSelected(true);
		handler.sendEmptyMessage(CONTROL_PROGRESS);
	}

	private void pause() {
		videoView.pause();
		image_play.setSelected(false);
		// Dropping the refresh message freezes the bar at its last value until play posts it
		// again.
		handler.removeMessages(CONTROL_PROGRESS);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The loop stops and the button goes back to its play state before the caller's listener
		// is told.
		handler.removeMessages(CONTROL_PROGRESS);
		image_play.setSelected(false);
		if (completionListener != null) {
			completionListener.onCompletion(mp);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Same handling as FullScreenVideoActivity: reset the player and mark the error as handled,
		// so onCompletion is not called.
		handler.removeMessages(CONTROL_PROGRESS);
		image_play.setSelected(false);
		// The display is detached before reset and given back the VideoView's surface afterwards,
		// so the reset player can draw there again.
		mp.setDisplay(null);
		mp.reset();
		mp.setDisplay(videoView.getHolder());
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				seekbar_progress.setSecondaryProgress(percent);
			}
		});
		// The bar's max is the duration in milliseconds, so bar values and seek positions share
		// one unit.
		seekbar_progress.setMax(mp.getDuration());
		videoView.seekTo(progress);
		setProgress(mp.getCurrentPosition(), false);
	}

	/**
	 * 设置进度
	 *
	 * @param progress
	 *            播放进度
	 */
	public void setProgress(int progress, boolean fromUser) {
		// Only user changes store the position and seek; calls from the refresh loop, seekTo and
		// onPrepared only redraw the bar and label.
		if (fromUser) {
			this.progress = progress;
			videoView.seekTo(progress);
		}
		seekbar_progress.setProgress(progress);
		// Example: with max 90000 and progress 30000 the label shows formatDuration(60000). The
		// bar is read back rather than using the argument, because SeekBar clamps values to the
		// range from 0 to max.
		int surplus = seekbar_progress.getMax() - seekbar_progress.getProgress();
		text_duration.setText(StringHelper.formatDuration(surplus));
	}

	/**
	 * The default Handler constructor binds to the looper of the thread that builds the view,
	 * normally the main thread, so every control step runs there.
	 */
	public Handler handler = new Handler() {
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONTROL_PLAY:
				if (videoView.isPlaying()) {
					pause();
				} else {
					play();
				}
				break;
			case CONTROL_PROGRESS:
				setProgress(videoView.getCurrentPosition(), false);
				// This message is removed to end the loop by pause, onCompletion, onError,
				// startPlay and onDetachedFromWindow.
				handler.sendEmptyMessageDelayed(CONTROL_PROGRESS, 1000);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_play:
			handler.sendEmptyMessage(CONTROL_PLAY);
			break;
		case R.id.image_full_screan:
			gotoFullScreen();
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// setProgress calls made by the code also fire this listener, with fromUser false;
		// ignoring them keeps the refresh loop from seeking the video to where it already is.
		if (fromUser) {
			setProgress(progress, fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * 暂停当前播放，从当前位置开始全屏播放
	 */
	private void gotoFullScreen() {
		Activity activity = getActivity();
		// The result can only come back to an Activity, and there is nothing to hand over without
		// a url, so otherwise the tap does nothing.
		if (activity == null || TextUtils.isEmpty(url)) {
			return;
		}
		int position = videoView.getCurrentPosition();
		pause();
		// The position is read before pausing and stored, so that onPrepared seeks back to it if
		// the video is prepared again.
		this.progress = position;

		Intent intent = new Intent(activity, FullScreenVideoActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("progress", position);
		intent.putExtra("title", getTitle(activity));
		activity.startActivityForResult(intent, REQUEST_FULL_SCREEN);
	}

	/**
	 * The host's "title" extra when it has one, otherwise the activity title.
	 */
	private static String getTitle(Activity activity) {
		// With no intent, or no "title" extra, the activity title is used; the result is null when
		// neither is present.
		String title = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("title");
		if (title == null && activity.getTitle() != null) {
			title = activity.getTitle().toString();
		}
		return title;
	}

	private Activity getActivity() {
		Context context = getContext();
		// A view may be inflated with a ContextWrapper around its Activity, such as a themed
		// wrapper, so base contexts are unwrapped until an Activity turns up. An Application
		// context unwraps to a base that is not a wrapper and yields null.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The host is going away: stop the refresh loop and release the player.
		handler.removeCallbacksAndMessages(null);
		videoView.stopPlayback();
		super.onDetachedFromWindow();
	}
}
