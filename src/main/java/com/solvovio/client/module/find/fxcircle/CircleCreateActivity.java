/*
 * Screen for creating a circle. On start it requests the circle categories and fills a list that
 * backs the category drop-down. Tapping the avatar opens a photo picker; the picked file is
 * uploaded and the returned path is kept. The create button checks avatar, name, slogan and
 * category in that order before calling the add-circle API. Success closes the screen and posts a
 * circle-created event on the default EventBus. Picked photos only arrive because onActivityResult
 * forwards results to the PhotoUtils made by the latest avatar tap.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CategoriesBean2;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.DictBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PhotoUtils;
import com.solvovio.client.view.pop.PopDropDown;
import com.fewa.xhea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleCreateActivity extends BaseActivity {


    EditText et_circle_name;
    EditText et_slogan;
    TextView tv_category;


    /**
     * Filled only by handleCategories when the category request succeeds; each drop-down is built
     * from this list as it stands when tapped.
     */
    List<DictBean> categories = new ArrayList<>();
    /**
     * Stays null until the user picks from the drop-down, and create refuses to run while it is
     * empty.
     */
    public String categoryId;//分类

    ImageView iv_avatar;
    /**
     * Holds only the upload response body without the prefix; prefix and body are joined only to
     * display the image.
     */
    String avatarUrl;
    PopDropDown categoryPopup;
    PhotoUtils photoUtils;

    public static Intent createIntent(BaseActivity context) {
        return new Intent(context, CircleCreateActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_create);
        loadCategories();
        setTitle("创建圈子");
    }

    private void loadCategories() {
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).getCoterieCategories())
                .subscribe3(response -> handleCategories(response));
    }

    /**
     * Copies each category's name and id into a DictBean and appends it; loadCategories is called
     * only from onCreate, so each instance fills the list once.
     */
    private void handleCategories(CategoriesBean2 response) throws Exception {
        for (CategoriesBean2.Category item : response.categories){
            DictBean bean = new DictBean();
            bean.name = item.category_name;
            bean.id = item.category_id;
            categories.add(bean);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // A new PhotoUtils replaces any earlier one on each tap, so onActivityResult
                // forwards results to the most recent picker.
                photoUtils = new PhotoUtils(mContext);
                photoUtils.setCallback(new PhotoUtils.Callback2() {
                    @Override
                    public void onPhotoPicked(String picPath) {
                        AppUiUtils.uploadFile(mContext, new File(picPath), new AppUiUtils.UploadCallback() {
                            @Override
                            public void onUploaded(String prefix, String body) {
                                // The bare body is what addCoterie receives later, so the prefix
                                // must not be stored here.
                                avatarUrl = body;
                                ImageLoader.load(mContext, prefix + body)
                                        .into(iv_avatar);
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        });
                    }

                    @Override
                    public void onLoadingChanged(boolean loading) {

                    }
                });
                photoUtils.showPhotoDialog();
                break;
            case R.id.tv_category:
                // The popup is rebuilt on every tap, so categories that arrived since the last tap
                // appear.
                categoryPopup = new PopDropDown(mContext,
                        categories,
                        bean -> onCategorySelected(bean));
                categoryPopup.showAsDropDown(tv_category);
                break;
            case R.id.bt_create:
                String name = et_circle_name.getText().toString().trim();
                String slogan = et_slogan.getText().toString().trim();
                // Checks run avatar, name, slogan, category, and the first failure shows its toast
                // and stops. Name and slogan are trimmed, so input of only spaces counts as empty.
                if (TextUtils.isEmpty(avatarUrl)) {
                    showToast("请添加圈子头像");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    showToast("请添加圈子名称");
                    return;
                }
                if (TextUtils.isEmpty(slogan)) {
                    showToast("请添加圈子口号");
                    return;
                }
                if (TextUtils.isEmpty(categoryId)) {
                    showToast("请选择圈子类别");
                    return;
                }
                // Arguments go in the order category id, avatar path, name, slogan.
                new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).addCoterie(categoryId,
                        avatarUrl,name,slogan))
                        .subscribe3(commentBean -> onCoterieCreated(commentBean));
                break;
        }
    }

    private void onCategorySelected(DictBean bean) {
        // Closes the popup before storing the chosen id and showing its name.
        categoryPopup.dismiss();
        categoryId = bean.id;
        tv_category.setText(bean.name);
    }

    private void onCoterieCreated(CommentBean data) throws Exception {
        finish();
        // notify listeners that a circle has been created
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CIRCLE_CREATED, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoUtils is null until the avatar has been tapped, so earlier results are only passed
        // to super.
        if (photoUtils != null) {
            photoUtils.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
