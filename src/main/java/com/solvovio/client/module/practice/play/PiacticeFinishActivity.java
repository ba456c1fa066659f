/*
 * Shows the screen after a practice session ends. It loads recommended trainers, a cached course
 * list and per-star comment settings, and fills three RecyclerViews with them. The user can rate
 * with two to five stars, pick tags and post a comment. Each adapter is built on a list field of
 * the activity, so every load clears and refills that list in place and then calls
 * notifyDataSetChanged. The three requests in loadData run independently, so commentInfos may
 * still be null when a star is tapped; tv_add_comment posts the rating, text and checked tag ids
 * and closes the screen on response.
 */
package com.solvovio.client.module.practice.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CourseBean;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.PracticeCommentInfoBean;
import com.solvovio.client.bean.PracticeTrainerListBean;
import com.solvovio.client.bean.Trainer;
import com.solvovio.client.divider.GridSpacingDecoration;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.practice.CourseDetailActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.network.apiv3.CollegeAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PiacticeFinishActivity extends BaseActivity {

	RecyclerView rv_tags;
	TagAdapter tagAdapter;
	EditText et_content;
	TextView tv_star2;
	TextView tv_star3;
	TextView tv_star4;
	TextView tv_star5;
	LinearLayout ll_comment;
	TextView tv_comment_desc;
	CheckBox cb_anonymous;
	ImageButton ibtn_share;
	RecyclerView rv_recommend;
	LinearLayout ll_course;
	RecyclerView rv_course;
	CourseAdapter courseAdapter;
	/**
	 * These lists back trainerAdapter, courseAdapter and tagAdapter. They are only mutated in
	 * place and never reassigned, so the adapters keep displaying the current contents.
	 */
	List<Trainer> trainers = new ArrayList<>();
	List<Courses> courses = new ArrayList<>();
	/**
	 * Holds only the tags of the currently selected star, because showCommentPanel swaps its
	 * contents on every star tap.
	 */
	List<PracticeCommentInfoBean.Tag> tags = new ArrayList<>();
	String trainerId;
	String trainerRecordId;
	TrainerAdapter trainerAdapter;

	/**
	 * Selected rating: 2 to 5 after a star tap, -1 before any tap. It is sent as the star
	 * parameter.
	 */
	int star = -1;
	/**
	 * Per-star description, hint and tags from getCommentInfo. Stays null until that response
	 * arrives.
	 */
	List<PracticeCommentInfoBean.CommentInfo> commentInfos;

	/**
	 * The extra keys must match the ones read in onCreate.
	 */
	public static Intent newIntent(Context context, String trainerId, String trainerRecordId) {
		return new Intent(context, PiacticeFinishActivity.class)
				.putExtra("trainer_id", trainerId)
				.putExtra("trainer_record_id", trainerRecordId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_finish);
		// The ids are read before loadData, which sends both with the trainer request. trainerId
		// is also sent later as the comment's relation_id.
		trainerId = getIntent().getStringExtra("trainer_id");
		trainerRecordId = getIntent().getStringExtra("trainer_record_id");

		// The adapters are attached before loading starts, since every load callback notifies one
		// of them.
		initRecyclerViews();

		loadData();
	}

	private void initRecyclerViews() {
		rv_recommend.setLayoutManager(new GridLayoutManager(mContext, 2));
		rv_recommend.addItemDecoration(new GridSpacingDecoration(2, dip2px(10.0F), dip2px(6.0F)));
		trainerAdapter = new TrainerAdapter(trainers);
		trainerAdapter.bindToRecyclerView(rv_recommend);
		trainerAdapter.setOnItemClickListener(this::onTrainerClick);

		rv_course.setLayoutManager(new GridLayoutManager(mContext, 2));
		rv_course.addItemDecoration(new GridSpacingDecoration(2, dip2px(10.0F), dip2px(6.0F)));
		courseAdapter = new CourseAdapter(courses);
		courseAdapter.bindToRecyclerView(rv_course);
		courseAdapter.setOnItemClickListener(this::onCourseClick);

		// Tags scroll in a single horizontal row rather than a grid.
		rv_tags.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		rv_tags.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(6.0F), 0, true, R.color.transparent));
		tagAdapter = new TagAdapter(tags);
		tagAdapter.bindToRecyclerView(rv_tags);
		tagAdapter.setOnItemClickListener(this::onTagClick);
	}

	/**
	 * Position i indexes trainers directly, which works because trainerAdapter displays that same
	 * list. The trainer's trainer_id is what opens CourseDetailActivity.
	 */
	private void onTrainerClick(BaseQuickAdapter adapter, View view, int i) {

		startActivity(CourseDetailActivity.createIntent(mContext, trainers.get(i).trainer_id));
	}

	private void onCourseClick(BaseQuickAdapter adapter, View view, int i) {
		// Concatenating with an empty string turns course_id into the String id the intent builder
		// takes.
		startActivity(CategoryDetailActivity.newIntent(mContext, "" + courses.get(i).course_id, courses.get(i).top_float));
	}

	private void onTagClick(BaseQuickAdapter adapter, View view, int i) {

		// Flips only the flag. The redraw then picks the darker or lighter background in bindTag.
		tags.get(i).isChecked = !tags.get(i).isChecked;
		tagAdapter.notifyDataSetChanged();
	}

	private void loadData() {
		// The three requests are independent and may finish in any order. Each callback refreshes
		// only its own list.
		new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getRecommendTrainers(trainerId, trainerRecordId))
				.subscribe3(this::showRecommendTrainers);
		Map<String, String> paramsCuorse = new HashMap<>();
		paramsCuorse.put("list_category", "home-teache");
		// Courses go through an RxCache provider keyed by a dynamic key group. When
		// CacheUtils.shouldEvict() is true, the cached entry for that group is evicted and fetched
		// again.
		ApiClient.createCachedApi(CacheProviders.class)
				.cachedCourseByKey(ApiClient.createApi(CollegeAPIService.class).getCourses(paramsCuorse), new DynamicKeyGroup("delicate-course", "home-teache"), new EvictDynamicKeyGroup(CacheUtils.shouldEvict()))
				.compose(ResponseObservable.withDisposable(mCompositeDisposable))
				.subscribe(this::showCourses);
		new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).getCommentInfo())
				.subscribe3(this::showCommentInfo);
	}

	private void showRecommendTrainers(PracticeTrainerListBean bean) throws Exception {
		// Cleared first so a repeated load replaces the list instead of appending to it. When
		// checkNull flags recommend_trainers, the grid ends up empty.
		trainers.clear();
		if (!checkNull(bean.recommend_trainers))
			trainers.addAll(bean.recommend_trainers);
		if (bean.share_info != null) {
			// The share button gets a listener only when share_info is present. The lambda keeps
			// this response's share_info.
			ibtn_share.setOnClickListener(view -> {
				ShareUtils.showShare(mContext, getWindow().getDecorView(), bean.share_info);
			});
		}
		trainerAdapter.notifyDataSetChanged();
	}

	private void showCourses(CourseBean bean) throws Exception {
		courses.clear();
		if (!checkNull(bean.getData().courses))
			courses.addAll(bean.getData().courses);
		courseAdapter.notifyDataSetChanged();
	}

	private void showCommentInfo(PracticeCommentInfoBean bean) throws Exception {
		// Only stores the list. The description, hint and tags are filled later, when a star is
		// tapped.
		commentInfos = bean.comment_info;
		tagAdapter.notifyDataSetChanged();
	}

	public void onClick(View view) {
		// Taps are dropped when doubleClick() is true, in addition to the debouncing listener
		// installed by the binding.
		if (doubleClick()) return;

		switch (view.getId()) {

			case R.id.tv_star2:
				star = 2;
				// showCommentPanel resets all four icons to unchecked, so the checked icon must be
				// set after it. Swapping the two lines would leave every star unchecked.
				showCommentPanel();
				tv_star2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_practice_comment_02, 0, 0);
				break;
			case R.id.tv_star3:
				star = 3;
				showCommentPanel();
				tv_star3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_practice_comment_03, 0, 0);
				break;
			case R.id.tv_star4:
				star = 4;
				showCommentPanel();
				tv_star4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_practice_comment_04, 0, 0);
				break;
			case R.id.tv_star5:
				star = 5;
				showCommentPanel();
				tv_star5.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_practice_comment_05, 0, 0);
				break;
			case R.id.tv_add_comment:
				Map<String, String> params = new HashMap<>();
				params.put("relation_id", trainerId);
				params.put("comment_type", "1021");
				params.put("content", et_content.getText().toString().trim());
				// Joins the ids of checked tags in list order with commas. For example, tags 3
				// checked, 7 unchecked and 9 checked give "3,9"; no checked tag gives an empty
				// string. Only tags of the star now shown are included.
				String tag_ids = "";
				for (PracticeCommentInfoBean.Tag tag : tags) {
					if (tag.isChecked) {
						if (tag_ids.length() > 0) tag_ids += ",";
						tag_ids += tag.tag_id;
					}
				}
				params.put("tag_ids", tag_ids);
				// For example, after tapping tv_star4 this sends "4".
				params.put("star", star + "");
				params.put("anonymous", cb_anonymous.isChecked() ? "1" : "0");

				new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).addComment(params))
						.subscribe3(this::onCommentSubmitted);
				break;
			case R.id.tv_home:
				finish();
				break;
		}
	}

	private void onCommentSubmitted(Object o) throws Exception {
		finish();
	}

	// Resets all star icons, then shows the description, hint and tags for the selected star.
	private void showCommentPanel() {
		// The panel is shown and the icons are reset even when commentInfos is still null. In that
		// case the early return leaves the description, hint and tags as they were.
		ll_comment.setVisibility(View.VISIBLE);
		tv_star2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_practice_comment_02_uncheck, 0, 0);
		tv_star3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_practice_comment_03_uncheck, 0, 0);
		tv_star4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_practice_comment_04_uncheck, 0, 0);
		tv_star5.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_practice_comment_05_uncheck, 0, 0);
		if (checkNull(commentInfos)) return;
		for (PracticeCommentInfoBean.CommentInfo commentInfo : commentInfos) {
			// Only the first entry whose star equals the chosen rating is used. With no match, the
			// panel keeps its previous text and tags.
			if (commentInfo.star == star) {
				tv_comment_desc.setText(commentInfo.msg);
				et_content.setHint(commentInfo.text);
				tags.clear();
				// Adds the same Tag objects, so their isChecked flags survive a switch to another
				// star and back.
				tags.addAll(commentInfo.tags);
				tagAdapter.notifyDataSetChanged();
				break;
			}
		}
	}


	/**
	 * Draws the shared tags list. The raw BaseQuickAdapter hands convert an Object, which is cast
	 * to the list's element type.
	 */
	class TagAdapter extends BaseQuickAdapter {

		TagAdapter(List<PracticeCommentInfoBean.Tag> data) {
			super(R.layout.item_practice_comment_tag, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Object tag) {
			bindTag(helper, (PracticeCommentInfoBean.Tag) tag);
		}

		protected void bindTag(BaseViewHolder helper, PracticeCommentInfoBean.Tag tag) {
			helper.setText(R.id.tv_name, tag.name);
			// Checked tags get the deep-grey border background, unchecked tags the plain grey one.
			helper.setBackgroundRes(R.id.tv_name, tag.isChecked ? R.drawable.bg_greydeep_border_corner30 : R.drawable.bg_grey_border_corner30);
		}
	}

	class CourseAdapter extends BaseQuickAdapter {

		CourseAdapter(List<Courses> data) {
			super(R.layout.item_popular_courses, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Object courses) {
			bindCourse(helper, (Courses) courses);
		}

		protected void bindCourse(BaseViewHolder helper, Courses courses) {

			// The cover image is loaded with corners rounded by 3dp converted to pixels.
			ImageLoader.load(mContext, courses.course_img)
					.transform(new RoundedCornersTransform(dip2px(3.0F)))
					.into((ImageView) helper.getView(R.id.iv_img));
			helper.setText(R.id.tv_tag, courses.category_name);
			helper.setText(R.id.tv_hot, courses.hot_text);
			helper.setText(R.id.tv_title, courses.course_title);
			// TextUtils.isEmpty treats null and "" alike, so a course without hot_text or
			// category_name hides that badge.
			helper.setVisible(R.id.ll_hot, !TextUtils.isEmpty(courses.hot_text));
			helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(courses.category_name));
		}
	}

	class TrainerAdapter extends BaseQuickAdapter {

		TrainerAdapter(List<Trainer> data) {
			super(R.layout.item_practice_recomend_trainers, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Object trainer) {
			bindTrainer(helper, (Trainer) trainer);
		}

		protected void bindTrainer(BaseViewHolder helper, Trainer trainer) {
			// The cover is loaded into the background image. Title and people count are set in one
			// chain, since setText returns the holder.
			ImageLoader.load(mContext, trainer.cover_url).into((ImageView) helper.getView(R.id.iv_bg));
			helper.setText(R.id.tv_title, trainer.title)
					.setText(R.id.tv_num, trainer.people_num_text);
		}
	}
}
