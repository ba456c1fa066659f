/*
 * Shows course schedules as expandable rows: bindSchedule fills each row's header and price, then
 * rebuilds a collapsed content area holding time, address and description lines followed by one
 * container per sub-section. Tapping the price strip toggles that area and its arrow, and tapping
 * a section title highlights it and reports it through OnSectionClickListener. One current
 * selection, kept in selectedTitle and selectedSection, is shared by all rows and is updated by
 * selectSection, onSectionsClicked and restoreSelection; restoreSelection works only on the first
 * row. The listener must be set before rows are bound, since click handlers are attached only if
 * it is already present.
 */
package com.solvovio.client.module.common.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.module.college_fx.AskActivity;
import com.solvovio.client.module.college_fx.PracticeActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<Courses.Schedule, BaseViewHolder> {

    /**
     * When true, main titles use the accent color instead of b3; only the two-argument constructor
     * sets it.
     */
    boolean accented;
    /**
     * The same list given to the base adapter; onSectionsClicked and restoreSelection read its
     * first schedule.
     */
    List<Courses.Schedule> schedules;
    /**
     * Title view of the currently highlighted section, null until something is selected; it is
     * un-highlighted before a new title is marked.
     */
    TextView selectedTitle;
    Courses.ScheduleSection selectedSection;

    OnSectionClickListener listener;

    /**
     * Cleared the first time a row whose first section is a heading binds its section 1, so later
     * binds never reset the selection.
     */
    boolean sectionPending = true; // 主课表在onBind期间，第一次选择是由于第二个是细分标题，而不是真正的选择

    public ScheduleAdapter(List<Courses.Schedule> schedules) {
        super(R.layout.item_class_schedule, schedules);
        this.schedules = schedules;
    }

    public ScheduleAdapter(List<Courses.Schedule> schedules, boolean isArtifact) {
        super(R.layout.item_class_schedule, schedules);
        this.schedules = schedules;
        this.accented = isArtifact;
    }

    @Override
    protected void convert(BaseViewHolder item, Courses.Schedule bean) {
        bindSchedule(item, bean);
    }

    protected void bindSchedule(BaseViewHolder item, Courses.Schedule schedule) {
        // When buy_text is non-empty it is shown in b3, otherwise price_text is shown in
        // color_living_user; the right arrow is visible only when can_expand == 1.
        item.setText(R.id.tv_title, schedule.title)
                .setText(R.id.tv_index, schedule.no_text)
                .setTextColor(R.id.tv_price,
                        ContextCompat.getColor(mContext, !TextUtils.isEmpty(schedule.buy_text) ? R.color.b3 : R.color.color_living_user))
                .setText(R.id.tv_price, !TextUtils.isEmpty(schedule.buy_text) ? schedule.buy_text : schedule.price_text)
                .setGone(R.id.iv_right, schedule.can_expand == 1);

        TextView tv_title = item.getView(R.id.tv_title);
        tv_title.setCompoundDrawablePadding(AppUiUtils.dpToPx(mContext, 3));
        tv_title.setTextColor(ContextCompat.getColor(mContext, accented ? R.color.colorAccent : R.color.b3));
        LinearLayout llContent = item.getView(R.id.ll_content);
        // The content is rebuilt from scratch on each bind, because recycled rows still hold the
        // previous schedule's views.
        llContent.removeAllViews();
        ImageView ivRight = item.getView(R.id.iv_right);

        // Main schedule
        setTypeIcon(schedule.type, tv_title, false, true);
        // Each optional line (time, address, description) is added only when its text is
        // non-empty, so there are zero to three plain TextViews before the section containers.
        if (!TextUtils.isEmpty(schedule.time_text)) {
            TextView text = new TextView(mContext);
            text.setText(schedule.time_text);
            text.setTextSize(14);
            text.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
            text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_time_clock, 0, 0, 0);
            text.setCompoundDrawablePadding(AppUiUtils.dpToPx(mContext, 8));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = AppUiUtils.dpToPx(mContext, 4);
            text.setLayoutParams(lp);
            llContent.addView(text);
        }
        if (!TextUtils.isEmpty(schedule.address)) {
            TextView text = new TextView(mContext);
            text.setText(schedule.address);
            text.setTextSize(14);
            text.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
            text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_location_small, 0, 0, 0);
            text.setCompoundDrawablePadding(AppUiUtils.dpToPx(mContext, 8));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = AppUiUtils.dpToPx(mContext, 4);
            text.setLayoutParams(lp);
            llContent.addView(text);
        }
        if (!TextUtils.isEmpty(schedule.schedule_desc)) {
            TextView text = new TextView(mContext);
            text.setText(schedule.schedule_desc);
            text.setTextSize(16);
            text.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
            text.setPadding(0, 0, AppUiUtils.dpToPx(mContext, 11), 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = AppUiUtils.dpToPx(mContext, 8);
            text.setLayoutParams(lp);
            llContent.addView(text);
        }

        // Sub-schedule
        List<Courses.ScheduleSection> sections = schedule.schedule_sections;
        // Tapping the main title reports the row's first section, but only when sections exist and
        // a listener was set before this bind.
        if (sections != null && !sections.isEmpty() && listener != null) {
            tv_title.setOnClickListener(v -> onSectionsClicked(sections, v));
        }

        if (sections != null && !sections.isEmpty()) {
            int start = 0;
            // A first section flagged isPartAndTitle acts as a heading for the rest and gets no
            // container of its own, so the containers then start at section 1.
            if (sections.get(0).isPartAndTitle) start = 1;
            for (int k = start, len = sections.size(); k < len; k++) {
                // container
                LinearLayout container = new LinearLayout(mContext);
                container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                container.setOrientation(LinearLayout.VERTICAL);

                // title
                Courses.ScheduleSection section = sections.get(k);
                if (!TextUtils.isEmpty(section.title)) {
                    TextView text = new TextView(mContext);
                    text.setText(section.title);
                    text.setCompoundDrawablePadding(AppUiUtils.dpToPx(mContext, 6));

                    setTypeIcon(section.type, text, false, false);

                    text.setTextSize(16);
                    text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    text.setTextColor(ContextCompat.getColor(mContext, R.color.b3));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = AppUiUtils.dpToPx(mContext, 11);
                    text.setLayoutParams(lp);
                    if (listener != null) {
                        // The whole container is the tap target, but only sections with a title
                        // get one; a section with only a description is not clickable.
                        container.setOnClickListener(v -> selectSection(section, text, v));
                    }
                    container.addView(text);
                    // On the first bind of a row whose first section is a heading, that heading
                    // becomes the selected section once, with no title highlighted.
                    if (sections.get(0).isPartAndTitle && k == 1 && sectionPending) {
                        selectedSection = sections.get(0);
                        sectionPending = false;
                    }
                }
                // descriptions
                if (!TextUtils.isEmpty(section.section_desc)) {
                    TextView text = new TextView(mContext);
                    text.setText(section.section_desc);
                    text.setTextSize(16);
                    text.setTextColor(ContextCompat.getColor(mContext, R.color.b3));
                    text.setPadding(0, 0, AppUiUtils.dpToPx(mContext, 19), 0);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = AppUiUtils.dpToPx(mContext, 6);
                    text.setLayoutParams(lp);
                    container.addView(text);
                }
                llContent.addView(container);
            }
        }

        // Price
        item.getView(R.id.ll_price).setClickable(schedule.can_expand == 1);
        // Every bind resets the row to collapsed with a right-pointing arrow; an open schedule is
        // then expanded by simulating a tap, which runs toggleExpand once and makes the content
        // visible.
        item.getView(R.id.ll_price).setOnClickListener(v -> toggleExpand(llContent, ivRight, v));
        llContent.setVisibility(View.GONE);
        ivRight.setImageResource(R.drawable.xiangyou);
        if (schedule.isOpen()) item.getView(R.id.ll_price).performClick();

        item.getView(R.id.tv_ask).setOnClickListener(v -> openAsk(schedule, v));
        item.getView(R.id.tv_task).setOnClickListener(v -> openPractice(schedule, v));

        // Ask
        item.setGone(R.id.ll_task, schedule.canAsk());
        item.setGone(R.id.tv_task, schedule.hasTask());
    }


    /**
     * Reports the first section of the tapped row. Afterwards, if the first schedule's first
     * section is a heading, that heading becomes selectedSection while selectedTitle stays as it
     * was.
     */
    private void onSectionsClicked(List<Courses.ScheduleSection> sections, View v) {
        // This guards only against an empty list.
        if (schedules.isEmpty()) return;
        listener.onSectionClick(sections.get(0));
        List<Courses.ScheduleSection> firstSections = schedules.get(0).schedule_sections;
        if (firstSections != null && !firstSections.isEmpty() && firstSections.get(0).isPartAndTitle)
            selectedSection = firstSections.get(0);
    }

    private void selectSection(Courses.ScheduleSection section, TextView text, View v) {
        // Tapping the section that is already selected is ignored for types 1 and 2, so those are
        // not reported again; other types are reported on every tap.
        if (selectedSection == section && (section.type == 1 || section.type == 2)) {
            return;
        }
        // The previous title goes back to grey text and a grey dot before the new one is marked;
        // selectedSection still refers to the old section here, so the old icon is chosen.
        if (selectedTitle != null) {
            selectedTitle.setTextColor(ContextCompat.getColor(mContext, R.color.b3));
            setTypeIcon(selectedSection.type, selectedTitle, false, false);
        }

        selectedTitle = text;
        selectedSection = section;
        text.setTextColor(ContextCompat.getColor(mContext, R.color.color_living_user));
        // A green dot marks the selection, while the type icon on the right stays the same.
        setTypeIcon(section.type, text, true, false);
        listener.onSectionClick(section);
    }

    private static void toggleExpand(LinearLayout llContent, ImageView ivRight, View v) {
        // Visibility is flipped first, and the arrow is then chosen from the new state: xiala_icon
        // when open, xiangyou when closed.
        llContent.setVisibility(llContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        ivRight.setImageResource(llContent.getVisibility() == View.VISIBLE ? R.drawable.xiala_icon : R.drawable.xiangyou);
    }

    private void openAsk(Courses.Schedule schedule, View v) {
        // Concatenating with "" turns the id into the String that newIntent receives.
        mContext.startActivity(AskActivity.newIntent(mContext, schedule.schedule_id + ""));
    }

    private void openPractice(Courses.Schedule schedule, View v) {
        mContext.startActivity(PracticeActivity.newIntent(mContext, schedule.title, schedule.task_id + ""));
    }

    /**
     * Re-highlights a section title in the first row from its section index. It clears the old
     * highlight first, and it stops without marking anything when the first row is not laid out or
     * the child it maps to is not a section container.
     */
    public void restoreSelection(int sectionId) {
        if (selectedTitle != null) {
            selectedTitle.setTextColor(ContextCompat.getColor(mContext, R.color.b3));
            setTypeIcon(selectedSection.type, selectedTitle, false, false);
        }

        LinearLayout llContent = (LinearLayout) getViewByPosition(0, R.id.ll_content);
        if (llContent == null) return;
        // Maps a section index to a child index, assuming the description is the only plain line
        // before the containers and section 0 has no container. With a description, sectionId 2
        // gives child 2 (description, section 1, section 2); without one, it gives child 1
        // (section 1, section 2).
        int position = !TextUtils.isEmpty(schedules.get(0).schedule_desc) ? sectionId : sectionId - 1;
        View layout = llContent.getChildAt(position);
        // A plain line TextView, or the null that getChildAt returns when the index is out of
        // range, ends the method here.
        if (!(layout instanceof LinearLayout)) {
            return;
        }
        LinearLayout container = (LinearLayout) layout;
        if (container != null && container.getChildAt(0) != null) {
            TextView textView = (TextView) container.getChildAt(0);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_living_user));
            selectedTitle = textView;
            // The view to highlight comes from the child lookup, while selectedSection is read
            // from the schedule list by the same sectionId.
            selectedSection = schedules.get(0).schedule_sections.get(sectionId);
            setTypeIcon(selectedSection.type, textView, true, false);
        }
    }

    /**
     * Sets the left dot and the right type icon together: the dot is green when indicator is true
     * and grey otherwise, and main titles (isMainSchedule) get no dot.
     */
    private void setTypeIcon(int type, TextView text, boolean indicator, boolean isMainSchedule) {
        int indicatorIcon = 0;
        if (!isMainSchedule) indicatorIcon = indicator
                ? R.drawable.shape_green_point
                : R.drawable.shape_gray_point;
        // Types 1 to 5 choose icon_course_music, icon_course_play, icon_course_pdf,
        // icon_course_img and icon_course_url; any other type leaves the view's existing compound
        // drawables untouched.
        switch (type) {
            case 1:
                text.setCompoundDrawablesWithIntrinsicBounds(indicatorIcon, 0, R.mipmap.icon_course_music, 0);
                break;
            case 2:
                text.setCompoundDrawablesWithIntrinsicBounds(indicatorIcon, 0, R.mipmap.icon_course_play, 0);
                break;
            case 3:
                text.setCompoundDrawablesWithIntrinsicBounds(indicatorIcon, 0, R.mipmap.icon_course_pdf, 0);
                break;
            case 4:
                text.setCompoundDrawablesWithIntrinsicBounds(indicatorIcon, 0, R.mipmap.icon_course_img, 0);
                break;
            case 5:
                text.setCompoundDrawablesWithIntrinsicBounds(indicatorIcon, 0, R.mipmap.icon_course_url, 0);
                break;
            default:
        }
    }

    /**
     * Must be called before rows are bound, because rows bound earlier have no click handlers on
     * their sections or main title.
     */
    public void setListener(OnSectionClickListener listener) {
        this.listener = listener;
    }

    public interface OnSectionClickListener {
        void onSectionClick(Courses.ScheduleSection section);
    }
}
