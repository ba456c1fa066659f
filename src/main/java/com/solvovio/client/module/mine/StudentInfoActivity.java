/*
 * Shows and edits the signed-in user's profile: name, gender, birthday, contact number, address,
 * emergency contact and avatar. onCreate loads the user through a cached API call and fillUserInfo
 * copies it into the views and the birthday field. Text fields open InputActivity for a result,
 * gender and birthday open pickers, and the avatar opens PhotoUtils, whose picked file is
 * previewed and uploaded. Pressing send reads the values back out of the views, validates them,
 * and posts them; a successful response finishes the activity.
 */
package com.solvovio.client.module.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.GenderPickerView;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.UserBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.module.common.InputActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.FileUriUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PhoneUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StudentInfoActivity extends BaseActivity {
  /**
   * These view fields are assigned by StudentInfoActivity_ViewBinding, not in this class; rootTips
   * and rootAvatar are used right after setContentView, so they must already be bound by then.
   */
  TextView tv_name, tvTime, tv_phone, tv_gender, tv_address;
  TextView tvTips;
  EditText etNameE, etPhoneE, etRelationE;
  LinearLayout activityStudentInfo;
  /**
   * Null until the server supplies a parseable birthday or the user picks one; a null value blocks
   * submission.
   */
  private Date birthday;

  LinearLayout rootTips, rootAvatar;
  ImageView ivAvatar;
  /**
   * Only set by the avatar upload callback, to the uploaded path concatenated with the file path;
   * it is sent as the first argument of updateStudentInfo, and is null if no upload finished.
   */
  private String userId;
  PhotoUtils photoUtils;
  private boolean showAvatarMode;
  /**
   * Request codes for the InputActivity screens; any other request code is handed to PhotoUtils in
   * onActivityResult.
   */
  public final int REQUEST_NAME = 1;
  public final int REQUEST_ADDRESS = 2;
  public final int REQUEST_PHONE = 3;

  /**
   * The boolean extra decides which of the two optional sections onCreate makes visible.
   */
  public static Intent createIntent(Context context, boolean showAvatarMode) {
    Intent intent = new Intent(context, StudentInfoActivity.class);
    intent.putExtra("avatar", showAvatarMode);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_student_info);
    setTitle(getString(R.string.title_userinfo_edit));

    // Exactly one section is shown: the avatar row when the extra is true, otherwise the tips row.
    showAvatarMode = getIntent().getBooleanExtra("avatar", false);
    if (showAvatarMode) {
      rootAvatar.setVisibility(View.VISIBLE);
    } else {
      rootTips.setVisibility(View.VISIBLE);
    }

    photoUtils = new PhotoUtils(this);
    // PhotoUtils reports the picked image path and its own loading state; the loading flag is
    // mirrored onto the activity's loading dialog.
    photoUtils.setCallback(new PhotoUtils.Callback2() {
      @Override public void onPhotoPicked(String file) {
        uploadAvatar(file);
      }

      @Override public void onLoadingChanged(boolean isLoading) {
        if (isLoading) showLoadingDialog();
        else hideLoadingDialog();
      }
    });

    StudentInfoActivity activity = this;
    showLoadingDialog();
    // The user info request is wrapped by the cache provider under a per-user DynamicKey, and
    // EvictProvider(false) keeps any cached entry. The stream is tied to mCompositeDisposable, and
    // fillUserInfo receives the result.
    ApiClient.createCachedApi(CacheProviders.class).cachedUser(ApiClient.createApi(UserAPIService.class).getUserInfo(), new DynamicKey(UserPrefs.getUserId()),
        new EvictProvider(false)).compose(ResponseObservable.<UserBean> withDisposable(mCompositeDisposable)).subscribe(activity::fillUserInfo);

  }

  /**
   * Fills every profile view from the response and closes the loading dialog opened in onCreate.
   */
  private void fillUserInfo(UserBean userBean) throws Exception {
    ImageLoader.load(mContext, userBean.getData().getAvatar()).transform(new CircleTransform()).into(ivAvatar);
    String name = userBean.getData().getReal_name();
    // Falls back to username when real_name is empty, so tv_name is only blank if both are.
    if (TextUtils.isEmpty(name)) {
      name = userBean.getData().getUsername();
    }
    tv_name.setText(name);
    // Sex 0 shows the male string; any other value shows the female string.
    if (userBean.getData().getSex() == 0) {
      tv_gender.setText(getString(R.string.male));
    } else {
      tv_gender.setText(getString(R.string.female));
    }
    try {
      // The server birthday is in seconds and Date takes milliseconds, so for example 86400
      // becomes 86400000 ms. A non-numeric value throws NumberFormatException and leaves birthday
      // and tvTime unchanged.
      birthday = new Date(Long.valueOf(userBean.getData().getBirthday()) * 1000L);
      SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
      tvTime.setText(sf.format(birthday));
      tvTime.setTextColor(getResources().getColor(R.color.t6));

      Calendar calendar = Calendar.getInstance();
      // The cutoff is now minus 18 years; compareTo returns 1 when the cutoff is later than the
      // birthday, meaning the birthday lies more than 18 years back, and then userinfo_01 is
      // shown, otherwise userinfo_02.
      calendar.add(Calendar.YEAR, -18);
      if (calendar.getTime().compareTo(birthday) == 1)
        tvTips.setText(getString(R.string.userinfo_01));
      else
        tvTips.setText(getString(R.string.userinfo_02));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
    tv_phone.setText(userBean.getData().getContact_way());
    tv_address.setText(userBean.getData().getAddress());
    tv_gender.setText(userBean.getData().getSex() == 0 ? getString(R.string.male) : getString(R.string.female));

    etNameE.setText(userBean.getData().getEmergency_contact());
    etRelationE.setText(userBean.getData().getRelation());
    etPhoneE.setText(userBean.getData().getEmergency_way());
    hideLoadingDialog();
  }

  /**
   * Shows the local file in ivAvatar at once with a 2 dp accent border, then uploads the same file
   * in the background.
   */
  private void uploadAvatar(String file) {
    Picasso.with(mContext).load(FileUriUtils.getFileUri(mContext, new File(file))).fit().centerCrop()
        .transform(new BorderTransformation(getResources().getColor(R.color.colorAccent), AppUiUtils.dpToPx(this, 2.0F))).into(ivAvatar);
    AppUiUtils.uploadFile(mContext, new File(file), new AppUiUtils.UploadCallback() {
      @Override public void onUploaded(String path, String filepath) {
        // The upload result lands in userId, which the send button later submits.
        setUserId(path + filepath);
      }

      @Override public void onProgress(int progress) {

      }
    });
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Shared click handler for every view bound with a listener; it returns early when doubleClick()
   * reports true.
   */
  public void onClick(View view) {
    if (doubleClick()) return;
    switch (view.getId()) {
      case R.id.iv_avatar:
        photoUtils.showPhotoDialog();
        break;
      case R.id.tv_name:
        startActivityForResult(InputActivity.createIntent(mContext, getString(R.string.nickname), tv_name.getText().toString()), REQUEST_NAME);
        break;
      case R.id.tv_time:
        showBirthdayPicker();
        break;
      case R.id.tv_phone:
        startActivityForResult(InputActivity.createIntent(mContext, getString(R.string.contact_information), tv_phone.getText().toString()),
            REQUEST_PHONE);
        break;
      case R.id.tv_gender:
        showGenderPicker(TextUtils.equals(tv_gender.getText().toString(), getString(R.string.female)) ? 1 : 0);
        break;
      case R.id.tv_address:
        startActivityForResult(InputActivity.createIntent(mContext, getString(R.string.userinfo_09), tv_address.getText().toString()),
            REQUEST_ADDRESS);
        break;
      case R.id.btn_send:
        String name = tv_name.getText().toString();
        if (TextUtils.isEmpty(name)) name = null;
        // Gender is read back from the displayed text: the male string gives 0, the female string
        // gives 1, and anything else stays -1, which blocks submission below.
        int sex = (TextUtils.equals(tv_gender.getText().toString(), getString(R.string.male))) ? 0 : -1;
        sex = (TextUtils.equals(tv_gender.getText().toString(), getString(R.string.female))) ? 1 : sex;

        String rtime = null;
        // Converts the stored birthday back to whole seconds as a string; for example 86400000 ms
        // becomes "86400".
        if (birthday != null) rtime = birthday.getTime() / 1000 + "";
        String contact_way = tv_phone.getText().toString();
        String address = tv_address.getText().toString();
        // Name, birthday and a recognised gender are mandatory; contact number and address are
        // sent even when empty.
        if (name == null || rtime == null || sex == -1) {
          Toast.makeText(mContext, getString(R.string.userinfo_04), Toast.LENGTH_SHORT).show();
          return;
        }

        String nameE = etNameE.getText().toString();
        if (TextUtils.isEmpty(nameE)) nameE = null;
        String phoneE = etPhoneE.getText().toString();
        if (TextUtils.isEmpty(phoneE)) phoneE = null;
        // The emergency phone is optional, but when present it must pass PhoneUtils.isValidPhone.
        if (phoneE != null && !PhoneUtils.isValidPhone(phoneE)) {
          Toast.makeText(mContext, getString(R.string.userinfo_03), Toast.LENGTH_SHORT).show();
          return;
        }
        String relationE = etRelationE.getText().toString();
        if (TextUtils.isEmpty(relationE)) relationE = null;
        // The update flag is set before the request is issued, not in onUpdateSuccess.
        UserPrefs.setUpdataUser(true);
        StudentInfoActivity activity = this;
        // The update uses the UserAPIService from the api package, not the apiv3 one used for
        // loading, and finishes through onUpdateSuccess.
        new ResponseObservable<>(ApiClient.createApi(com.solvovio.client.network.api.UserAPIService.class).updateStudentInfo(userId, name, sex, rtime, contact_way, address, nameE,
            relationE, phoneE)).subscribe(activity::onUpdateSuccess);
        break;
    }
  }

  private void onUpdateSuccess(Bean bean) throws Exception {
    finish();
  }

  /**
   * state selects the initial entry, 1 when female is currently shown and 0 otherwise; the chosen
   * text is written straight into tv_gender.
   */
  private void showGenderPicker(int state) {
    GenderPickerView picker = new GenderPickerView(mContext);
    StudentInfoActivity activity = this;
    picker.setOnGenderSelectListener(activity::setGenderText);
    picker.setSelected(state);
    picker.show();
  }

  private void setGenderText(String text) {
    tv_gender.setText(text);
  }

  private void showBirthdayPicker() {
    TimePickerView pickerView = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
    pickerView.setTitle(getString(R.string.birthday));
    // Opening the picker preselects today when birthday is unset, without storing it, so the
    // submit check still fails until a date is picked.
    Date initial = birthday == null ? new Date() : birthday;
    // Years run from 1900 to the current year.
    pickerView.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
    pickerView.setTime(initial);
    pickerView.setCyclic(false);
    pickerView.setCancelable(true);
    pickerView.show();
    StudentInfoActivity activity = this;
    // The listener is attached after show(); a selection goes to updateBirthday, which stores it.
    pickerView.setOnTimeSelectListener(activity::updateBirthday);
  }

  /**
   * Stores the chosen date and repeats fillUserInfo's formatting and 18-year tip check, so both
   * paths show the same text for the same date.
   */
  private void updateBirthday(Date date) {
    birthday = date;
    SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
    tvTime.setText(sf.format(date));
    tvTime.setTextColor(getResources().getColor(R.color.t6));
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.YEAR, -18);
    if (calendar.getTime().compareTo(date) == 1)
      tvTips.setText(getString(R.string.userinfo_01));
    else
      tvTips.setText(getString(R.string.userinfo_02));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results are ignored for both the text inputs and the photo flow.
    if (RESULT_OK != resultCode) return;
    // The three input requests read the "content" extra; every other request code goes to
    // photoUtils.handleActivityResult.
    if (requestCode == REQUEST_NAME || requestCode == REQUEST_PHONE || requestCode == REQUEST_ADDRESS) {
      String content = data.getStringExtra("content");
      switch (requestCode) {
        case REQUEST_NAME:
          // An empty name is ignored so the field keeps its previous value, while phone and
          // address accept an empty result.
          if (!TextUtils.isEmpty(content)) tv_name.setText(content);
          break;
        case REQUEST_PHONE:
          tv_phone.setText(content);
          break;
        case REQUEST_ADDRESS:
          tv_address.setText(content);
          break;
      }
    } else photoUtils.handleActivityResult(requestCode, resultCode, data);
  }

}
