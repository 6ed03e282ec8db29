/*
 * Lets the user record a short video, give it a title and description, and upload it.
 * recordingVideo starts the camera app, and onActivityResult reads the captured file's path and
 * display name from the content provider. upload checks the inputs and sends a thumbnail first.
 * Once the server returns the thumbnail's path, mypostopus sends the title, description, path and
 * video. The activity closes after the user confirms the success dialog. The recorded file is
 * deleted when the fragment is destroyed.
 */
package com.dorrivex.NoreKingdom.views.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.io.File;

import org.json.JSONObject;

/**
 * 作品上传
 */
public class UploadFragment extends BaseFragment {
	@ViewInject(R.id.textTitle)
	private TextView textTitle;
	@ViewInject(R.id.editTitle)
	private EditText editTitle;
	@ViewInject(R.id.editDetails)
	private EditText editDetails;

	@Override
	public int getContentView() {
		return R.layout.fragment_uplayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("上传作品");
	}

	@OnClick({ R.id.textRecordingVideo, R.id.textUpload })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textRecordingVideo:// 拍视频
			recordingVideo();
			break;
		case R.id.textUpload:// 上传
			upload();
			break;
		default:
			break;
		}
	}

	/**
	 * The request code links the capture result back to onActivityResult.
	 */
	private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;

	private void recordingVideo() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// The duration limit is in seconds, so recording stops at 10 seconds. Quality 0 asks the
		// camera for low quality.
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
	}

	/**
	 * The field is set only by onActivityResult, stays null until a video is recorded, and its
	 * file is deleted in onDestroy.
	 */
	private File videoFile;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void upload() {
		final String title = editTitle.getText().toString();
		final String detail = editDetails.getText().toString();
		// The checks run in order and stop at the first failure: missing video, then empty title,
		// then empty description.
		if (videoFile == null || !videoFile.exists()) {
			Toast.makeText(getContext(), "请先录制作品", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(title)) {
			Toast.makeText(getContext(), "请输入作品名", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(detail)) {
			Toast.makeText(getContext(), "请输入作品描述", Toast.LENGTH_SHORT).show();
		} else {
			// The thumbnail can be null if the video cannot be decoded.
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
			SOAPUtils.coverImage2(thumbnail, new SOAPUtils.ObjectCallBack(getActivity()) {

				@Override
				public void onCallBackSuccess(JSONObject result) {
					// optString returns a default instead of throwing when the key is missing, so
					// the second upload still runs even if the response has no path.
					String path = result.optString("path");
					UploadFragment.this.mypostopus(title, detail, path);
				}
			});
		}
	}

	
	public void mypostopus(String title,String detail,String path){
		// The video is sent only after the thumbnail upload succeeds, so the video record can
		// carry the thumbnail's server path.
		SOAPUtils.mypostopus2(title, detail, path, videoFile, new SOAPUtils.ObjectCallBack(getActivity()) {
			
			@Override
			public void onCallBackSuccess(JSONObject result) {
				new MessageDialog(getContext(), "温馨提示", "上传成功", "确定", null, new IDailog() {
					
					@Override
					public void confirm() {
						UploadFragment.this.getActivity().finish();
					}
				}).show();
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the capture request is handled; a cancelled recording
		// leaves videoFile unchanged.
		if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			String[] projection = { MediaStore.Video.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME };
			Cursor cursor = getActivity().getContentResolver().query(data.getData(), projection, null, null, null);
			// Only the first row is read; if the query returns no row, videoFile stays as it was.
			if (cursor.moveToNext()) {
				videoFile = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
				String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
				textTitle.setText(displayName);
			}
			cursor.close();

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The recording is removed whether or not it was uploaded, so leaving the screen discards
		// it.
		if (videoFile != null && videoFile.exists()) {
			videoFile.delete();
		}
	}
}
