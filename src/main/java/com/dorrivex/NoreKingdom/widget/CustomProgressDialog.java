package com.dorrivex.NoreKingdom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorrivex.NoreKingdom.R;

/**
 * 加载中对话框：居中显示一个转圈的图片，动画在显示时开始、关闭时停止。
 */
public class CustomProgressDialog extends Dialog {

	/**
	 * Kept for show(), which needs the Activity to check whether it is finishing.
	 */
	private Context context = null;

	public CustomProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Builds a new dialog each call; returns null for a null context, so callers that null-check
	 * simply show no dialog.
	 */
	public static CustomProgressDialog createDialog(Context context) {
		if (context == null) {
			return null;
		}
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		customProgressDialog.setContentView(R.layout.customprogressdialog);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return customProgressDialog;
	}

	/**
	 * Does nothing when the owning activity is already finishing, since its window can no longer
	 * show a dialog.
	 */
	@Override
	public void show() {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		super.show();
		// Started on every show, because onStop stopped both kinds of animation when the dialog
		// was last dismissed.
		startAnimation();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restarts the turning when the dialog gets focus back, for example after another window
		// covered it.
		if (hasFocus) {
			startAnimation();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dialog calls onStop on dismiss; both the frame animation and the tween are stopped so
		// neither keeps running on a hidden view.
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		if (imageView != null) {
			Drawable background = imageView.getBackground();
			if (background instanceof AnimationDrawable) {
				((AnimationDrawable) background).stop();
			}
			imageView.clearAnimation();
		}
	}

	/**
	 * 开始转圈：背景是帧动画时播放帧动画，否则给图片加上 R.anim.progress_round 补间动画
	 */
	private void startAnimation() {
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		if (imageView == null) {
			return;
		}
		Drawable background = imageView.getBackground();
		if (background instanceof AnimationDrawable) {
			((AnimationDrawable) background).start();
			return;
		}
		Animation current = imageView.getAnimation();
		// show() and a focus change can both land here, so a tween that is still running is not
		// restarted.
		if (current != null && current.hasStarted() && !current.hasEnded()) {
			return;
		}
		try {
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_round);
			imageView.startAnimation(animation);
		} catch (RuntimeException e) {
			// progress_round is not a tween animation; the image is shown without turning.
			e.printStackTrace();
		}
	}
}
