/*
 * Shows an actor's avatar, name, role and description in a full-width popup. The popup either
 * drops below an anchor view or sits at the bottom of the activity window. The constructor fills
 * the view fields through ButterKnife before initData uses them. While the popup is shown, the
 * host window is dimmed to 0.7 alpha, and a dismiss listener restores it to 1.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.bean.VideoBean;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

public class PopActorInfo extends PopupWindow {

    private Activity mContext;
    View view;

    TextView tv_title;
    ImageView avatar;
    TextView tv_name;
    TextView tv_type;
    TextView tv_desc;

    public PopActorInfo(Activity context, VideoBean.ActorsBean item) {
        super();
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_actor_info, null, false);
        setContentView(view);
        // bind must come before initData, which writes into the bound views.
        ButterKnife.bind(this, view);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        initData(item);
    }

    private void initData(VideoBean.ActorsBean item) {
        // The avatar is cropped to a circle as it loads.
        ImageLoader.load(mContext, item.avatar)
                .transform(new CircleTransform())
                .into(avatar);
        tv_name.setText(item.name);
        tv_type.setText(item.role);
        tv_desc.setText(item.actor_desc);

    }

    /**
     * The binding calls this only for iv_close taps.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void show(View view) {
        // A null anchor places the popup at the bottom of the activity's decor view.
        if (view != null) {
            showAsDropDown(view);
        } else {
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        popOutShadow();
    }


    @Override
    public void showAsDropDown(View view) {
        // On API 24 and up, the height becomes the space between the anchor's visible bottom and
        // the screen bottom. For example, a 1920 px display with the anchor ending at 600 gives
        // 1320 px. Older versions keep WRAP_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect frame = new Rect();
            view.getGlobalVisibleRect(frame);
            int height = view.getResources().getDisplayMetrics().heightPixels - frame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(view);
    }

    private void popOutShadow() {
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        // This replaces any dismiss listener set earlier on this popup.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp12 = mContext.getWindow().getAttributes();
            lp12.alpha = 1f;
            mContext.getWindow().setAttributes(lp12);
        });
    }
}
