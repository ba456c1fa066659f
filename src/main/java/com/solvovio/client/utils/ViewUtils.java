/*
 * Builds and fills Android views in code: five-star rating rows, several styles of tag chips in a
 * LinearLayout, chip rows that wrap at screen width, and order-detail sections whose value fields
 * report clicks through ItemClickListener. Every fill method except addWrappedTagViews clears the
 * target container first, so calling it again replaces the content rather than appending. Tab
 * spacing is adjusted by reaching into TabLayout's private tab-strip field through reflection. The
 * class also offers 16:9 size helpers, inflated empty and footer placeholders, saving a view
 * snapshot as a JPEG, and a runtime permission check, with dp sizes converted through
 * AppUiUtils.dpToPx.
 */
package com.solvovio.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.OrderModule;
import com.solvovio.client.bean.TagBean;
import com.fewa.xhea.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.List;

public class ViewUtils {
    /**
     * 解析评分
     * @param context
     * @param ll_rating_star
     * @param rating_str
     * @param is_big
     */
    public static void setRatingFromString(Context context, LinearLayout ll_rating_star, String rating_str, boolean is_big) {
        // Unparseable or null text falls back to 0, which renders five grey stars.
        float rating = 0;
        try {
            rating = Float.parseFloat(rating_str);
        } catch (Exception ignored) {
        }

        setRating(context, ll_rating_star, rating, is_big);
    }

    /**
     * 设置评分星级
     * @param context
     * @param ll_rating_star
     * @param rating
     * @param is_big
     */
    public static void setRating(Context context, LinearLayout ll_rating_star, float rating, boolean is_big) {
        ll_rating_star.removeAllViews();
        ImageView iv_star1 = createStarImage(context, R.mipmap.ic_star_grey);
        ImageView iv_star2 = createStarImage(context, R.mipmap.ic_star_grey);
        ImageView iv_star3 = createStarImage(context, R.mipmap.ic_star_grey);
        ImageView iv_star4 = createStarImage(context, R.mipmap.ic_star_grey);
        ImageView iv_star5 = createStarImage(context, R.mipmap.ic_star_grey);

        // The checks are cumulative, and later ones overwrite earlier ones on the same star. For
        // 3.7, stars 1–3 are full, star 4 is half (3.5 passes, 4.0 does not) and star 5 is grey.
        // Star 1 has no half state, so anything from 0.5 to 0.99 shows all grey. Star 5 is full
        // only at exactly 5.0, so 4.9 shows a half fifth star.
        if (rating >= 1F) iv_star1.setImageResource(R.mipmap.ic_star);
        if (rating >= 1.5D) iv_star2.setImageResource(R.mipmap.ic_star_half);
        if (rating >= 2F) iv_star2.setImageResource(R.mipmap.ic_star);
        if (rating >= 2.5D) iv_star3.setImageResource(R.mipmap.ic_star_half);
        if (rating >= 3F) iv_star3.setImageResource(R.mipmap.ic_star);
        if (rating >= 3.5D) iv_star4.setImageResource(R.mipmap.ic_star_half);
        if (rating >= 4F) iv_star4.setImageResource(R.mipmap.ic_star);
        if (rating >= 4.5D) iv_star5.setImageResource(R.mipmap.ic_star_half);
        if (rating == 5F) iv_star5.setImageResource(R.mipmap.ic_star);

        ll_rating_star.addView(iv_star1);
        ll_rating_star.addView(iv_star2);
        ll_rating_star.addView(iv_star3);
        ll_rating_star.addView(iv_star4);
        ll_rating_star.addView(iv_star5);

        // Layout param to add margin at right.
        LinearLayout.LayoutParams lp_margin_left = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_margin_left.setMargins(0, 0, AppUiUtils.dpToPx(context, 1.5f), 0);
    }

    /**
     * Each star gets its own LayoutParams with a 1.5dp left margin, giving 1.5dp gaps between
     * stars and before the first one.
     */
    private static ImageView createStarImage(Context context, int mipmap_file_id) {
        // Layout param to add margin at left.
        LinearLayout.LayoutParams lp_margin_left = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_margin_left.setMargins(AppUiUtils.dpToPx(context, 1.5f), 0, 0, 0);

        ImageView star_image = new ImageView(context);
        star_image.setLayoutParams(lp_margin_left);
        star_image.setImageResource(mipmap_file_id);
        return star_image;
    }

    public static void addTagViews(Context context, LinearLayout ll_tags, String[] tags) {
        // Plain tags use the ic_tag icon.
        addIconTagViews(context, ll_tags, tags, R.mipmap.ic_tag);
    }

    public static void addIconTagViews(Context context, LinearLayout ll_tags, String[] tags, int ic_id) {
        ll_tags.removeAllViews();
        // One LayoutParams object is shared by every tag, so each tag gets the same 15dp right
        // margin and vertical centering.
        LinearLayout.LayoutParams lp_margin_left = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_margin_left.setMargins(0, 0, AppUiUtils.dpToPx(context, 15), 0);
        lp_margin_left.gravity = Gravity.CENTER_VERTICAL;

        // A single Drawable instance serves every tag. Bounds are required because
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the drawable's
        // existing bounds.
        Drawable drawable = ContextCompat.getDrawable(context, ic_id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        for (String tag : tags) {
            TextView tv_tag = new TextView(context);
            // The style sets the text appearance. Methods that call setTextColor afterwards
            // override the style's color.
            tv_tag.setTextAppearance(context, R.style.textSmaller);
            tv_tag.setText(tag);
            tv_tag.setGravity(Gravity.CENTER_VERTICAL);
            tv_tag.setCompoundDrawables(drawable, null, null, null);
            tv_tag.setCompoundDrawablePadding(AppUiUtils.dpToPx(context, 2.5f));
            tv_tag.setLayoutParams(lp_margin_left);

            ll_tags.addView(tv_tag);
        }
    }

    public static void addOutlinedTagViews(Context context, LinearLayout ll_tags, String[] tags) {
        ll_tags.removeAllViews();
        // Layout param to add margin at right.
        LinearLayout.LayoutParams lp_margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_margin.setMargins(0, 0, AppUiUtils.dpToPx(context, 4), 0);

        for (String tag : tags) {
            TextView tv_tag = new TextView(context);
            tv_tag.setTextAppearance(context, R.style.textSmaller2);
            tv_tag.setTextColor(ContextCompat.getColor(context, R.color.text_color_orange));
            tv_tag.setText(tag);
            tv_tag.setLayoutParams(lp_margin);
            tv_tag.setBackgroundResource(R.drawable.bg_orange_border_corner3);
            // Padding is set after the background because a background drawable that defines its
            // own padding replaces the view's padding.
            tv_tag.setPadding(AppUiUtils.dpToPx(context, 4), AppUiUtils.dpToPx(context, 2), AppUiUtils.dpToPx(context, 4), AppUiUtils.dpToPx(context, 2));

            ll_tags.addView(tv_tag);
        }
    }

    public static void addWhiteBorderTagViews(Context context, LinearLayout ll_tags, String[] tags) {
        ll_tags.removeAllViews();
        // Layout param to add margin at left.
        LinearLayout.LayoutParams lp_margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_margin.setMargins(AppUiUtils.dpToPx(context, 5), 0, 0, 0);

        for (String tag : tags) {
            TextView tv_tag = new TextView(context);
            tv_tag.setTextAppearance(context, R.style.text10);
            tv_tag.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_tag.setText(tag);
            tv_tag.setLayoutParams(lp_margin);
            tv_tag.setBackgroundResource(R.drawable.bg_white_border_radius3);
            tv_tag.setPadding(AppUiUtils.dpToPx(context, 5), AppUiUtils.dpToPx(context, 1.5f), AppUiUtils.dpToPx(context, 5), AppUiUtils.dpToPx(context, 1.5f));

            ll_tags.addView(tv_tag);
        }
    }

    public static void addColoredTagViews(Context context, LinearLayout ll_tags, List<TagBean> tags) {
        ll_tags.removeAllViews();
        LinearLayout.LayoutParams lp_margin_left_dp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_margin_left_dp4.setMargins(AppUiUtils.dpToPx(context, 4), 0, 0, 0);

        for (TagBean tag : tags) {
            TextView tv_tag = new TextView(context);
            tv_tag.setTextAppearance(context, R.style.textSmaller);
            tv_tag.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_tag.setText(tag.text);
            // bg_color must be hex digits without '#', such as "FF8800", which becomes "#FF8800".
            // Color.parseColor throws IllegalArgumentException for anything else, including null,
            // which becomes "#null".
            tv_tag.setBackgroundColor(Color.parseColor("#" + tag.bg_color));
            tv_tag.setLayoutParams(lp_margin_left_dp4);
            tv_tag.setPadding(AppUiUtils.dpToPx(context, 2), AppUiUtils.dpToPx(context, 0), AppUiUtils.dpToPx(context, 2), AppUiUtils.dpToPx(context, 0));

            ll_tags.addView(tv_tag);
        }
    }

    public static void addTypeTagViews(Context context, LinearLayout ll_tags, String[] types) {
        ll_tags.removeAllViews();
        LinearLayout.LayoutParams lp_margin_left_dp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_margin_left_dp3.setMargins(0, 0, AppUiUtils.dpToPx(context, 3), 0);

        for (String type : types) {
            TextView type_tag = new TextView(context);
            type_tag.setTextAppearance(context, R.style.textSmaller);
            // The chip background is a mipmap image, and the text is centered on it.
            type_tag.setBackgroundResource(R.mipmap.bg_type);
            type_tag.setGravity(Gravity.CENTER);
            type_tag.setTextColor(ContextCompat.getColor(context, R.color.white));
            type_tag.setText(type);
            type_tag.setLayoutParams(lp_margin_left_dp3);

            ll_tags.addView(type_tag);
        }
    }

    /**
     * Wraps greedily: each item is added to the current row, the row is measured, and if it
     * reaches the screen width the item moves to a new row. The container is not cleared first, so
     * repeated calls append more rows. Rows stack vertically only if ll_tags is vertical.
     */
    public static void addWrappedTagViews(Activity activity, LinearLayout ll_tags, String[] items) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        LinearLayout tagRow = createWrapRow(activity);
        ll_tags.addView(tagRow);

        LinearLayout.LayoutParams lp_margin_left_dp11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_margin_left_dp11.setMargins(0, 0, AppUiUtils.dpToPx(activity, 11), 0);

        for (String item : items) {
            TextView tv_item = new TextView(activity);
            tv_item.setTextAppearance(activity, R.style.textSmall);
            tv_item.setBackgroundResource(R.drawable.bg_grey);
            tv_item.setGravity(Gravity.CENTER);
            tv_item.setTextColor(ContextCompat.getColor(activity, R.color.text_color_light));
            tv_item.setText(item);
            tv_item.setMinWidth(AppUiUtils.dpToPx(activity, 60));
            tv_item.setLayoutParams(lp_margin_left_dp11);
            tv_item.setPadding(AppUiUtils.dpToPx(activity, 10), AppUiUtils.dpToPx(activity, 4), AppUiUtils.dpToPx(activity, 10), AppUiUtils.dpToPx(activity, 4));
            tagRow.addView(tv_item);

            // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural width,
            // including its padding and each chip's 11dp margin. For example, on a 1080px screen,
            // a 1000px row plus a 120px chip measures 1120, which is at least 1080, so the chip
            // moves to a new row. A chip wider than the screen still sits alone on its new row,
            // because that row is not measured again.
            tagRow.measure(0, 0);
            if (tagRow.getMeasuredWidth() >= screenWidth) {
                tagRow.removeView(tv_item);
                tagRow = createWrapRow(activity);
                ll_tags.addView(tagRow);
                tagRow.addView(tv_item);
            }
        }
    }

    /**
     * Each row wraps its content, with content_padding on the left and right, 2dp on top and 6dp
     * at the bottom.
     */
    private static LinearLayout createWrapRow(Activity activity) {
        LinearLayout tagRow = new LinearLayout(activity);
        LinearLayout.LayoutParams lp_tagRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagRow.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.content_padding), AppUiUtils.dpToPx(activity, 2), activity.getResources().getDimensionPixelSize(R.dimen.content_padding), AppUiUtils.dpToPx(activity, 6));
        tagRow.setLayoutParams(lp_tagRow);
        return tagRow;
    }

    /**
     *
     * @param context
     * @param tabLayout
     * @param margin 每个tab左右两侧的间距
     */
    public static void setTabMargin(Context context, TabLayout tabLayout, int margin) {
        // The same value goes on both sides of each tab, so adjacent tabs end up 2 × margin apart.
        // The value is applied as pixels without conversion.
        setTabStripMargins(context, tabLayout, margin, margin);
    }

    /**
     * Relies on the runtime class of mTabs declaring a "slidingTabIndicator" field and on each tab
     * view declaring "textView". getDeclaredField ignores inherited fields, so a TabLayout
     * subclass does not qualify.
     */
    public static void setTabIndicatorMargins(TabLayout mTabs, int margin_start, int margin_end) {
        Field slidingTabIndicatorField = null;
        // Reflect the tabs to set margins between tabs
        Class<?> tabLayout = mTabs.getClass();
        try {
            slidingTabIndicatorField = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        slidingTabIndicatorField.setAccessible(true);

        LinearLayout mTabStrip = null;
        try {
            mTabStrip = (LinearLayout) slidingTabIndicatorField.get(mTabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int childCount = mTabStrip.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View tabView = mTabStrip.getChildAt(i);
            Field textViewField = null;
            try {
                textViewField = tabView.getClass().getDeclaredField("textView");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            textViewField.setAccessible(true);

            TextView mTextView = null;
            try {
                mTextView = (TextView) textViewField.get(tabView);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Tab padding is cleared so that only the margins space the tabs apart.
            tabView.setPadding(0, 0, 0, 0);

            // Text's width
            int width = mTextView.getWidth();
            if (width == 0) {
                mTextView.measure(0, 0);
                width = mTextView.getMeasuredWidth();
            }
            int tab_width = tabView.getWidth();
            if (tab_width == 0) {
                tabView.measure(0, 0);
                tab_width = tabView.getMeasuredWidth();
            }

            // The tab's existing params are edited and set back, which keeps its width and weight
            // and requests a layout with the new margins.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            int offset = (tab_width - width) / 2;
            params.leftMargin = margin_start;
            params.rightMargin = margin_end;
            tabView.setLayoutParams(params);
        }

    }

    /**
     * 设置tabLayout各tab的左右间距
     * @param context
     * @param tabs
     * @param leftDip 左间距
     * @param rightDip 右间距
     */
    public static void setTabStripMargins(Context context, TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField looks only at this exact runtime class, so the lookups below succeed
        // for TabLayout itself but not for a subclass.
        Class<?> tabLayout = tabs.getClass();
        Field slidingTabIndicatorField = null;

        try {
            // The private field holding the tab strip is looked up by name: "mTabStrip" below API
            // 28 (or "slidingTabIndicator" where a newer support library renamed it), and
            // "slidingTabIndicator" from 28 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                try {
                    slidingTabIndicatorField = tabLayout.getDeclaredField("mTabStrip");
                } catch (NoSuchFieldException e) {
                    slidingTabIndicatorField = tabLayout.getDeclaredField("slidingTabIndicator");
                }
            } else {
                slidingTabIndicatorField = tabLayout.getDeclaredField("slidingTabIndicator");
            }

            slidingTabIndicatorField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout mTabStrip = null;

        try {
            if (slidingTabIndicatorField != null)
                mTabStrip = (LinearLayout) slidingTabIndicatorField.get(tabs);

            // Each tab gets new params with width 0 and weight 1, so all tabs share the strip
            // width equally and take their margins out of that share. Any earlier width or gravity
            // on a tab is replaced.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View child = mTabStrip.getChildAt(i);

                // clear any lefts padding and and right padding
                child.setPadding(0, 0, 0, 0);

                // setting custom margin between tabs
                LinearLayout.LayoutParams params
                        = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = leftDip;
                params.rightMargin = rightDip;

                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取适合16：9屏幕的高
     *
     * @param activity
     * @return
     */
    public static int get16By9Height(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        // 0.5625 is 9/16, so a 1080px-wide screen gives 607.5, truncated to 607.
        return (int) (widthPixels * .5625F);
    }

    /**
     * 创建空View
     *
     * @param context
     * @return
     */
    public static View createEmptyView(Context context, String tip) {
        return createEmptyViewWithLayout(context, R.layout.empty_view_new, tip);
    }

    /**
     * 创建空View
     *
     * @param context
     * @return
     */
    public static View createEmptyViewWithLayout(Context context, int layout, String tip) {
        // The layout must contain tv_empty_desc. A null or empty tip keeps the layout's default
        // text.
        View emptyView = View.inflate(context, layout, null);
        TextView empty_desc = (TextView) emptyView.findViewById(R.id.tv_empty_desc);
        if (!TextUtils.isEmpty(tip))
            empty_desc.setText(tip);
        return emptyView;
    }

    /**
     * 创建空View
     *
     * @param context
     * @return
     */
    public static View createEmptyViewWithImage(Context context, int resId, String tip) {
        // Uses the same layout as createEmptyView, but also replaces the iv_empty_view image with
        // resId.
        View emptyView = View.inflate(context, R.layout.empty_view_new, null);
        ImageView empty_iv = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
        empty_iv.setImageResource(resId);
        TextView empty_desc = (TextView) emptyView.findViewById(R.id.tv_empty_desc);
        if (!TextUtils.isEmpty(tip))
            empty_desc.setText(tip);
        return emptyView;
    }

    public static View createFooterNoMoreView(Context context, String tip) {
        // Follows the same tip rule as the empty views: a null or empty tip keeps the layout's
        // text.
        View footer = View.inflate(context, R.layout.footer_no_more_data, null);
        TextView empty_desc = (TextView) footer.findViewById(R.id.tv_empty_desc);
        if (!TextUtils.isEmpty(tip))
            empty_desc.setText(tip);
        return footer;
    }

    /**
     * view转图片并保存到相册
     *
     * @param view
     * @return
     */
    public static File saveViewToGallery(Context context, View view) {
        // The view is captured first, then written as a JPEG named by the current millisecond time
        // into an "fxyy" folder at the root of external storage. mkdir creates only that single
        // level.
        Bitmap bitmap = getViewBitmap(view);
        File folder = new File(Environment.getExternalStorageDirectory(), "fxyy");
        if (!folder.exists())
            folder.mkdir();

        String filename = System.currentTimeMillis() + ".jpg";
        File file = new File(folder, filename);
        FileUtils.saveBitmap(bitmap, file.getAbsolutePath());

        //在相册里面刷新保存的图片
        String path = file.getAbsolutePath();
        try {
            // Registers the image with the media store, using the file name as its title. If the
            // file is missing, that is only printed, and the scan broadcast below is still sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return file;
    }

    /**
     * 检查是否已获得全部权限
     *
     * @param permissions
     * @return 全部已授权时返回true
     */
    public static boolean hasPermissions(@NonNull String... permissions) {
        // Below Android 6.0 permissions are granted at install time, so the method returns true
        // without checking. Otherwise it returns false at the first permission not granted, and an
        // empty argument list returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(CacheUtils.getContext(), permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 把一个View的对象转换成bitmap
     *
     * @param view view
     */
    public static Bitmap getViewBitmap(View view) {
        // The drawing cache is on only for this capture. The view must already be laid out with a
        // non-zero size for getDrawingCache to provide a bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public static void addOrderModules(BaseActivity baseActivity, List<OrderModule> modules, LinearLayout ll_container, @Nullable ItemClickListener listener) {
        ll_container.removeAllViews();
        // The container is cleared even when the list is empty, so an empty list leaves it blank.
        if (modules.isEmpty()) return;

        for (OrderModule module : modules) {
            // Each module starts with a divider line, then a 50dp bold title row only when the
            // title is non-empty, then one row per item in list order.
            ll_container.addView(LayoutInflater.from(baseActivity).inflate(R.layout.dividing_line, null));

            TextView tv_title = new TextView(baseActivity);
            tv_title.setText(module.title);
            tv_title.setTextSize(15);
            tv_title.getPaint().setFakeBoldText(true);
            tv_title.setTextColor(ContextCompat.getColor(baseActivity, R.color.b3));
            tv_title.setGravity(Gravity.CENTER_VERTICAL);
            tv_title.setPadding(AppUiUtils.dpToPx(baseActivity, 13), 0, 0, 0);
            tv_title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUiUtils.dpToPx(baseActivity, 50)));

            if (!TextUtils.isEmpty(module.title))
                ll_container.addView(tv_title);

            for (OrderModule.ItemBean item : module.items) {
                addOrderItem(baseActivity, item, ll_container, listener);
            }
        }
    }

    private static void addOrderItem(BaseActivity baseActivity, OrderModule.ItemBean item, LinearLayout ll_container, @Nullable ItemClickListener listener) {
        View inflate = View.inflate(baseActivity, R.layout.activity_order_detail_class_baseitem, null);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_value = (TextView) inflate.findViewById(R.id.tv_value);
        tv_title.setText(item.title);
        tv_value.setText(item.value);

        // For type 0, font_color chooses the colors: 1 gives a b3 title with a b6 value, 3 gives a
        // b3 title with a red_6 value, and any other value colors both with the accent. Types 1, 2
        // and any other positive type color only the value with the accent. Negative types keep
        // the layout's own colors.
        if (item.type == 0) {
            switch (item.font_color) {
                case 1:
                    tv_title.setTextColor(ContextCompat.getColor(baseActivity, R.color.b3));
                    tv_value.setTextColor(ContextCompat.getColor(baseActivity, R.color.b6));
                    break;
                case 3:
                    tv_title.setTextColor(ContextCompat.getColor(baseActivity, R.color.b3));
                    tv_value.setTextColor(ContextCompat.getColor(baseActivity, R.color.red_6));
                    break;
                default:
                    tv_value.setTextColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
                    tv_title.setTextColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
            }
        } else if (item.type == 1) {
            tv_value.setTextColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
        } else if (item.type == 2) {
            tv_value.setTextColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
        } else if (item.type > 0) {
            tv_value.setTextColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
        }

        // Every value field gets a click handler even when listener is null. dispatchItemClick
        // then does nothing.
        tv_value.setOnClickListener(v -> dispatchItemClick(listener, item, v));
        ll_container.addView(inflate);
    }

    private static void dispatchItemClick(ItemClickListener listener, OrderModule.ItemBean item, View v) {
        if (listener != null)
            listener.itemClick(item);
    }

    /**
     * Receives the ItemBean whose value text was tapped.
     */
    public interface ItemClickListener {
        void itemClick(OrderModule.ItemBean item);
    }

    /**
     * @param heightPx
     * @return 16:9的宽度
     */
    public static int to16By9Width(int heightPx) {
        // The result is truncated toward zero, so 607 gives 1079 (from 1079.1).
        // to16By9Height(1080) likewise gives 607.
        return (int) (heightPx * (16f / 9f));
    }

    /**
     * @param widthPx
     * @return 16:9的高度
     */
    public static int to16By9Height(int widthPx) {
        return (int) (widthPx * (9f / 16f));
    }
}
