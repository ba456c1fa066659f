/*
 * Lets the user edit a circle's avatar, name and slogan and send them to the server. The caller
 * passes the current details as a JSON string plus the circle id. onCreate parses the JSON, and
 * populateViews copies avatar, title and slogan into fields and into the views. The save action
 * reads the edited text back and posts all three with the id. Picking a new avatar uploads the
 * image first and stores only the returned file key in avatar, so a save with no upload sends the
 * original avatar value.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.CoterieDetail;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PhotoUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;

public class CircleInfoActivity extends BaseActivity {

    /**
     * The two extra keys must match the ones onCreate reads, and the JSON is expected to be a
     * serialized CoterieDetail, as CircleManageActivity produces with Gson.
     */
    public static Intent createIntent(Context packageContext, String json, String coterie_id) {
        return new Intent(packageContext, CircleInfoActivity.class).putExtra("coterieDetail", json).putExtra("coterie_id", coterie_id);
    }

    EditText et_name;
    EditText et_slogan;
    ImageView iv_avatar;

    /**
     * Working copies of what is sent on save: avatar changes only through an upload, while title
     * and slogan are overwritten from the text fields when saving.
     */
    String avatar, title, slogan;

    CoterieDetail coterieDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_info);

        // The anonymous TypeToken subclass supplies the target type for Gson; parsing must finish
        // before populateViews, which dereferences coterieDetail.coterie.
        coterieDetail = new Gson().fromJson(getIntent().getStringExtra("coterieDetail"), new TypeToken<CoterieDetail>() {
        }.getType());
        final String cid = getIntent().getStringExtra("coterie_id");
        setTitle("圈资料");
        // The id is read once here and handed to every save click.
        setRight("保存", v-> updateCoterie2(cid,v));

        populateViews();
    }

    private void updateCoterie2(String cid ,View v){
        title = et_name.getText().toString().trim();
        slogan = et_slogan.getText().toString().trim();

        // Trimmed text is sent, so leading or trailing spaces typed by the user do not reach the
        // server. Only a success callback is supplied, and the screen closes only when the update
        // succeeds.
        new ResponseObservable<CommentBean>(ApiClient.createApi(FxCircleAPIService.class).updateCoterie
                (cid, avatar, title, slogan, ""))
                .subscribe3(this::onCoterieUpdated);
    }

    private void onCoterieUpdated(CommentBean bean) throws Exception {
        finish();
    }

    private void populateViews() {
        avatar = coterieDetail.coterie.avatar;
        title = coterieDetail.coterie.title;
        slogan = coterieDetail.coterie.slogan;

        et_name.setText(title);
        // Putting the cursor at the end of the prefilled text needs a non-null title and slogan,
        // because their lengths are read here.
        et_name.setSelection(title.length());

        et_slogan.setText(slogan);
        et_slogan.setSelection(slogan.length());

        ImageLoader.load(mContext, avatar).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into(iv_avatar);
    }

    PhotoUtils photoUtils;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avatar:
                photoUtils = new PhotoUtils(mContext);
                photoUtils.setCallback(new PhotoUtils.Callback2() {
                    @Override
                    public void onLoadingChanged(boolean isShow) {
                    }

                    @Override
                    public void onPhotoPicked(String path) {
                        File file = new File(path);
                        // The upload reports a domain and a file key separately: the preview loads
                        // their concatenation, while only the key is kept for the save request.
                        AppUiUtils.uploadFile(mContext, file, new AppUiUtils.UploadCallback() {
                            @Override
                            public void onUploaded(String domian, String filekey) {
                                avatar = filekey;
                                ImageLoader.load(mContext, domian + filekey).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into(iv_avatar);
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        });
                    }
                });
                photoUtils.showPhotoDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results go to the PhotoUtils created by the latest ll_avatar tap, which owns the
        // pending pick, if that instance still exists.
        if (photoUtils != null) {
            photoUtils.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
