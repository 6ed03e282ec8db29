package com.dorrivex.NoreKingdom.views.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 更换头像: opens the camera or the album as soon as it is shown, according to the "which"
 * argument (the index in R.array.avatar: 0 拍照, 1 相册), and returns the chosen picture as a local
 * file path in the "avatar" extra with RESULT_OK. A cancelled or failed pick closes the screen
 * without a result.
 */
public class ChangeAvatarFragment extends BaseFragment {
	public static final String WHICH = "which";
	public static final String AVATAR = "avatar";

	private static final int WHICH_CAMERA = 0;// 拍照
	private static final int WHICH_ALBUM = 1;// 相册

	/**
	 * Both codes fit in the low 16 bits, which a support fragment requires for
	 * startActivityForResult.
	 */
	private static final int REQUEST_CAMERA = 0x0401;
	private static final int REQUEST_ALBUM = 0x0402;

	@Override
	public int getContentView() {
		return R.layout.fragment_change_avatar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("更换头像");

		// A recreated screen is already waiting for the picker's result, so it is not opened again.
		if (savedInstanceState != null) {
			return;
		}

		Bundle arguments = getArguments();
		// -1 matches neither case, so missing arguments or an unknown index close the screen.
		int which = arguments == null ? -1 : arguments.getInt(WHICH, -1);
		switch (which) {
		case WHICH_CAMERA:
			openCamera();
			break;
		case WHICH_ALBUM:
			openAlbum();
			break;
		default:
			getActivity().finish();
			break;
		}
	}

	/**
	 * 拍照, with no output file: the camera returns the photo in the "data" extra.
	 */
	private void openCamera() {
		startPicker(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	/**
	 * 相册
	 */
	private void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startPicker(intent, REQUEST_ALBUM);
	}

	private void startPicker(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			// No camera or gallery app, or the system refused the request.
			e.printStackTrace();
			// The request code chooses whether the toast names the camera or the album.
			Toast.makeText(getActivity(), "无法打开" + (requestCode == REQUEST_CAMERA ? "相机" : "相册"), Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The host activity forwards results a second time with the fragment index still in the
		// high bits; only the exact request codes are handled, so each result is handled once.
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
			return;
		}
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		// The activity's result stays RESULT_CANCELED, which tells the caller nothing was picked.
		if (resultCode != Activity.RESULT_OK) {
			activity.finish();
			return;
		}

		// Only one of the two readers runs, chosen by which picker answered.
		String avatar = requestCode == REQUEST_CAMERA ? getCameraImage(data) : getAlbumImage(data);
		if (avatar == null) {
			Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show();
		} else {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra(AVATAR, avatar));
		}
		activity.finish();
	}

	/**
	 * The camera's photo comes back as a Bitmap in the "data" extra and is saved to a new file.
	 */
	private String getCameraImage(Intent data) {
		// Without EXTRA_OUTPUT, the extra holds only the camera's small preview image, and that is
		// what gets saved.
		Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
		if (!(photo instanceof Bitmap)) {
			return null;
		}
		File file = newImageFile();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closed in finally so the file handle is released even when compress throws.
			close(out);
		}
		return file.getAbsolutePath();
	}

	/**
	 * The album returns a content Uri, which is copied into a local file so the caller gets a
	 * path it can decode and upload.
	 */
	private String getAlbumImage(Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		File file = newImageFile();
		boolean copied = false;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getActivity().getContentResolver().openInputStream(uri);
			// openInputStream can return null, and then nothing is copied and the empty file is
			// removed below.
			if (in != null) {
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
				}
				out.flush();
				copied = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
			close(out);
		}
		// A failed or partial copy is deleted, so no half-written file stays in the cache.
		if (!copied) {
			file.delete();
			return null;
		}
		return file.getAbsolutePath();
	}

	/**
	 * A new file in the cache folder.
	 */
	private File newImageFile() {
		// The file goes in the cache folder, which the system may clear, so the caller should read
		// the path soon.
		return new File(getActivity().getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
