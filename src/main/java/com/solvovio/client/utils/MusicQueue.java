package com.solvovio.client.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.solvovio.client.base.service.MusicService;
import com.solvovio.client.bean.PlayRecordSong;
import com.solvovio.client.database.DaoMaster;
import com.solvovio.client.database.DaoSession;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.database.MusicEntityDao;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The music play queue. It is one list for the whole app (the playlist popup and MusicService
 * hold the same instance), stored in the MUSIC_ENTITY table after every change and read back on
 * first use. currentIndex is the playing entry; MusicService saves it as "lastPosition" in the
 * "music" preferences, from where it is restored.
 */
public class MusicQueue {

    public static int currentIndex = 0;

    private static final String DB_NAME = "music_queue.db";
    private static List<MusicEntity> queue;
    private static MusicEntityDao dao;

    public static synchronized List<MusicEntity> getQueue() {
        if (queue == null) {
            queue = new ArrayList<>();
            MusicEntityDao d = dao();
            if (d != null) {
                queue.addAll(d.loadAll());
                Context context = CacheUtils.getContext();
                int last = context.getSharedPreferences("music", Context.MODE_PRIVATE).getInt("lastPosition", 0);
                currentIndex = last >= 0 && last < queue.size() ? last : 0;
            }
        }
        return queue;
    }

    public static MusicEntity getCurrentSong() {
        List<MusicEntity> list = getQueue();
        return currentIndex >= 0 && currentIndex < list.size() ? list.get(currentIndex) : null;
    }

    /**
     * Puts the song in the queue (a fresher copy replaces an entry with the same song_id) and,
     * when play is set, makes it current and has MusicService play it.
     */
    public static synchronized void playMusic(MusicEntity entity, boolean play) {
        List<MusicEntity> list = getQueue();
        int index = list.indexOf(entity);
        if (index >= 0) {
            list.set(index, entity);
        } else {
            list.add(entity);
            index = list.size() - 1;
        }
        save();
        if (play) {
            currentIndex = index;
            startPlaying(index);
        }
    }

    /**
     * Appends the songs not yet queued. When play is set, the first of them becomes current and
     * is played.
     */
    public static synchronized void enqueueAll(List<MusicEntity> entities, boolean play) {
        if (entities == null || entities.isEmpty()) return;
        List<MusicEntity> list = getQueue();
        for (MusicEntity entity : entities) {
            int index = list.indexOf(entity);
            if (index >= 0) list.set(index, entity);
            else list.add(entity);
        }
        save();
        if (play) {
            currentIndex = list.indexOf(entities.get(0));
            startPlaying(currentIndex);
        }
    }

    /**
     * Removes the song. The current index follows its entry; when the current entry itself goes,
     * the next one takes its place (the first one when it was the last).
     */
    public static synchronized void removeFromQueue(MusicEntity entity) {
        List<MusicEntity> list = getQueue();
        int index = list.indexOf(entity);
        if (index < 0) return;
        list.remove(index);
        if (index < currentIndex) {
            currentIndex--;
        } else if (index == currentIndex && currentIndex >= list.size()) {
            currentIndex = 0;
        }
        if (list.isEmpty()) currentIndex = 0;
        save();
    }

    /**
     * Stops playback and empties the queue.
     */
    public static synchronized void stopAndClear() {
        Context context = CacheUtils.getContext();
        if (context != null) {
            MusicService.sendAction(context, "MEDIA_STOP");
        }
        getQueue().clear();
        currentIndex = 0;
        save();
    }

    /**
     * The downloaded copy of a song, where the download manager stores it (the app's external
     * Music folder under the URL's last path segment), or the URL itself when there is none.
     */
    public static String getLocalPathForUrl(String url) {
        Context context = CacheUtils.getContext();
        if (url == null || context == null) return url;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) return url;
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        return file.exists() ? file.getPath() : url;
    }

    /**
     * Sends the current song's listening record, if it has started, and starts a new record for
     * the next play.
     */
    public static void uploadPlayRecord() {
        MusicEntity song = getCurrentSong();
        if (song == null || song.playRecord == null || "0".equals(song.playRecord.s_t)) return;
        PlayRecordSong record = song.playRecord;
        record.clearTemp();
        song.playRecord = null;
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                .addSongRecord(JsonUtils.toJson2(Collections.singletonList(record))))
                .subscribe2(o -> {
                }, e -> {
                });
    }

    private static void startPlaying(int position) {
        Context context = CacheUtils.getContext();
        if (context == null) return;
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("action", "MEDIA_PLAY");
        intent.putExtra("position", position);
        context.startService(intent);
    }

    private static MusicEntityDao dao() {
        if (dao == null) {
            Context context = CacheUtils.getContext();
            if (context == null) return null;
            DaoSession session = DaoMaster.newDevSession(context, DB_NAME);
            dao = session.getMusicEntityDao();
        }
        return dao;
    }

    private static void save() {
        MusicEntityDao d = dao();
        if (d == null) return;
        d.deleteAll();
        d.insertInTx(new ArrayList<>(getQueue()));
    }
}
