/*
 * Lets a user edit the announcement text of one circle, identified by the "coterie_id" extra. On
 * creation it fetches the circle's current notice and puts it in the input field. The confirm
 * button sends the edited text back with updateCoterie. A successful update shows a toast and
 * closes the screen. et_input is assigned by AnnounceActivity_ViewBinding, and both showNotice and
 * onClick use it.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.NoticeBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.fewa.xhea.R;

public class AnnounceActivity extends BaseActivity {

    EditText et_input;
    String coterieId;

    /**
     * The extra key "coterie_id" must match the key onCreate reads, or coterieId ends up null.
     */
    public static Intent newIntent(BaseActivity activity, String coterieId) {
        return new Intent(activity, AnnounceActivity.class).putExtra("coterie_id", coterieId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce);

        setTitle("发布公告");
        coterieId = getIntent().getStringExtra("coterie_id");


        ResponseObservable<NoticeBean> observable = new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).getNoticeByCoterieId(coterieId));
        observable.subscribe(this::showNotice);
    }

    /**
     * Fills the field and places the caret after the last character, so a 12-character notice
     * leaves the cursor at index 12.
     */
    private void showNotice(NoticeBean noticeBean) throws Exception {
        et_input.setText(noticeBean.notice);
        et_input.setSelection(noticeBean.notice.length());
    }

    /**
     * Reached through the debounced click listener set up in the binding class. Text longer than
     * 100 characters is rejected with a toast and no request, so exactly 100 characters is still
     * sent.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.bt_confirm) {
            String content = et_input.getText().toString();
            if (content.length() > 100) {
                showToast("输入内容过长");
                return;
            }
            new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).updateCoterie(coterieId, content))
                    .subscribe(this::onUpdateSuccess);
        }
    }

    /**
     * The response body is not read; any successful emission counts as saved.
     */
    private void onUpdateSuccess(Object o) throws Exception {
        showToast("更新成功");
        finish();
    }
}
