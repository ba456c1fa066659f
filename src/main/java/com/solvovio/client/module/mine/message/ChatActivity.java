/*
 * Runs a one-to-one chat screen on the Hyphenate EMClient SDK with the user whose id arrives in
 * the "user_id" extra. It shows the stored conversation in a RecyclerView, pages older messages in
 * on pull-to-refresh, and sends text, camera or gallery images and hold-to-record voice clips.
 * Each outgoing message carries a "user" attribute holding the signed-in user's name and avatar as
 * JSON. Incoming messages arrive through EventBus, and only those from the chat partner are
 * appended, on the UI thread. The voice panel, emoji panel and camera/album drop-down are built on
 * demand and closed through hideInputPanels; recording runs as a touch state machine over shared
 * flags, with a ripple view resized from the recorder's volume callbacks.
 */
package com.solvovio.client.module.mine.message;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.socks.library.KLog;
import com.solvovio.client.App;
import com.solvovio.client.im.ImHelper;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.DictBean;
import com.solvovio.client.bean.LivingUserBean;
import com.solvovio.client.module.common.ChatReportActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.FileUriUtils;
import com.solvovio.client.utils.PermissionUtils;
import com.solvovio.client.view.pop.PopDropDown;
import com.solvovio.client.view.pop.PopPhotoView;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionExtClickListener;
import com.lqr.emoji.IEmotionSelectedListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext and doubleClick() used throughout come from BaseActivity.
 */
public class ChatActivity extends BaseActivity {
    @BindView(R.id.rl_chat)
    RelativeLayout rl_chat;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rv_chat)
    RecyclerView rv_chat;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.et_chat)
    EditText et_chat;
    @BindView(R.id.rl_bottom_menu)
    RelativeLayout rl_bottom_menu;
    @BindView(R.id.iv_face)
    ImageView iv_face;
    @BindView(R.id.ll_cancel_record)
    LinearLayout ll_cancel_record;

    private String logTag = getClass().getSimpleName();
    /**
     * Ids for the two drop-down entries; pickImageSource switches on the same constant strings, so
     * changing one side alone makes that choice do nothing.
     */
    private final String cameraType = "camera";
    private final String albumType = "album";
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera shot.
     */
    private final static int REQUEST_CODE_ALBUM = 2;
    private final static int REQUEST_CODE_CAMERA = 3;
    private LinearLayoutManager layoutManager;
    private EMConversation conversation;
    private ChatItemAdapter chatAdapter;
    /**
     * Number of older messages fetched per page, both when topping up on open and on each
     * pull-to-refresh.
     */
    private int pageSize = 20;
    /**
     * Cleared once a page returns fewer than pageSize messages, meaning the start of the history
     * was reached.
     */
    private boolean canLoadMore = true;
    private View voiceLayout;
    private PopDropDown dropDownPopup;
    /**
     * Target file for the current camera shot; onActivityResult sends it only if the file exists
     * afterwards.
     */
    File cameraImageFile;
    ChatItemAdapter.MediaActionListener photoClickListener;
    /**
     * The same list object is handed to ChatItemAdapter, so the older messages inserted into it in
     * loadLocalMessages appear in the adapter.
     */
    private List<EMMessage> messages;
    private String userId;//聊天对方id
    /**
     * Sender info attached as the "user" attribute of text messages; stays null if the JSON
     * conversion fails.
     */
    private JSONObject userJson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ImHelper.getInstance().init2(this);
        try {
            // Converts the signed-in user's name and avatar to JSON with Gson, then into a
            // JSONObject that can be set as a message attribute.
            userJson = new JSONObject(new Gson().toJson(new LivingUserBean(App.user.getUsername(), App.user.getAvatar())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String userName = getIntent().getStringExtra("username");
        userId = getIntent().getStringExtra("user_id");//聊天对方id
        KLog.d(logTag, "username " + userName + " user_id " + userId);
        if (!TextUtils.isEmpty(userName))
            tv_name.setText(userName);
        // The recorder must exist before any panel opens, since the touch handler and voice
        // playback use it; the volume listener resizes the ripple while recording.
        voiceRecorder = VoiceManager.getInstance(this);
        voiceRecorder.setVolumeListener(amplitudeListener);
        // Needs userId from the intent, so it runs after the extras are read.
        loadLocalMessages();
        // From here onReceiveMessage receives posted messages; onDestroy unregisters it.
        EventBus.getDefault().register(this);//接受消息的
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        voiceRecorder.stopPlaying();
        ImHelper.getInstance().unregisterCallReceiver();
    }

    //隐藏键盘
    public boolean OnTouchListener(View v, MotionEvent event) {
        // A press on the list closes every panel and the keyboard; lifting a finger on the input
        // box closes the emoji panel. Returning false leaves the touch to the views' own handling.
        if (v.getId() == R.id.rv_chat) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideInputPanels(true);
            }
            return false;
        } else if (v.getId() == R.id.et_chat) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (emojiLayoutView != null && emojiLayoutView.getVisibility() == View.VISIBLE) {
                    emojiLayoutView.setVisibility(View.GONE);
                    emojiLayoutView = null;
                }
            }
        }
        return false;
    }

    /**
     * Gaining focus keeps the keyboard but closes the voice panel and drop-down, then scrolls to
     * the newest message after a 300 ms timer on the main thread; losing focus closes everything,
     * keyboard included.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.et_chat) {
            if (hasFocus) {
                hideInputPanels(false);
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::scrollToLatest);


            } else {
                hideInputPanels(true);
            }
        }
    }

    /**
     * Count minus one is the last, newest row; the timer's Long value is ignored.
     */
    private void scrollToLatest(Long aLong) throws Exception {
        rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * Each Back press closes just one thing: the voice panel first, else the emoji panel; only
     * with neither visible does the screen close.
     */
    @Override
    public void onBackPressed() {
        if (voiceLayout != null && voiceLayout.getVisibility() == View.VISIBLE) {
            voiceLayout.setVisibility(View.GONE);
        } else if (emojiLayoutView != null && emojiLayoutView.getVisibility() == View.VISIBLE) {
            emojiLayoutView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void loadLocalMessages() {
        // The true flag has the SDK create an empty conversation when none exists yet, so later
        // code can use conversation directly.
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        // Opening the chat marks every message in it as read.
        conversation.markAllMessagesAsRead();
        conversation.getAllMsgCount();
        // Only the messages the SDK holds in memory; the database may hold more.
        messages = conversation.getAllMessages();
        int msgCount = messages != null ? messages.size() : 0;
        KLog.d(logTag, "内存中消息数量：" + msgCount + " 本地总和 " + conversation.getAllMsgCount());
        // Tops the list up to one page: with 5 in memory, 100 stored and pageSize 20, it loads 15
        // messages older than the oldest in-memory one. Nothing is loaded when memory already
        // holds a page or everything stored.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
            List<EMMessage> msgList2 = conversation.loadMoreMsgFromDB(messages != null && messages.size() > 0 ? messages.get(0).getMsgId() : null, pageSize - msgCount);

            // Walking backwards while inserting at index 0 keeps the batch's order: batch [a, b,
            // c] becomes a, b, c followed by the existing messages.
            for (int i = msgList2.size() - 1; i >= 0; i--) {//倒叙塞进去
                messages.add(0, msgList2.get(i));
            }

        }
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_chat.setLayoutManager(layoutManager);
        // The media listener passed here was already set by the instance initializer near the end
        // of the class, which ran at construction.
        chatAdapter = new ChatItemAdapter(this, messages, userId);
        chatAdapter.setMediaListener(photoClickListener);
        rv_chat.setAdapter(chatAdapter);
        // Opens the view at the newest message.
        rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
        et_chat.setOnEditorActionListener(this::handleEditorAction);
        srl_refresh.setOnRefreshListener(this::onPullRefresh);
    }

    /**
     * Sends on the keyboard's Send action and clears the box; the method returns true for every
     * action id, so none of them falls through to default handling.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendText(v.getText().toString());
            et_chat.setText("");
        }
        return true;
    }

    private void onPullRefresh() {
        loadHistory(true);
    }

    private void loadHistory(boolean refresh) {
        if (refresh && !canLoadMore) {
            srl_refresh.setRefreshing(false);
        }
        List<EMMessage> msgList2;
        try {
            // Fetches pageSize messages older than the oldest one the conversation holds, anchored
            // on an empty string when it holds none. Any SDK exception stops the spinner and
            // leaves canLoadMore unchanged, so a later pull tries again.
            msgList2 = conversation.loadMoreMsgFromDB(conversation.getAllMessages().size() == 0 ? "" : conversation.getAllMessages().get(0).getMsgId(), pageSize);
        } catch (Exception e1) {
            if (refresh)
                srl_refresh.setRefreshing(false);
            return;
        }
        if (msgList2.size() > 0) {
            chatAdapter.prependMessages(msgList2);
            // Position size minus one is the last newly loaded row, just above the message that
            // was on top before, so the view lands next to where the reader was instead of at the
            // oldest message.
            rv_chat.scrollToPosition(msgList2.size() - 1);
            if (refresh)
                srl_refresh.setRefreshing(false);
            // A short page means the start was reached: 20 returned keeps paging on, 7 returned
            // stops it.
            if (msgList2.size() != pageSize)
                canLoadMore = false;
        } else {
            // An empty page also ends paging.
            canLoadMore = false;
            if (refresh)
                srl_refresh.setRefreshing(false);
        }
    }

    /**
     * The voice panel and drop-down always close; keyboard, input focus and emoji panel only when
     * hideKeyboard is true. Nulling each reference makes the next opening inflate a fresh view,
     * and the "already showing" checks in OnClick and showVoicePanel no longer block it.
     */
    private void hideInputPanels(boolean hideKeyboard) {
        if (voiceLayout != null && voiceLayout.getVisibility() == View.VISIBLE) {
            voiceLayout.setVisibility(View.GONE);
            voiceLayout = null;
        }
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            dropDownPopup.dismiss();
            dropDownPopup = null;
        }
        if (hideKeyboard) {
            AppUiUtils.hideKeyboard(this);
            et_chat.clearFocus();
            if (emojiLayoutView != null && emojiLayoutView.getVisibility() == View.VISIBLE) {
                emojiLayoutView.setVisibility(View.GONE);
                emojiLayoutView = null;
            }
        }
    }

    private void sendText(String text) {
        // Null or empty text sends nothing.
        if (TextUtils.isEmpty(text)) return;
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        if (message != null) {
            // Attaches the sender JSON built in onCreate.
            message.setAttribute("user", userJson);
            EMClient.getInstance().chatManager().sendMessage(message);
            // Text shows in the list at once, before the send result is known; no status callback
            // is set for it.
            chatAdapter.addMessage(message);
            rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * EventBus calls this for every posted EMMessage, by default on the posting thread, which is
     * why the list update is moved to the UI thread.
     */
    @Subscribe
    public void onReceiveMessage(EMMessage message) {
        KLog.d(logTag, "获取的消息 " + message.toString());
        // Messages from anyone other than the current partner are ignored.
        if (TextUtils.equals(message.getFrom(), userId)) {
            runOnUiThread(() -> appendMessage(message));
            // Keeps the conversation read while the screen is open.
            conversation.markAllMessagesAsRead();
        }
    }

    private void appendMessage(EMMessage message) {
        chatAdapter.addMessage(message);
        rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * Click handler for the toolbar and input bar buttons; when doubleClick() reports a quick
     * repeat tap, the click is dropped.
     */
    public void OnClick(View v) {
        if (doubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_voice:
                // The voice panel opens once recording permission is granted or already held; a
                // denial does nothing.
                PermissionUtils.requestPermission(mContext, getResources().getString(R.string.request_set_recording), new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        showVoicePanel();
                    }

                    @Override
                    public void onDenied(List<String> neverAsk) {

                    }

                    @Override
                    public void onAlreadyGranted() {
                        showVoicePanel();
                    }
                }, Manifest.permission.RECORD_AUDIO);

                break;
            case R.id.iv_camera:
                // Ignored while the drop-down is already up, so taps don't stack popups.
                if (dropDownPopup != null && dropDownPopup.isShowing()) {
                    return;
                }
                hideInputPanels(true);
                List<DictBean> rollOutDialogList = new ArrayList<>();
                rollOutDialogList.add(new DictBean(cameraType, getString(R.string.photograph)));
                rollOutDialogList.add(new DictBean(albumType, getString(R.string.photo_album)));
                // Choosing an entry calls onMenuItemSelected with that entry's DictBean.
                dropDownPopup = new PopDropDown(mContext, rollOutDialogList, bean -> onMenuItemSelected(bean));
                dropDownPopup.show(null);
                break;
            case R.id.iv_face:
                // Ignored while the emoji panel is showing.
                if (emojiLayoutView != null && emojiLayoutView.getVisibility() == View.VISIBLE) {
                    return;
                }
                hideInputPanels(true);
                // Inflated without a parent; addEmojiPanel attaches it to the bottom menu after a
                // 50 ms timer on the main thread.
                emojiLayoutView = getLayoutInflater().inflate(R.layout.layout_emoji, null);
                emotionLayout = emojiLayoutView.findViewById(R.id.el_emoji);
                Observable.timer(50, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::addEmojiPanel);
                break;
            case R.id.tv_report:
                // Opens the report screen for the current partner.
                startActivity(ChatReportActivity.createIntent(this, userId));
                break;
        }
    }

    private void addEmojiPanel(Long aLong) throws Exception {
        // Full width with wrapped height; initEmojiPanel has to follow, as it uses the
        // emotionLayout found at inflation.
        rl_bottom_menu.addView(emojiLayoutView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initEmojiPanel();
    }

    /**
     * Runs the chosen action, then closes the drop-down.
     */
    private void onMenuItemSelected(DictBean item) {
        pickImageSource(item);
        dropDownPopup.dismiss();
    }

    /**
     * Follows the emoji panel's pattern: close other panels, inflate layout_voice, keep its ripple
     * in recordRippleView for the volume listener and touch handler, and attach it after 50 ms.
     */
    private void showVoicePanel() {
        if (voiceLayout != null && voiceLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        hideInputPanels(true);
        voiceLayout = getLayoutInflater().inflate(R.layout.layout_voice, null);
        LinearLayout ll_record_voice = voiceLayout.findViewById(R.id.ll_record_voice);
        recordRippleView = voiceLayout.findViewById(R.id.view_record_ripple);
        Observable.timer(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> attachVoiceTouch(ll_record_voice, aLong));
    }

    private void attachVoiceTouch(LinearLayout ll_record_voice, Long aLong) throws Exception {
        // Every touch on the record button goes to handleRecordTouch.
        ll_record_voice.setOnTouchListener((v, event) -> onVoiceTouch(v,event));
        rl_bottom_menu.addView(voiceLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Scrolls to the newest message once the panel is in place.
        rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    private boolean onVoiceTouch(View v, MotionEvent event) {
        return handleRecordTouch(event);
    }

    private void initEmojiPanel() {
        // Links the panel to the input box.
        emotionLayout.attachEditText(et_chat);
        emotionLayout.setEmotionAddVisiable(false); //是否展示添加自定义表情图标
        emotionLayout.setEmotionSettingVisiable(false);//是否展示表情设置图标
        emotionLayout.setEmotionExtClickListener(new IEmotionExtClickListener() {
            @Override
            public void onEmotionAddClick(View view) {

            }

            @Override
            public void onEmotionSettingClick(View view) {

            }

            @Override
            public void onEmotionSendClick(View view) {
                // The panel's send button sends whatever is in the input box, the same as the
                // keyboard's Send action.
                sendText(et_chat.getText().toString());
                et_chat.setText("");
            }
        });
        //获取点击的表情
        emotionLayout.setEmotionSelectedListener(new IEmotionSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
            }

            @Override
            public void onStickerSelected(String name, String path, String key) {
                // A picked sticker is only shown as a toast of its key; nothing is sent.
                Toast.makeText(getApplicationContext(), key, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Camera waits for the CAMERA permission and then opens the camera; album starts a gallery
     * pick right away.
     */
    private void pickImageSource(DictBean item) {
        switch (item.id) {
            case cameraType:
                PermissionUtils.requestPermission(mContext, getResources().getString(R.string.request_set_camera), new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied(List<String> neverAsk) {

                    }

                    @Override
                    public void onAlreadyGranted() {
                        openCamera();
                    }
                }, Manifest.permission.CAMERA);
                break;
            case albumType:
                dropDownPopup.dismiss();
                Intent intent;
                // Below KitKat a generic openable-content picker is used; from KitKat on, the
                // picker lists images from external storage.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                } else {
                    //调用android内置图库
                    intent = new Intent(Intent.ACTION_PICK,

                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                }
                // The pick comes back to onActivityResult under REQUEST_CODE_ALBUM.
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                break;
        }
    }

    private void openCamera() {
        dropDownPopup.dismiss();
        // A new random-named JPEG in the app's external "chat" folder, so each shot gets its own
        // file.
        cameraImageFile = new File(mContext.getExternalFilesDir("chat").toString() + "/image-" + UUID.randomUUID().toString() + ".jpg");
        Intent takePictureIntent = new Intent();
        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT has the camera app write the full image to that file; the Uri comes from
        // FileUriUtils.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(mContext, cameraImageFile));
        startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and shots are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM/*相册*/) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        handleImageUri(selectedImage);
                    }
                }

            } else if (requestCode == REQUEST_CODE_CAMERA) {
                // The file exists only if the camera app saved a picture.
                if (cameraImageFile!=null&&cameraImageFile.exists())
                sendImageMessage(cameraImageFile.getAbsolutePath());
            }
        }
    }

    /**
     * Looks up the file path behind a content Uri through the MediaStore DATA column; returns null
     * when the query fails, the column is missing or the cursor is empty, and closes the cursor on
     * every path.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        String filePath = null;
        try {
            cursor = getContentResolver().query(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(column_index);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return filePath;
    }

    private void handleImageUri(Uri uri) {
        String imagePath = null;
        // content Uris are resolved through getPath, file Uris give their path directly, and any
        // other scheme yields null.
        imagePath = uri.getScheme().equalsIgnoreCase("content") ? getPath(uri) : uri.getScheme().equalsIgnoreCase("file") ? uri.getPath() : null;


        // A null or empty path sends nothing.
        if (!TextUtils.isEmpty(imagePath))
            sendImageMessage(imagePath);
    }

    public boolean handleRecordTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                KLog.d(logTag, "当前的按压事件值：" + action);
                // Stops any clip that is playing before a new press.
                voiceRecorder.stopPlaying();
                pressing = true;
                float downY = event.getRawY();
                // Recording starts only if the finger is still down 300 ms later, so a short tap
                // records nothing. The press height is kept as the start of the slide-to-cancel
                // measure, and the file is named by the current time in milliseconds.
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (!pressing) return;
                            recordStartY = downY;
                            voiceFilePath = getExternalFilesDir("chat").toString() + "/" + System.currentTimeMillis();
                            // recording holds whether the recorder reports a start; while false,
                            // MOVE, UP and CANCEL return early.
                            recording = voiceRecorder.startRecording(voiceFilePath);
                        });


            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (!recording) return true;
                float y = event.getRawY();
                // Sliding up more than 80 raw pixels marks the clip for cancel: a press at y=1000
                // moved to y=910 is 90 pixels, enough to show the cancel hint.
                if (recordStartY - y > 80) {
                    ll_cancel_record.setVisibility(View.VISIBLE);
                    cancelRecording = true;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                pressing = false;
                // A release before recording began ends here.
                if (!recording) return true;
                if (cancelRecording) {
                    // Discards the file and resets the cancel state for the next press.
                    voiceRecorder.cancelRecording(voiceFilePath);
                    ll_cancel_record.setVisibility(View.GONE);
                    cancelRecording = false;
                    recording = false;
                } else {
                    // Finishes the file and sends it as a voice message.
                    voiceRecorder.stopRecording();
                    recording = false;
                    sendVoiceMessage();

                }
                //恢复初试状态
                RelativeLayout.LayoutParams rippleParams = (RelativeLayout.LayoutParams) recordRippleView.getLayoutParams();
                // Returns the ripple to its resting 106 dp size, the same base the volume listener
                // grows from.
                rippleParams.height = AppUiUtils.dpToPx(mContext, 106);
                rippleParams.width = AppUiUtils.dpToPx(mContext, 106);
                recordRippleView.setLayoutParams(rippleParams);
                break;
            case MotionEvent.ACTION_CANCEL:
                pressing = false;
                if (!recording) return true;
                // A cancelled gesture discards the clip.
                recording = false;
                voiceRecorder.cancelRecording(voiceFilePath);
                break;
        }
        // Returning true keeps the record button receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    private void sendVoiceMessage() {
        // Duration comes from the finished file through the recorder.
        EMMessage message = EMMessage.createVoiceSendMessage(voiceFilePath, voiceRecorder.getDurationSeconds(voiceFilePath), userId);
        // Builds a fresh local sender JSON instead of using the field; it stays null if conversion
        // fails.
        JSONObject userJson = null;
        try {
            userJson = new JSONObject(new Gson().toJson(new LivingUserBean(App.user.getUsername(), App.user.getAvatar())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("user", userJson);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Like text, the clip is added to the list right after sending, without waiting for a
        // result.
        chatAdapter.addMessage(message);
        rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    private void sendImageMessage(String imagePath) {
        // Shows a toast and sends nothing when the path has no file.
        if (!new File(imagePath).exists()) {
            Toast.makeText(this, getString(R.string.file_01), Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike text and voice, an image is added to the list only after the send succeeds. Each
        // image gets its own callback, which adds that same message.
        pendingImageMessage = EMMessage.createImageSendMessage(imagePath, false, userId);
        JSONObject userJson = null;
        try {
            userJson = new JSONObject(new Gson().toJson(new LivingUserBean(App.user.getUsername(), App.user.getAvatar())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pendingImageMessage.setAttribute("user", userJson);
        pendingImageMessage.setMessageStatusCallback(imageSendCallback(pendingImageMessage));
        EMClient.getInstance().chatManager().sendMessage(pendingImageMessage);
    }

    /**
     * Builds a status callback bound to one message, so a later image overwriting
     * pendingImageMessage does not change which message a success adds. Errors show the shared
     * failure toast via sendCallback; progress is passed on and ignored there.
     */
    private EMCallBack imageSendCallback(EMMessage message) {
        return new EMCallBack() {
            @Override
            public void onSuccess() {
                // The adapter is only changed on the UI thread.
                runOnUiThread(() -> {
                    chatAdapter.addMessage(message);
                    rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
                });
            }

            @Override
            public void onError(int i, String s) {
                sendCallback.onError(i, s);
            }

            @Override
            public void onProgress(int i, String s) {
                sendCallback.onProgress(i, s);
            }
        };
    }

    /**
     * The most recently created image message; each new image overwrites it.
     */
    EMMessage pendingImageMessage;

    /**
     * Shared callback: an error shows the fail_send toast on the UI thread, progress does nothing.
     */
    EMCallBack sendCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            runOnUiThread(() -> onSendSuccess());
        }

        private void onSendSuccess() {
            chatAdapter.addMessage(pendingImageMessage);
            rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
        }

        private void onSendFailure() {
            Toast.makeText(ChatActivity.this, getString(R.string.fail_send), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(int i, String s) {
            runOnUiThread(() -> onSendFailure());
        }

        @Override
        public void onProgress(int i, String s) {

        }
    };

    {
        // Instance initializer, run at construction before onCreate, so the listener exists when
        // loadLocalMessages hands it to the adapter; its methods reach voiceRecorder only when
        // called, after onCreate has set it.
        photoClickListener = new ChatItemAdapter.MediaActionListener() {
            @Override
            public void playVoice(File voiceFile, ImageView imageView, boolean self) {
                // Playback uses the same VoiceManager that records, which is why a new record
                // press stops it.
                voiceRecorder.playVoice(voiceFile, imageView, self);
            }

            @Override
            public void openImage(File imageFile) {
                // Shows the image in a popup over the chat layout.
                new PopPhotoView(mContext, imageFile).show(rl_chat);

            }
        };
    }

    /**
     * Recording state shared by handleRecordTouch, its 300 ms timer and the volume listener:
     * pressing means the finger is down, recording that the recorder started, cancelRecording that
     * the user slid up; recordStartY and voiceFilePath belong to the current clip.
     */
    VoiceManager voiceRecorder;
    View recordRippleView;
    boolean cancelRecording = false;
    boolean recording = false;
    boolean pressing = false;
    float recordStartY;
    String voiceFilePath;

    /**
     * Grows the ripple with volume above 50: size = (amplitude − 50) × (79 dp ÷ 50, integer
     * division) + 106 dp, used as both width and height. At 3 px per dp the factor is 237/50 = 4
     * and the base 318 px, so amplitude 80 gives 30 × 4 + 318 = 438 px; 50 or less stays at 318
     * px.
     */
    VoiceManager.VolumeListener amplitudeListener = new VoiceManager.VolumeListener() {
        @Override
        public void onVolumeChanged(double amplitude) {
            int factor = AppUiUtils.dpToPx(ChatActivity.this, 79) / 50;
            double deltaAmplitude = amplitude - 50d;
            // Written as !(x > 0) so a NaN amplitude is also clamped to 0.
            if (!(deltaAmplitude > 0)) deltaAmplitude = 0;
            int radius = (int) (deltaAmplitude * factor + AppUiUtils.dpToPx(ChatActivity.this, 106));
            RelativeLayout.LayoutParams rippleParams = (RelativeLayout.LayoutParams) recordRippleView.getLayoutParams();
            rippleParams.width = radius;
            rippleParams.height = radius;
            recordRippleView.setLayoutParams(rippleParams);
        }
    };

    /**
     * Emoji panel views; both are set when the panel opens, and emojiLayoutView is nulled when a
     * touch or hideInputPanels hides it.
     */
    View emojiLayoutView;
    EmotionLayout emotionLayout;
}
