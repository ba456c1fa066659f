/*
 * Runs music playback as an Android service: clients start it with an "action" extra (sendAction
 * builds such intents) and onStartCommand dispatches to play, pause, resume, stop, seek and skip.
 * Playing a track first fetches its details from the music API, then prepares the MediaPlayer
 * asynchronously, and onPrepared starts it, while progressHandler polls the player every 300 ms
 * and posts progress on EventBus. playIndex, MusicQueue.currentIndex and the "lastPosition"
 * preference track the current track, and the "repeatState" preference picks how the next one is
 * chosen. Phone calls, audio focus loss and headphone unplugging pause or stop playback through
 * listeners set up in onCreate and removed in onDestroy.
 */
package com.solvovio.client.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.socks.library.KLog;
import com.solvovio.client.base.playback.MusicNotificationManager;
import com.solvovio.client.base.playback.MusicPlayerManager;
import com.solvovio.client.base.receiver.AudioBecomingNoisyReceiver;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.event.CodeEvent;
import com.solvovio.client.event.MusicEvent;
import com.solvovio.client.event.PlayProgressEvent;
import com.solvovio.client.event.StateEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.MusicAPIService;
import com.solvovio.client.utils.MusicQueue;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the MusicQueue playlist through one MediaPlayer, driven by service starts carrying an
 * "action" extra. STATE_READY is set on start or resume, and STATE_PAUSED on pause, stop or
 * countdown end.
 */
public class MusicService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    private static final String TAG = "MusicService";
    /**
     * One player is reused for every track; each new track resets it before setting a data source,
     * and it is released only in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * playNext copies this from MusicQueue.currentIndex and writes it back, while playPrevious
     * steps from this field itself.
     */
    private int playIndex; // 当前播放歌曲的 index

    private MusicEntity currentEntity;
    /**
     * Re-read from MusicQueue.getQueue() on every onStartCommand, so it reflects the queue as of
     * the last start request.
     */
    private List<MusicEntity> playlist;

    private static final int STATE_NONE = 0;

    /**
     * The "music" preferences file: lastPosition is written here on each track change, pause and
     * stop, and repeatState is read from the same file.
     */
    private SharedPreferences preferences;

    private boolean isPrepared;/*MusicService 资源是否准备完成*/

    private final AudioBecomingNoisyReceiver noisyReceiver = new AudioBecomingNoisyReceiver();
    private final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    private LocalBinder binder = new LocalBinder();

    /**
     * Set only when a call interrupts active playback, so the end of the call resumes just what
     * the call paused.
     */
    private boolean pausedByCall = false;
    /**
     * Ringing or answering a call while playing pauses and sets pausedByCall; returning to idle
     * resumes only if that flag is set and the player is not already playing, and then always
     * clears the flag.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            KLog.d("wang", "电话监听器类--->" + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: // 等待接电话
                    if (mediaPlayer.isPlaying()) {
                        pausedByCall = true;
                        pause2();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mediaPlayer.isPlaying()) {
                        pausedByCall = true;
                        pause2();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE: // 电话挂断
                    if (pausedByCall && !mediaPlayer.isPlaying()) {
                        resume();
                    }
                    pausedByCall = false;
                    break;
            }
        }
    };

    protected AudioManager audioManager;

    /**
     * Any focus loss, transient included, calls stop(), which resets the player; nothing here
     * restarts playback when focus comes back.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            KLog.d("wang", "音频状态--->" + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS: // 永久失去焦点
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // 短暂失去焦点,电话
                    // Lost focus: stop playback
                    stop();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        MusicNotificationManager.getInstance().attachService(this);
        // This service is every listener, so prepare, buffering, seek, completion and error events
        // all land in the methods below.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);

        preferences = getSharedPreferences("music", MODE_PRIVATE);

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Each registration made here (call state, audio focus, noisy receiver) is undone in
        // onDestroy.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // 声音库
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Request audio focus for playback
        audioManager.requestAudioFocus(audioFocusListener, // Use the music stream.
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // 耳机插拔
        registerReceiver(noisyReceiver, noisyFilter);
    }

    /**
     * Only logs the codes and returns false, so MediaPlayer treats the error as unhandled and then
     * calls onCompletion, which moves on to the next track.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        KLog.d(TAG, "OnError - Error code: " + what + " Extra code: " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_IO:
                KLog.d(TAG, "MEDIA_ERROR_IO");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                KLog.d(TAG, "MEDIA_ERROR_MALFORMED");
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                KLog.d(TAG, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                KLog.d(TAG, "MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                KLog.d(TAG, "MEDIA_ERROR_TIMED_OUT");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                KLog.d(TAG, "MEDIA_ERROR_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                KLog.d(TAG, "MEDIA_ERROR_UNSUPPORTED");
                break;
        }
        switch (extra) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                KLog.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                KLog.d(TAG, "MEDIA_INFO_BUFFERING_END");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                KLog.d(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                KLog.d(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                KLog.d(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                KLog.d(TAG, "MEDIA_INFO_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                KLog.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                KLog.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
        }
        return false;
    }

    /**
     * Every command arrives here; the playlist is re-read each time, and a missing "action" extra
     * returns without doing anything.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        playlist = MusicQueue.getQueue();
        action = intent.getStringExtra("action");
        KLog.d(TAG, "本地播放音频：--> " + playlist.toString());
        KLog.d(TAG, "收到广播是：--> " + action);
        if (action == null)
            return START_NOT_STICKY;

        switch (action) {
            case "MEDIA_PLAY": //title和url已经存在playlist中,只需要index

                // A missing position defaults to -1; with -1 or a position at or past the end,
                // playNext(false) is used instead, e.g. position 5 in a 5-track list.
                int i = intent.getIntExtra("position", -1);
                if (i != -1 && playlist.size() > i) {
                    playIndex = i;
                    currentEntity = playlist.get(i);
                    playEntity(currentEntity);
                } else {
                    playNext(false);
                }
                break;

            case "MEDIA_STOP":
                stop();
                break;
            case "MEDIA_PAUSE":
                pause2();
                break;
            case "MEDIA_CONTINUE":
                resume();
                break;
            case "MEDIA_NEXT":
                // Runs after a one-second delay on a Handler bound to the main thread. The "next"
                // extra is read when it fires; intents from sendAction carry none, so it is false
                // and playNext follows the repeat mode.
                new Handler().postDelayed(() -> handleNextIntent(intent), 1000);
                break;
            case "MEDIA_PREVIOUS":
                playPrevious();
                break;
            case "MEDIA_UPDATE":
                break;
            case "MEDIA_SEEKTO":
                // A position in milliseconds, as MediaPlayer.seekTo expects; a missing extra seeks
                // to the start.
                int progress = intent.getIntExtra("progress", 0);
                KLog.d("wlx", mediaPlayer.isPlaying());
                mediaPlayer.seekTo(progress);
                break;
            case "MEDIA_CHANGE":
                // Only resets the player; playback state, notification and progress loop are left
                // as they are.
                mediaPlayer.reset();
                break;
            case "MEDIA_ASK":
                if (currentEntity != null) {
                    // Answers a progress query with a single event of the same shape the progress
                    // loop posts.
                    EventBus.getDefault().post(new PlayProgressEvent(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration(), bufferPercent));
                }
                break;
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it until
        // another start request arrives.
        return START_NOT_STICKY;
    }

    private void handleNextIntent(Intent intent) {
        boolean next = intent.getBooleanExtra("next", false);
        playNext(next);
    }

    /**
     * Starts a track in two steps: the music API is asked for the entity's details by id, and only
     * its answer (onMusicUrlLoaded) or failure (onMusicUrlError) prepares the player. The progress
     * loop and foreground notification start at once, the notification from currentEntity, which
     * callers set first.
     */
    public void playEntity(final MusicEntity entity) {
        new ResponseObservable<>(ApiClient.createApi(MusicAPIService.class).getMusic(entity.getId())).subscribe(entity2 -> onMusicUrlLoaded(entity, entity2), e -> onMusicUrlError(entity, e));
        progressHandler.sendEmptyMessage(0);
        MusicNotificationManager.getInstance().startForegroundNotification(currentEntity);
    }

    private void onMusicUrlLoaded(MusicEntity entity, MusicEntity entityUrl) throws Exception {
        // With a play_free_time of 0 the track is not played: any current playback is stopped and
        // CodeEvent and MusicEvent are posted instead.
        if (entityUrl.getPlay_free_time() == 0) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            EventBus.getDefault().post(new CodeEvent(playIndex));
            EventBus.getDefault().post(new MusicEvent(entityUrl));
        } else {
            KLog.d("position:" + MusicQueue.currentIndex + ", " + entity.toString());
            setPlaybackState(StateEvent.STATE_READY);
            mediaPlayer.reset();
            try {
                // The queued URL is decoded, and if it is a /data/ path whose file is gone, the
                // server's URL is used. Spaces then become %20, so a queued "a+b c.mp3" decodes to
                // "a b c.mp3" and is set as "a%20b%20c.mp3".
                String musicUrl = URLDecoder.decode(entity.getUrl());
                if (musicUrl.contains("/data/") && !new File(musicUrl).exists()) {
                    musicUrl = entityUrl.getUrl();
                }
                musicUrl = musicUrl.replaceAll(" ", "%20");
                mediaPlayer.setDataSource(musicUrl);
                // Returns at once; onPrepared starts playback once the source is ready.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                // A source that cannot be set stops and resets the player, leaving the paused
                // state.
                stop();
            }
            // The server play count is raised whether or not the data source could be set.
            new ResponseObservable<>(ApiClient.createApi(MusicAPIService.class).addCount(entity.getId())).subscribe(MusicService::onPlayCountAddedFromUrl);
        }
    }

    /**
     * When the details request fails, the player is prepared from MusicQueue's local path for the
     * track's URL, with the same space escaping, failure handling and play-count request.
     */
    private void onMusicUrlError(MusicEntity entity, Throwable throwable) throws Exception {
        KLog.d("position:" + MusicQueue.currentIndex + ", " + entity.toString());
        setPlaybackState(StateEvent.STATE_READY);
        mediaPlayer.reset();
        try {
            String musicUrl = MusicQueue.getLocalPathForUrl(entity.getUrl());
            musicUrl = musicUrl.replaceAll(" ", "%20");
            mediaPlayer.setDataSource(musicUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
        new ResponseObservable<>(ApiClient.createApi(MusicAPIService.class).addCount(entity.getId())).subscribe(MusicService::onPlayCountAdded);
    }

    private static void onPlayCountAdded(Object object) throws Exception {

    }

    private static void onPlayCountAddedFromUrl(Object object) throws Exception {
    }

    /**
     * Plays a URL directly without the API lookup. It sets STATE_LOADING rather than READY and
     * does not start the progress loop; the notification appears only from onPrepared. An
     * IOException from setDataSource is only printed, leaving the player reset.
     */
    public void playFromUrl(MusicEntity entity) {
        currentEntity = entity;
        try {
            setPlaybackState(StateEvent.STATE_LOADING);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(entity.getUrl());
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot 30 s timer. paused is captured when the timer starts, so a later pause or resume
     * does not change the outcome. If it was false, playback stops with STATE_PAUSED.
     */
    public void startCountdown(final boolean paused) {
        new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (!paused) {
                    setPlaybackState(StateEvent.STATE_PAUSED);
                    mediaPlayer.stop();
                    EventBus.getDefault().post(new StateEvent(StateEvent.STATE_PAUSED));
                }
            }
        }.start();
    }


    /**
     * In repeat modes 0 and 2 this steps back one track from playIndex, wrapping from first to
     * last: index 0 in a 5-track list becomes 4. Any other mode defers to playNext(false).
     */
    private void playPrevious() {

        SharedPreferences pref = getSharedPreferences("music", MODE_PRIVATE);
        int playMode = pref.getInt("repeatState", 0);
        if (playMode == 0 || playMode == 2) {
            playIndex -= 1;
            if (playIndex < 0) {
                playIndex = playlist.size() - 1; //设为列表最后一个的index
            }
            MusicQueue.currentIndex = playIndex;
            // An empty list wraps to -1 and get throws, so playback is stopped and the queue index
            // reset to 0 instead of playing.
            try {
                currentEntity = playlist.get(playIndex);
            } catch (Exception e) {
                stop(); //直接stop 不用执行下面的
                MusicQueue.currentIndex = 0;
                return;
            }
            playEntity(currentEntity);
            preferences.edit().putInt("lastPosition", playIndex).apply();
        } else {
            playNext(false);
        }
    }

    /**
     * Uploads the current play record, then picks the next index starting from
     * MusicQueue.currentIndex. With isNext true it always advances with wrap-around; otherwise
     * repeatState 0 advances, 1 picks a random other track, and any other value replays the same
     * index. The choice is written back to MusicQueue.currentIndex and lastPosition.
     */
    public void playNext(boolean isNext) {
        KLog.d("MusicService", "next 值为：" + isNext);
        MusicQueue.uploadPlayRecord();
        playIndex = MusicQueue.currentIndex;
        if (isNext) {
            if (playIndex == playlist.size() - 1) {
                playIndex = 0;
            } else {
                playIndex++;
            }
        } else {
            int repeatState = getSharedPreferences("music", MODE_PRIVATE).getInt("repeatState", 0);
            switch (repeatState) {
                case 0:
                    if (playIndex == playlist.size() - 1) {
                        playIndex = 0;
                    } else {
                        playIndex++;
                    }
                    break;

                case 1:
                    if (!playlist.isEmpty()) {
                        int oldPlayIndex = playIndex;
                        // A random pick equal to the old index is nudged, up from 0 and down
                        // otherwise: with 3 tracks, old 2 and pick 2 gives 1; old 0 and pick 0
                        // gives 1.
                        playIndex = new Random().nextInt(playlist.size());

                        if (playIndex == oldPlayIndex) {
                            if (playIndex == 0 && playlist.size() > 1) {
                                playIndex++;
                            } else {
                                playIndex--;
                            }
                        }
                        // In a one-track list the nudge turns 0 into -1, so it is set back to 0
                        // here.
                        if (playlist.size() == 1) {
                            playIndex = 0;
                        }
                    }
                    break;

                default:
                    // 其他模式保持当前 index
                    break;
            }
        }
        MusicQueue.currentIndex = playIndex;
        // An index outside the list makes get throw; playback is then stopped and the queue index
        // reset to 0.
        try {
            currentEntity = playlist.get(playIndex);
        } catch (Exception e) {
            stop(); //直接stop 不用执行下面的
            MusicQueue.currentIndex = 0;
            return;
        }
        progressHandler.sendEmptyMessage(0);
        MusicNotificationManager.getInstance().startForegroundNotification(currentEntity);
        playEntity(currentEntity);
        preferences.edit().putInt("lastPosition", playIndex).apply();
    }

    /**
     * Pauses without resetting, so resume() continues from the same position. The progress loop is
     * stopped, the play record paused and lastPosition saved.
     */
    public void pause2() {
        mediaPlayer.pause();
        MusicNotificationManager.getInstance().updateNotification(currentEntity);
        preferences.edit().putInt("lastPosition", playIndex).apply();
        EventBus.getDefault().post(new StateEvent(StateEvent.STATE_PAUSED));
        if (MusicQueue.getCurrentSong() != null) {
            MusicQueue.getCurrentSong().getPlayRecord().pause();
        }
        progressHandler.removeMessages(0);
        setPlaybackState(StateEvent.STATE_PAUSED);
    }

    /**
     * Unlike pause2 this also resets the player, so it needs a new source and prepare before it
     * can play again; the notification, saved position, event and play record are updated as in
     * pause2.
     */
    public void stop() {
        mediaPlayer.stop();
        mediaPlayer.reset();
        MusicNotificationManager.getInstance().updateNotification(currentEntity);
        preferences.edit().putInt("lastPosition", playIndex).apply();
        EventBus.getDefault().post(new StateEvent(StateEvent.STATE_PAUSED));
        if (MusicQueue.getCurrentSong() != null) {
            MusicQueue.getCurrentSong().getPlayRecord().pause();
        }
        progressHandler.removeMessages(0);
        setPlaybackState(StateEvent.STATE_PAUSED);
    }

    /**
     * Starts the player where it stands and restarts the 300 ms progress loop. The play record
     * gets the duration in seconds: a 215000 ms track passes 215.
     */
    public void resume() {
        mediaPlayer.start();
        progressHandler.sendEmptyMessage(0);
        MusicNotificationManager.getInstance().startForegroundNotification(currentEntity);
        EventBus.getDefault().post(new StateEvent(StateEvent.STATE_READY));
        if (MusicQueue.getCurrentSong() != null) {
            MusicQueue.getCurrentSong().getPlayRecord().start(mediaPlayer.getDuration() / 1000);
        }
        setPlaybackState(StateEvent.STATE_READY);
    }

    /**
     * Playback state is kept in MusicPlayerManager, so other code reads it there rather than from
     * this service.
     */
    private void setPlaybackState(int state) {
        MusicPlayerManager.getInstance().setPlayState(state);
    }

    /**
     * stop() runs first because it uses progressHandler and mediaPlayer, which are then removed
     * and released; the call listener, audio focus and receiver from onCreate are dropped
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
        mediaPlayer.release();
        MusicNotificationManager.getInstance().cancelNotification();

        MusicPlayerManager.getInstance().setService(null);

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // 声音库
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusListener);
        unregisterReceiver(noisyReceiver);
    }

    /**
     * Gives clients bound in the same process this service instance directly.
     */
    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Latest buffering percent from onBufferingUpdate, sent with every progress event.
     */
    int bufferPercent;

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        KLog.d("onBufferingUpdate: " + percent);
        this.bufferPercent = percent;
    }

    /**
     * Runs at the end of a track and, through onError's false result, after a player error; when
     * the player is not playing it marks the play record finished and moves on with
     * playNext(false).
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        KLog.d("MediaPlayer onCompletion");
        if (!mediaPlayer.isPlaying()) {
            if (MusicQueue.getCurrentSong() != null) {
                MusicQueue.getCurrentSong().getPlayRecord().playFinish();
            }
            playNext(false);
        }
    }

    /**
     * Starts the prepared track: posts its initial position and duration, starts the play record
     * with the duration in seconds, requests audio focus again, starts the player, then shows the
     * notification and posts CodeEvent with playIndex and the state events.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        int duration = mp.getDuration();
        int progress = mp.getCurrentPosition();
        EventBus.getDefault().post(new PlayProgressEvent(progress, duration, bufferPercent));
        if (MusicQueue.getCurrentSong() != null) {
            MusicQueue.getCurrentSong().getPlayRecord().start(mp.getDuration() / 1000);
        }
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mp.start();
        MusicNotificationManager.getInstance().startForegroundNotification(currentEntity);
        setPlaybackState(StateEvent.STATE_READY);
        EventBus.getDefault().post(new CodeEvent(playIndex));
        EventBus.getDefault().post(new StateEvent(104));
        EventBus.getDefault().post(new StateEvent(StateEvent.STATE_READY));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * Posts itself again every 300 ms before doing anything else, so once started it runs until
     * removeMessages(0) or onDestroy. While the player is playing it posts progress and writes the
     * position in seconds to the play record; otherwise a tick only reschedules.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressHandler.sendEmptyMessageDelayed(0, 300);
            KLog.d("wang", "音乐进度更新");
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                EventBus.getDefault().post(new PlayProgressEvent(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration(), bufferPercent));
                if (MusicQueue.getCurrentSong() != null) {
                    MusicQueue.getCurrentSong().getPlayRecord().setCurrentPosition(mediaPlayer.getCurrentPosition() / 1000);
                }
            }
        }
    };

    /**
     * Builds the start intent the receivers use: the command goes into both the intent action and
     * the "action" extra, which is what onStartCommand reads. No other extras such as "position"
     * or "next" are added.
     */
    public static void sendAction(Context context, String action) {
        Intent serviceIntent = new Intent(context, MusicService.class);
        serviceIntent.setAction(action);
        serviceIntent.putExtra("action", action);
        context.startService(serviceIntent);
    }
}
