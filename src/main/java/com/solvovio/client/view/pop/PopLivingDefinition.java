/*
 * A full-screen, dimmed popup that lets the viewer switch a live stream between two quality
 * levels. setVideoQuality labels the normal button from list entry 0 and the high button from
 * entry 1, and stores each entry's quality_text as that button's tag. Checking a button reports
 * that entry's URL, price and model id to the OnDefinitionChangeListener, recolours both buttons
 * and dismisses the popup. setChecked marks a button by its tag without firing the listener. The
 * title's top margin follows the orientation at construction time.
 */
package com.solvovio.client.view.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.solvovio.client.bean.Bean;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;

public class PopLivingDefinition extends PopupWindow implements RadioGroup.OnCheckedChangeListener {

    /**
     * Filled by ButterKnife.bind in the constructor and null before that call.
     */
    RadioGroup rg_definition;
    RadioButton rb_high_definition;
    RadioButton rb_normal_definition;
    LinearLayout ll_definition_title;

    Context mContext;
    /**
     * Index 0 is the normal quality and index 1 the high one, as set by setVideoQuality.
     */
    private ArrayList<Bean.VideoQuality> mVideoQuality;
    /**
     * Must be set before the user can check a button, because onCheckedChanged calls it directly.
     */
    private OnDefinitionChangeListener mListener;

    public PopLivingDefinition(Context context) {
        mContext = context;

        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_living_definition, null, false);


        setContentView(root);
        // Binding has to happen before the listener and layout-param calls below, which read the
        // bound views.
        ButterKnife.bind(this, root);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off and both dimensions matching the parent, the popup may extend past the
        // screen edges, so the dim background covers the whole area.
        this.setClippingEnabled(false);
        PaintDrawable colorDrawable = new PaintDrawable(ContextCompat.getColor(mContext, R.color.black_75_transparent));
        this.setBackgroundDrawable(colorDrawable);
        this.setOutsideTouchable(true);
        // Together with outside-touchable, focus lets Back or a touch outside the content dismiss
        // the popup.
        this.setFocusable(true);
        rg_definition.setOnCheckedChangeListener(this);

        // Orientation is read only once here. Later rotations need an explicit call to
        // setVerticalScreen.
        Configuration configuration = mContext.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVerticalScreen(false);
        } else {
            setVerticalScreen(true);
        }
    }

    /**
     * Bound to the background view by the binder, so tapping the dimmed area closes the popup.
     */
    public void onClick() {
        dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both cases read list entries by fixed index, so the high case needs at least two
        // entries. With only one entry, setVideoQuality hides the high button, so the user cannot
        // check it.
        switch (checkedId) {
            case R.id.rb_high_definition:
                mListener.highDefinitionChange((String) rb_high_definition.getTag(),
                        mVideoQuality.get(1).video_url,
                        mVideoQuality.get(1).video_price,
                        mVideoQuality.get(1).model_id);
                // Text colour is set by hand here. The chosen button gets the highlight colour and
                // the other one goes white.
                rb_high_definition.setTextColor(ContextCompat.getColor(mContext, R.color.color_living_user));
                rb_normal_definition.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                dismiss();
                break;
            case R.id.rb_normal_definition:
                mListener.normalDefinitionChange((String) rb_normal_definition.getTag(),
                        mVideoQuality.get(0).video_url,
                        mVideoQuality.get(0).video_price,
                        mVideoQuality.get(0).model_id);
                rb_high_definition.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                rb_normal_definition.setTextColor(ContextCompat.getColor(mContext, R.color.color_living_user));
                dismiss();
                break;

        }
    }

    /**
     * Detaching the listener while checking keeps a programmatic selection from reporting a change
     * and dismissing the popup. A tag that matches neither button changes nothing. Only the
     * matched button is recoloured, and the other keeps its current colour.
     */
    public void setChecked(String tag) {
        rg_definition.setOnCheckedChangeListener(null);
        // TextUtils.equals tolerates nulls, so a button whose tag was never set simply fails to
        // match.
        if (TextUtils.equals(tag, (String) rb_normal_definition.getTag())) {
            rb_normal_definition.setTextColor(ContextCompat.getColor(mContext, R.color.color_living_user));
            rb_normal_definition.setChecked(true);
        } else if (TextUtils.equals(tag, (String) rb_high_definition.getTag())) {
            rb_high_definition.setTextColor(ContextCompat.getColor(mContext, R.color.color_living_user));
            rb_high_definition.setChecked(true);
        }
        rg_definition.setOnCheckedChangeListener(this);
    }

    /**
     * Keeps the list by reference. An empty list returns before any button is touched, so earlier
     * labels stay. With one entry the high button is hidden, and entries past index 1 are never
     * read.
     */
    public void setVideoQuality(ArrayList<Bean.VideoQuality> mVideoQuality) {
        this.mVideoQuality = mVideoQuality;

        if (mVideoQuality.size() == 0) {
            return;
        }

        Bean.VideoQuality normalQuality = this.mVideoQuality.get(0);
        // Each label shows the quality text over the price text on two lines. The tag holds only
        // the quality text, which is what setChecked compares against.
        rb_normal_definition.setText(normalQuality.quality_text + "\n" + normalQuality.video_price_text);
        rb_normal_definition.setTag(normalQuality.quality_text);

        if (mVideoQuality.size() < 2) {
            rb_high_definition.setVisibility(View.GONE);
            return;
        }
        rb_high_definition.setVisibility(View.VISIBLE);

        Bean.VideoQuality highQuality = this.mVideoQuality.get(1);
        rb_high_definition.setText(highQuality.quality_text + "\n" + highQuality.video_price_text);
        rb_high_definition.setTag(highQuality.quality_text);
    }

    public void setOnDefinitionChangeListener(OnDefinitionChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Both methods receive the checked button's tag, which is the quality text, plus the matching
     * entry's URL, price and model id.
     */
    public interface OnDefinitionChangeListener {
        void normalDefinitionChange(String definition, String url, double mPrice, int model_id);

        void highDefinitionChange(String definition, String url, double mPrice, int model_id);
    }

    /**
     * 设置横屏/竖屏时的清晰度列表顶部Margin
     *
     * @param isVertical 是否是竖屏
     */
    public void setVerticalScreen(boolean isVertical) {
        // Portrait uses a 205 dp top margin and landscape 72 dp, converted to pixels for the
        // current screen density.
        if (isVertical) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_definition_title.getLayoutParams();
            layoutParams.topMargin = AppUiUtils.dpToPx(mContext, 205.0F);
            ll_definition_title.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_definition_title.getLayoutParams();
            layoutParams.topMargin = AppUiUtils.dpToPx(mContext, 72.0F);
            ll_definition_title.setLayoutParams(layoutParams);
        }
    }
}
