/*
 * Shows a card popup for a VoucherDetailBean. initData copies the bean's titles, texts and value
 * into the bound views, loads its background image, and colours the button and texts from hex
 * strings in the bean. onClick closes the popup, shares the bean's share_info, or runs the
 * caller's listener and then closes.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovio.client.bean.VoucherDetailBean;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ShareUtils;
import com.fewa.xhea.R;

public class PopFxCard extends PopBase {

    ImageView iv_bg;
    TextView tv_title;
    TextView tv_content;
    TextView tv_card_name;
    TextView tv_value;
    TextView tv_unit;
    TextView tv_submit;
    VoucherDetailBean voucherDetailBean;
    View.OnClickListener listener;
    public PopFxCard(Activity context, VoucherDetailBean voucherDetailBean,View.OnClickListener listener) {
        super(context);
        this.voucherDetailBean = voucherDetailBean;
        this.listener = listener;
        // This runs after super(context) and after the fields above are set. It reads the views,
        // so they must be bound by then.
        initData();
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_fx_card,null);
    }

    public void onClick(View view) {
      switch (view.getId()){
          case R.id.iv_close:
              dismiss();
              break;
          case R.id.tv_share:
              // Sharing does nothing without a bean, and the popup stays open after sharing.
              if(voucherDetailBean == null) return;
              ShareUtils.share(mContext, voucherDetailBean.share_info);
              break;

          case R.id.tv_submit:
              if (listener != null){
                  listener.onClick(view);
              }
              dismiss();
              break;
      }
    }

    private void initData(){
        // A null bean leaves the layout's own content in place.
        if (voucherDetailBean == null)
            return;

          tv_title.setText(voucherDetailBean.app_title);
          tv_content.setText(voucherDetailBean.app_text);
          tv_card_name.setText(voucherDetailBean.seller_name);
          tv_value.setText(voucherDetailBean.face_value);
          tv_unit.setText(voucherDetailBean.discount_type_text);
          tv_submit.setText(voucherDetailBean.btn_text);
        ImageLoader.load(mContext,voucherDetailBean.style_bg_url).into(iv_bg);
        // The button background must be a GradientDrawable for this cast to succeed. Its colour is
        // then changed on that drawable object.
        GradientDrawable drawable  = (GradientDrawable) tv_submit.getBackground();
        // Colours arrive as hex digits without the leading #, so "FF6600" becomes "#FF6600".
        // Color.parseColor throws IllegalArgumentException if the result is not a valid colour.
        drawable.setColor(Color.parseColor("#" + voucherDetailBean.style_btn_bg_color));
        tv_submit.setTextColor(Color.parseColor("#" + voucherDetailBean.style_btn_font_color));
        tv_card_name.setTextColor(Color.parseColor("#" + voucherDetailBean.style_font_color));
        tv_value.setTextColor(Color.parseColor("#" + voucherDetailBean.style_font_color));
        tv_unit.setTextColor(Color.parseColor("#" + voucherDetailBean.style_font_color));
    }
}
