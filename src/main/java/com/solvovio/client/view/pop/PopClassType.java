/*
 * Shows a two-level category picker: a left list of top categories and a right list holding one
 * grid of check boxes per subcategory. The top categories come from the caller or, when none are
 * given, from getClassTypes, and initData marks the first one checked. Binding the checked left
 * row copies its children into typeListLevel2 and refreshes the right list, so a tap on the left
 * reruns this flow. Without a caller listener, ticked boxes collect in selectedList up to
 * mMaxCount and are read back through the getters.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvovio.client.bean.DictBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.ClassAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类pop
 */

public class PopClassType extends PopupWindow {
    RecyclerView rv_level_1;
    RecyclerView rv_level_2;
    /**
     * Entries shown in the left list; their isChecked flags decide which entry feeds
     * typeListLevel2.
     */
    List<DictBean> typeListLevel1 = new ArrayList<>();
    List<DictBean> typeListLevel2 = new ArrayList<>();
    private Activity mContext;

    private int mMaxCount;

    View.OnClickListener clickListener;

    View view;
    /**
     * Leaf entries ticked by the user, in tick order; this list is filled only when no click
     * listener was given.
     */
    List<DictBean> selectedList = new ArrayList<>();

    public PopClassType(Activity context, View.OnClickListener clickListener, int maxCount) {
        this(context, null, clickListener, maxCount);
    }

    LinearLayoutManager layoutManager_level_1;

    /**
     * The adapters are attached before any data loads, because initData notifies rv_level_1's
     * adapter.
     */
    public PopClassType(Activity context, List<DictBean> dictBeans, View.OnClickListener clickListener, int maxCount) {
        mContext = context;
        mMaxCount = maxCount;
        view = LayoutInflater.from(context).inflate(R.layout.pop_class_type, null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        // A null listener leaves the field null, which switches the check boxes to the built-in
        // selection with its count limit.
        if (clickListener != null)
            this.clickListener = clickListener;
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        layoutManager_level_1 = new LinearLayoutManager(mContext);
        rv_level_1.setLayoutManager(layoutManager_level_1);
        rv_level_1.setAdapter(new Level1Adapter());
        rv_level_2.setLayoutManager(new LinearLayoutManager(mContext));
        rv_level_2.setAdapter(new Level2Adapter());
        // A null or empty list triggers a network fetch, and both lists stay empty until it
        // returns.
        if (dictBeans == null || dictBeans.isEmpty())
            getData();
        else {
            initData(dictBeans);
        }
    }

    class Level1Adapter extends RecyclerView.Adapter<Level1Adapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_type_level1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DictBean dictBean = typeListLevel1.get(position);
            holder.tv_name.setText(dictBean.name);
            // Tapping a row unchecks every other row, checks this one and rebinds the whole left
            // list.
            holder.itemView.setOnClickListener(view -> {
                for (DictBean dictBean1 : typeListLevel1) {
                    dictBean1.isChecked = false;
                }
                dictBean.isChecked = true;
                rv_level_1.getAdapter().notifyDataSetChanged();
            });
            // The right list is refilled only while the checked row is being bound: tapping the
            // third row rebinds every row, and the third row's children replace the old ones. A
            // checked row with null children leaves the right list empty.
            if (dictBean.isChecked) {
                typeListLevel2.clear();
                if (dictBean.children != null)
                    typeListLevel2.addAll(dictBean.children);
                rv_level_2.getAdapter().notifyDataSetChanged();
                holder.itemView.setBackgroundResource(R.color.white);
                holder.v_line.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setBackgroundResource(android.R.color.transparent);
                holder.v_line.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return typeListLevel1.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            View v_line;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


    }

    class Level2Adapter extends RecyclerView.Adapter<Level2Adapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_type_level2, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DictBean dictBean = typeListLevel2.get(position);
            holder.tv_name.setText(dictBean.name);
            // Holders are reused, so the check boxes from a previous bind are removed before the
            // new ones are added.
            holder.gv_types.removeAllViews();
            if (dictBean.children != null) {
                for (final DictBean dictBean1 : dictBean.children) {
                    final CheckBox checkBox = new CheckBox(mContext);
                    checkBox.setText(dictBean1.name);
                    checkBox.setTag(dictBean1);
                    checkBox.setButtonDrawable(null);
                    checkBox.setBackgroundResource(R.drawable.selector_type);
                    checkBox.setGravity(Gravity.CENTER);
                    checkBox.setTextAppearance(mContext, R.style.textSmall);
                    // Weight 1 with width 0 splits each grid row evenly among its columns; margins
                    // are 9dp left and right and 7dp top and bottom.
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1.0f), GridLayout.spec(GridLayout.UNDEFINED, 1.0f));
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = 0;
                    int margin = AppUiUtils.dpToPx(mContext, 9.0F);
                    layoutParams.setMargins(margin, AppUiUtils.dpToPx(mContext, 7.0F), margin, AppUiUtils.dpToPx(mContext, 7.0F));
                    checkBox.setLayoutParams(layoutParams);
                    // With a caller listener, that listener handles every click and selectedList
                    // stays untouched; the DictBean is reachable through the box's tag.
                    if (clickListener != null) {
                        checkBox.setOnClickListener(clickListener);
                    } else {
                        checkBox.setOnClickListener(v -> {
                            dictBean1.isChecked = checkBox.isChecked();
                            if (checkBox.isChecked()) {
                                // Reaching the limit rejects the tick: with mMaxCount 3 and three
                                // boxes already ticked, a fourth shows a toast and is unticked
                                // again.
                                if (selectedList.size() == mMaxCount) {
                                    Toast.makeText(mContext, mContext.getString(R.string.check_15) + mMaxCount + mContext.getString(R.string.check_16), Toast.LENGTH_SHORT).show();
                                    checkBox.setChecked(false);
                                    dictBean1.isChecked = false;
                                } else {
                                    selectedList.add(dictBean1);
                                }
                            } else {
                                selectedList.remove(dictBean1);
                            }
                        });
                    }
                    // setChecked does not call the OnClickListener, so restoring the state on
                    // rebind leaves selectedList unchanged.
                    checkBox.setChecked(dictBean1.isChecked);
                    holder.gv_types.addView(checkBox);
                }
            }
        }

        @Override
        public int getItemCount() {
            return typeListLevel2.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            GridLayout gv_types;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


    }

    /**
     * Appends to the current list, and marking the first entry checked makes its children appear
     * on the right when the left list binds. An empty list leaves nothing checked.
     */
    private void initData(List<DictBean> dictBeans) {
        typeListLevel1.addAll(dictBeans);
        if (!dictBeans.isEmpty())
            dictBeans.get(0).isChecked = true;
        rv_level_1.getAdapter().notifyDataSetChanged();
    }

    private void getData() {
        // initData runs in the subscriber callback once the class-type list arrives.
        new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class)
                .getClassTypes(null)).subscribe(dictBeans -> {
            initData(dictBeans);
        });
    }


    /**
     * Looks up a TextView by id in the popup layout and shows it with the given text and listener;
     * if no view has that id, nothing happens.
     */
    public void setMenu(String text, int res, View.OnClickListener clickListener) {
        TextView tv_menu = (TextView) view.findViewById(res);
        if (tv_menu == null)
            return;
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setText(text);
        tv_menu.setOnClickListener(clickListener);
    }

    /**
     * Unlike the bottom case, the drop-down case shows the popup without dimming the window.
     */
    public void show(View view) {
        if (view != null)
            showAsDropDown(view);
        else {
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            popOutShadow();
        }
    }


    /**
     * On API 24 and later the height is set to the space below the anchor's visible bottom edge in
     * place of MATCH_PARENT, e.g. a 2000px screen with the anchor bottom at 400 gives 1600px.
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
     * Returns the live list, so later ticks show up in it.
     */
    public List<DictBean> getSelectedList() {
        return selectedList;
    }

    /**
     * Joins the names with commas in tick order, e.g. "Math" then "Art" gives "Math,Art"; an empty
     * selection gives "".
     */
    public String getSelectedTexts() {
        String result = "";
        if (selectedList == null || selectedList.isEmpty())
            return result;
        for (DictBean dictBean : selectedList) {
            if (result.length() > 0)
                result += ",";
            result += dictBean.name;
        }
        return result;
    }

    /**
     * Returns null rather than an empty array when nothing is ticked; otherwise the ids come in
     * tick order.
     */
    public String[] getSelectedIds() {
        if (selectedList == null || selectedList.isEmpty())
            return null;
        String[] ids = new String[selectedList.size()];
        for (int i = 0; i < selectedList.size(); i++) {
            ids[i] = selectedList.get(i).id;
        }
        return ids;
    }
}
