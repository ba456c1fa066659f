/*
 * Binds each recommended course into a list row: the course image is loaded through ImageLoader
 * with corners rounded by 3 dp and placed in iv_img, and the course title goes into tv_title. The
 * adapter library calls convert for each row, and convert hands the work to bindCourse.
 */
package com.solvovio.client.module.common.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.List;

public class CourseRecommendAdapter extends BaseQuickAdapter<Courses.CourseRecommends, BaseViewHolder> {

    public CourseRecommendAdapter(int layoutResId, List<Courses.CourseRecommends> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Courses.CourseRecommends item) {
        bindCourse(helper, item);
    }

    /**
     * Because this is protected, a subclass can change how a row is filled without touching
     * convert; the 3 dp radius is converted to pixels on every call, so it follows the current
     * device density.
     */
    protected void bindCourse(BaseViewHolder holder, Courses.CourseRecommends item) {
        ImageLoader.load(mContext, item.course_img)
                .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0f)))
                .into((ImageView) holder.getView(R.id.iv_img));

        holder.setText(R.id.tv_title, item.course_title);
    }
}
