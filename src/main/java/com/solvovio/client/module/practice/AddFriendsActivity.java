/*
 * Finds which of the phone's contacts are registered users and lets the user add or remove each
 * one as a friend. After the layout is set, it asks for READ_CONTACTS. Once the permission is
 * granted, loadFriends reads contact phone numbers into one comma-joined string, sends it to
 * getUsersByMobileList, and refills the users list that UserAdapter displays. Each row's button
 * calls the add or remove endpoint, then reloads the whole list and posts a friends-changed event
 * on EventBus.
 */
package com.solvovio.client.module.practice;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.PracticeFriendsBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PermissionUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsActivity extends BaseActivity {

    /**
     * Assigned by AddFriendsActivity_ViewBinding and set back to null by its unbind; initView uses
     * it right after setContentView, so it must be bound by then.
     */
    RecyclerView rv_users;

    UserAdapter userAdapter;
    /**
     * Backing list handed to UserAdapter; it is only cleared and refilled, never reassigned, so
     * the adapter always sees the same object.
     */
    List<PracticeFriendsBean.User> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_add_friends);
        initView();

        // Both onGranted and onAlreadyGranted lead to loadFriends, so the contacts are uploaded
        // whether the permission was just granted or already held; on denial only a toast appears
        // and the list stays empty.
        PermissionUtils.requestPermissions(mContext, getResources().getString(R.string.request_book), new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                loadFriends();
            }

            @Override
            public void onAlreadyGranted() {
                loadFriends();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                showToast("获取联系人权限失败");
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    private void initView() {
        setTitle("添加好友");
        rv_users.setLayoutManager(new LinearLayoutManager(mContext));
        userAdapter = new UserAdapter(users);
        userAdapter.bindToRecyclerView(rv_users);
    }

    private void loadFriends() {
        // getMobileList runs its contact queries on the calling thread before the request is
        // built; the response goes to showUsers.
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getUsersByMobileList(getMobileList())).subscribe3(practiceFriendsBean -> {
            showUsers(practiceFriendsBean);
        });
    }

    /**
     * Replaces the whole list with the server's users; when checkNull rejects the users field the
     * list is left empty, and the adapter is refreshed either way.
     */
    private void showUsers(PracticeFriendsBean practiceFriendsBean) throws Exception {
        users.clear();
        if (!checkNull(practiceFriendsBean.users)) {
            users.addAll(practiceFriendsBean.users);
        }
        userAdapter.notifyDataSetChanged();
    }

    class UserAdapter extends BaseQuickAdapter<PracticeFriendsBean.User, BaseViewHolder> {

        UserAdapter(List<PracticeFriendsBean.User> data) {
            super(R.layout.item_practice_add_friends, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PracticeFriendsBean.User user) {
            helper.setText(R.id.tv_name, user.user_name);
            helper.setText(R.id.tv_desc, user.isFriend() ? "你们已经是好友啦!" : "添加ta为橙叶社区的好友吧");
            helper.setText(R.id.btn_add, user.isFriend() ? "解除好友" : "添加");

            ImageLoader.loadImage(mContext, user.avatar).transform(new CircleTransform()).into((ImageView) helper.getView(R.id.iv_avatar));

            // The listener captures this row's user, so the add-or-remove choice uses the isFriend
            // value bound in this pass.
            helper.getView(R.id.btn_add).setOnClickListener(v -> onAddClick(user, v));
        }

        /**
         * Sends delTrainerFriend for a current friend and addTrainerFriend otherwise, both keyed
         * by user_id.
         */
        private void onAddClick(PracticeFriendsBean.User user, View v) {
            if (user.isFriend()) {
                new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).delTrainerFriend(user.user_id)).subscribe3(o -> {
                    onDeleteSuccess(o);
                });
            } else {
                new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).addTrainerFriend(user.user_id)).subscribe3(o -> {
                    onAddSuccess(o);
                });
            }
        }

        /**
         * Reloads from the contacts so each row's friend state comes from the server again, then
         * posts CODE_FRIENDS_CHANGED on the default EventBus for other listeners.
         */
        private void onDeleteSuccess(Object o) throws Exception {
            loadFriends();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_FRIENDS_CHANGED, true));
        }

        /**
         * Same follow-up as onDeleteSuccess: reload, then broadcast CODE_FRIENDS_CHANGED.
         */
        private void onAddSuccess(Object o) throws Exception {
            loadFriends();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_FRIENDS_CHANGED, true));
        }
    }

    /**
     * Every number is followed by a comma, so two numbers give "a,b," and no contacts give an
     * empty string.
     */
    private String getMobileList() {
        Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(CONTENT_URI, null, null, null, null);
        StringBuilder list = new StringBuilder();

        System.out.println("--------------------------getMobileList----------------------------------");
        int maxCount = 0;
        // maxCount is tested before it is incremented, so passes run while it is 0 through 50,
        // which caps the read at 51 contacts. moveToNext is evaluated first, so the cursor
        // advances once more before the cap stops the loop.
        while (cursor.moveToNext() && maxCount <= 50) {
            maxCount++;
            String contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // One Phone query per contact, filtered by CONTACT_ID. A contact with no numbers adds
            // nothing, and one with several adds each of them.
            Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contact_id, null, null);
            while (phones.moveToNext()) {
                String phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                list.append(phone);
                list.append(",");
            }
            // Each per-contact cursor is closed before the next contact is queried; the outer
            // cursor is closed after the loop.
            phones.close();
        }
        cursor.close();
        return list.toString();
    }
}
