/*
 * Shows exam materials as one tab per course, with a level filter. onCreate requests the data for
 * course id 1. The reply creates an ExaminationListFragment per course, builds the tabs over those
 * fragments, records the first course id and fills the level list. Selecting a tab records its
 * course id and reloads that course's levels, which replace levels and levelNames. Picking a level
 * from the filter popup writes it into the shared ExaminationCache under KEY_PREFIX plus the
 * current course id. That same cache object is given to every fragment as its listener.
 */
package com.solvovio.client.module.examination;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.TabFragmentPagerAdapter;
import com.solvovio.client.bean.CourseListBean;
import com.solvovio.client.bean.ExaminationDataBean;
import com.solvovio.client.bean.LevelBean;
import com.solvovio.client.module.examination.cache.ExaminationCache;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.fewa.xhea.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ExaminationDataActivity extends BaseActivity {
    TabLayout tab;
    TextView tvFilter;
    ViewPager vp;
    /**
     * Null until the first response, which onViewClicked checks; each index matches levels because
     * both are built from the same list.
     */
    private String[] levelNames;
    /**
     * Parallel to fragments: the title and fragment at each index belong to the same course, in
     * response order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<LevelBean> levels = new ArrayList<>();
    /**
     * The current course; it starts as the first course, follows tab selection and forms the cache
     * key.
     */
    private int courseId;
    /**
     * One shared instance, passed to every fragment and written by the level popup.
     */
    private ExaminationCache cache = ExaminationCache.getInstance();
    /**
     * Prefix of the cache key; course 7 gives "FunctionWithParamOnly7".
     */
    public static final String KEY_PREFIX = "FunctionWithParamOnly";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_data);
        setTitle("考级资料");
        loadCourses();
    }

    private void loadCourses() {
        ApiClient.createApi(ExaminationAPIService.class)
                .getExaminationData(1, 0, 1)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(data -> onCoursesLoaded(data)
                        , throwable -> ResponseObservable.showError(throwable));
    }

    /**
     * 课程加载成功，生成tab
     */
    private void onCoursesLoaded(ResultData data) throws Exception {
        // Fragments and titles must be filled before setupTabs, which hands both lists to the
        // pager adapter.
        for (CourseListBean courseTab : ((ExaminationDataBean) data.getData()).getCourseList()) {
            addCourseFragment(courseTab.getCourse_name(), courseTab.getCourse_id());
        }
        //字段刚开始加载的是第一个tab的id
        courseId = ((ExaminationDataBean) data.getData()).getCourseList().get(0).getCourse_id();
        setupTabs(((ExaminationDataBean) data.getData()).getCourseList());

        // levels is first filled here, from the first response; loadLevels replaces it together
        // with levelNames.
        for (LevelBean level : ((ExaminationDataBean) data.getData()).getLevel()) {
            levels.add(level);
        }
        setLevelNames(levels);
    }

    /**
     * The listener reads courses by tab position, which lines up with fragment order because both
     * come from the same response list.
     */
    private void setupTabs(List<CourseListBean> courses) {
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(adapter);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab.setupWithViewPager(vp);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                //切换课程后重新加载该课程的级别
                loadLevels(courses.get(pos).getCourse_id());
                //拿到tab对应的id,绑定到当前课程id
                courseId = courses.get(pos).getCourse_id();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private static void onLevelError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    /**
     * Rebuilds the names array from scratch; an empty list gives an empty array, not null, so the
     * popup would then open with no items.
     */
    private void setLevelNames(List<LevelBean> data) {
        levelNames = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            levelNames[i] = data.get(i).getProduct_name();
        }
    }

    /**
     * 添加子list到fragment中,展示课程
     */
    private void addCourseFragment(String courseName, int courseId) {
        titles.add(courseName);
        // Each fragment gets the course name and id as arguments, plus the shared cache as its
        // listener.
        ExaminationListFragment list = new ExaminationListFragment();
        Bundle args = new Bundle();
        args.putString("courseName", courseName);
        args.putInt("course_id", courseId);
        list.setArguments(args);

        list.setListener(cache);
        fragments.add(list);
    }

    /**
     * 选择级别Dialog
     */
    public void onViewClicked(View view) {
        if (levelNames == null) {
            Toast.makeText(mContext, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        new XPopup.Builder(this)
                .hasShadowBg(Boolean.valueOf(false))
                .offsetY(-10)
                .atView(view)
                .asAttachList(levelNames, null, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String s) {
                        // position indexes levels; this stays valid while levels and levelNames
                        // come from the same list.
                        cache.put(KEY_PREFIX + String.valueOf(courseId), levels.get(position).getLevel());
                    }
                })
                .show();
    }

    public void onFilterSelected(String text) {

    }

    /**
     * Sends the same request as the first load but with the chosen course id; on error only a
     * message shows, and the previous levels stay in place.
     */
    public void loadLevels(int courseId) {
        ApiClient.createApi(ExaminationAPIService.class)
                .getExaminationData(courseId, 0, 1)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(data -> onLevelsLoaded(data)
                        , throwable -> onLevelError(throwable));
    }

    private void onLevelsLoaded(ResultData data) throws Exception {
        // Replaces the list rather than appending to it, unlike the first load.
        levels = ((ExaminationDataBean) data.getData()).getLevel();
        setLevelNames(levels);
    }
}
