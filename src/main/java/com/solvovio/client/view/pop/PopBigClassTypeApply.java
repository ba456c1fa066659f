/*
 * Shows a bottom or drop-down sheet where the user picks one class model of a video and then
 * submits. The constructor inflates and binds the layout, loads the video image and starting
 * price, and builds one radio button per model. Tapping a button copies that model's name, people
 * text and price into the header and records it as the selection. Submit dismisses the sheet and
 * forwards the click to the caller's listener, which can then read getSelectedId; show dims the
 * host window until dismissal.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.bean.VideoBean;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.List;

public class PopBigClassTypeApply extends PopupWindow {
    Button btn_submit;
    ImageView iv_avatar;
    TextView tv_price;
    TextView tv_type;
    TextView tv_people_left;
    LinearLayout ll_people_left;
    RadioGroup rg_type;
    private Activity mContext;

    View.OnClickListener clickListener;

    View view;
    VideoBean.ClassModel classModel;

    public PopBigClassTypeApply(Activity context, VideoBean videoBean, View.OnClickListener clickListener) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_bigclass_type_apply, null, false);
        setContentView(view);
        // Must run before any view field is used, since it fills the fields and wires onClick
        // through PopBigClassTypeApply_ViewBinding.
        ButterKnife.bind(this, view);
        this.clickListener = clickListener;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        initData(videoBean.class_models);
        ImageLoader.loadImage(context, videoBean.img)
            .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(context, 4.0F)))
            .into(iv_avatar);
        tv_price.setText(videoBean.price_text);
    }

    /**
     * Called by the binding's listeners for iv_close and btn_submit; submit dismisses the sheet
     * before it passes the button to the caller's listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_submit:
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;

        }
    }

    /**
     * Rebuilds rg_type with one 90dp-wide RadioButton per model, with a 0dp margin for the first
     * and 20dp for each one after; none starts checked, so classModel stays null until a tap.
     */
    private void initData(List<VideoBean.ClassModel> dictBeans) {
        rg_type.removeAllViews();
        int index = 0;
        for (final VideoBean.ClassModel dictBean : dictBeans) {
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(AppUiUtils.dpToPx(mContext, 90.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(AppUiUtils.dpToPx(mContext, index > 0 ? 20.0F : 0.0F), 0, 0, 0);
            final RadioButton checkBox = new RadioButton(mContext);
            checkBox.setLayoutParams(layoutParams);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setText(dictBean.model_name);
            checkBox.setButtonDrawable(ContextCompat.getDrawable(mContext, android.R.color.transparent));
            checkBox.setBackgroundResource(R.drawable.selector_type);
            // The listener runs after the click has checked this button, and RadioGroup unchecks
            // the others.
            checkBox.setOnClickListener(view -> {
                if (checkBox.isChecked()) {
                    tv_type.setText(dictBean.model_name);
                    tv_people_left.setText(dictBean.people_desc);
                    tv_price.setText(dictBean.price);
                    classModel = dictBean;
                    // INVISIBLE keeps the row's space when a model has no people text.
                    ll_people_left.setVisibility(TextUtils.isEmpty(dictBean.people_desc) ? View.INVISIBLE : View.VISIBLE);
                }
            });
            rg_type.addView(checkBox);
            index++;
        }
    }

    public void show(View view) {
        if (view != null)
            showAsDropDown(view);
        else
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popOutShadow();
    }

    /**
     * On API 24 and later the height becomes the distance from the anchor's visible bottom to the
     * screen bottom, e.g. 1920 minus 300 gives 1620px.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Dims the window to 0.7 alpha, and the dismiss listener set here restores it to 1.
     */
    private void popOutShadow() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);
        });
    }

    /**
     * Returns "" until a model is tapped, otherwise that model's model_id.
     */
    public String getSelectedId() {
        return classModel == null ? "" : classModel.model_id;
    }
}
