/*
 * Lists one-to-one chat conversations held by the EMClient chat manager. The list is rebuilt from
 * scratch on every resume and on pull-to-refresh. Each row's name and avatar come later from a
 * separate UserAPIService request per user. Incoming EMMessage events arrive via EventBus and are
 * applied on the UI thread, either updating the sender's row or inserting a new one at the top. A
 * long press opens a delete popup that MessageActivity also closes on tab change. Every change to
 * unread counts re-runs updateUnreadBadge against the host's tab 1.
 */
package com.solvovio.client.module.mine.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.ChatBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.TimeUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivateLetterListFragment extends BaseFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    TabLayout tabLayout;
    public PopupWindow popupWindow;
    ChatListAdapter chatAdapter;
    private String tagName = getClass().getSimpleName();
    /**
     * The adapter's data. chat_unread_count is kept as a decimal string and parsed with
     * Integer.parseInt when displayed and when incremented.
     */
    ArrayList<ChatBean> chatList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView. The two must stay paired, because
        // EventBus throws if an object registers while already registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView() {
        // The cast ties this fragment to MessageActivity, whose tabLayout must already be bound
        // when the fragment's view is created.
        tabLayout = ((MessageActivity) getActivity()).tabLayout;
        return View.inflate(getContext(), R.layout.layout_common_list, null);
    }


    @Override
    public void initData() {
        super.initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(
                new LinearDividerDecoration(mContext, AppUiUtils.dpToPx(getContext(), 76.0F), 0));
        // The listener returns true only when it closes the popup, which consumes that touch so it
        // does not also scroll the list.
        recyclerView.setOnTouchListener(this::onRecyclerTouch);

        chatAdapter = new ChatListAdapter(R.layout.item_chat, chatList);
        chatAdapter.bindToRecyclerView(recyclerView);
        setupEmptyView();
        chatAdapter.setOnItemLongClickListener(this::onItemLongClick);
        chatAdapter.setOnItemClickListener(this::onItemClick);

        swipeRefreshLayout.setOnRefreshListener(this::refreshChats);
    }

    private boolean onRecyclerTouch(View v, MotionEvent event) {
        return dismissPopupIfShowing(event);
    }

    /**
     * A visible popup is closed first, so at most one exists. The position is captured in the
     * delete listener for this row.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View popLayout = LayoutInflater.from(getContext()).inflate(
                R.layout.pop_private_letter_delete, null);
        LinearLayout llDelete = (LinearLayout) popLayout.findViewById(R.id.ll_delete);
        llDelete.setOnClickListener(v -> onDeleteClick(position, v));

        popupWindow = new PopupWindow(popLayout, AppUiUtils.dpToPx(getContext(), 95.0F), AppUiUtils.dpToPx(getContext(), 45.0F));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(AppUiUtils.dpToPx(mContext, 3.0F));
        }
        popupWindow.setOutsideTouchable(true);
        // The x offset is half the screen width minus half the popup width, measured from the
        // row's left edge. For example, on a 1080px screen with a 285px popup that gives 540 - 142
        // = 398, which centres it on a full-width row. The y offset of -25dp lifts it over the
        // row's bottom edge.
        popupWindow.showAsDropDown(view, AppUiUtils.getScreenWidth(getActivity()) / 2 - popupWindow.getWidth() / 2, AppUiUtils.dpToPx(mContext, -25.0F));
        // Returning true consumes the long press so no click is delivered afterwards.
        return true;
    }

    private void onDeleteClick(int position, View v) {
        deleteChat(position);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap while the popup is open only closes it and does not open the chat.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // chat_name is filled only once loadChatUser's request for this row has completed.
            intent.putExtra("username", chatList.get(position).chat_name);
            intent.putExtra("user_id", chatList.get(position).user_id);
            startActivity(intent);
        }
    }

    private void refreshChats() {
        loadConversations();
    }

    private void setupEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_new, null);
        // Replaces the default empty-view image, text and background with the ones for an empty
        // session list.
        emptyView.findViewById(R.id.iv_empty_view).setBackgroundResource(R.mipmap.icon_session_empty);
        ((TextView) emptyView.findViewById(R.id.tv_empty_desc)).setText(getString(R.string.msg_01));
        View llEmptyView = emptyView.findViewById(R.id.ll_empty_view);
        llEmptyView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.page_bg));
        chatAdapter.setEmptyView(emptyView);
    }

    private boolean dismissPopupIfShowing(MotionEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    private void deleteChat(int position) {
        // Removes the conversation from the chat client's store, so the next loadConversations
        // does not bring it back.
        EMClient.getInstance().chatManager().deleteConversation(chatList.get(position).user_id, true);
        chatList.remove(position);
        // popupWindow is non-null here because deletion is reachable only from the popup's delete
        // button.
        popupWindow.dismiss();

        updateUnreadBadge();
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume keeps rows and counts in step with the chat client's stored
        // conversations.
        loadConversations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void loadConversations() {
        // Clears the adapter's own list in place before refilling it, so the adapter needs no new
        // data reference.
        chatList.clear();
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        for (String key : conversations.keySet()) {
            EMConversation currentConversation = conversations.get(key);
            String usernameKey = currentConversation.getUserName();
            List<EMMessage> messages = currentConversation.getAllMessages();
            // Empty conversations are skipped. Whether a conversation is a one-to-one chat is
            // judged from its first message, and any other chat type is left out.
            if (messages.size() == 0) {
                continue;
            }
            EMMessage firstMessage = messages.get(0);
            if (firstMessage.getChatType() != EMMessage.ChatType.Chat) {
                continue;
            }

            ChatBean chatBean = new ChatBean();
            // The last element of getAllMessages supplies the preview and the time. Types other
            // than text, voice and image leave chat_last_content unset, which buildEmojiText
            // treats as an empty string.
            EMMessage.Type messageType = messages.get(messages.size() - 1).getType();
            if (messageType == EMMessage.Type.TXT)
                chatBean.chat_last_content = ((EMTextMessageBody) messages.get(messages.size() - 1).getBody()).getMessage();
            else if (messageType == EMMessage.Type.VOICE)
                chatBean.chat_last_content = "[语音消息]";
            else if (messageType == EMMessage.Type.IMAGE) {
                chatBean.chat_last_content = "[图片消息]";
            }

            // getMsgTime is in milliseconds and is divided by 1000 for TimeUtils.formatTime. For
            // example, 1_700_000_000_123 becomes 1_700_000_000.
            chatBean.chat_last_time = TimeUtils.formatTime(messages.get(messages.size() - 1).getMsgTime() / 1000);
            chatBean.user_id = usernameKey;
            // Stored as a string, for example 3 becomes "3".
            chatBean.chat_unread_count = "" + currentConversation.getUnreadMsgCount();
            // The row is added now with only its id and receives its name and avatar when
            // applyUserInfo runs later.
            loadChatUser(chatBean.user_id, chatBean);
            chatList.add(chatBean);
        }

        updateUnreadBadge();
        chatAdapter.notifyDataSetChanged();
        // Stops the spinner only when a pull-to-refresh started it, since onResume also calls this
        // method.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    // Shows the dot on the private-message tab while any chat has unread messages.
    private void updateUnreadBadge() {
        // Tab 1 must exist. If it has no custom view, the visibility changes below are skipped.
        View tabView = tabLayout.getTabAt(1).getCustomView();
        if (chatList.size() == 0 && tabView != null) {
            tabView.findViewById(R.id.view_unread).setVisibility(View.GONE);
        } else {
            // The dot is shown at the first count that is not "0", and the loop stops there. It is
            // hidden only when the last row is reached without such a count. With counts "0","2"
            // it shows at i=1; with "0","0" it hides at i=1.
            for (int i = 0; i < chatList.size(); i++) {
                if (!TextUtils.equals("0", chatList.get(i).chat_unread_count)) {
                    if (tabView != null) {
                        tabView.findViewById(R.id.view_unread).setVisibility(View.VISIBLE);
                    }
                    break;
                } else {
                    if (i == chatList.size() - 1 && tabView != null)
                        tabView.findViewById(R.id.view_unread).setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadChatUser(String userId, ChatBean chatBean) {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getForChat(userId))
                .subscribe3(bean -> applyUserInfo(chatBean, bean));
    }

    /**
     * Runs once per user-info reply and refreshes the whole list, because the changed row's
     * position is not tracked.
     */
    private void applyUserInfo(ChatBean chatBean, Bean bean) throws Exception {
        chatBean.avatar = bean.avatar;
        chatBean.chat_name = bean.username;
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty content becomes "". Each match of EmojiManager's pattern is covered by an
     * ImageSpan when a drawable exists for it, and unmatched text is left as plain characters.
     */
    private SpannableString buildEmojiText(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        SpannableString spannableString = new SpannableString(content);

        Matcher matcher = com.lqr.emoji.EmojiManager.getPattern().matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            String text = content.substring(start, end);
            Drawable drawable = getEmojiDrawable(mContext, text);
            if (drawable != null) {
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the match does
                // not join the span.
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    private Drawable getEmojiDrawable(Context context, String text) {
        Drawable drawable = com.lqr.emoji.EmojiManager.getDrawable(context, text);
        if (drawable != null) {
            // An ImageSpan draws the drawable at its bounds, so without this 16dp square the emoji
            // would have zero size.
            drawable.setBounds(0, 0, AppUiUtils.dpToPx(context, 16.0F), AppUiUtils.dpToPx(context, 16.0F));
        }
        return drawable;
    }

    private void handleNewMessage(EMMessage message) {
        chatAdapter.updateWithMessage(message);
    }

    @Subscribe
    public void onReceiveMessage(EMMessage message) {
        // Posted to the UI thread because the handler changes adapter data and views, while
        // EventBus may deliver on the poster's thread.
        getActivity().runOnUiThread(() -> handleNewMessage(message));
    }

    class ChatListAdapter extends BaseQuickAdapter<ChatBean, BaseViewHolder> {

        public ChatListAdapter(int layoutResId, List<ChatBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatBean item) {
            bindChatItem(helper, item);
        }

        protected void bindChatItem(BaseViewHolder helper, ChatBean item) {
            Picasso.with(PrivateLetterListFragment.this.getContext())
                    .load(item.avatar)
                    .fit()
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into((ImageView) helper.getView(R.id.iv_head));

            SpannableString spannableString = buildEmojiText(item.chat_last_content);
            helper
                    .setText(R.id.chat_user, item.chat_name)
                    .setText(R.id.chat_content, spannableString)
                    .setText(R.id.tv_chat_time, item.chat_last_time)
                    .setText(R.id.tv_unread_count, Integer.parseInt(item.chat_unread_count) > 99 ? "99" : item.chat_unread_count)
                    .setVisible(R.id.tv_unread_count, Integer.parseInt(item.chat_unread_count) > 0);
        }

        public void updateWithMessage(EMMessage message) {
            // Re-reads the adapter's list into chatList so the field and the adapter refer to the
            // same rows.
            chatList = (ArrayList<ChatBean>) getData();

            // An empty list is handled separately because the loop below would not run and nothing
            // would be inserted.
            if (chatList.size() == 0) {
                insertNewChat(chatList, message);
                return;
            } else {
                // Linear search by sender id. When the last index is reached without a match, the
                // message starts a new conversation row.
                for (int i = 0; i < chatList.size(); i++) {
                    if (TextUtils.equals(message.getFrom(), chatList.get(i).user_id)) {
                        updateExistingChat(chatList, i, message);
                        return;
                    } else if (i == chatList.size() - 1) {

                        insertNewChat(chatList, message);
                        return;
                    }
                }
            }
        }

        private void updateExistingChat(ArrayList<ChatBean> chats, int index, EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT)
                chats.get(index).chat_last_content = ((EMTextMessageBody) message.getBody()).getMessage();
            else if (message.getType() == EMMessage.Type.VOICE) {
                chats.get(index).chat_last_content = "[语音消息]";
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                chats.get(index).chat_last_content = "[图片消息]";
            }

            // Increments the stored string count, for example "4" becomes "5".
            chats.get(index).chat_unread_count = "" + (Integer.parseInt(chats.get(index).chat_unread_count) + 1);
            chats.get(index).chat_last_time = TimeUtils.formatTime(message.getMsgTime() / 1000);

            updateUnreadBadge();
            notifyDataSetChanged();
        }

        private void insertNewChat(ArrayList<ChatBean> chats, EMMessage message) {
            ChatBean chatBean = new ChatBean();
            chatBean.chat_last_time = TimeUtils.formatTime(message.getMsgTime() / 1000);
            // Starts at 1 for the message that created the row.
            chatBean.chat_unread_count = "1";
            if (message.getType() == EMMessage.Type.TXT) {
                chatBean.chat_last_content = ((EMTextMessageBody) message.getBody()).getMessage();
            } else if (message.getType() == EMMessage.Type.VOICE) {
                chatBean.chat_last_content = "[语音消息]";
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                chatBean.chat_last_content = "[图片消息]";
            }
            chatBean.user_id = message.getFrom();
            loadChatUser(chatBean.user_id, chatBean);
            // Inserted at index 0 so a new conversation appears on top, while existing rows keep
            // their order.
            chats.add(0, chatBean);
            updateUnreadBadge();
            notifyDataSetChanged();
        }
    }
}
