/*
 * Builds the teacher's form for creating or editing a class, with one layout that shows different
 * rows depending on the integer type passed in the intent: 1 online, 2 and 3 offline, 4 activity,
 * 15 recording. onCreate picks the rows, starts loading addresses and filters, and, when a class
 * id is given, loads the class through loadClassForEdit into the shared postClass bean and the
 * views. Pickers, popups and uploads write their picks back into postClass, view tags and the list
 * fields. submit then checks the fields, copies the text fields into postClass, sends it as JSON
 * and reacts to the returned status. For activities, photoList and ShowPhotoAdapter manage up to
 * six extra images, with a trailing empty-string placeholder that opens the picker.
 */
package com.solvovio.client.module.teacher.lesson;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.DateTimeRangePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soundcloud.android.crop.Crop;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.AddressBean2;
import com.solvovio.client.bean.FilterBean;
import com.solvovio.client.bean.PostClassBean;
import com.solvovio.client.bean.PostClassResultBean;
import com.solvovio.client.bean.QiniuTokenBean;
import com.solvovio.client.bean.TimeBean;
import com.solvovio.client.bean.UploadBean;
import com.solvovio.client.divider.GridSpacingDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.classroom.teacher.ChooseTimeActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.ClassAPIService;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.TeacherAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.BitmapUtils;
import com.solvovio.client.utils.FileUriUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PhotoUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.pop.PopClassType;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.picasso.Picasso;
import com.zcw.togglebutton.ToggleButton;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/** 创建课程，在老师端 */
public class BigClassEditActivity extends BaseActivity {

  LinearLayout contentView;
  NestedScrollView scrollView;
  EditText etTitle;
  ImageView ivIcon;
  RecyclerView rv_show_photo;

  /**
   * Display views for the picked values; tvClass also carries the chosen category ids as a
   * String[] tag, which submit requires for every type except 4.
   */
  TextView tvClass, tvLevel, tvTime, tvAddress, tvType;
  /**
   * btn_online_switch drives postClass.isonline and btn_preview_open drives postClass.can_try,
   * each as 1 or 0 through the listeners set in onCreate.
   */
  ToggleButton btn_online_switch, btn_preview_open;
  LinearLayout ll_offline_switch, ll_preview_open, ll_show_detail;
  EditText etNum, etOnlinePrice, etOfflinePrice, etInfo, etAddress;
  RelativeLayout rl_address, rl_address_detail, rl_class, rl_level, rl_type, rl_time, rl_num,
      rl_online_price, rl_offline_price;
  TextView tv_icon_desc;
  TextView tv_reason;
  LinearLayout ll_add_video;
  ImageView iv_add_video, iv_video_del;
  PopClassType classTypePopup;
  Button btn_submit;

  /**
   * Province entries whose getChild() lists hold the cities; filled once by the request in
   * onCreate and read by the address picker.
   */
  ArrayList<AddressBean2> addressList = new ArrayList<>();
  private List<FilterBean.ClassLevelBean> levelList;
  private List<FilterBean.ActionFilterBean> typeList;
  /**
   * Ids kept as bracketed strings such as "[7]"; submit does not read them, and postClass carries
   * the ids that are sent.
   */
  String typeIds = "[]", btypeIds = "[]", activityTypeIds = "[]", levelId;

  /**
   * Class sessions; entries loaded from the server hold start and end in seconds, while entries
   * from ChooseTimeActivity or the range picker are in milliseconds, and submit cuts both down to
   * ten digits.
   */
  List<TimeBean> timeList = new ArrayList<>();
  private DateTimeRangePickerView timePicker;
  /**
   * Extra activity images as keys or URLs; while fewer than six are set, the last entry is an
   * empty string that the grid shows as the add button.
   */
  List<String> photoList = new ArrayList<>();
  ShowPhotoAdapter photoAdapter;

  /**
   * type selects the form variant; classId is 0 for a new class, and any other value loads that
   * class to fill the form.
   */
  int type, classId;
  /**
   * True when an existing class is copied: the loaded sessions are not kept and postClass.id is
   * cleared so the server creates a new class.
   */
  boolean reEdit;
  /**
   * Base URL from the last upload token; bindItem prefixes it to image keys that do not already
   * start with it.
   */
  String uploadBaseUrl;
  UploadManager uploadManager;
  /**
   * Built lazily by showAddressPicker; set back to null when the address list arrives so the next
   * open rebuilds it with the data.
   */
  OptionsPickerView addressPicker;
  // 提交的课程数据
  PostClassBean postClass = new PostClassBean();
  private PhotoUtils photoUtils;

  /**
   * Each overload builds on the previous one, so an intent from the three-argument form carries
   * "type", "class_id" and "re".
   */
  public static Intent createIntent(Context context, int type) {
    Intent intent = new Intent(context, BigClassEditActivity.class);
    intent.putExtra("type", type);
    return intent;
  }

  public static Intent createIntent(Context context, int type, int classId) {
    Intent intent = createIntent(context, type);
    intent.putExtra("class_id", classId);
    return intent;
  }

  public static Intent createIntent(Context context, int type, int classId, boolean reEdit) {
    Intent intent = createIntent(context, type, classId);
    intent.putExtra("re", reEdit);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_big_class_edit);
    setNoRight();

    // Missing extras fall back to type 0, class id 0 and no copy, which gives an empty new-class
    // screen.
    type = getIntent().getIntExtra("type", 0);
    classId = getIntent().getIntExtra("class_id", 0);
    reEdit = getIntent().getBooleanExtra("re", false);
    photoUtils = new PhotoUtils(mContext);
    // Starts as false so the boolean cast of this tag in onActivityResult has a value before any
    // cover is picked.
    ivIcon.setTag(false);

    // With type 0 nothing below runs: no rows are shown, no data is loaded and no toggle listeners
    // are set.
    if (type == 0) {
      return;
    }
    // Types 2 and 3 share one layout and the "offline" class_type; they differ only in the price
    // checks in submit.
    switch (type) {
      case 1:
        setTitle(getString(R.string.class_44));
        setupOnlineViews();
        postClass.class_type = "online";
        break;
      case 2:
      case 3:
        setTitle(getString(R.string.class_45));
        setupOfflineViews();
        postClass.class_type = "offline";
        break;
      case 4:
        setTitle(getString(R.string.class_46));
        setupActivityViews();
        postClass.class_type = "activity";
        break;
      case 15:
        setTitle(getString(R.string.class_47));
        setupRecordingViews();
        postClass.class_type = "15";
        break;
      default:
        break;
    }

    // 获取地址列表
    new ResponseObservable<>(ApiClient.createApi(TeacherAPIService.class).getAddress())
        .subscribe(
            list -> {
              // Clearing the picker here makes the next tap on the address row rebuild it from the
              // complete list.
              addressList.addAll(list);
              addressPicker = null;
            });
    // 获取分类列表
    new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).getAllFilter())
        .subscribe(
            bean -> {
              // Until this arrives, typeList and levelList stay null and the type and level popups
              // do not open.
              typeList = bean.getActionFilter();
              levelList = bean.getClassLevel();
            });

    // 设置监听
    btn_online_switch.setOnToggleChanged(
        on -> {
          // Turning the switch on reveals the online price row and marks the class as also online;
          // submit then requires that price for type 2.
          rl_online_price.setVisibility(on ? View.VISIBLE : View.GONE);
          postClass.isonline = on ? 1 : 0;
        });
    btn_preview_open.setOnToggleChanged(
        on -> {
          // The trial video row appears only while preview is on, and can_try follows the switch.
          ll_add_video.setVisibility(on ? View.VISIBLE : View.GONE);
          postClass.can_try = on ? 1 : 0;
        });

    // Editing or copying an existing class fills the form from the server after the setup above.
    if (classId != 0) {
      loadClassForEdit();
    }
  }

  private void loadClassForEdit() {
    // The long loading dialog is closed by onClassLoaded or onLoadError, whichever the request
    // ends with.
    showLoadingDialogLong();
    new ResponseObservable<>(
            ApiClient.createApi(TeacherAPIService.class).getEditClass(type, classId))
        .subscribe(this::onClassLoaded, this::onLoadError);
  }

  // 加载待编辑课程的数据
  private void onClassLoaded(PostClassBean bean) throws Exception {
    hideLoadingDialog();

    // The loaded bean replaces postClass, so fields that the form never touches are sent back with
    // submit unchanged.
    postClass = bean;

    etTitle.setText(bean.getTitle());

    // Shown as "btype>type"; the tag holds only the category id, which is the value submit reads
    // back as ids[0].
    tvClass.setText(bean.getBtype_name() + ">" + bean.getType_name());
    tvClass.setTag(new String[] {bean.category_id});
    tvLevel.setText(bean.getLevel_name());
    tvType.setText(bean.getType_name());
    etInfo.setText(bean.getContent());
    etNum.setText(bean.getOfflinepeoplenum());
    etOnlinePrice.setText(bean.getOnlinemoney());
    etOfflinePrice.setText(bean.getOfflinemoney());

    etAddress.setText(bean.getAddress());
    tvAddress.setText(bean.getProvince_name() + " " + bean.getCity_name());

    // 复制编辑不保留时间
    if (!reEdit) {
      // Loaded times are in seconds, so appending "000" gives milliseconds for Date, e.g.
      // "1600000000" becomes 1600000000000; the label spans the first start to the last end and
      // counts the sessions.
      timeList.addAll(bean.getTime());
      SimpleDateFormat df = new SimpleDateFormat(getString(R.string.format_MM_dd));
      if (!timeList.isEmpty()) {
        tvTime.setText(
            df.format(new Date(Long.valueOf(timeList.get(0).getStart() + "000")))
                + "~"
                + df.format(
                    new Date(Long.valueOf(timeList.get(timeList.size() - 1).getEnd() + "000")))
                + ", "
                + getString(R.string.unit_common)
                + timeList.size()
                + getString(R.string.unit_class));
      }
    }

    // Activities show the cover centred inside; other types crop it to fill and round its corners.
    if (type == 4) {
      // 更多图片
      if (bean.imgs != null && bean.imgs.length != 0) {
        // Loaded images go in front of the placeholder; e.g. six images plus the placeholder make
        // seven entries, and removing the last entry drops the placeholder, leaving a full grid of
        // six.
        ArrayList<String> imgs = new ArrayList<>(Arrays.asList(bean.imgs));
        photoList.addAll(0, imgs);
        // 最多保留 6 项
        if (photoList.size() > 6) {
          photoList.remove(photoList.size() - 1);
        }
        photoAdapter.notifyDataSetChanged();
      }
      // 图标
      Picasso.with(mContext)
          .load(bean.getImg())
          .fit()
          .centerInside()
          .into(ivIcon);
    } else {
      Picasso.with(mContext)
          .load(bean.getImg())
          .fit()
          .centerCrop()
          .transform(new RoundedCornersTransform())
          .into(ivIcon);
    }
    tv_icon_desc.setVisibility(View.GONE);

    // Sets class_type again on the loaded bean and keeps the type id in the bracketed field for
    // this variant.
    switch (type) {
      case 1:
        bean.class_type = "online";
        typeIds = String.format("[%s]", bean.getType());
        break;
      case 2:
      case 3:
        bean.class_type = "offline";
        typeIds = String.format("[%s]", bean.getType());
        if (bean.isonline == 1) {
          btn_online_switch.toggleOn();
        }
        break;
      case 4:
        bean.class_type = "activity";
        activityTypeIds = String.format("[%s]", bean.getType());
        break;
      default:
        break;
    }

    btypeIds = String.format("[%s]", bean.getBtype());
    levelId = bean.getLevel();

    // 是否开启试看
    if (type != 15
        && bean.can_try == 1) {
      btn_preview_open.toggleOn();
    }

    // 试看视频
    iv_add_video.setTag(bean.try_video_url);
    // The try video URL is kept as the add button's tag, which submit sends; for non-recording
    // classes a thumbnail is extracted on an io thread and shown on the main thread only if a
    // frame came back.
    if (type != 15) {
      if (!TextUtils.isEmpty(bean.try_video_url)) {
        Observable.create(
                new ObservableOnSubscribe<Bitmap>() {
                  @Override
                  public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                    Bitmap bitmap = BitmapUtils.getVideoThumbnail(bean.try_video_url);
                    if (bitmap != null) {
                      e.onNext(bitmap);
                    }
                  }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTryVideoThumbnail);
      }
    }
    if (reEdit) {
      // 复制不是编辑，所以作为新添加的，id 清除
      postClass.id = null;
    }

    // 问题原因
    if (!TextUtils.isEmpty(bean.reason_desc)) {
      tv_reason.setText(bean.reason_desc);
      tv_reason.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows the frame and the delete button so the existing trial video can be removed.
   */
  private void showTryVideoThumbnail(Bitmap bitmap) throws Exception {
    iv_add_video.setImageBitmap(bitmap);
    iv_video_del.setVisibility(View.VISIBLE);
  }

  /**
   * Closes the dialog opened by loadClassForEdit before reporting the failure.
   */
  private void onLoadError(Throwable throwable) throws Exception {
    hideLoadingDialog();
    ResponseObservable.showError(throwable);
  }

  /**
   * Each setup method only reveals rows; rows not named in it keep their layout visibility.
   */
  private void setupOnlineViews() {
    // 线上价格
    rl_online_price.setVisibility(View.VISIBLE);
    rl_class.setVisibility(View.VISIBLE);
    rl_level.setVisibility(View.VISIBLE);
    rl_time.setVisibility(View.VISIBLE);
    ll_preview_open.setVisibility(View.VISIBLE);
  }

  private void setupOfflineViews() {
    ll_offline_switch.setVisibility(View.VISIBLE);
    rl_offline_price.setVisibility(View.VISIBLE);
    rl_num.setVisibility(View.VISIBLE);
    rl_address.setVisibility(View.VISIBLE);
    rl_address_detail.setVisibility(View.VISIBLE);
    rl_class.setVisibility(View.VISIBLE);
    rl_level.setVisibility(View.VISIBLE);
    rl_time.setVisibility(View.VISIBLE);
    ll_preview_open.setVisibility(View.VISIBLE);
  }

  /**
   * Activities add a type row, one price row and the image grid, which starts with just the
   * placeholder entry.
   */
  private void setupActivityViews() {
    rl_type.setVisibility(View.VISIBLE);
    rl_time.setVisibility(View.VISIBLE);
    rl_address.setVisibility(View.VISIBLE);
    rl_address_detail.setVisibility(View.VISIBLE);
    rl_online_price.setVisibility(View.VISIBLE);
    ll_show_detail.setVisibility(View.VISIBLE);
    // 显示图片
    photoList.add("");
    rv_show_photo.setLayoutManager(new GridLayoutManager(this, 3));
    rv_show_photo.addItemDecoration(
        new GridSpacingDecoration(3, 0, AppUiUtils.dpToPx(this, 9.0F)));
    rv_show_photo.setHasFixedSize(true);
    photoAdapter = new ShowPhotoAdapter(R.layout.item_show_photo, photoList);
    photoAdapter.bindToRecyclerView(rv_show_photo);
    photoAdapter.setOnItemChildClickListener(this::onItemChildClick);

    // Dragging is started manually from the long-press listener below, via
    // itemTouchHelper.startDrag, after the placeholder check.
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(photoAdapter));
    itemTouchHelper.attachToRecyclerView(rv_show_photo);
    rv_show_photo.addOnItemTouchListener(new RecyclerItemTouchListener(rv_show_photo) {
      @Override
      public void onItemLongPress(RecyclerView.ViewHolder vh) {
        super.onItemLongPress(vh);
        // On the last cell, the image view's tag holds the item string, so an empty tag means the
        // placeholder, which cannot be dragged.
        if (vh.getLayoutPosition() == photoList.size() - 1) {
          // 末尾占位符不允许拖动。这个位置绑定的 iv_show_pic 有个 tag 标识图片
          View view = rv_show_photo.getChildAt(vh.getLayoutPosition()).findViewById(R.id.iv_show_pic);
          if (TextUtils.isEmpty(((String) view.getTag())))
            return;
        }
        itemTouchHelper.startDrag(vh);
      }

      @Override
      public void onItemClick(RecyclerView.ViewHolder vh) {
        super.onItemClick(vh);
      }
    });
    rv_show_photo.setAdapter(photoAdapter);
  }

  /**
   * Tapping the placeholder opens the photo picker; tapping a delete icon removes that image and
   * restores the placeholder if needed.
   */
  private void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
    switch (view.getId()) {
      case R.id.iv_show_pic:
        // Only the placeholder has an empty tag, so tapping an existing image does nothing.
        if (TextUtils.isEmpty((String) photoAdapter.getViewByPosition(pos, R.id.iv_show_pic).getTag())) {
          // 6张意味着最后一张也是有图片的
          if (photoList.size() > 6) {
            return;
          }
          photoUtils.setCallback(new PhotoUtils.Callback2() {
            @Override
            public void onLoadingChanged(boolean loading) {
            }

            @Override
            public void onPhotoPicked(String filePath) {
              uploadCover(filePath);
              // 上传后将满 6 张，去掉末尾占位符
              if (photoList.size() == 6) {
                photoList.remove(photoList.size() - 1);
                photoAdapter.notifyDataSetChanged();
              }
            }
          });
          photoUtils.showPhotoDialog();
        }
        break;
      case R.id.iv_delete:
        photoList.remove(pos);
        // 如果有删除操作，必须是少于6个的，所以添加占位符必须保证不超过 6 个
        if (photoList.size() < 6) {
          if (!TextUtils.isEmpty(photoList.get(photoList.size() - 1))) {
            photoList.add(photoList.size(), "");
          }
        }
        photoAdapter.notifyDataSetChanged();
        break;
    }
  }

  /**
   * Binds photoList entries to grid cells and reorders the list when the item touch helper reports
   * a move.
   */
  class ShowPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder>
    implements ItemTouchCallback.OnItemMoveSwipeListener {
    public ShowPhotoAdapter(
            int layoutResId,
            List<String> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
      bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, String item) {
      // The delete icon is hidden for the placeholder and shown for real images.
      helper.addOnClickListener(R.id.iv_show_pic)
              .addOnClickListener(R.id.iv_delete)
              .setGone(R.id.iv_delete, !TextUtils.isEmpty(item));
      // The click and drag handlers read this tag to tell the placeholder from a real image.
      helper.getView(R.id.iv_show_pic).setTag(item);
      if (TextUtils.isEmpty(item)) {
        Picasso.with(BigClassEditActivity.this)
                .load(R.mipmap.icon_show_place_holder)
                .into(((ImageView) helper.getView(R.id.iv_show_pic)));
        // Binding the placeholder also closes the loading dialog, including the one opened by
        // uploadImage.
        hideLoadingDialog();
      } else {
        // Before any upload, entries load as they are; after one, a bare key such as "abc.jpg" is
        // loaded as uploadBaseUrl + "abc.jpg", while entries starting with the base URL load
        // unchanged.
        if (TextUtils.isEmpty(uploadBaseUrl)) {
          ImageLoader.load(BigClassEditActivity.this, item)
                  .into(((ImageView) helper.getView(R.id.iv_show_pic)));
        } else {
          ImageLoader.load(BigClassEditActivity.this, item.startsWith(uploadBaseUrl) ? item : (BigClassEditActivity.this.uploadBaseUrl + item))
                  .into(((ImageView) helper.getView(R.id.iv_show_pic)));
        }
      }
    }

    @Override
    public void onItemMoved(int fromPos, int toPos) {
      // 占位符不参与交换
      if (fromPos == photoList.size()-1 || toPos == photoList.size()-1) {
        View view = rv_show_photo.getChildAt(fromPos).findViewById(R.id.iv_show_pic);
        String sign = (String) view.getTag();
        view = rv_show_photo.getChildAt(toPos).findViewById(R.id.iv_show_pic);
        String sign2 = (String) view.getTag();
        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(sign2)) {
          return;
        }
      }
      // Adjacent swaps move one item and shift the rest; e.g. from 0 to 2 swaps (0,1) then (1,2),
      // so the item at 0 ends at 2 and the items that were at 1 and 2 move down by one.
      if (fromPos < toPos) {
        for (int i = fromPos; i < toPos; i++) {
          Collections.swap(photoList, i, i + 1);
        }
      } else {
        for (int i = fromPos; i > toPos; i--) {
          Collections.swap(photoList, i, i - 1);
        }
      }
      notifyItemMoved(fromPos,toPos);
    }

    @Override
    public void onItemSwiped(int pos) {
    }
  }

  /**
   * Fetches an upload token first, then uploads the file with it; no error handler is attached to
   * this request.
   */
  private void uploadCover(final String filePath) {
    new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getUploadToken())
        .subscribe(qiniuBean -> uploadWithToken(filePath, qiniuBean));
  }

  private void uploadWithToken(final String filePath, QiniuTokenBean tokenBean)
      throws Exception {
    uploadImage(tokenBean.upload_token, filePath, tokenBean.base_url);
  }

  /**
   * Opens a long loading dialog, remembers the base URL for bindItem, and creates one
   * UploadManager that later uploads reuse.
   */
  private void uploadImage(final String token, final String path, String baseUrl) {
    showLoadingDialogLong();
    uploadBaseUrl = baseUrl;
    if (uploadManager == null) {
      uploadManager = AppUiUtils.createUploadManager();
    }
    File file = new File(path);
    UploadOptions options =
        new UploadOptions(
            null,
            null,
            false,
            null,
            null);
    uploadManager.put(
        file,
        null,
        token,
        (key, info, response) -> {
          // On success the key from the JSON response is put at the front of photoList, before the
          // existing images and the placeholder.
          if (info.isOK()) {
            showToast(getString(R.string.success_upload));
            runOnUiThread(this::hideUploadDialog);
            try {
              String imgUrl = response.getString("key");
              photoList.add(0, imgUrl);
              photoAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
              e.printStackTrace();
            }

          } else {
            runOnUiThread(this::hideUploadDialog);
          }
        },
        options);
  }

  // 必须在主线程里运行这个方法
  private void hideUploadDialog() {
    hideLoadingDialog();
  }

  private void setupRecordingViews() {
    rl_class.setVisibility(View.VISIBLE);
    rl_level.setVisibility(View.VISIBLE);
    rl_online_price.setVisibility(View.VISIBLE);
    btn_submit.setText(getString(R.string.next));
  }

  /**
   * Click handler for the form's views.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_address:
        AppUiUtils.toggleKeyboard(mContext);
        showAddressPicker();
        break;
      case R.id.tv_class:
        AppUiUtils.hideKeyboard(this);
        // The class popup opens 50 ms later on the main thread, after the keyboard hide call.
        Observable.timer(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(p -> showClassTypePopup());
        break;
      case R.id.tv_level:
        showLevelPopup(view);
        break;
      case R.id.tv_time:
        AppUiUtils.hideKeyboard(this);
        // Activities pick one start–end range in a dialog; other types open ChooseTimeActivity
        // with the current sessions as JSON and get the new list back with request code 2.
        if (type == 4) {
          if (timePicker == null) {
            timePicker = new DateTimeRangePickerView(mContext);
          }
          timePicker.setOnRangeSelectListener(this::onRangePicked);
          timePicker.show();
        } else {
          startActivityForResult(
              ChooseTimeActivity.createIntent(mContext, new Gson().toJson(timeList)), 2);
        }
        break;
      case R.id.tv_type:
        ViewGroup activityPopView =
            (ViewGroup)
                LayoutInflater.from(mContext).inflate(R.layout.pop_level, null, false);
        PopupWindow activityPopWindow =
            new PopupWindow(activityPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ViewGroup activityContentView =
            (ViewGroup) activityPopView.findViewById(R.id.content_view);
        // The popup is inflated before this check, but nothing is shown when the filters have not
        // loaded yet.
        if (typeList == null) {
          break;
        }
        for (final FilterBean.ActionFilterBean bean : typeList) {
          TextView textView =
              (TextView)
                  LayoutInflater.from(mContext).inflate(R.layout.item_level, null, false);
          textView.setText(bean.getTag_name());
          activityContentView.addView(textView);
          if (bean.getTag_name().equals(tvType.getText().toString())) {
            textView.setSelected(true);
          }
          textView.setOnClickListener(
              btn -> {
                activityPopWindow.dismiss();
                // The chosen activity type goes straight into postClass.type, which submit sends.
                activityTypeIds = "[" + bean.getId() + "]";
                postClass.type = bean.getId() + "";
                tvType.setText(bean.getTag_name());
              });
        }
        activityPopWindow.setFocusable(true);
        activityPopWindow.setOutsideTouchable(true);
        activityPopWindow.setBackgroundDrawable(new BitmapDrawable());
        activityPopWindow.showAsDropDown(view);
        break;
      case R.id.iv_icon:
        // 标记正在选择封面图，用于 onActivityResult 中选择裁剪尺寸
        ivIcon.setTag(true);
        AppUiUtils.hideKeyboard(this);
        // The cover is previewed at once and uploaded in the background; postClass.img stays unset
        // until that upload completes.
        photoUtils.setCallback(
            new PhotoUtils.Callback2() {
              @Override
              public void onPhotoPicked(String filePath) {
                tv_icon_desc.setVisibility(View.GONE);
                uploadIcon(filePath);
              }

              @Override
              public void onLoadingChanged(boolean loading) {
                if (loading) {
                  showLoadingDialogLong();
                } else {
                  hideLoadingDialog();
                }
              }
            });
        photoUtils.showPhotoDialog();
        break;
      case R.id.btn_submit:
        submit();
        break;
      case R.id.iv_add_video:
        // After a video is picked, a frame is shown as preview, and then the file is uploaded; the
        // URL from the response becomes the tag that submit sends.
        photoUtils.setCallback(
            new PhotoUtils.Callback2() {
              @Override
              public void onPhotoPicked(String filePath) {
                final File file = new File(filePath);
                MediaMetadataRetriever
                    media = new MediaMetadataRetriever(); //创建MediaMetadataRetriever对象
                try {
                  media.setDataSource(filePath);
                  // A bad source throws IllegalArgumentException, which only skips the preview;
                  // the retriever is released in either case and the upload still starts.
                  Bitmap bitmap = media.getFrameAtTime();
                  iv_add_video.setImageBitmap(bitmap);
                  iv_add_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
                  iv_video_del.setVisibility(View.VISIBLE);
                } catch (IllegalArgumentException e) {
                  e.printStackTrace();
                } finally {
                  try {
                    media.release();
                  } catch (Exception ex) {
                    ex.printStackTrace();
                  }
                }
                new ResponseObservable<>(ApiClient.createApi(CommonApi.class)
                    .uploadVideo(PhotoUtils.createFilePart(file), 5))
                    .subscribe(BigClassEditActivity.this::onVideoUploaded);
              }

              @Override
              public void onLoadingChanged(boolean loading) {
                // The dialog is shown for either value of loading; onVideoUploaded hides it when
                // the upload finishes.
                showLoadingDialogLong();
              }
            });
        photoUtils.showDefaultVideoDialog();
        break;
      // Clearing the tag to "" means submit sends an empty try video URL.
      case R.id.iv_video_del:
        iv_video_del.setVisibility(View.GONE);
        iv_add_video.setTag("");
        iv_add_video.setImageResource(R.mipmap.btn_add_grey);
        iv_add_video.setScaleType(ImageView.ScaleType.CENTER);
        break;
    }
  }

  /**
   * Stores the uploaded video's URL on the add button for submit.
   */
  private void onVideoUploaded(UploadBean uploadBean) throws Exception {
    hideLoadingDialog();
    iv_add_video.setTag(uploadBean.url);
    Toast.makeText(mContext, getString(R.string.success_video_upload), Toast.LENGTH_SHORT)
        .show();
  }

  // 修改课时时间
  private void onRangePicked(Long[] time2) {
    // The picker's range becomes the single session, in milliseconds, replacing any earlier
    // sessions.
    TimeBean timeBean = new TimeBean();
    timeBean.setStart(time2[0].toString());
    timeBean.setEnd(time2[1].toString());
    timeList.clear();
    timeList.add(timeBean);
    SimpleDateFormat df = new SimpleDateFormat(getString(R.string.format_MM_dd));
    tvTime.setText(
        df.format(new Date(Long.valueOf(timeList.get(0).getStart())))
            + "~"
            + df.format(new Date(Long.valueOf(timeList.get(timeList.size() - 1).getEnd())))
            + ", "
            + getString(R.string.total)
            + timeList.size()
            + getString(R.string.unit_class));
  }

  /**
   * Shows the local file right away, then uploads it; postClass.img is set to baseUrl + key only
   * on completion, so submitting earlier stops at the missing-image check.
   */
  private void uploadIcon(final String filePath) {
    Picasso.with(mContext)
        .load(FileUriUtils.getUriForFile(mContext, new File(filePath)))
        .fit()
        .centerInside()
        .transform(new RoundedCornersTransform())
        .into(ivIcon);
    AppUiUtils.uploadFile(
        mContext,
        new File(filePath),
        new AppUiUtils.UploadCallback() {
          @Override
          public void onUploaded(String baseUrl, String key) {
            postClass.img = baseUrl + key;
          }

          @Override
          public void onProgress(int percent) {}
        });
  }

  /**
   * E.g. "[12]" gives "12"; null or "" gives null.
   */
  private String stripBrackets(String string) {
    if (string == null || TextUtils.isEmpty(string)) {
      return null;
    }
    return string.replace("[", "").replace("]", "");
  }

  private void showLevelPopup(View view) {
    View levelPopView =
        LayoutInflater.from(mContext).inflate(R.layout.pop_level, null, false);
    final PopupWindow levelPopupWindow =
        new PopupWindow(levelPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
    ViewGroup levelContentView =
        (ViewGroup) levelPopView.findViewById(R.id.content_view);
    // The popup view exists before this check, but nothing is shown until the filters have loaded.
    if (levelList == null) {
      return;
    }
    for (final FilterBean.ClassLevelBean bean : levelList) {
      TextView textView =
          (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_level, null, false);
      textView.setText(bean.getTag_name());
      levelContentView.addView(textView);
      // Marks the level whose name matches the current label as selected.
      if (bean.getTag_name().equals(tvLevel.getText().toString())) {
        textView.setSelected(true);
      }
      textView.setOnClickListener(
          v -> {
            levelPopupWindow.dismiss();
            levelId = bean.getId() + "";
            postClass.level = levelId;
            tvLevel.setText(bean.getTag_name());
          });
    }
    levelPopupWindow.setFocusable(true);
    levelPopupWindow.setOutsideTouchable(true);
    levelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    levelPopupWindow.showAsDropDown(view);
  }

  /**
   * The popup is created once and reused, so earlier selections stay in it; the toolbar's right
   * text reads confirm while it is open.
   */
  private void showClassTypePopup() {
    if (classTypePopup == null) {
      classTypePopup = new PopClassType(mContext, null, 1);
    }
    classTypePopup.setOnDismissListener(this::onClassTypeDismissed);
    classTypePopup.showAsDropDown(toolbar);
    setRightText(getString(R.string.confirm));
  }

  private void onClassTypeDismissed() {
    hideRight();
    // More than one category is rejected and clears the label and tag; no selection shows the
    // hint; one selection copies its texts and ids into tvClass.
    if (classTypePopup.getSelectedList().size() > 1) {
      showToast(getString(R.string.check_041));
      tvClass.setText("");
      tvClass.setTag(null);
    } else {
      if (TextUtils.isEmpty(classTypePopup.getSelectedTexts())) {
        tvClass.setText(getString(R.string.hint_choose));
        tvClass.setTag(null);
      } else {
        tvClass.setText(classTypePopup.getSelectedTexts());
        tvClass.setTag(classTypePopup.getSelectedIds());
      }
    }
  }

  private void showAddressPicker() {
    // The picker is built from addressList at first open, and built again after the address list
    // arrives.
    if (addressPicker == null) {
      addressPicker = new OptionsPickerView(mContext);
      ArrayList<List<AddressBean2>> aList = new ArrayList<>();
      for (AddressBean2 bean : addressList) {
        aList.add(bean.getChild());
      }
      addressPicker.setPicker(addressList, aList, true);
      addressPicker.setTitle(getString(R.string.address));
      addressPicker.setCyclic(false);
      addressPicker.setOnoptionsSelectListener(this::onAddressPicked);
      try {
        // Reads the picker's private fields b and c by reflection, as TextViews, to set one's text
        // and restyle both; if a field is missing or inaccessible, only the stack trace is printed
        // and the picker shows as built.
        Field f1 = OptionsPickerView.class.getDeclaredField("b");
        Field f2 = OptionsPickerView.class.getDeclaredField("c");
        f1.setAccessible(true);
        f2.setAccessible(true);
        TextView tv1 = (TextView) f1.get(addressPicker);
        TextView tv2 = (TextView) f2.get(addressPicker);
        tv1.setText(getString(R.string.confirm));
        tv1.setTextColor(getResources().getColor(R.color.t6));
        tv2.setTextColor(getResources().getColor(R.color.t6));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    addressPicker.show();
  }

  private void onAddressPicked(int op1, int op2, int op3, int v) {
    // op1 indexes the province in addressList and op2 the city in that province's child list; the
    // ids go to postClass and the names to the label.
    postClass.province = addressList.get(op1).getId();
    postClass.city = addressList
        .get(op1)
        .getChild()
        .get(op2)
        .getId();
    tvAddress.setText(
        addressList.get(op1).getName() + " " + addressList.get(op1).getChild().get(op2).getName());
  }

  /**
   * Validates in order (title, per-type category and prices, single category, cover image), copies
   * the form into postClass and sends it; the first failed check shows a message and returns.
   */
  private void submit() {
    // A true result from checkNotEmpty stops the submit.
    if (AppUiUtils.checkNotEmpty(etTitle, getString(R.string.title))) {
      return;
    }
    switch (type) {
      case 1:
        if (tvClass.getTag() == null) {
          showToast(getString(R.string.check_09));
          return;
        }
        if (AppUiUtils.checkNotEmpty(etOnlinePrice, getString(R.string.price))) {
          return;
        }
        break;
      case 2:
        if (tvClass.getTag() == null) {
          showToast(getString(R.string.check_09));
          return;
        }
        // Type 2 needs the online price only while the online switch is on, and always needs the
        // offline price.
        if (postClass.isonline == 1) {
          if (AppUiUtils.checkNotEmpty(etOnlinePrice, getString(R.string.price_online))) {
            return;
          }
        }
        if (AppUiUtils.checkNotEmpty(etOfflinePrice, getString(R.string.price))) {
          return;
        }
        break;
      case 3:
        if (tvClass.getTag() == null) {
          showToast(getString(R.string.check_09));
          return;
        }
        // Type 3 requires both prices regardless of the switch.
        if (AppUiUtils.checkNotEmpty(etOnlinePrice, getString(R.string.price_online))) {
          return;
        }
        if (AppUiUtils.checkNotEmpty(etOfflinePrice, getString(R.string.price_offline))) {
          return;
        }
        break;
      case 4:
        if (AppUiUtils.checkNotEmpty(etOnlinePrice, getString(R.string.price_online))) {
          return;
        }
        break;
      case 15:
        if (tvClass.getTag() == null) {
          showToast(getString(R.string.check_09));
          return;
        }
        if (AppUiUtils.checkNotEmpty(etOnlinePrice, getString(R.string.price))) {
          return;
        }
        break;
      default:
        break;
    }
    // 判断 post 类型是否有多个选择
    if (classTypePopup != null && classTypePopup.getSelectedList().size() > 1) {
      showToast(getString(R.string.check_042));
      return;
    }

    // Set only when a cover upload finishes or when a class is loaded for editing.
    if (TextUtils.isEmpty(postClass.img)) {
      showToast(getString(R.string.check_10));
      return;
    }

    // 录播没有上课时间
    if (type != 15) {
      // Sessions are copied with start and end cut to their first ten characters, which turns
      // milliseconds into seconds, e.g. "1600000000000" becomes "1600000000"; ten-digit loaded
      // values pass unchanged.
      List<TimeBean> tList = new ArrayList<>();
      for (TimeBean i : timeList) {
        TimeBean t = new TimeBean();
        t.setStart(i.getStart().substring(0, 10));
        t.setEnd(i.getEnd().substring(0, 10));
        t.title = i.title;
        tList.add(t);
      }
      postClass.time = tList;
    }
    postClass.title = etTitle.getText().toString();
    postClass.address = etAddress.getText().toString();

    // Empty type ids are sent as "0"; non-activity types also default btype and take category_id
    // from the tvClass tag.
    if (type == 4) {
      postClass.type = TextUtils.isEmpty(postClass.type) ? "0" : postClass.type;
    } else {
      postClass.type = TextUtils.isEmpty(postClass.type) ? "0" : postClass.type;
      postClass.btype = TextUtils.isEmpty(postClass.btype) ? "0" : postClass.btype;
      String[] ids = (String[]) tvClass.getTag();
      if (ids != null && ids.length >= 0) {
        postClass.category_id = ids[0];
      }
    }
    // The tag is the loaded URL, the uploaded URL, or "" after deletion.
    postClass.try_video_url =
            iv_add_video.getTag() == null ? null : ((String) iv_add_video.getTag());
    postClass.content = etInfo.getText().toString();

    postClass.offlinepeoplenum = etNum.getText().toString();
    postClass.onlinemoney = etOnlinePrice.getText().toString();
    postClass.offlinemoney = etOfflinePrice.getText().toString();

    // 删除无效值。更多图片 list，需要去掉 empty value
    List<String> imgList = new ArrayList<>(photoList);
    // Drops the trailing placeholder; e.g. ["a", "b", ""] is sent as ["a", "b"], and types without
    // the grid send an empty array.
    if (imgList.size() != 0) {
      if (TextUtils.isEmpty(imgList.get(imgList.size() - 1))) {
        imgList.remove(imgList.size() - 1);
      }
    }
    postClass.imgs = imgList.toArray(new String[imgList.size()]);
    showLoadingDialogLong();
    // The button stays disabled while the request runs. Errors and failure statuses re-enable
    // it, and success finishes the screen.
    btn_submit.setEnabled(false);
    // The whole postClass bean is serialised with Gson and passed to createClass as one string.
    new ResponseObservable<>(
        ApiClient.createApi(TeacherAPIService.class).createClass(new Gson().toJson(postClass)))
        .subscribe(this::onSubmitSuccess, this::onSubmitError);
  }

  /**
   * Reads the server's status string: success finishes the screen, and any other status shows a
   * message and re-enables the button.
   */
  private void onSubmitSuccess(PostClassResultBean resultBean) throws Exception {
    hideLoadingDialog();
    if (resultBean.getStatus().equals("success")) {
      if (type == 15) {
        // The new class id comes from class_info, or "" when it is absent, and is passed with
        // postClass to the video editing screen.
        postClass.id =
            resultBean.class_info == null
                ? ""
                : resultBean.class_info.class_id;
        startActivityForResult(
            RecordingVideoEditActivity.createIntent(
                mContext, null, postClass, resultBean.help_info),
            10001);
        finish();
      } else {
        showToast(getString(R.string.success_release));
        // Other screens subscribed to CODE_CLASS_EDITED are told that the class list changed.
        EventBus.getDefault()
            .post(new MessageEvent(MessageEvent.CODE_CLASS_EDITED, true));
        finish();
      }
    } else if (resultBean.getStatus().equals("time_wrong")) {
      // "time_wrong" gets its own message; any other non-success status gets the generic failure
      // message.
      showToast(getString(R.string.check_11));
      btn_submit.setEnabled(true);
    } else {
      showToast(getString(R.string.fail_release));
      btn_submit.setEnabled(true);
    }
  }

  /**
   * Re-enables the submit button so the user can retry.
   */
  private void onSubmitError(Throwable throwable) throws Exception {
    btn_submit.setEnabled(true);
    hideLoadingDialog();
    ResponseObservable.showError(throwable);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for every request code.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 2:
        // 处理上课时间
        timeList.clear();
        // Request 2 is ChooseTimeActivity; its "time" extra is the JSON list that replaces
        // timeList, and an empty list resets the label.
        timeList.addAll(
            new Gson()
                .fromJson(
                    data.getStringExtra("time"), new TypeToken<List<TimeBean>>() {}.getType()));
        if (timeList.isEmpty()) {
          tvTime.setText(getString(R.string.time));
          return;
        }
        SimpleDateFormat df = new SimpleDateFormat(getString(R.string.format_MM_dd));
        tvTime.setText(
            df.format(new Date(Long.valueOf(timeList.get(0).getStart())))
                + "~"
                + df.format(new Date(Long.valueOf(timeList.get(timeList.size() - 1).getEnd())))
                + ", "
                + getString(R.string.total)
                + timeList.size()
                + getString(R.string.unit_class));
        break;
      case PhotoUtils.REQUEST_IMAGE_CAPTURE:
      case PhotoUtils.REQUEST_PICK_IMAGE:
      // All three request codes are handed to photoUtils with a crop size. The video codes below
      // go through without one.
      case Crop.REQUEST_CROP:
        if (photoUtils != null) {
          // The cover of an activity, flagged by the ivIcon tag, is handled with 100 and 140 and
          // the flag is reset; every other image uses 100 and 50.
          if (type == 4 &&
                  ((boolean) ivIcon.getTag())) {
            ivIcon.setTag(false);
            photoUtils.handleActivityResultWithSize(
                    requestCode, resultCode, data, 100, 140);
          } else {
            photoUtils.handleActivityResultWithSize(
                    requestCode, resultCode, data, 100, 50);
          }
        }
        break;
      // Video picks and recordings go to photoUtils, which calls back to the listener set in the
      // iv_add_video branch.
      case PhotoUtils.REQUEST_PICK_VIDEO:
      case PhotoUtils.REQUEST_VIDEO_RECORD:
        if (photoUtils != null) {
          photoUtils.handleActivityResult(requestCode, resultCode, data);
        }
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // The screen is closed first, then the keyboard is hidden.
    super.onBackPressed();
    AppUiUtils.hideKeyboard(this);
  }
}
