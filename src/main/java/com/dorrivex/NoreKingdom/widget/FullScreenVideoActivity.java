/*
 * Plays one video full screen, starting from a position passed in, and returns the position
 * reached when the screen is left. onCreate reads the "url", "progress" and "title" extras and
 * calls startPlay, which sets the path and posts CONTROL_PLAY to the handler. The handler toggles
 * play and pause. While the video plays, it also repeats a one-second CONTROL_PROGRESS tick that
 * updates the seek bar and the remaining-time label. onPrepared applies the saved start position
 * once the duration is known. The back key, the full-screen button and playback completion all end
 * in finishWithProgress, which stops the ticks and returns RESULT_OK with the position.
 */
package com.dorrivex.NoreKingdom.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.StringHelper;

public class FullScreenVideoActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private VideoView videoView;
    /**
     * CONTROL_PLAY toggles playback; CONTROL_PROGRESS is the self-reposting refresh tick handled
     * by the handler below.
     */
    public static final int CONTROL_PLAY = 1;
    public static final int CONTROL_PROGRESS = 2;
    private ImageView image_play;
    private SeekBar seekbar_progress;
    private ImageView image_full_screan;
    private TextView text_duration;
    private String url;
    /**
     * Start position in milliseconds from the "progress" extra, 0 when absent; it is applied in
     * onPrepared, because seeking needs a prepared player.
     */
    private int progress;
    private View layout_control;
    private View layout_video;
    private TextView textTitle;
    /**
     * This result intent is shared, so the "completion" flag set in onCompletion is still in it
     * when finishWithProgress adds "progress" and returns it.
     */
    private Intent intent = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);

        initialize();

        url = getIntent().getStringExtra("url");
        progress = getIntent().getIntExtra("progress", 0);
        String title = getIntent().getStringExtra("title");
        // Nothing is playing yet, so the CONTROL_PLAY posted by startPlay takes the handler's
        // start branch and starts the tick loop.
        startPlay(url);
        textTitle.setText(title);
    }

    private void initialize() {
        videoView = (VideoView) findViewById(R.id.video_view);
        image_play = (ImageView) findViewById(R.id.image_play);
        seekbar_progress = (SeekBar) findViewById(R.id.seekbar_progress);
        image_full_screan = (ImageView) findViewById(R.id.image_full_screan);
        text_duration = (TextView) findViewById(R.id.text_duration);
        textTitle = (TextView) findViewById(R.id.textTitle);
        layout_control = findViewById(R.id.layout_control);
        layout_video = findViewById(R.id.layout_video);

        image_play.setOnClickListener(this);
        image_full_screan.setOnClickListener(this);

        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        seekbar_progress.setOnSeekBarChangeListener(this);

        image_full_screan.setSelected(true);
    }

    /**
     * 开始播放
     *
     * @param playUri 播放地址
     */
    public void startPlay(String playUri) {
        videoView.setVideoPath(playUri);
        handler.sendEmptyMessage(CONTROL_PLAY);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the refresh ticks; finishWithProgress removes them again before reading the final
        // position.
        handler.removeMessages(CONTROL_PROGRESS);
        intent.putExtra("completion", true);
        finishWithProgress();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Detaches the surface, resets the player and reattaches the surface. Returning true marks
        // the error as handled, so the MediaPlayer does not go on to call onCompletion and the
        // screen stays open.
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
        // The bar's maximum is the duration in milliseconds, so bar progress and playback
        // positions share one unit.
        seekbar_progress.setMax(mp.getDuration());
        // For example, a saved progress of 30000 in a 120000 ms video starts playback 30 seconds
        // in, and the label shows the remaining 90000 ms.
        videoView.seekTo(progress);
        setProgress(mp.getCurrentPosition(), false);
    }

    /**
     * 设置进度
     *
     * @param progress 播放进度
     */
    public void setProgress(int progress, boolean fromUser) {
        // Only user drags move the video; ticks just mirror the player's position onto the bar.
        if (fromUser) videoView.seekTo(progress);
        seekbar_progress.setProgress(progress);
        // Remaining time is taken from the bar's own values, which SeekBar keeps within 0..max.
        // With max 120000 and progress 45000, 75000 ms goes to formatDuration.
        int surplus = seekbar_progress.getMax() - seekbar_progress.getProgress();
        text_duration.setText(StringHelper.formatDuration(surplus));
    }

    /**
     * Created during activity construction on the main thread, so messages run there and may touch
     * views.
     */
    public Handler handler = new Handler() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONTROL_PLAY:
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        image_play.setSelected(false);
                        // Removing pending ticks on pause ends the loop; starting posts one new
                        // tick, so only one chain runs at a time.
                        handler.removeMessages(CONTROL_PROGRESS);
                    } else {
                        videoView.start();
                        image_play.setSelected(true);
                        handler.sendEmptyMessage(CONTROL_PROGRESS);
                    }
                    break;
                case CONTROL_PROGRESS:
                    setProgress(videoView.getCurrentPosition(), false);
                    // Each tick schedules the next one 1000 ms later; only removeMessages, on
                    // pause, completion or leaving, ends the chain.
                    handler.sendEmptyMessageDelayed(CONTROL_PROGRESS, 1000);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_play:
                // Sends the same toggle message that startPlay uses, so the play button pauses or
                // resumes by the current player state.
                handler.sendEmptyMessage(CONTROL_PLAY);
                break;
            case R.id.btnBack:
            case R.id.image_full_screan:
                finishWithProgress();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // SeekBar also reports the ticks' own setProgress calls, with fromUser false; filtering
        // those out stops every tick from seeking the video.
        if (fromUser) setProgress(progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 返回当前播放进度并结束页面
     */
    private void finishWithProgress() {
        // Leaving ends the once-a-second progress refresh.
        handler.removeMessages(CONTROL_PROGRESS);
        // The current position is read after the ticks stop and is returned under the same
        // "progress" key that onCreate reads at start.
        intent.putExtra("progress", videoView.getCurrentPosition());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back goes through finishWithProgress, so the caller gets the position instead of a plain
        // cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithProgress();
        }
        return super.onKeyDown(keyCode, event);
    }

}
