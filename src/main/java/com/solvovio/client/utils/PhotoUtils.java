/*
 * Lets an activity obtain the path of a photo, video, audio clip or file and hands it to a
 * Callback2. The constructors request camera and microphone permission. A show or create method
 * prepares photoPath and builds a PhotoDialog, whose rows or launchPicker start a camera,
 * recorder, picker or video list under one of the REQUEST_ codes. The host must forward
 * onActivityResult to handleActivityResult or a size-aware variant; these resolve the path, wait
 * for captured files to be written or send images through cropping, and report through the
 * callback set with setCallback.
 */
package com.solvovio.client.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.module.common.VideoListActivity;
import com.solvovio.client.module.common.VideoRecordingActivity;
import com.fewa.xhea.R;
import com.soundcloud.android.crop.Crop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PhotoUtils {
	/**
	 * Request codes 11 to 19 are distinct, with REQUEST_CROP at 13, so the result handlers can
	 * tell each launch apart.
	 */
	public final static int REQUEST_IMAGE_CAPTURE = 11;
	public final static int REQUEST_PICK_IMAGE = 12;
	public final static int REQUEST_PICK_VIDEO = 14;
	public final static int REQUEST_VIDEO_RECORD = 15;
	public final static int REQUEST_PICK_MEDIA = 16;
	public final static int REQUEST_PICK_AUDIO = 17;
	public final static int REQUEST_PICK_FILE = 18;
	public final static int REQUEST_VIDEO_LIST = 19;

	public static final int REQUEST_CROP = 13;
	/**
	 * Set to a new empty file by the show methods and read when a capture result arrives; a pick
	 * result overwrites it, and a failed file creation leaves its earlier value.
	 */
	String photoPath;
	Activity activity;
	PhotoDialog photoDialog;
	private Callback2 callback;
	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * Instance fields, but final with constant initializers, so PhotoDialog can use them as switch
	 * case labels.
	 */
	final public int modeImage = 1, modeVideo = 2, modeMedia = 3, modeAudio = 4, modeFile = 5;
	public final int modeVideoList = 6;

	public PhotoUtils(Activity context) {
		// Denial finishes the passed activity; grant and rationale do nothing.
		PermissionUtils.requestPermissions(context, context.getResources().getString(R.string.request_set_camera_recording), new PermissionUtils.PermissionCallback() {
			@Override
			public void onGranted() {

			}

			@Override
			public void onDenied(List<String> deniedPermissions) {
				context.finish();
			}

			@Override
			public void onRationale() {

			}
		}, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		this.activity = context;


	}

	/**
	 * Same permission request, and also keeps a listener that showPhotoDialog and showVideoDialog
	 * attach to their dialogs.
	 */
	public PhotoUtils(Activity context, DialogInterface.OnDismissListener listener) {
		PermissionUtils.requestPermissions(context, context.getResources().getString(R.string.request_set_camera_recording), new PermissionUtils.PermissionCallback() {
			@Override
			public void onGranted() {

			}

			@Override
			public void onDenied(List<String> deniedPermissions) {

				context.finish();
			}

			@Override
			public void onRationale() {

			}
		}, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		this.activity = context;
		this.dismissListener = listener;
	}

	public void showPhotoDialog() {
		try {
			// The empty file created here is what a camera capture writes into and what
			// handleActivityResult later polls.
			photoPath = FileUtils.createImageFile(activity).getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		photoDialog = new PhotoDialog(activity, photoPath);
		photoDialog.show();
		// Attached after show; PhotoDialog.onClick detaches it unless cancel was pressed.
		if (dismissListener != null)
			photoDialog.setOnDismissListener(dismissListener);
	}

	public void showVideoDialog(boolean showList) {
		try {
			photoPath = FileUtils.createVideoFile(activity).getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// showList swaps the system video picker on the album row for the in-app video list; the
		// camera row records in both cases.
		photoDialog = new PhotoDialog(activity, photoPath, showList ? modeVideoList : modeVideo, true);
		photoDialog.show();
		if (dismissListener != null)
			photoDialog.setOnDismissListener(dismissListener);
	}

	public void showDefaultVideoDialog() {
		showVideoDialog(false);
	}

	public void showMediaDialog() {
		try {
			photoPath = FileUtils.createVideoFile(activity).getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With showCamera false, construction hides the camera row and starts the media picker at
		// once.
		photoDialog = new PhotoDialog(activity, photoPath, modeMedia, false);
		photoDialog.show();
	}

	public void createAudioDialog() {
		try {
			photoPath = FileUtils.createVideoFile(activity).getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only constructed, not shown; with showCamera false, construction alone starts the audio
		// picker.
		photoDialog = new PhotoDialog(activity, photoPath, modeAudio, false);
	}

	public void createFileDialog() {
		// No capture file is needed for file mode, so the path is empty; construction starts the
		// any-type picker.
		photoDialog = new PhotoDialog(activity, "", modeFile, false);
	}

	public void openChooser() {
		// Needs photoDialog from an earlier show or create call, and reopens the picker for that
		// dialog's mode.
		photoDialog.launchPicker();
	}

	/**
	 * Bottom dialog whose camera and album rows act according to mode; clicks arrive through the
	 * ButterKnife binding.
	 */
	public class PhotoDialog extends Dialog {
		TextView item_popupwindows_camera;
		TextView item_popupwindows_Photo;
		Activity activity;
		String path;
		int mode = 0;
		private static final String MIME_JPEG = "image/jpeg";
		boolean showCamera = true;

		PhotoDialog(Activity context, String path, int mode, boolean showCamera) {
			super(context, R.style.MCTheme_Widget_Dialog);
			this.activity = context;
			this.path = path;
			this.mode = mode;
			this.showCamera = showCamera;
			initView();
		}

		PhotoDialog(Activity context, String path, int mode) {
			this(context, path, mode, true);
		}

		PhotoDialog(Activity context, String path) {
			this(context, path, modeImage);
		}

		protected void initView() {
			setContentView(R.layout.dialog_photo);
			ButterKnife.bind(this);
			WindowManager.LayoutParams p = getWindow().getAttributes();
			p.width = ViewGroup.LayoutParams.MATCH_PARENT;
			p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Full width, height fitted to content, anchored to the bottom edge.
			p.gravity = Gravity.BOTTOM;
			getWindow().setAttributes(p);
			if (!showCamera) {
				item_popupwindows_camera.setVisibility(View.GONE);
				launchPicker();
			}
		}

		public void onClick(View v) {
			// With the listener cleared, dismiss() below stays silent when a capture or picker was
			// launched; only the cancel branch reattaches it.
			setOnDismissListener(null);
			switch (v.getId()) {
				case R.id.item_popupwindows_camera:// 拍照
					switch (mode) {
						case modeImage:
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							outputUri = Uri.fromFile(new File(path));
							// Before Android N the file URI is passed directly. From N on, file
							// URIs may not be handed to other apps, so a MediaStore entry with
							// this path and the JPEG type is inserted and its content URI is used
							// instead.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
							else {
								ContentValues contentValues = new ContentValues(1);
								contentValues.put(MediaStore.Images.Media.DATA, outputUri.getPath());
								contentValues.put(MediaStore.Images.Media.MIME_TYPE, MIME_JPEG);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.getContentResolver()
										.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
							}
							activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
							break;
						case modeVideo:
						case modeVideoList:
							// Both video modes record through VideoRecordingActivity into path;
							// the audio, media and file modes launch nothing from the camera row.
							activity.startActivityForResult(VideoRecordingActivity.createIntent(activity, path), REQUEST_VIDEO_RECORD);
							break;
					}
					break;
				case R.id.item_popupwindows_Photo:// 相册
					launchPicker();
					break;
				case R.id.item_popupwindows_cancel:

					if (dismissListener != null)
						setOnDismissListener(dismissListener);
					break;
			}
			dismiss();
		}

		private Uri outputUri;

		public void launchPicker() {
			// CATEGORY_OPENABLE limits results to content that can be opened as a stream; the MIME
			// type and request code follow the mode.
			Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
			getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
			switch (mode) {
				case modeAudio:
					getAlbum.setType("audio/*");
					activity.startActivityForResult(getAlbum, REQUEST_PICK_AUDIO);
					break;
				case modeMedia:
					// Any type, narrowed to videos and images by the extra.
					getAlbum.setType("*/*");
					getAlbum.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
					activity.startActivityForResult(getAlbum, REQUEST_PICK_MEDIA);
					break;
				case modeVideo:
					getAlbum.setType("video/*");
					activity.startActivityForResult(getAlbum, REQUEST_PICK_VIDEO);
					break;
				case modeImage:
					getAlbum.setType("image/*");
					activity.startActivityForResult(getAlbum, REQUEST_PICK_IMAGE);
					break;
				case modeFile:
					getAlbum.setType("*/*");
					activity.startActivityForResult(getAlbum, REQUEST_PICK_FILE);
					break;
				case modeVideoList:
					// The in-app list returns the chosen path in the "path" extra that
					// handleActivityResult reads.
					activity.startActivityForResult(new Intent(activity, VideoListActivity.class), REQUEST_VIDEO_LIST);
					break;
			}
			// Dismisses even when mode matches no case, such as the default 0, and nothing is
			// launched.
			dismiss();
		}

	}

	/**
	 * Form field named file, with the file's own name as filename and multipart/form-data as the
	 * part's type.
	 */
	public static MultipartBody.Part createFilePart(File file) {
		RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		return MultipartBody.Part.createFormData("file", file.getName(), reqFile);
	}

	/**
	 * Has the system crop activity read uri and write over photoPath, both passed as FileUriUtils
	 * URIs; the result returns under REQUEST_CROP.
	 */
	private void cropImage(String uri) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(FileUriUtils.getUriForFile(activity, new File(uri)), "image/*");
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(activity, new File(photoPath)));
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("scale", "true");
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		cropIntent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(cropIntent, REQUEST_CROP);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Callback must be set before any OK result arrives.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_VIDEO_LIST:
				if (data != null) {
					callback.onLoadingChanged(true);
					photoPath = data.getStringExtra("path");
					callback.onPhotoPicked(photoPath);
				}
				break;
			case REQUEST_IMAGE_CAPTURE:
			case REQUEST_VIDEO_RECORD:
				// Ticks every 100 microseconds; takeUntil completes right after the first tick at
				// which photoPath is non-empty, and onComplete then delivers the path on the main
				// thread. If the file is empty for ticks 0 to 4 and written by tick 5, tick 5
				// passes the filter and ends the stream.
				callback.onLoadingChanged(true);
				// Wait until the captured file has been written before handing it over
				Observable.interval(100, TimeUnit.MICROSECONDS).takeUntil((Long l) -> shouldStopPhotoPolling(l))
						.filter(time -> isPhotoFileNonEmpty(time))
						.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Object object) {
						Long time = (Long) object;
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {
						callback.onPhotoPicked(photoPath);
					}
				});
				break;
			case REQUEST_PICK_IMAGE:
			case REQUEST_PICK_VIDEO:
			case REQUEST_PICK_MEDIA:
			case REQUEST_PICK_AUDIO:
			case REQUEST_PICK_FILE:
				if (data == null || data.getData() == null) {
					return;
				}
				// FileUtils resolves the content URI to a filesystem path.
				photoPath = FileUtils.getPath(activity, data.getData());
				// Nor for a pick that has no local path, e.g. a cloud document.
				if (photoPath == null) {
					return;
				}
				callback.onLoadingChanged(true);
				callback.onPhotoPicked(photoPath);
				break;
			case REQUEST_CROP:
				// The system crop wrote over photoPath, so that path is reported as is.
				callback.onPhotoPicked(photoPath);
				break;
			default:
				break;
		}
	}

	/**
	 * Both polling predicates here test that photoPath holds at least one byte: takeUntil uses
	 * this one to stop and filter uses the other to pass the last tick.
	 */
	private boolean shouldStopPhotoPolling(Long time) throws Exception {
		File file = new File(photoPath);
		return file.length() != 0;
	}

	private boolean isPhotoFileNonEmpty(Long time) throws Exception {
		File file = new File(photoPath);
		return file.length() != 0;
	}

	/**
	 * Image flow with cropping to a width:height aspect. Picked images go straight to the Crop
	 * library, while captures are first polled as in handleActivityResult. Crop's output is copied
	 * to the public Downloads folder before being reported.
	 */
	public void handleActivityResultWithSize(int requestCode, int resultCode, Intent data, int width, int height) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_PICK_IMAGE:
				if (data == null || data.getData() == null) {
					return;
				}
				startCrop(data.getData(), width, height);
				break;
			case REQUEST_IMAGE_CAPTURE:
				callback.onLoadingChanged(true);
				Observable.interval(100, TimeUnit.MICROSECONDS).takeUntil((Long l) -> shouldStopVideoPolling(l))
						.filter(time -> isVideoFileNonEmpty(time))
						.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Object object) {
						Long time = (Long) object;
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {
						// Loading is switched off before the crop screen opens.
						callback.onLoadingChanged(false);
						startCrop(FileUriUtils.getUriForFile(activity, new File(photoPath)), width, height);
					}
				});
				break;
			case REQUEST_CROP:
				callback.onPhotoPicked(photoPath);
				break;
			case Crop.REQUEST_CROP:
				callback.onLoadingChanged(true);
				Uri uri = Crop.getOutput(data);
				// Only file-scheme crop output is copied and reported.
				if (uri != null && uri.getScheme().equals("file")) {
					try {
						final String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
						// Current millis, an underscore, then the crop file's name, e.g.
						// <millis>_fxyy<millis>.jpg, so crops made at different milliseconds get
						// different names.
						final String filename = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), uri.getLastPathSegment());
						final File saveFile = new File(dir, filename);
						try (FileInputStream inStream = new FileInputStream(new File(uri.getPath()));
							 FileOutputStream outStream = new FileOutputStream(saveFile)) {
							FileChannel inChannel = inStream.getChannel();
							FileChannel outChannel = outStream.getChannel();
							// Copies the whole cropped file; try-with-resources closes both
							// streams.
							inChannel.transferTo(0, inChannel.size(), outChannel);
						}
						callback.onPhotoPicked(saveFile.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
						// A failed copy ends loading and reports no path.
						callback.onLoadingChanged(false);
					}
				}
			default:
				break;
		}
	}

	private boolean shouldStopVideoPolling(Long time) throws Exception {
		File file = new File(photoPath);
		return file.length() != 0;
	}

	private boolean isVideoFileNonEmpty(Long time) throws Exception {
		File file = new File(photoPath);
		return file.length() != 0;
	}

	private void startCrop(Uri uri, int width, int height) {
		// Writes into the app cache under a new millisecond-stamped name for each crop.
		Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), "fxyy" + System.currentTimeMillis() + ".jpg"));
		// Equal sides give a square crop, as with the 100 by 100 of handleActivityResultDefault;
		// 16 and 9 give withAspect(16, 9).
		if (width == height) {
			Crop.of(uri, destinationUri).asSquare().start(activity);
		} else {
			Crop.of(uri, destinationUri).withAspect(width, height).start(activity);
		}
	}


	public void handleActivityResultDefault(int requestCode, int resultCode, Intent data) {
		handleActivityResultWithSize(requestCode, resultCode, data, 100, 100);
	}

	/**
	 * Maps the EXIF orientation to 90, 180 or 270 degrees; normal, mirrored or missing
	 * orientations and unreadable files give 0.
	 */
	private static int getExifRotation(String photoPath) {
		int rotate = 0;
		try {
			ExifInterface exif = new ExifInterface(photoPath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotate = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotate = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotate = 270;
					break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotate;
	}

	/**
	 * Rotates about the origin with filtering; createBitmap repositions the result, so a 400x300
	 * bitmap rotated by 90 comes back as 300x400.
	 */
	private static Bitmap rotateBitmap(Bitmap original, int rotate) {
		Matrix matrix = new Matrix();
		matrix.postRotate(rotate);

		return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
	}

	public void setCallback(Callback2 callback) {
		this.callback = callback;
	}

	/**
	 * onLoadingChanged(false) is sent only when cropping a capture begins and when copying a crop
	 * result fails.
	 */
	public interface Callback2 {
		void onPhotoPicked(String path);

		void onLoadingChanged(boolean active);
	}
}
