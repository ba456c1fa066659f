/*
 * Gathers a student's name, phone, birthday and work unit, plus an emergency contact when
 * UserPrefs.isEmergencyContact() is true, checking them in a fixed order and stopping at the first
 * gap with a toast. The trimmed values are kept in fields because the request map is built later,
 * in onActivityResult, after the QR scan started by submitInfo returns. That map, with school and
 * class taken from the scan unless the result is a pass, is handed to ApproveStudentNextActivity
 * as an intent extra. An EventBus subscription lasts from onCreate to onDestroy so the next screen
 * can close this one.
 */
package com.solvovio.client.module.college_fx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.QrCodeInfoBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.QRCode2Activity;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * First step of student verification: collects personal details, validates them, opens a QR scan,
 * then hands everything to ApproveStudentNextActivity. It closes itself when
 * CODE_STUDENT_AUTH_SUBMITTED arrives.
 */
public class ApproveStudentActivity extends BaseActivity {
    /**
     * Views assigned by the matching ViewBinding class; et_age shows the picked birthday as
     * yyyy-MM-dd, and tapping it opens the date picker.
     */
    EditText et_name;
    EditText et_phone;
    EditText et_contact_man;
    EditText et_contact_mobile;
    EditText et_age;
    EditText et_company_name;
    TextView tv_readme;
    LinearLayout ll_emergency_contact;

    /**
     * Inputs captured by submitInfo; onActivityResult reads them, so they must be set before the
     * scan is launched.
     */
    String name;
    String phone;
    String contactMan;//紧急联系人-姓名
    String contactMobile;//紧急联系人-手机
    /**
     * Last date chosen in the picker; null until the picker is first opened.
     */
    Date birthday;
    String age;
    String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_approve_student);

        // Registered here and unregistered in onDestroy so that CODE_STUDENT_AUTH_SUBMITTED can
        // finish this screen once the next screen has its verification result.
        EventBus.getDefault().register(this);
        setupViews();
        initData();
    }

    private void setupViews() {
        setTitle("学生认证");

        // The same flag also decides whether submitInfo checks the contact fields and whether
        // onActivityResult sends them, so the three uses must stay in step.
        ll_emergency_contact.setVisibility(UserPrefs.isEmergencyContact()?View.VISIBLE:View.GONE);

        // 协议
        SpannableString ss_xieYi = new SpannableString("《服务协议》");
        // Opens the agreement page with the given arguments; updateDrawState recolours the link
        // and drops the underline.
        ClickableSpan clickableSpan_xieYi = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AppUiUtils.openWebPage(mContext,"18","服务协议");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_living_user));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole string, 0 to its length, and EXCLUSIVE_EXCLUSIVE keeps text
        // added at either edge out of the link.
        ss_xieYi.setSpan(clickableSpan_xieYi, 0, ss_xieYi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_readme.append(ss_xieYi);
        // A highlight colour with zero alpha stops the tapped link from flashing a box, and
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside a TextView.
        tv_readme.setHighlightColor(Color.parseColor("#00ffffff"));
        tv_readme.setMovementMethod(LinkMovementMethod.getInstance());// 设置感应移动
    }

    public void onClick(View view){
        // Clicks that doubleClick() flags are dropped before any branch runs.
        if (doubleClick()) return;
        switch (view.getId()){
            case R.id.btn_ok:
                submitInfo();
                break;
            case R.id.et_age:
                AppUiUtils.toggleKeyboard(mContext);
                showBirthdayPicker();
                break;

        }
    }

    private void showBirthdayPicker(){

        // Years run from 1900 to the current year, and the picker opens on the stored birthday so
        // a second opening starts at the last choice.
        final TimePickerView pickerView = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
        pickerView.setTitle(getString(R.string.birthday));
        // With no earlier choice the picker starts on today.
        if (birthday==null)birthday =new Date();
        pickerView.setRange(1900,Calendar.getInstance().get(Calendar.YEAR));
        pickerView.setTime(birthday);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.show();
        pickerView.setOnTimeSelectListener((date) -> setBirthdayText(date));
    }

    /**
     * Stores the Date and shows it formatted, so picking 5 March 2001 shows "2001-03-05"; that
     * text, not the Date, is later sent as birthday.
     */
    private void setBirthdayText(Date date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        birthday = date;
        et_age.setText(simpleDateFormat.format(date));

        Calendar minYear=   Calendar.getInstance();
        minYear.add(Calendar.YEAR,-18);
    }



    /**
     * Checks run in this order: name, phone, phone length, emergency contact when enabled,
     * birthday, company; the first failure shows a toast and returns without starting the scan.
     */
    private void submitInfo() {
        name = et_name.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        age = et_age.getText().toString().trim();
        companyName = et_company_name.getText().toString().trim();

        if (TextUtils.isEmpty(name)){
            showToast("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            showToast("请填写手机号");
            return;
        }
        // Only the character count is compared, so a 10-character entry is rejected and any
        // 11-character entry passes.
        if (phone.length() != 11){
            showToast("手机号长度为11位");
            return;
        }
        // When the flag is off these fields are not read and keep their previous values (null at
        // first), and onActivityResult does not send them.
        if (UserPrefs.isEmergencyContact()) {
            contactMan = et_contact_man.getText().toString().trim();
            contactMobile = et_contact_mobile.getText().toString().trim();
            if (TextUtils.isEmpty(contactMan)) {
                showToast("请填写紧急联系人姓名");
                return;
            }
            if (TextUtils.isEmpty(contactMobile)) {
                showToast("请填写紧急联系人手机号");
                return;
            }
            if (contactMobile.length() != 11) {
                showToast("手机号长度为11位");
                return;
            }
        }

        if (TextUtils.isEmpty(age)){
            showToast("请填选择年龄");
            return;
        }
        if (TextUtils.isEmpty(companyName)){
            showToast("请填写单位");
            return;
        }

        // 扫码
        startActivityForResult(QRCode2Activity.newPassIntent(mContext,"college-auth"),1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan leaves the user on the filled-in form.
        if (resultCode != RESULT_OK) return;

        String schoolId = null;
        String schoolName = null;
        String classId = null;
        String className = null;

        // With pass true the four school and class values stay null, and the next screen then has
        // the user choose a school and class.
        boolean pass = data.getBooleanExtra("pass", false);
        if (!pass) {
            // From a real scan, the school and class are sent on. The next screen reads
            // school_name, school_id, class_name and class_id to prefill itself.
            QrCodeInfoBean.QrCodeInfo qrCodeInfo = (QrCodeInfoBean.QrCodeInfo) data.getSerializableExtra("qr_code_info");
            schoolId = qrCodeInfo.school_id;
            schoolName = qrCodeInfo.school_name;
            classId = qrCodeInfo.class_id;
            className = qrCodeInfo.class_name;
        }

        // The next screen reads school_name, school_id, class_name and class_id from this map,
        // adds school_id and class_id again, and sends the whole map with its verification
        // request.
        HashMap<String, String> p = new HashMap<>();
        addParams(p,"name",name);
        addParams(p,"mobile",phone);
        addParams(p,"birthday",age);
        addParams(p,"company_name",companyName);
        addParams(p,"school_id",schoolId);
        addParams(p,"school_name",schoolName);
        addParams(p,"class_id",classId);
        addParams(p,"class_name",className);
        if (UserPrefs.isEmergencyContact()) {
            addParams(p, "contact_man", contactMan);
            addParams(p, "contact_mobile", contactMobile);
        }

        // This screen stays open underneath until CODE_STUDENT_AUTH_SUBMITTED finishes it.
        startActivity(ApproveStudentNextActivity.createIntent(mContext,p));
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Events with any other code are ignored.
        switch (event.what) {
            // CODE_STUDENT_AUTH_SUBMITTED is posted by ApproveStudentNextActivity after the
            // verification response arrives.
            case MessageEvent.CODE_STUDENT_AUTH_SUBMITTED:
                finish();
                break;
        }
    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate, so the bus
        // no longer holds this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
