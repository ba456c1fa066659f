/*
 * Collects a student's details for an exam-grade sign-up, validates them, and submits them to
 * create an order that is then paid for. Subject, level and track choices all come from one
 * endpoint through loadSignUpData. onSignUpData routes each result by a type code to a subject
 * picker, a level picker or a refill of the track list, and the chosen values stay in fields that
 * submitSignUp reads. The head photo travels from PhotoUtils, through onActivityResult and its
 * callback, into uploadHeadImage, which stores the uploaded URL. EventBus events open the next
 * screen after payment or close this one, so the register call in onCreate is paired with
 * unregister in onDestroy.
 */
package com.solvovio.client.module.examination;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.GenderPickerView;
import com.socks.library.KLog;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommitOrdersBeanNew;
import com.solvovio.client.bean.CourseListBean;
import com.solvovio.client.bean.ExaminationCourseBean;
import com.solvovio.client.bean.ExaminationProjectBean;
import com.solvovio.client.bean.ExaminationSignUpBean;
import com.solvovio.client.bean.LevelBean;
import com.solvovio.client.event.CollectEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.examination.adapter.ExaminationCourseAdapter;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.FileUriUtils;
import com.solvovio.client.utils.PhoneUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;
import io.rx_cache2.EvictProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//考级报名
public class ExaminationSignUpActivity extends BaseActivity {
    /**
     * Created in onCreate. onActivityResult forwards results to it, and a picked photo reaches
     * uploadHeadImage through the callback set there.
     */
    PhotoUtils photoUtils;

    /**
     * onCreate uses tv_readme and rvStudentProject straight after setContentView, so these views
     * must already be bound by then.
     */
    ImageView ivStudentHead;
    EditText tvStudentName;
    TextView tvStudentSex;
    TextView tvStudentNationality;
    EditText tvStudentId;
    EditText tvStudentPhone;
    TextView tvStudentSubject;
    TextView tvStudentLevel;
    RecyclerView rvStudentProject;
    CheckBox checkbox;
    TextView tv_readme;

    /**
     * Rebuilt by collectTrackIds on every submit from the checked tracks. Only its joined string
     * form is sent to the server.
     */
    private List<String> trackIds = new ArrayList<>();  //用户报名的曲目
    private List<ExaminationCourseBean> courseBeans;  //曲目列表
    private ExaminationCourseAdapter adapter;
    /**
     * Set by the subject picker. Choosing a new subject clears selectedLevel, and the level picker
     * will not open while this is null.
     */
    private CourseListBean selectedCourse;  //选择的考级科目
    private LevelBean selectedLevel;  //选择的考级等级
    private String studentName;  //学生姓名
    private String studentSex;  //学生性别
    private String studentNationality;  //学生民族
    private String studentIdNumber;  //学生身份证号
    private String studentPhone;  //学生手机号
    private String picturePath;  //头像地址

    /**
     * Each flag becomes true only when an item is chosen in its picker, and opening that picker
     * resets it to false, so submitSignUp checks these flags rather than the label text.
     */
    private boolean sexSelected = false;
    private boolean nationalitySelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_signup);
        setTitle("考级报名");
        EventBus.getDefault().register(this);

        // The span covers the whole title, so a tap anywhere on it opens the agreement page
        // through AppUiUtils.
        SpannableString spannableString = new SpannableString("《考级报名协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUiUtils.openWebPage(mContext, "25", "考级报名服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Sets the link colour and removes the underline that ClickableSpan draws by
                // default.
                ds.setColor(getResources().getColor(R.color.color_living_user));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_readme.append(spannableString);
        // A fully transparent highlight hides the pressed background that LinkMovementMethod would
        // paint. Without setMovementMethod the span would receive no taps.
        tv_readme.setHighlightColor(Color.parseColor("#00ffffff"));
        tv_readme.setMovementMethod(LinkMovementMethod.getInstance());

        // This list instance is passed to the adapter here, and onSignUpData later clears and
        // refills the same instance.
        courseBeans = new ArrayList<>();
        adapter = new ExaminationCourseAdapter(courseBeans);
        rvStudentProject.setLayoutManager(new LinearLayoutManager(this));
        rvStudentProject.setNestedScrollingEnabled(false);
        rvStudentProject.setAdapter(adapter);
        photoUtils = new PhotoUtils(this);
        photoUtils.setCallback(new PhotoUtils.Callback2() {
            @Override
            public void onPhotoPicked(String url) {
                KLog.d("wang", String.format("%s%s", "本地址是   ", url));
                //拿到头像进行处理
                uploadHeadImage(url);
            }

            @Override
            public void onLoadingChanged(boolean starting) {
                // The loading dialog is shown when loading starts and hidden when it ends.
                if (starting) {
                    showLoadingDialog();
                } else {
                    hideLoadingDialog();
                }
            }
        });
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    private void uploadHeadImage(String url) {
        // Shows the local file at once, cropped and framed with a 2dp accent border, while the
        // upload runs. picturePath is set only in onUploaded, so submitting before the upload
        // finishes fails the head-photo check.
        Picasso.with(mContext).load(FileUriUtils.getFileUri(mContext, new File(url))).fit().centerCrop()
                .transform(new BorderTransformation(getResources().getColor(R.color.colorAccent), AppUiUtils.dpToPx(this, 2.0F)))
                .into(ivStudentHead);
        //上传头像
        AppUiUtils.uploadFile(mContext, new File(url), new AppUiUtils.UploadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onUploaded(String baseUrl, String picUrl) {
                KLog.d("WANG", "base_url--->" + baseUrl + "  picUrl ---->" + picUrl);
                setPicturePath(picUrl);
            }
        });
    }

    //加载数据的方法,用于获取报名的时候所需要的数据
    private void loadSignUpData(int courseId, int levelId, final int type) {
        // The dialog is hidden in both onSignUpData and handleLoadError, which covers both success
        // and failure.
        showLoadingDialog();
        // Results are cached per course and level pair under keys such as "5-0" (course 5, level
        // 0), or "0-0" for the subject list. CacheUtils.shouldEvict decides whether the cached
        // entry is dropped first. The type argument is passed through unchanged to onSignUpData.
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedExaminationSignUp(ApiClient.createApi(ExaminationAPIService.class)
                                .getStudentSignUp(courseId, levelId),
                        new io.rx_cache2.DynamicKey(String.format("%d-%d", courseId, levelId)),
                        new EvictProvider(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(new Consumer<ResultData<ExaminationSignUpBean>>() {
                    @Override
                    public void accept(ResultData<ExaminationSignUpBean> data) throws Exception {
                        onSignUpData(data, type);
                    }
                }, this::handleLoadError);
    }

    /**
     * Types 1 and 2 open pickers over the returned lists, and type 3 replaces the track list. Any
     * other type only hides the dialog.
     */
    public void onSignUpData(ResultData<ExaminationSignUpBean> data, int type) throws Exception {
        hideLoadingDialog();
        //根据type的不同处理不同的请求结果
        if (type == 1) { //显示课程的
            showCoursePicker(data.getData().getCourseList());
        } else if (type == 2) { //显示报考级别
            showLevelPicker(data.getData().getLevelList());
        } else if (type == 3) { //刷新曲目列表
            // The list is cleared and refilled in place rather than reassigned, so it stays the
            // list given to the adapter. Check marks on the old tracks are lost when a new level
            // loads.
            courseBeans.clear();
            courseBeans.addAll(data.getData().getTracksList());
            adapter.notifyDataSetChanged();
        }
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
    }

    /**
     * One click handler serves every view wired up in the view binding, and the view id picks the
     * action.
     */
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.ib_level:
            case R.id.tv_student_level: //报考级别选择器
                // Levels depend on the subject, so they are fetched with the subject's course id
                // and level 0. Because of this check, showLevelPicker can rely on selectedCourse
                // being set.
                if (selectedCourse == null) {
                    showToast("请选择科目");
                } else {
                    loadSignUpData(selectedCourse.getCourse_id(), 0, 2);
                }
                break;
            case R.id.btn_ok://确定键
                submitSignUp();
                break;
            case R.id.iv_student_head://头像
                AppUiUtils.hideLoading(this);
                photoUtils.showPhotoDialog();
                break;

            case R.id.ib_sex:
            case R.id.tv_student_sex://性别选择器
                AppUiUtils.hideLoading(this);
                showSexPicker(0);
                break;

            case R.id.ib_nationality:
            case R.id.tv_student_nationality://民族选择器
                AppUiUtils.hideLoading(this);
                showNationalityPicker();
                break;

            case R.id.ib_subject:
            case R.id.tv_student_subject://报考科目选择,请求网络加载数据
                // Subjects are fetched with both ids set to 0 and are shown by showCoursePicker.
                loadSignUpData(0, 0, 1);
                break;

        }
    }

    private void submitSignUp() {
        // All fields are read before any validation. The checks then run in order, and only the
        // first one that fails shows a toast.
        studentName = tvStudentName.getText().toString().trim();
        studentSex = tvStudentSex.getText().toString().trim();
        studentNationality = tvStudentNationality.getText().toString().trim();
        studentIdNumber = tvStudentId.getText().toString().trim();
        studentPhone = tvStudentPhone.getText().toString().trim();

        if (!checkbox.isChecked()) {
            showToast("请选择同意协议");
            return;
        }

        if (TextUtils.isEmpty(picturePath)) {
            showToast("请上传头像");
            return;
        }
        if (TextUtils.isEmpty(studentName)) {
            showToast("请填写姓名");
            return;
        }
        if (!sexSelected) {
            showToast("请选择性别");
            return;
        }
        if (!nationalitySelected) {
            showToast("请选择民族");
            return;
        }
        // The id number is checked by PhoneUtils.isValidIdCard. The phone is checked only for
        // length, so any 11 trimmed characters pass.
        if (!PhoneUtils.isValidIdCard(studentIdNumber)) {
            showToast("请输入正确的身份证号");
            return;
        }
        if (studentPhone.length() != 11) {
            showToast("手机号长度为11位");
            return;
        }
        if (selectedCourse == null) {
            showToast("请选择科目");
            return;
        }
        if (selectedLevel == null) {
            showToast("请选择报名级别");
            return;
        }
        // Passes only when the number of checked tracks equals the number of course groups (see
        // collectTrackIds).
        if (!collectTrackIds()) {
            showToast("请选择报名曲目");
            return;
        }
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("user_name", studentName);//学生姓名
        signMap.put("user_sex", studentSex);//学生性别
        signMap.put("user_nation", studentNationality);//学生民族
        signMap.put("user_id_number", studentIdNumber);//学生身份证号
        signMap.put("user_apply_tel", studentPhone);//学生手机号
        signMap.put("user_course_id", selectedCourse.getCourse_id());//科目ID
        signMap.put("user_product_id", selectedLevel.getProduct_id());//完整的报名级别ID
        // ArrayList.toString gives "[12, 7]" for ids 12 and 7, and dropping the first and last
        // characters sends "12, 7". An empty list gives "[]" and so sends an empty string.
        signMap.put("user_tracks_id", trackIds.toString().substring(1, trackIds.toString().length() - 1));//报名曲目id
        signMap.put("user_picture", picturePath);
        signMap.put("course_type", selectedCourse.getCourse_type());
        signMap.put("course_name", selectedCourse.getCourse_name());
        signMap.put("price_text", selectedLevel.getPrice_text());
        signMap.put("product_name", selectedLevel.getProduct_name());
        commitSignUp(signMap);
    }

    //进行报名
    private void commitSignUp(Map<String, Object> signMap) {
        // This request shows no loading dialog. On success, onCommitResult chooses between the
        // payment screen and the server's message.
        ApiClient.createApi(ExaminationAPIService.class).getSignUp(signMap)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(new Consumer<ResultData<CommitOrdersBeanNew>>() {
                    @Override
                    public void accept(ResultData<CommitOrdersBeanNew> data) throws Exception {
                        onCommitResult(data);
                    }
                }, throwable -> handleCommitError(throwable));
    }

    public void onCommitResult(ResultData<CommitOrdersBeanNew> data) throws Exception {
        // Code 0 means an order was created. Its order number and system id go to the payment
        // screen, and this activity stays open underneath.
        if (data.getCode() == 0) {
            startActivity(PayActivityNew.newIntent(mContext, data.getData().getOrder_num(), data.getData().getSystem_id()));
        } else {
            showToast(data.getMessage());
        }
    }

    private static void handleCommitError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }


    /**
     * When payment finishes, the video sign-up screen opens on top. This activity closes only on a
     * CollectEvent.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            // Only CODE_PAY_FINISHED is acted on. Every other value is ignored.
            case MessageEvent.CODE_PAY_FINISHED:
                startActivity(new Intent(this, VideoSignUpActivity.class));
                break;
        }
    }

    @Subscribe
    public void onEvent(CollectEvent event) {
        // Any CollectEvent closes the form, whatever the event contains.
        finish();
    }

    //报名曲目的选择,需要有一组曲目
    private boolean collectTrackIds() {
        // Clearing first keeps repeated submits from piling up ids from earlier attempts.
        trackIds.clear();

        // Reads the adapter's data, which shadows the courseBeans field. Each course group adds 1
        // to num, and each checked track in any group adds 1 to total. Two groups with one check
        // each gives 2 == 2, which passes; three checks across two groups gives 3 != 2, which
        // fails. An empty list gives 0 == 0, which returns true.
        List<ExaminationCourseBean> courseBeans = adapter.getData();
        int num = courseBeans.size();
        int total = 0;
        for (ExaminationCourseBean courseBean : courseBeans) {
            for (ExaminationProjectBean projectBean : courseBean.getList()) {
                if (projectBean.isCheck()) {
                    total++;
                    trackIds.add(String.valueOf(projectBean.getId()));
                }
            }
        }
        return total == num;
    }

    private void showCoursePicker(final List<CourseListBean> courses) {
        com.bigkoo.pickerview.OptionsPickerView courseWheelOptions = new com.bigkoo.pickerview.OptionsPickerView<>(mContext);
        final ArrayList<String> names = new ArrayList<>();
        for (CourseListBean bean : courses) {
            names.add(bean.getCourse_name());
        }
        courseWheelOptions.setPicker(names);
        courseWheelOptions.setCyclic(false);
        courseWheelOptions.setOnoptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                // The picker index maps directly into courses, because names was built from
                // courses in the same order.
                selectedCourse = courses.get(options1);
                //换了科目以后之前选的级别不再有效
                selectedLevel = null;
                tvStudentSubject.setText(names.get(options1));
                tvStudentLevel.setText("请选择报考级别");
            }
        });
        courseWheelOptions.show();
    }

    private void showLevelPicker(final List<LevelBean> levels) {
        com.bigkoo.pickerview.OptionsPickerView courseWheelOptions = new com.bigkoo.pickerview.OptionsPickerView<>(mContext);
        final ArrayList<String> names = new ArrayList<>();
        for (LevelBean bean : levels) {
            names.add(bean.getProduct_name());
        }
        courseWheelOptions.setPicker(names);
        courseWheelOptions.setCyclic(false);
        courseWheelOptions.setOnoptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                selectedLevel = levels.get(options1);
                tvStudentLevel.setText(names.get(options1));
                //选完级别以后加载曲目
                loadSignUpData(selectedCourse.getCourse_id(), selectedLevel.getLevel(), 3);
            }
        });
        courseWheelOptions.show();
    }

    private void showNationalityPicker() {
        // Resetting the flag before showing the picker means it becomes true again only when an
        // item is chosen.
        nationalitySelected = false;
        com.bigkoo.pickerview.OptionsPickerView courseWheelOptions = new com.bigkoo.pickerview.OptionsPickerView<>(mContext);
        // The options come from the nation string-array resource, and the chosen text is what gets
        // submitted.
        String[] rawNation = this.getResources().getStringArray(R.array.nation);
        final ArrayList<String> items = new ArrayList<>();
        for (String n : rawNation) {
            items.add(n);
        }
        courseWheelOptions.setPicker(items);
        courseWheelOptions.setOnoptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                tvStudentNationality.setText(items.get(options1));
                nationalitySelected = true;
            }
        });
        courseWheelOptions.show();
    }

    /**
     * Called with index 0, which preselects the picker's first entry. The flag becomes true again
     * only through applySex.
     */
    private void showSexPicker(int defaultIndex) {
        sexSelected = false;
        GenderPickerView sexPicker = new GenderPickerView(mContext);
        sexPicker.setOnGenderSelectListener(s -> applySex(s));
        sexPicker.setSelected(defaultIndex);
        sexPicker.show();
    }

    private void applySex(String result) {
        tvStudentSex.setText(result);
        sexSelected = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoUtils != null) {
            photoUtils.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {

        // Undoes the EventBus.getDefault().register(this) call made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
