/*
 * Lists download tasks of one kind, chosen by the type argument, in a single RecyclerView.
 * Unfinished rows come first and finished (state 5) rows after them, and each group has its own
 * header. initData registers with EventBus and schedules loadTasks, which rebuilds tasks from the
 * download manager; onEvent then changes tasks as start, pause, progress and completion events
 * arrive, and posts a redraw. refreshCounts is the shared redraw step: it recomputes
 * endHeaderPosition and the two group counts that bindItem reads, then notifies the adapter. Bulk
 * selection is kept as list positions in selectedPositions, so every removal from tasks also
 * clears it.
 */
package com.solvovio.client.module.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.DownloadProcess;
import com.solvovio.client.bean.MVBean;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.find.SongDetailActivity;
import com.solvovio.client.module.playMusic.PlayerLocalActivity;
import com.solvovio.client.utils.FileUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.MusicQueue;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;
import com.golshadi.majid.report.ReportStructure;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 统一的下载管理Fragment，支持单曲和视频
 * 
 * 参数说明:
 * - type = 0: 单曲
 * - type = 1: 视频
 */
public class DownloadManagerFragment extends BaseFragment {

    RecyclerView rv_music;
    RelativeLayout rl_footer;
    TextView tv_add_all;

    // 下载类型：0-单曲，1-视频
    int downloadType = 0; // 默认单曲

    DownloadAdapter adapter;
    /**
     * CopyOnWriteArrayList lets click handlers remove items while looping over it and lets event
     * callbacks loop while other code changes it. Each iterator works on a snapshot.
     */
    CopyOnWriteArrayList<ReportStructure> tasks = new CopyOnWriteArrayList<>();
    /**
     * Filled by CODE_DOWNLOAD_CONNECTION_LOST. Only the pause-all button consults it.
     */
    List<Long> excludedIds = new ArrayList<>();
    /**
     * These flags are flipped by the two hide buttons. bindItem uses them to hide ll_downloading
     * or ll_end on each row of that group.
     */
    boolean downloadingHidden;
    boolean endHidden;
    /**
     * Holds a System.currentTimeMillis value. It starts at 0, so the first progress event always
     * posts a redraw.
     */
    long lastRefreshTime;
    /**
     * Per task id: the time of the last progress sample, and the bytes per second measured up to it.
     */
    Map<Long, Long> progressTimes = new ConcurrentHashMap<>();
    Map<Long, Long> speeds = new ConcurrentHashMap<>();
    /**
     * When true, finished rows show a check box, and clicking a row toggles its position in
     * selectedPositions instead of opening it.
     */
    boolean editMode;
    /**
     * Holds adapter layout positions, which the bulk actions use directly as indexes into tasks.
     */
    List<Integer> selectedPositions = new ArrayList<>();
    /**
     * These count the rows whose state is not 5 and the rows whose state is 5. refreshCounts
     * recomputes them, and the two group headers display them.
     */
    int downloadingCount;
    int endCount;
    /**
     * Index of the first task with state == 5. bindItem draws the finished header and the select-all
     * row only there.
     */
    int endHeaderPosition = 0;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_download_manager, null);
    }

    @Override
    public void initData() {
        super.initData();
        
        // 获取下载类型参数
        downloadType = getArguments().getInt("type");
        
        // 根据类型显示/隐藏添加全部按钮（仅单曲显示）
        tv_add_all.setVisibility(downloadType == 0 ? View.VISIBLE : View.GONE);
        
        // Registering before tasks load means any early event finds no matching task and is
        // dropped. onDestroy unregisters.
        EventBus.getDefault().register(this);
        
        rv_music.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DownloadAdapter(tasks);
        // The adapter holds this same tasks list. Clearing and refilling it in loadTasks shows up
        // after notifyDataSetChanged, with no new adapter needed.
        adapter.bindToRecyclerView(rv_music);
        adapter.setEmptyView(com.solvovio.client.utils.ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "还没有下载过任何数据"));
        // Posting defers the first load to the RecyclerView's message queue, so it runs on the
        // main thread after initData returns.
        rv_music.post(this::loadTasksLater);
    }

    private void loadTasksLater() {
        loadTasks();
    }

    private void loadTasks() {
        // The list is rebuilt from the manager each time. Any state, percent or length that events
        // set on the old task objects is discarded along with them.
        tasks.clear();
        // Queries are appended in the order 2, 3, 0, 1, 5. bindItem expects the unfinished rows
        // first and the state == 5 rows as a tail block. CODE_DOWNLOAD_COMPLETED keeps that order by
        // moving a finished task to the end.
        tasks.addAll(App.getDm().downloadTasksInSameState(2, downloadType));
        tasks.addAll(App.getDm().downloadTasksInSameState(3, downloadType));
        tasks.addAll(App.getDm().downloadTasksInSameState(0, downloadType));
        tasks.addAll(App.getDm().downloadTasksInSameState(1, downloadType));
        tasks.addAll(App.getDm().downloadTasksInSameState(5, downloadType));
        for (ReportStructure aTask : tasks) {
            // Each task's extra JSON is parsed once into a MusicEntity and cached in tag, so
            // bindItem does not parse it again on every redraw.
            aTask.tag = new Gson().fromJson(aTask.extra, MusicEntity.class);
        }
        refreshCounts();
    }

    /**
     * Called after every change to tasks or to a view flag. Event handlers reach it only through
     * runnables posted to rv_music. Example: for states [2, 3, 5, 5], endHeaderPosition becomes 2,
     * downloadingCount 2 and endCount 2.
     */
    private void refreshCounts() {
        // 列表为空时重置结束项位置
        if (tasks.size() == 0) {
            // If tasks exist but none has state == 5, the loop below never assigns, and the previous
            // value is kept.
            endHeaderPosition = 0; // 默认位置
        }
        
        // 遍历找到第一个结束项的位置
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).state == 5) {
                endHeaderPosition = i;
                break;
            }
        }
        
        // 统计已完成数量
        int finishedCount = 0;
        for (ReportStructure aTask : tasks) {
            if (aTask.state == 5) {
                finishedCount++;
            }
        }
        
        // 更新统计展示数量
        downloadingCount = tasks.size() - finishedCount;
        endCount = finishedCount;
        
        // Every row is redrawn, because header visibility, counts and selection marks depend on
        // values outside each row's own task.
        adapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_add_all: {
                // An empty selection or an empty list leaves nothing to act on. The same check
                // guards the bulk delete.
                if (selectedPositions.isEmpty() || tasks.isEmpty()) {
                    showToast("请选择要操作的内容");
                    break;
                }

                List<MusicEntity> mes = new ArrayList<>();
                for (Integer position : selectedPositions) {
                    ReportStructure task = tasks.get(position);
                    // The entity is parsed again from extra rather than taken from tag, so setting
                    // the url does not change the cached entity.
                    MusicEntity wc = new Gson().fromJson(task.extra, MusicEntity.class);
                    // Points the queued entity at the task's saved location.
                    wc.setUrl(task.saveAddress);
                    mes.add(wc);
                }

                selectedPositions.clear();
                MusicQueue.enqueueAll(mes, false);
                showToast(getString(R.string.download_04));
                editMode = false;
                rl_footer.setVisibility(View.GONE);
                refreshCounts();
                break;
            }

            case R.id.tv_del_all: {
                if (selectedPositions.isEmpty() || tasks.isEmpty()) {
                    showToast("请选择要操作的内容");
                    break;
                }

                // Deletion runs in two passes. This way each stored position still indexes the
                // unchanged list while the selected tasks are gathered; removing inside the first
                // loop would shift later positions.
                List<ReportStructure> tasksToDelete = new ArrayList<>();
                for (Integer position : selectedPositions) {
                    ReportStructure task = tasks.get(position);
                    tasksToDelete.add(task);
                    // Manager records are deleted before any row is removed from tasks.
                    App.getDm().deleteTask(task.id, true);
                }

                for (ReportStructure taskToDelete : tasksToDelete) {
                    tasks.remove(taskToDelete);
                }

                int finishedCount = 0;
                for (ReportStructure aTask : tasks) {
                    if (aTask.state == 5) {
                        finishedCount++;
                    }
                }
                // The footer is hidden when no finished rows remain.
                if (finishedCount == 0) {
                    rl_footer.setVisibility(View.GONE);
                }

                tasksToDelete.clear();
                selectedPositions.clear();
                editMode = false;
                rl_footer.setVisibility(View.GONE);
                refreshCounts();
                break;
            }
        }
    }

    private boolean isExcluded(long taskId) {
        for (Long id : excludedIds) {
            if (id == taskId) return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData. Without it, EventBus would keep a reference to
        // this fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus's default thread mode calls this on the posting thread. It changes task fields
     * there and leaves every view update to runnables posted on rv_music. Events for ids not in
     * tasks are ignored, except connection-lost, which records any id.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.what) {
            case MessageEvent.CODE_DOWNLOAD_STARTED: {
                // The payload is cast to long, so the event must carry a Long; anything else
                // throws ClassCastException.
                long taskId = (long) messageEvent.payload;
                for (ReportStructure task : tasks) {
                    if (task.id == taskId) {
                        try {
                            // The id is narrowed to int for getTaskInfo, and the size it reports
                            // fills the row's total size. On IOException the old fileSize stays,
                            // and the state still moves to 2.
                            com.golshadi.majid.database.elements.Task taskInfo = App.getDm().getTaskInfo((int) taskId);
                            if (taskInfo != null) {
                                task.fileSize = taskInfo.size;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        task.state = 2;
                        rv_music.post(this::refreshOnStart);
                        break;
                    }
                }
                break;
            }

            case MessageEvent.CODE_DOWNLOAD_PAUSED: {
                long taskId = (long) messageEvent.payload;
                for (ReportStructure task : tasks) {
                    if (task.id == taskId) {
                        task.state = 3;
                        // Keys are boxed as Long to match the map's type. Dropping the sample time
                        // makes a later resume start a fresh speed measurement instead of one that
                        // spans the pause.
                        progressTimes.remove((long) task.id);
                        speeds.remove((long) task.id);
                        rv_music.post(this::refreshOnPause);
                        break;
                    }
                }
                break;
            }

            case MessageEvent.CODE_DOWNLOAD_PROGRESS: {
                DownloadProcess downloadProcess = (DownloadProcess) messageEvent.payload;
                long curr = System.currentTimeMillis();
                // Every progress event of a listed task is applied. At most one redraw is posted
                // per 900 ms, and it draws the latest values of all tasks.
                for (ReportStructure task : tasks) {
                    if (task.id == downloadProcess.taskId) {
                        // put returns the previous sample time. A task's first sample therefore
                        // only records the time and measures no speed.
                        Long prevTime = progressTimes.put((long) task.id, curr);
                        // The check curr > prevTime also prevents a division by zero when two
                        // samples fall in the same millisecond.
                        if (prevTime != null && curr > prevTime) {
                            // The bytes gained since the last sample are divided by the elapsed
                            // milliseconds and scaled to per second. Example: going from 100000 to
                            // 600000 bytes in 2000 ms gives 500000 * 1000 / 2000 = 250000 bytes
                            // per second. This must run before downloadLength is overwritten
                            // below.
                            speeds.put((long) task.id, (downloadProcess.downloadedLength - task.downloadLength) * 1000 / (curr - prevTime));
                        }
                        task.percent = downloadProcess.percent;
                        task.downloadLength = downloadProcess.downloadedLength;
                        task.state = 2;
                        if (curr - lastRefreshTime > 900) {
                            lastRefreshTime = curr;
                            rv_music.post(this::refreshOnProgress);
                        }
                        break;
                    }
                }
                break;
            }

            case MessageEvent.CODE_DOWNLOAD_COMPLETED: {
                long taskId = (long) messageEvent.payload;
                for (ReportStructure task : tasks) {
                    if (task.id == taskId) {
                        task.state = 5;
                        // Moving the task to the end keeps the state == 5 rows as a contiguous tail.
                        tasks.remove(task);
                        tasks.add(task);
                        // refreshOnFinish clears the selection, because the move shifts the
                        // positions of every later row.
                        rv_music.post(this::refreshOnFinish);
                        break;
                    }
                }
                break;
            }

            case MessageEvent.CODE_DOWNLOAD_CONNECTION_LOST: {
                long taskId = (long) messageEvent.payload;
                // Ids accumulate for the fragment's lifetime. Nothing in this class removes them,
                // and the task's state is left as it is.
                excludedIds.add(taskId);
                break;
            }
        }
    }

    /**
     * Each event kind gets its own posted runnable. Only the finish one does more than call
     * refreshCounts.
     */
    private void refreshOnStart() {
        refreshCounts();
    }

    private void refreshOnPause() {
        refreshCounts();
    }

    private void refreshOnProgress() {
        refreshCounts();
    }

    private void refreshOnFinish() {
        selectedPositions.clear();
        refreshCounts();
    }

    class DownloadAdapter extends BaseQuickAdapter {

        public DownloadAdapter(List<ReportStructure> data) {
            super(R.layout.item_down, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The raw BaseQuickAdapter passes Object, so each item is cast to ReportStructure.
            bindItem(helper, (ReportStructure) item);
        }

        protected void bindItem(BaseViewHolder helper, ReportStructure task) {
            // The layout position decides header placement and selection. The click lambdas below
            // capture it as it was at bind time.
            int position = helper.getLayoutPosition();
            // Rows that skipped loadTasks have no cached entity, so extra is parsed here and stored in
            // o.
            MusicEntity musicEntity = task.tag != null ? (MusicEntity) task.tag : new Gson().fromJson(task.extra, MusicEntity.class);
            if (task.tag == null) {
                task.tag = musicEntity;
            }

            boolean isFinished = task.state == 5;
            helper.setGone(R.id.ll_downloading, !isFinished);
            helper.setGone(R.id.ll_end, isFinished);
            // The unfinished header shows only on row 0, which relies on unfinished rows coming
            // first. If there are none, row 0 is a finished row and no unfinished header appears.
            helper.setGone(R.id.ll_downloading_header, !isFinished && position == 0);
            // Example: with states [2, 3, 5, 5], endHeaderPosition is 2, so only row 2 draws the
            // finished header and, in edit mode, the select-all row.
            helper.setGone(R.id.ll_end_header, isFinished && position == endHeaderPosition);
            helper.setGone(R.id.ll_end_select, isFinished && position == endHeaderPosition && editMode);
            // 根据下载类型显示视频缩略图（仅finished模式且视频类型）
            helper.setGone(R.id.iv_mv_cover, isFinished && downloadType == 1);

            helper.setText(R.id.tv_song, musicEntity.getName());
            helper.setText(R.id.tv_title, musicEntity.getName());
            helper.setText(R.id.tv_author, musicEntity.getAitisatname());

            // 根据下载状态填充不同数据
            if (!isFinished) {
                // This overrides the setting above: an unfinished row's body shows only while its
                // group is not collapsed. The finished branch does the same with endHidden.
                helper.setGone(R.id.ll_downloading, !downloadingHidden);
                ((ProgressBar) helper.getView(R.id.progress_bar)).setProgress((int) task.percent);
                // The speed shown is the rate measured between the last two progress samples of
                // this task. Until one is measured, the row shows 0 KB/s.
                Long speed = speeds.get((long) task.id);
                if (speed == null)
                    helper.setText(R.id.tv_speed, "0 KB/s");
                else
                    helper.setText(R.id.tv_speed, FileUtils.formatFileSize((int) (long) speed) + "/s");
                helper.setText(R.id.tv_size, FileUtils.formatFileSize((int) task.downloadLength) + "/" + FileUtils.formatFileSize((int) task.fileSize));
                task.shownDownloadLength = task.downloadLength;

                // btn_start shows only on paused rows (state 3).
                helper.setGone(R.id.btn_start, task.state == 3);

                // Only the first row carries the unfinished count.
                if (position == 0)
                    helper.setText(R.id.tv_downloading_size, "" + downloadingCount);
            } else {
                helper.setGone(R.id.ll_end, !endHidden);
                // Check boxes appear only in edit mode. Each is marked selected when this row's
                // position is in selectedPositions.
                helper.setGone(R.id.btn_check, editMode);
                ((ImageView) helper.getView(R.id.btn_check)).setSelected(selectedPositions.contains(new Integer(position)));
                // Every finished row writes the selected count, although ll_end_select is visible
                // only on the header row in edit mode.
                helper.setText(R.id.tv_end_select_num, "已选" + selectedPositions.size() + "首");
                
                // 根据下载类型加载视频封面（finished模式且视频类型）
                if (downloadType == 1) {
                    com.solvovio.client.utils.ImageLoader.load(mContext, musicEntity.mv_picture).into((ImageView) helper.getView(R.id.iv_mv_cover));
                }

                if (position == endHeaderPosition) {
                    helper.setText(R.id.tv_end_size, "" + endCount);
                    // 判断是否全部选中
                    int allEndCount = 0;
                    for (ReportStructure t : tasks) {
                        if (t.state == 5) {
                            allEndCount++;
                        }
                    }
                    ((ImageView) helper.getView(R.id.iv_end_select)).setSelected(allEndCount == selectedPositions.size());
                    helper.setGone(R.id.tv_select_end, downloadType == 0); // 仅单曲模式显示编辑按钮
                }
            }

            // The task is paused, then deleted from the manager, then removed from tasks. An
            // exception at any step skips the rest and is discarded, so the row stays. The
            // selection is cleared because a removal shifts later positions.
            helper.getView(R.id.btn_delete).setOnClickListener(v -> {
                try {
                    App.getDm().pauseDownload(task.id);
                    App.getDm().deleteTask(task.id, true);
                    tasks.remove(task);
                    selectedPositions.clear();
                    refreshCounts();
                } catch (Exception e) {
                }
            });

            // Finished rows are deleted without a pause call. Otherwise the order and exception
            // handling match btn_delete.
            helper.getView(R.id.btn_delete_end).setOnClickListener(v -> {
                try {
                    App.getDm().deleteTask(task.id, true);
                    tasks.remove(task);
                    selectedPositions.clear();
                    refreshCounts();
                } catch (Exception e) {
                }
            });

            // Each hide button flips its group's flag and redraws every row, so the whole group
            // collapses or reappears.
            helper.getView(R.id.ibtn_downloading_hide).setOnClickListener(v -> {
                downloadingHidden = !downloadingHidden;
                refreshCounts();
            });

            helper.getView(R.id.ibtn_end_hide).setOnClickListener(v -> {
                endHidden = !endHidden;
                refreshCounts();
            });

            helper.getView(R.id.ll_downloading).setOnClickListener(v -> {
                if (task.state == 2) {
                    // A row with state == 2 is paused and a row with state == 3 is started. Any other value
                    // only redraws.
                    App.getDm().pauseDownload(task.id);
                } else if (task.state == 3) {
                    try {
                        App.getDm().startDownload(task.id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The row's state is not changed here. It moves when the manager's paused or
                // started event reaches onEvent.
                refreshCounts();
            });

            helper.getView(R.id.ll_end).setOnClickListener(v -> {
                if (editMode) {
                    if (selectedPositions.contains(new Integer(position))) {
                        // Passing Integer objects makes remove match by value; remove(int) would
                        // remove by index instead.
                        selectedPositions.remove(new Integer(position));
                    } else {
                        selectedPositions.add(new Integer(position));
                    }
                    refreshCounts();
                } else {
                    // 根据下载类型执行不同的跳转逻辑
                    if (downloadType == 1) {
                        // 视频类型：跳转到 PlayerLocalActivity
                        MVBean mvBean = new MVBean();
                        mvBean.setId(musicEntity.getId());
                        mvBean.setMv_url(task.saveAddress);
                        mvBean.setMv_picture(musicEntity.mv_picture);
                        startActivity(PlayerLocalActivity.newIntent(mContext, mvBean));
                    } else {
                        // 单曲类型：播放并跳转到 SongDetailActivity
                        musicEntity.setUrl(task.saveAddress);
                        MusicQueue.playMusic(musicEntity, true);
                        startActivity(new Intent(mContext, SongDetailActivity.class));
                    }
                }
            });

            helper.getView(R.id.tv_start).setOnClickListener(v -> {
                try {
                    // Starting is left to the manager. The redraw shows states as they stand until
                    // events update them.
                    App.getDm().startAll();
                    refreshCounts();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            helper.getView(R.id.tv_pause).setOnClickListener(v -> {
                // Only rows currently in state 2 are paused. Exceptions are caught per task, so
                // one failure does not stop the rest.
                for (ReportStructure t : tasks) {
                    try {
                        if (t.state == 2) {
                            // Ids recorded by CODE_DOWNLOAD_CONNECTION_LOST are skipped.
                            if (!isExcluded(t.id)) {
                                App.getDm().pauseDownload(t.id);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                refreshCounts();
            });

            helper.getView(R.id.tv_clear_downloading).setOnClickListener(v -> {
                for (ReportStructure t : tasks) {
                    try {
                        if (t.state == 2) {
                            App.getDm().pauseDownload(t.id);
                        }
                        // Rows with state == 2 are paused before deletion. Every row with state != 5 is removed; the
                        // copy-on-write list makes removal safe inside this loop.
                        if (t.state != 5) {
                            App.getDm().deleteTask(t.id, true);
                            tasks.remove(t);
                            selectedPositions.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                refreshCounts();
            });

            // Clears the whole finished group, deleting each state 5 task from the manager and
            // from the list. A task that throws stays listed while the loop continues.
            helper.getView(R.id.tv_clear_end).setOnClickListener(v -> {
                for (ReportStructure t : tasks) {
                    try {
                        if (t.state == 5) {
                            App.getDm().deleteTask(t.id, true);
                            tasks.remove(t);
                            selectedPositions.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                refreshCounts();
            });

            helper.getView(R.id.tv_select_end).setOnClickListener(v -> {
                // Entering or leaving edit mode keeps selectedPositions as it is. The footer with
                // the bulk buttons follows the flag.
                editMode = !editMode;
                rl_footer.setVisibility(editMode ? View.VISIBLE : View.GONE);
                refreshCounts();
            });

            helper.getView(R.id.ll_end_select).setOnClickListener(v -> {
                // Collects the index of every finished row. If the selection already matches it by
                // count, the selection is emptied; otherwise it becomes exactly this list.
                // Example: with 3 finished rows and 1 selected, one press selects all 3 and the
                // next clears them.
                List<Integer> allEndPositions = new ArrayList<>();
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).state == 5) {
                        allEndPositions.add(i);
                    }
                }

                if (selectedPositions.size() == allEndPositions.size()) {
                    selectedPositions.clear();
                } else {
                    selectedPositions.clear();
                    selectedPositions.addAll(allEndPositions);
                }
                refreshCounts();
            });
        }
    }
}
