/*
 * Second step of student verification: it receives the first step's values as a map, lets the user
 * choose a school through a server-backed autocomplete or a QR scan, and a class from that
 * school's class list, then sends the map with school_id and class_id to identityAuth. Choosing a
 * school or scanning calls loadSchoolClasses, which records schoolId and fills classList, and
 * showClassPopup reads that list. A successful response opens MyCourseActivity, any other result
 * opens ApproveStudentFinishActivity, and both paths post CODE_STUDENT_AUTH_SUBMITTED before this
 * screen finishes.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxAuthBean;
import com.solvovio.client.bean.FxSchoolsBean;
import com.solvovio.client.bean.QrCodeInfoBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.QRCode2Activity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.view.pop.PopRecycleViewCard;
import com.fewa.xhea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ApproveStudentNextActivity extends BaseActivity {
    /**
     * The map is cast to Serializable, so it must be a serializable Map such as the HashMap the
     * first step builds.
     */
    public static Intent createIntent(Context context, Map<String, String> params) {
        return new Intent(context, ApproveStudentNextActivity.class)
                .putExtra("params", (Serializable) params);
    }

    // intent
    Map<String, String> params;

    // widget
    AutoCompleteTextView et_school_name;
    TextView tv_class_name;
    View v_class_line;

    // member
    String schoolName;//学校名
    /**
     * Set by loadSchoolClasses or a scan and reset to "" on any edit of the school field;
     * showClassPopup treats empty as no school chosen.
     */
    String schoolId;

    String className;//班级
    /**
     * submitIdentity refuses to send while this is empty.
     */
    String classId;

    /**
     * schoolList backs SchoolNameAdapter; classList is handed by reference to SchoolClassAdapter,
     * so loads into it appear after notifyDataSetChanged.
     */
    List<FxSchoolsBean.School> schoolList = new ArrayList<>();
    List<FxSchoolsBean.SchoolClass> classList = new ArrayList<>();

    // adapter
    SchoolNameAdapter schoolAdapter;
    SchoolClassAdapter classAdapter;

    // popup view
    PopRecycleViewCard classPopup;

    // flag
    boolean suppressSearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_approve_student_next);

        // The school and class entries are null when the first step's scan was passed.
        params = (Map<String, String>) getIntent().getSerializableExtra("params");

        schoolName = params.get("school_name");
        schoolId = params.get("school_id");
        // A class scanned in the first step arrives here; otherwise it is chosen here or scanned.
        className = params.get("class_name");
        classId = params.get("class_id");

        initViews();
        initData();
    }

    private void initViews() {
        setTitle("学生认证");
        setRight(R.mipmap.btn_scan, this::onScanClick);

        // 预扫描结果
        if (schoolName != null && schoolId != null && className != null) {
            et_school_name.setText(schoolName);
            tv_class_name.setText(className);
            loadSchoolClasses(schoolId);
            AppUiUtils.toggleKeyboard(mContext);
        }

        // 学校 自动补全
        initSchoolAdapter();
        et_school_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is ignored, leaving the current school and class ids as they
                // are.
                if (s.toString().length() == 0) return;

                // Any other edit invalidates the earlier choice: classes, class label, classId and
                // schoolId are all reset.
                classList.clear();
                tv_class_name.setText("");
                classId = schoolId = "";

                // The search runs 100 ms later on the main thread, reading the text as it is then;
                // each edit schedules its own timer.
                Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ignore -> searchDelayed(s, ignore));
            }

            // The Long from the timer is unused; only the current text is searched.
            private void searchDelayed(Editable s, Long ignore) throws Exception {
                searchSchools(s.toString());
            }
        });
        et_school_name.setOnItemClickListener(this::onSchoolSelected);
    }

    private void onScanClick(View v) {
        // 扫码
        startActivityForResult(QRCode2Activity.newPassIntent(mContext, "college-auth"), 1);
    }

    /**
     * When a suggestion is picked, its text replaces the field before this listener runs; setting
     * suppressSearch here, inside the 100 ms delay, makes the search that edit scheduled skip
     * itself.
     */
    private void onSchoolSelected(AdapterView<?> parent, View view, int position, long id) {
        AppUiUtils.toggleKeyboard(mContext);
        // 自动补全了，不用再搜索了
        loadSchoolClasses(schoolList.get(position).school_id);
        suppressSearch = false;
    }

    /**
     * 搜索学校
     */
    private void searchSchools(String content) {
        // Consumes the one-time skip set by a selection or scan.
        if (!suppressSearch) {
            suppressSearch = true;
            return;
        }

        showLoadingDialog();
        new ResponseObservable<FxSchoolsBean>(ApiClient.createApi(CollegeAPIService.class)
                .getSchools(content)).subscribe2(((result) -> {
            hideLoadingDialog();
            // The list is replaced only when the response has schools; otherwise the earlier
            // suggestions stay.
            if (result.schools != null) {
                schoolList.clear();
                schoolList.addAll(result.schools);
                et_school_name.showDropDown();
            }
        }), (e) -> {
            hideLoadingDialog();
            ResponseObservable.showError(e);
        });
    }

    private void initSchoolAdapter() {
        schoolAdapter = new SchoolNameAdapter(mContext, R.layout.item_auto_complete_textview_str);
        et_school_name.setAdapter(schoolAdapter);
    }

    /**
     * 选择学校获得班级
     */
    private void loadSchoolClasses(String schoolId) {
        // schoolId is recorded before the request returns; classes are appended, relying on the
        // text watcher having emptied classList beforehand.
        this.schoolId = schoolId;
        showLoadingDialog();
        new ResponseObservable<FxSchoolsBean>(ApiClient.createApi(CollegeAPIService.class)
                .getSchoolClasses(schoolId)).subscribe2(((result) -> {
            hideLoadingDialog();
            if (result.school != null && result.school.school_classes != null) {
                classList.addAll(result.school.school_classes);
            }
        }), (e) -> {
            hideLoadingDialog();
            ResponseObservable.showError(e);
        });
    }

    /**
     * 显示班级列表
     */
    private void showClassPopup() {
        // An empty schoolId means no school was chosen or the field was edited since; the
        // empty-list toast also appears while the class request has not yet returned.
        if (TextUtils.isEmpty(schoolId)) {
            showToast("请先选择学校");
            return;
        }
        if (classList.isEmpty()) {
            showToast("该学校没有班级");
            return;
        }

        // 初始化班级列表
        if (classPopup == null) {
            classPopup = new PopRecycleViewCard(mContext, "");
            classAdapter = new SchoolClassAdapter(classList);
            classAdapter.setOnItemClickListener(this::onClassSelected);
            classPopup.setAdapter(classAdapter);
        }

        classAdapter.notifyDataSetChanged();
        classPopup.showAsDropDown(v_class_line);
    }

    private void onClassSelected(BaseQuickAdapter adpater, View view, int pos) {
        // pos indexes classList, which the popup's adapter displays; only classId changes,
        // schoolId stays.
        FxSchoolsBean.SchoolClass schoolClass = classList.get(pos);
        tv_class_name.setText(schoolClass.class_name);
        classId = schoolClass.class_id;
        classPopup.dismiss();
    }

    public void onClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_class_name:
                showClassPopup();
                break;
            case R.id.btn_ok:
                submitIdentity();
                break;
        }
    }

    /**
     * 提交接口
     */
    private void submitIdentity() {
        if (TextUtils.isEmpty(classId)) {
            showToast("请选择班级");
            return;
        }

        // school_id and class_id are written into the map received from the first step before it
        // is sent.
        addParams(params, "class_id", classId);
        addParams(params, "school_id", schoolId);

        new ResponseObservable<FxAuthBean>(ApiClient.createApi(CollegeAPIService.class)
                .identityAuth(params)).subscribe3((FxAuthBean result) -> {
            // On failure the server's status and text are passed on, and
            // ApproveStudentFinishActivity turns 1 and 3 into pending and rejected screens.
            if (result.status_info.isSuccess()) {// 审核成功
                startActivity(MyCourseActivity.createIntent(mContext, true));
            } else {// 待审核，未通过
                startActivity(ApproveStudentFinishActivity.createIntent(mContext, result.status_info.status, result.status_info.status_text));
            }
            // CODE_STUDENT_AUTH_SUBMITTED finishes ApproveStudentActivity, which has stayed on the
            // stack until now.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_STUDENT_AUTH_SUBMITTED, true));
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;

        boolean pass = data.getBooleanExtra("pass", false);
        // A passed scan leaves the current school and class untouched.
        if (pass) return;

        QrCodeInfoBean.QrCodeInfo qrCodeInfo = (QrCodeInfoBean.QrCodeInfo) data.getSerializableExtra("qr_code_info");

        // Setting the flag before setText makes the search that edit schedules skip itself; the
        // ids are assigned after the text changes because the watcher resets them to "" and blanks
        // the class label.
        suppressSearch = false;
        et_school_name.setText(qrCodeInfo.school_name);
        tv_class_name.setText(qrCodeInfo.class_name);
        schoolId = qrCodeInfo.school_id;
        classId = qrCodeInfo.class_id;

        // The watcher has just emptied classList, so this load refills it for the scanned school.
        loadSchoolClasses(qrCodeInfo.school_id);
    }

    private void initData() {
    }

    /**
     * Counts and items come from schoolList rather than ArrayAdapter's own storage, and getItem
     * returns the school's name, which is the text placed in the field when a suggestion is
     * picked.
     */
    class SchoolNameAdapter extends ArrayAdapter {
        public SchoolNameAdapter(Context context, int layoutResourceId) {
            super(context, layoutResourceId);
        }

        @Override
        public int getCount() {
            return schoolList.size();
        }

        @Override
        public Object getItem(int position) {
            return getSchoolName(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through the ViewHolder stored in the view's tag; exceptions while
            // filling a row are printed and the row is still returned.
            ViewHolder holder;
            try {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_auto_complete_textview_str, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                FxSchoolsBean.School school = schoolList.get(position);
                holder.text1.setText(school.name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public String getSchoolName(int index) {
            return schoolList.get(index).name;
        }
    }

    /**
     * ButterKnife fills text1 through ApproveStudentNextActivity$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        TextView text1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Class rows reuse the suggestion row layout and show only class_name in text1.
     */
    class SchoolClassAdapter extends BaseQuickAdapter<FxSchoolsBean.SchoolClass, BaseViewHolder> {
        public SchoolClassAdapter(List<FxSchoolsBean.SchoolClass> data) {
            super(R.layout.item_auto_complete_textview_str, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FxSchoolsBean.SchoolClass item) {
            bindClassItem(helper, item);
        }

        protected void bindClassItem(BaseViewHolder helper, FxSchoolsBean.SchoolClass item) {
            helper.setText(R.id.text1, item.class_name);
        }
    }
}
