/*
 * Turns EMMessage objects into a RecyclerView list of text, voice, image and time-header rows. The
 * constructor, addMessage and prependMessages build ChatItem rows, and the type stored in each row
 * drives getItemViewType, onCreateViewHolder and onBindViewHolder. A time row is added before a
 * message that comes more than five minutes after the one before it. Voice and image rows first
 * make sure the media file exists in the app's external chat directory, downloading it if needed.
 * They then wire clicks that pass the file to a MediaActionListener, and avatars load through
 * Picasso from each message's user attribute.
 */
package com.solvovio.client.module.mine.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.DownloadService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.SpUtils;
import com.solvovio.client.utils.TimeUtils;
import com.solvovio.client.utils.transform.BubbleTransform;
import com.solvovio.client.utils.transform.CircleTransform;
import com.socks.library.KLog;
import com.fewa.xhea.R;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.lqr.emoji.EmojiManager;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Must be set with setMediaListener before a voice or image row is clicked, because the click
	 * handlers call it without a null check.
	 */
	private MediaActionListener mediaListener;

	private String tag = getClass().getSimpleName();
	Context context;
	/**
	 * Display rows in order. A time-header row holds the same EMMessage as the message row that
	 * follows it.
	 */
	List<ChatItem> items = new ArrayList<>();
	String currentUserId;

	/**
	 * Each media kind has a send code and a receive code. All codes must stay distinct, because
	 * creation and binding branch on equality with them.
	 */
	private int sendTextType = 100;
	private int receiveTextType = 101;

	private int sendVoiceType = 200;
	private int receiveVoiceType = 201;

	private int sendImageType = 300;
	private int receiveImageType = 301;

	private int timeType = 400;

	/**
	 * currentUserId is assigned before setMessages runs because getItemTypeFor reads it while the
	 * rows are built.
	 */
	public ChatItemAdapter(Context context, List<EMMessage> messages, String currentUserId) {
		this.context = context;
		this.currentUserId = currentUserId;
		setMessages(messages);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);

		if (viewType == sendTextType) {
			View view = inflater.inflate(R.layout.item_send_text, parent, false);
			return new TextViewHolder(view);
		} else if (viewType == receiveTextType) {
			View view = inflater.inflate(R.layout.item_receive_text, parent, false);
			return new TextViewHolder(view);
		} else if (viewType == sendVoiceType) {
			View view = inflater.inflate(R.layout.item_send_voice, parent, false);
			return new VoiceViewHolder(view);
		} else if (viewType == receiveVoiceType) {
			View view = inflater.inflate(R.layout.item_receive_voice, parent, false);
			return new VoiceViewHolder(view);
		} else if (viewType == sendImageType) {
			View view = inflater.inflate(R.layout.item_image_send, parent, false);
			return new ImageViewHolder(view);
		} else if (viewType == receiveImageType) {
			View view = inflater.inflate(R.layout.item_image_receive, parent, false);
			return new ImageViewHolder(view);
		} else {
			// Reached for timeType and for any code not matched above, so an unknown type still
			// gets a time row.
			View view = inflater.inflate(R.layout.item_chat_time, parent, false);
			return new TimeViewHolder(view);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		EMMessage message = items.get(position).getMessage2();
		if (getItemViewType(position) == sendTextType || getItemViewType(position) == receiveTextType) {
			EMTextMessageBody body = (EMTextMessageBody) message.getBody();

			SpannableString spannableString = buildEmojiText(body.getMessage());
			TextViewHolder textViewHolder = (TextViewHolder) holder;
			textViewHolder.tv_message.setText(spannableString);

			loadAvatar(message, textViewHolder.iv_head);

		} else if (getItemViewType(position) == sendVoiceType || getItemViewType(position) == receiveVoiceType) {
			if (getItemViewType(position) == receiveVoiceType) {
				KLog.d(tag, "接收的语音消息getFileName：" + ((EMVoiceMessageBody) message.getBody()).getFileName() + " getLocalUrl "
						+ ((EMVoiceMessageBody) message.getBody()).getLocalUrl() + " getRemoteUrl "
						+ ((EMVoiceMessageBody) message.getBody()).getRemoteUrl() + " getLength " + ((EMVoiceMessageBody) message.getBody()).getLength());

				// Unread state is stored per message id. A received clip not yet marked read shows
				// the red dot, and onVoiceClick later stores true here.
				boolean already_read = SpUtils.getBoolean("chat_already_read", message.getMsgId(), false);
				if (!already_read) {
					((VoiceViewHolder) holder).view_red_point.setVisibility(View.VISIBLE);
				} else {
					((VoiceViewHolder) holder).view_red_point.setVisibility(View.GONE);
				}
			}
			EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
			File file = chatFile(body.getFileName());
			// A missing file is downloaded first and gets its click only after it is written. An
			// existing file gets its click through a main-thread emission, so the listener is
			// attached after this bind call returns.
			if (!file.exists()) {
				String remoteUrl = body.getRemoteUrl();
				downloadImage(remoteUrl, file, holder, position, message, getItemViewType(position));
			} else {

				Observable.just("")
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(s -> {
							setItemClick(file, holder, position, message);
						});

			}

			VoiceViewHolder voiceViewHolder = (VoiceViewHolder) holder;
			voiceViewHolder.tv_voice_time.setText(body.getLength() + "\"");
			int voiceWidth;
			// The bubble width grows with length and is capped at 187dp from 60 upward. Below 60,
			// the integer division runs first: if dpToPx(122) returned 244, then 244/60 is 4, so a
			// length of 10 gives 40 px plus dpToPx(65).
			if (body.getLength() - 60 >= 0) {
				voiceWidth = AppUiUtils.dpToPx(context, 187);
			} else {
				voiceWidth = AppUiUtils.dpToPx(context, 122) / 60 * body.getLength() + AppUiUtils.dpToPx(context, 65);
			}
			voiceViewHolder.rl_voice.setLayoutParams(new LinearLayout.LayoutParams(voiceWidth, AppUiUtils.dpToPx(context, 44)));
			loadAvatar(message, voiceViewHolder.iv_head);

		} else if (getItemViewType(position) == sendImageType || getItemViewType(position) == receiveImageType) {

			EMImageMessageBody body = (EMImageMessageBody) message.getBody();
			body.setThumbnailLocalPath(context.getExternalFilesDir("chat").toString());
			KLog.d(tag, "文件名：" + body.getFileName() + " 缩略图： " + body.getThumbnailUrl() + " 宽高度 " + body.getWidth() + " " + body.getHeight()
					+ " 本地路径缩略图： " + body.thumbnailLocalPath() + " 远程url " + body.getRemoteUrl());
			// The local name is the remote URL's last segment plus the extension of the original
			// file name. A URL ending in /abc123 with file photo.jpg gives abc123.jpg, since
			// chatFile drops the leading slash. The URL must contain a slash and the file name a
			// dot, or substring(-1) throws.
			File file = chatFile(body.getRemoteUrl().substring(body.getRemoteUrl().lastIndexOf("/")) + body.getFileName().substring(body.getFileName().lastIndexOf(".")));
			if (!file.exists()) {
				String remoteUrl = body.getRemoteUrl();
				downloadImage(remoteUrl, file, holder, position, message, getItemViewType(position));

			} else {

				Observable.just("")
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(s -> {
							setItemClick(file, holder, position, message);
						});

				showThumbnail(file, holder, getItemViewType(position));
			}

			ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

			loadAvatar(message, imageViewHolder.iv_head);

			imageViewHolder.iv_image.setLayoutParams(calcImageLayoutParams(body.getWidth(), body.getHeight()));

		} else if (getItemViewType(position) == timeType) {
			TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
			// Message time is in milliseconds and is divided by 1000, so TimeUtils.formatTime
			// receives seconds.
			timeViewHolder.tv_time.setText(TimeUtils.formatTime(message.getMsgTime() / 1000));
		}
	}

	/*
	 * 将secondStr里面的表情包文字转换为符号对应的表情drawable
	 */
	private SpannableString buildEmojiText(String secondStr) {
		if (TextUtils.isEmpty(secondStr)) {
			secondStr = "";
		}
		SpannableString spannableString = new SpannableString(secondStr);
		// Each pattern match is covered by an ImageSpan over the same characters, and the text
		// itself stays unchanged. Matches with no drawable remain plain text.
		Matcher matcher = EmojiManager.getPattern().matcher(secondStr); // 表情包的正则
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			String emojiKey = secondStr.substring(start, end);
			Drawable emojiDrawable = loadEmojiDrawable(context, emojiKey); // 加载表情，根据匹配的表情得到Drawable
			if (emojiDrawable != null) {
				spannableString.setSpan(new ImageSpan(emojiDrawable, ImageSpan.ALIGN_BOTTOM), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	private Drawable loadEmojiDrawable(Context context, String emojiKey) {
		Drawable drawable = EmojiManager.getDrawable(context, emojiKey);
		if (drawable == null) {
			return null;
		}
		// 设置表情的显示大小
		int width = AppUiUtils.dpToPx(context, 16);// 这个表情的实际显示大小
		int height = AppUiUtils.dpToPx(context, 16);
		// Setting the bounds makes the ImageSpan draw a fixed 16dp square whatever the image's own
		// size.
		drawable.setBounds(0, 0, width, height);
		return drawable;
	}

	/**
	 * The short side becomes 110dp and the long side is scaled by the aspect ratio, capped at
	 * 155dp. For 400x200 at 1 px per dp, the width is 110*2 = 220, clipped to 155, and the height
	 * is 110. A zero short side gives an infinite ratio that casts to Integer.MAX_VALUE and is
	 * then capped, while 0x0 gives NaN, which casts to 0.
	 */
	private LinearLayout.LayoutParams calcImageLayoutParams(int originalWidth, int originalHeight) {
		int targetWidth;
		int targetHeight;
		int initialSize = AppUiUtils.dpToPx(context, 110);
		int maxSize = AppUiUtils.dpToPx(context, 155);
		if (originalWidth >= originalHeight) {
			targetHeight = initialSize;
			targetWidth = (int) (initialSize * ((float) originalWidth / (float) originalHeight));
			if (targetWidth > maxSize) {
				targetWidth = maxSize;
			}
		} else {
			targetWidth = initialSize;
			targetHeight = (int) (initialSize * ((float) originalHeight / (float) originalWidth));
			if (targetHeight > maxSize) {
				targetHeight = maxSize;
			}
		}
		return new LinearLayout.LayoutParams(targetWidth, targetHeight);
	}

	private void loadAvatar(EMMessage message, ImageView ivHead) {
		try {
			// Needs a "user" JSON attribute holding an "avatar" string. If either is missing, the
			// error is printed and the avatar view is cleared.
			JSONObject representative = message.getJSONObjectAttribute("user");
			Picasso.with(context).load(representative.getString("avatar")).fit().centerCrop().transform(new
					CircleTransform()).into(ivHead);
		} catch (JSONException e) {
			e.printStackTrace();
			// Cancelling first stops an earlier load still running on this recycled view from
			// filling it after it is cleared.
			Picasso.with(context).cancelRequest(ivHead);
			ivHead.setImageDrawable(null);
		} catch (HyphenateException e) {
			e.printStackTrace();
			Picasso.with(context).cancelRequest(ivHead);
			ivHead.setImageDrawable(null);
		}
	}

	/**
	 * String.valueOf turns a null name into the text "null", so that becomes the file name.
	 */
	private File chatFile(String name) {
		// 只取文件名部分，保证文件位于chat目录中
		return new File(context.getExternalFilesDir("chat"), new File(String.valueOf(name)).getName());
	}

	/**
	 * Serves both voice and image rows in three steps. First it writes the body to the file on the
	 * io thread, failing the stream if no file results. Then it posts setItemClick to the main
	 * thread, and finally it calls showThumbnail on the main thread, which returns at once for
	 * voice holders. Any error goes to printStackTrace and skips the later steps.
	 */
	private void downloadImage(String remoteUrl, File file, RecyclerView.ViewHolder holder, int position, EMMessage message, int type) {
		ApiClient.createEasemobApi(DownloadService.class)
				.downFile(remoteUrl)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.doOnNext(body -> keepDownloadedFile(file, body))
				.doOnNext(body -> onDownloadedImage(file, holder, position, message, body))
				// 在后台线程写入文件后，切回主线程显示
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(body -> {
					// The holder may have been recycled for another row during the download, so
					// the thumbnail is drawn only if the holder still shows this message.
					if (isBoundTo(holder, message)) {
						onDownloadedVoice(file, holder, type, body);
					}
				}, Throwable::printStackTrace);
	}

	/**
	 * Compares by identity whether the holder's current adapter position still holds this exact
	 * EMMessage. NO_POSITION and a position past the end both count as not bound.
	 */
	private boolean isBoundTo(RecyclerView.ViewHolder holder, EMMessage message) {
		int current = holder.getAdapterPosition();
		return current != RecyclerView.NO_POSITION && current < items.size() && items.get(current).getMessage2() == message;
	}

	private void keepDownloadedFile(File file, ResponseBody responseBody) throws Exception {
		writeToFile(responseBody, file);
		// writeToFile swallows IOException and deletes the partial file, so a missing file is the
		// only failure signal. Throwing here stops the stream before any UI step runs.
		if (!file.exists()) {
			throw new IOException("download incomplete: " + file.getName());
		}
	}

	private void onDownloadedImage(File file, RecyclerView.ViewHolder holder, int position, EMMessage message, ResponseBody responseBody) throws Exception {
		Observable.just("")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(msg -> onImageReady(file, holder, position, message, msg));
	}

	private void onImageReady(File file, RecyclerView.ViewHolder holder, int position, EMMessage message, String msg) throws Exception {
		if (!isBoundTo(holder, message)) {
			return;
		}
		setItemClick(file, holder, position, message);
	}

	private void onDownloadedVoice(File file, RecyclerView.ViewHolder holder, int type, ResponseBody responseBody) throws Exception {
		showThumbnail(file, holder, type);
	}

	/**
	 * Works on image rows only. The bubble mask is decoded from the send background when type is
	 * sendImageType and from the receive background for any other type.
	 */
	private void showThumbnail(File absolutePath, RecyclerView.ViewHolder holder, int type) {

		if (holder instanceof VoiceViewHolder) {
			return;
		}

		BubbleTransform bubbleTransform = null;
		if (type == sendImageType) {
			Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.mipmap.chat_send_bg);
			bubbleTransform = new BubbleTransform(source);
		} else {
			Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.mipmap.chat_receive_bg);
			bubbleTransform = new BubbleTransform(source);
		}

		Picasso.with(context).load(absolutePath).fit().centerCrop().transform(bubbleTransform).into(((ImageViewHolder) holder).iv_image);
	}

	/**
	 * Sets a click on the row's media view and leaves text and time holders untouched. The new
	 * listener replaces any listener left on a recycled holder.
	 */
	private void setItemClick(File absolutePath, RecyclerView.ViewHolder holder, int position, EMMessage message) {
		if (holder instanceof VoiceViewHolder) {
			((VoiceViewHolder) holder).rl_voice.setOnClickListener(v -> onVoiceClick(position, holder, absolutePath, message, v));

		} else if (holder instanceof ImageViewHolder) {
			((ImageViewHolder) holder).iv_image.setOnClickListener(v -> onImageClick(absolutePath, v));
		}
	}

	/**
	 * Starts the send or receive animation drawable and hides the unread dot. It then passes the
	 * file and animation view to the listener and records the message as read, so later binds keep
	 * the dot hidden.
	 */
	private void onVoiceClick(int position, RecyclerView.ViewHolder holder, File absolutePath, EMMessage message, View v) {
		if (holder.getItemViewType() == sendVoiceType) { // 播放的是自己发的消息
			((VoiceViewHolder) holder).iv_voice_bg.setBackgroundResource(R.drawable.anim_chat_voice_send);
		} else {
			((VoiceViewHolder) holder).iv_voice_bg.setBackgroundResource(R.drawable.anim_chat_voice_receive);
		}
		VoiceViewHolder ch = ((VoiceViewHolder) holder);
		ch.view_red_point.setVisibility(View.GONE);
		mediaListener.playVoice(absolutePath, ch.iv_voice_bg, holder.getItemViewType() == sendVoiceType);
		SpUtils.putBoolean("chat_already_read", message.getMsgId(), true);
	}

	private void onImageClick(File absolutePath, View v) {
		mediaListener.openImage(absolutePath);

	}

	//将字节流写入文件
	public void writeToFile(ResponseBody responseBody, File file) {
		// Copies the body in 4 KB chunks. On IOException the partial file is deleted and nothing
		// is rethrown. The body is closed in every case.
		try (InputStream is = responseBody.byteStream();
			 FileOutputStream fos = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024 * 4];
			int length;
			while ((length = is.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		} finally {
			responseBody.close();
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Appends one message, with a time row before it if the list is empty or the message is more
	 * than 300000 ms after the last item's message; a gap of 301000 ms adds a header. The
	 * RecyclerView is not notified, so callers must do that.
	 */
	public void addMessage(EMMessage message) {
		long lastMsgTime = 0;
		if (items.size() != 0) {
			lastMsgTime = items.get(items.size() - 1).getMessage2().getMsgTime();
			if ((message.getMsgTime() - lastMsgTime) > 5 * 60 * 1000) {
				items.add(new ChatItem(timeType, message));
			}
		} else {
			items.add(new ChatItem(timeType, message));
		}
		items.add(new ChatItem(getItemTypeFor(message), message));
	}

	public void prependMessages(List<EMMessage> messages) {

		List<EMMessage> originalOrderedMessages = new ArrayList<>();
		for (int i = messages.size() - 1; i >= 0; i--) {  // 按原顺序复制消息
			originalOrderedMessages.add(0, messages.get(i));
		}
		// Starting from 0 gives the batch's first message a time row whenever its timestamp
		// exceeds 300000. Only gaps inside the batch are measured.
		long lastMsgTime = 0;
		List<ChatItem> timedItems = new ArrayList<>();
		for (int i = 0; i < originalOrderedMessages.size(); i++) {
			EMMessage message = originalOrderedMessages.get(i);
			if ((message.getMsgTime() - lastMsgTime) > 5 * 60 * 1000) {
				timedItems.add(new ChatItem(timeType, message));
			}
			timedItems.add(new ChatItem(getItemTypeFor(message), message));
			lastMsgTime = message.getMsgTime();
		}

		// Inserting at indices 0 to n-1 places the whole batch, in order, before the existing
		// rows. No notify call is made.
		for (int i = 0; i < timedItems.size(); i++) {
			items.add(i, timedItems.get(i));
		}
	}


	class TextViewHolder extends RecyclerView.ViewHolder {
		TextView tv_message;
		ImageView iv_head;

		public TextViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	class VoiceViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_head;
		ImageView iv_voice_bg;
		View view_red_point;
		TextView tv_voice_time;
		RelativeLayout rl_voice;

		public VoiceViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	class ImageViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_head;
		ImageView iv_image;

		public ImageViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}


	class TimeViewHolder extends RecyclerView.ViewHolder {
		TextView tv_time;

		public TimeViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public void setMediaListener(MediaActionListener mediaListener) {
		this.mediaListener = mediaListener;
	}

	/**
	 * Implemented by the host to play a voice file with its animation view and send flag, or to
	 * open an image file. Both calls receive files from the chat directory.
	 */
	public interface MediaActionListener {
		void playVoice(File file, ImageView ivVoiceBg, boolean isSent);
		void openImage(File file);
	}

	class ChatItem {
		private int type;
		private EMMessage message;

		public ChatItem(int type, EMMessage message) {
			this.type = type;
			this.message = message;
		}

		public int getType() {
			return type;
		}

		public EMMessage getMessage2() {
			return message;
		}
	}

	/**
	 * Builds the initial rows oldest first with the same five-minute header rule. Inserting at 0
	 * to n-1 of the still-empty list amounts to appending.
	 */
	private void setMessages(List<EMMessage> originalMessages) {
		long lastMsgTime = 0;
		List<ChatItem> timedItems = new ArrayList<>();
		for (int i = 0; i < originalMessages.size(); i++) {
			EMMessage message = originalMessages.get(i);
			if ((message.getMsgTime() - lastMsgTime) > 5 * 60 * 1000) {
				timedItems.add(new ChatItem(timeType, originalMessages.get(i)));
			}
			timedItems.add(new ChatItem(getItemTypeFor(message), message));
			lastMsgTime = message.getMsgTime();
		}

		for (int i = 0; i < timedItems.size(); i++) {
			items.add(i, timedItems.get(i));
		}
	}

	/**
	 * Group-chat messages map to timeType, so they render only as a time row. For other messages,
	 * a sender equal to currentUserId selects the receive code and any other sender selects the
	 * send code. Types other than TXT and VOICE get image codes, and onBindViewHolder then casts
	 * their body to EMImageMessageBody.
	 */
	private int getItemTypeFor(EMMessage message) {
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			return timeType;
		} else if (message.getType() == EMMessage.Type.TXT) {
			if (TextUtils.equals(message.getFrom(), currentUserId)) {
				return receiveTextType;
			} else {
				return sendTextType;
			}
		} else if (message.getType() == EMMessage.Type.VOICE) {
			if (TextUtils.equals(message.getFrom(), currentUserId)) {
				return receiveVoiceType;
			} else {
				return sendVoiceType;
			}
		} else {
			if (TextUtils.equals(message.getFrom(), currentUserId)) {
				return receiveImageType;
			} else {
				return sendImageType;
			}
		}
	}
}
