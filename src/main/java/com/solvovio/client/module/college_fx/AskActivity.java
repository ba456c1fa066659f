/*
 * Lets the user ask a question about a schedule, with a title and up to three photos. Each photo
 * slot opens a picker through PhotoUtils. A picked file goes up in two steps: first an upload
 * token and base URL are fetched from the server, then the file is sent to Qiniu storage. The key
 * from the upload response is stored as the tag of that slot's ImageView. submit joins the stored
 * keys with commas, sends them with the title through putQuestion, and closes the screen once that
 * call succeeds.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.QiniuTokenBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.PhotoUtils;
import com.fewa.xhea.R;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.http.ResponseInfo;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AskActivity extends BaseActivity {
	EditText et_title;
	View ll_add1;
	View ll_add2;
	View ll_add3;
	String scheduleId;
	ImageView photoView1;
	ImageView photoView2;
	ImageView photoView3;
	PhotoUtils photoUtils;
	/**
	 * Created lazily on the first upload and reused for every later one.
	 */
	UploadManager uploader;

	/**
	 * The schedule_id extra is read back in onCreate; scheduleId is null if it is missing.
	 */
	public static Intent newIntent(Context context, String scheduleId) {
		return new Intent(context, AskActivity.class)
		      .putExtra("schedule_id", scheduleId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fxc_ask);
		scheduleId = getIntent().getStringExtra("schedule_id");
		photoUtils = new PhotoUtils(mContext);
		initViews();
		initData();
	}

	private void initViews() {
		setTitle("提问");
		// ll_add1..3 must already be non-null here, because iv_pic is looked up inside each slot.
		// Each photoView both shows the picked image and carries the uploaded key as its tag.
		photoView1 = (ImageView) ll_add1.findViewById(R.id.iv_pic);
		photoView2 = (ImageView) ll_add2.findViewById(R.id.iv_pic);
		photoView3 = (ImageView) ll_add3.findViewById(R.id.iv_pic);
	}

	private void initData() {

	}

	public void onClick(View v) {
		if (doubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.btn_ok:
				submit();
				break;
			case R.id.ll_add1:
				// Only one callback is held at a time, so the picked photo goes to whichever slot
				// was clicked last.
				photoUtils.setCallback(new PhotoUtils.Callback2() {
					@Override
					public void onPhotoPicked(String photoPath) {
						uploadPhoto(photoPath, photoView1);
					}

					@Override
					public void onLoadingChanged(boolean isLoading) {

					}
				});
				photoUtils.showPhotoDialog();
				break;
			case R.id.ll_add2:
				photoUtils.setCallback(new PhotoUtils.Callback2() {
					@Override
					public void onPhotoPicked(String photoPath) {
						uploadPhoto(photoPath, photoView2);
					}

					@Override
					public void onLoadingChanged(boolean isLoading) {

					}
				});
				photoUtils.showPhotoDialog();
				break;
			case R.id.ll_add3:
				photoUtils.setCallback(new PhotoUtils.Callback2() {
					@Override
					public void onPhotoPicked(String photoPath) {
						uploadPhoto(photoPath, photoView3);
					}

					@Override
					public void onLoadingChanged(boolean isLoading) {

					}
				});
				photoUtils.showPhotoDialog();
				break;
		}
	}

	/**
	 * Two steps: the token request finishes first, and only then does the file upload start.
	 */
	private void uploadPhoto(String photoPath, ImageView view) {
		new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getUploadToken())
		      .subscribe(bean -> uploadPhotoWithToken(photoPath, view, bean));
	}

	private void uploadPhotoWithToken(String photoPath, ImageView view, QiniuTokenBean bean) throws Exception {
		uploadFile(bean.upload_token, photoPath, bean.base_url, view);
	}

	private void uploadFile(String uploadToken, String photoPath, String urlPrefix, ImageView view) {
		showLoadingDialogLong();
		if (uploader == null) {
			uploader = com.solvovio.client.utils.AppUiUtils.createUploadManager();
		}
		File file = new File(photoPath);
		UploadOptions option = new UploadOptions(null, null, false, null, null);
		// No key is passed, so the key the storage service assigned is read from the JSON response
		// in onUploadComplete.
		uploader.put(file, null, uploadToken,
		      (String key, ResponseInfo info, JSONObject response) -> onUploadComplete(view, file, key, info, response),
		      option);
	}

	/**
	 * The tag is set only on success, so a failed upload leaves any earlier key in that slot
	 * unchanged. The loading dialog is dismissed through runOnUiThread on both branches.
	 */
	private void onUploadComplete(ImageView view, File file, String key, ResponseInfo info, JSONObject response) {
		if (info.isOK()) {
			showToast(getString(R.string.success_upload));
			runOnUiThread(() -> dismissLoading());
			try {
				// If the response has no "key", a JSONException is logged and the view keeps its
				// old tag and image.
				String url = response.getString("key");
				view.setTag(url);
				// Shows the local file rather than downloading the uploaded one.
				Picasso.with(mContext)
				      .load(file)
				      .fit()
				      .centerCrop()
				      .into(view);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			runOnUiThread(() -> dismissLoading());
			showToast("上传失败");
		}
	}

	private void dismissLoading() {
		hideLoadingDialog();
	}

	/**
	 * Only slots whose tag is set are joined, and a comma is added only after a key already
	 * present. For example, keys "a" in slot 1 and "c" in slot 3 give "a,c". No photos give an
	 * empty string.
	 */
	private void submit() {
		String title = et_title.getText()
		      .toString();
		String pics = "";
		if (photoView1.getTag() != null) {
			pics += photoView1.getTag();
		}
		if (photoView2.getTag() != null) {
			if (pics.length() != 0) {
				pics += ",";
			}
			pics += photoView2.getTag();
		}
		if (photoView3.getTag() != null) {
			if (pics.length() != 0) {
				pics += ",";
			}
			pics += photoView3.getTag();
		}
		new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).putQuestion(scheduleId, title, pics))
		      .subscribe(o -> onSubmitResult(o));
	}

	/**
	 * The response body is ignored; success only closes the screen.
	 */
	private void onSubmitResult(Object o) throws Exception {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (photoUtils != null) {
			// Forwarded so PhotoUtils can turn camera or gallery results into onPhotoPicked calls.
			photoUtils.handleActivityResult(requestCode, resultCode, data);
		}
	}
}
