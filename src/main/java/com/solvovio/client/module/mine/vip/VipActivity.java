/*
 * Builds the membership center page from a VipBean fetched from the user API. The fetch happens in
 * onResume, so the page reloads on every return to the screen. showVipPage fills the header texts,
 * then walks bean.modules and picks a section by module_type: 1 fills a privilege row, 2 and 3
 * fill horizontal course lists, and 4 fills a notice block. The two inner adapters render course
 * cards, and tapping a card opens CategoryDetailActivity for that course. The commit button opens
 * VipPayActivity, and a MsgEvent whose what is 7 finishes the activity.
 */
package com.solvovio.client.module.mine.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.VipBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MsgEvent;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipActivity extends BaseActivity {
	ImageView iv_img4;
	LinearLayout ll_course_discount;
	LinearLayout ll_course_free;
	LinearLayout ll_privilege_root;
	LinearLayout ll_privileges;
	RecyclerView rv_course_discount;
	RecyclerView rv_course_free;
	TextView tv_card_text;
	TextView tv_commit;
	TextView tv_notice_content;
	TextView tv_notice_title;
	TextView tv_sub_title2;
	TextView tv_sub_title3;
	TextView tv_sub_title4;
	TextView tv_title1;
	TextView tv_title2;
	TextView tv_title3;
	TextView tv_title4;
	TextView tv_welcome;
	/**
	 * Created once and reused, so repeated loads from onResume do not add another decoration and
	 * widen the spacing each time.
	 */
	private RecyclerView.ItemDecoration discountDivider;
	private RecyclerView.ItemDecoration freeDivider;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		EventBus.getDefault().register(this);

		setupTitle();
	}

	private void setupTitle() {
		setTitle("会员中心");
	}

	private void loadVipPage(){
		// Only a success handler is given to subscribe3. Because onResume calls this, every return
		// to the screen refetches and redraws the page.
		new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getUserVipPage())
				.subscribe3(this::showVipPage);
	}

	private void showVipPage(final VipBean bean) throws Exception {
		tv_welcome.setText(bean.vip_info.user_text);
		tv_card_text.setText(bean.vip_info.vip_status_text);
		tv_commit.setText(bean.btn_text);

		// A null module list leaves only the header texts updated. Module types other than 1 to 4
		// fall through the switch untouched.
		if (bean.modules!=null){
			for (VipBean.Module module : bean.modules) {
				switch (module.module_type){
					case 3:
						// A section is filled only when checkNull reports false for its list. It
						// is made visible here but never hidden again, so a later load with an
						// empty list leaves the earlier section showing.
						if (!checkNull(module.courses)){
							tv_title3.setText(module.title);
							tv_sub_title3.setText(module.sub_title);
							ll_course_discount.setVisibility(View.VISIBLE);

							// Each load sets a new layout manager and a new adapter, replacing the
							// previous data rather than updating it.
							rv_course_discount.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
							if (discountDivider==null){
								discountDivider=new LinearDividerDecoration(mContext,dip2px(10),dip2px(18),true,R.color.transparent);
								rv_course_discount.addItemDecoration(discountDivider);
							}
							CourseDiscountAdapter courseAdapter=new CourseDiscountAdapter(module.courses);
							courseAdapter.bindToRecyclerView(rv_course_discount);
							// The lambda captures this module, so a click at position p reads
							// module.courses.get(p) from the same list that built the adapter.
							courseAdapter.setOnItemClickListener((adapter, view, position) -> onDiscountCourseClick(module, adapter, view, position));
						}
						break;
					case 2:
						if (!checkNull(module.courses)){
							tv_title2.setText(module.title);
							tv_sub_title2.setText(module.sub_title);
							ll_course_free.setVisibility(View.VISIBLE);

							rv_course_free.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
							if (freeDivider==null){
								freeDivider=new LinearDividerDecoration(mContext,dip2px(20),dip2px(18),true,R.color.transparent);
								rv_course_free.addItemDecoration(freeDivider);
							}
							CourseFreeAdapter courseAdapter=new CourseFreeAdapter(module.courses);
							courseAdapter.bindToRecyclerView(rv_course_free);
							courseAdapter.setOnItemClickListener((adapter, view, position) -> onFreeCourseClick(module, adapter, view, position));
						}
						break;
					case 1:
						if (!checkNull(module.privileges)){
							tv_title1.setText(module.title);
							ll_privilege_root.setVisibility(View.VISIBLE);

							// Cleared first because onResume reloads the page, which would
							// otherwise append a second copy of every privilege item.
							ll_privileges.removeAllViews();
							for(VipBean.Privileges privileges:module.privileges){
								View item= View.inflate(mContext,R.layout.item_vip_privileges,null);
								// In a horizontal LinearLayout, width 0 with weight 1 gives each
								// item an equal share: four privileges get a quarter each. The
								// MATCH_PARENT width passed here is replaced just below.
								LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								params.weight=1;
								params.width=0;
								item.setLayoutParams(params);

								ImageView iv_img=item.findViewById(R.id.iv_img);
								TextView tv_title=item.findViewById(R.id.tv_title);

								ImageLoader.loadImage(mContext,privileges.privilege_img).into(iv_img);
								tv_title.setText(privileges.privilege_text);
								ll_privileges.addView(item);
							}
						}
						break;
					case 4:
						// Unlike the other types, this block is filled without checking the
						// module's fields for null and without changing any visibility.
						tv_title4.setText(module.title);
						tv_sub_title4.setText(module.sub_title);
						tv_notice_title.setText(module.notice_title);
						tv_notice_content.setText(module.notice_content);
						ImageLoader.loadImage(mContext,module.vip_img).into(iv_img4);
						break;
				}
			}
		}
	}

	private void onFreeCourseClick(VipBean.Module module, BaseQuickAdapter adapter, View view, int position) {
		// Both click handlers build the same intent, turning course_id into a string by
		// concatenation and passing top_float along.
		Courses courses=module.courses.get(position);
		startActivity(CategoryDetailActivity.newIntent(mContext,courses.course_id+"",courses.top_float));
	}

	private void onDiscountCourseClick(VipBean.Module module, BaseQuickAdapter adapter, View view, int position) {
		Courses courses=module.courses.get(position);
		startActivity(CategoryDetailActivity.newIntent(mContext,courses.course_id+"",courses.top_float));
	}

	@Override protected void onResume() {
		super.onResume();
		loadVipPage();
	}


	class CourseFreeAdapter extends BaseQuickAdapter<Courses, BaseViewHolder>{

		public CourseFreeAdapter(List<Courses> data) {
			super(R.layout.item_vip_course_free, data);
		}

		@Override protected void convert(final BaseViewHolder helper, final Courses item) {
			convertFreeCourse(helper,item);
		}

		/**
		 * The card image gets 4dp rounded corners, and the VIP tag is visible only when
		 * item.isVip() is true.
		 */
		protected void convertFreeCourse(final BaseViewHolder helper, final Courses item){
			ImageLoader.loadImage(mContext, item.course_img)
					.transform(new RoundedCornersTransform(dip2px(4)))
					.into((ImageView) helper.getView(R.id.iv_img));
			helper.setText(R.id.tv_title,item.course_title);
			helper.setVisible(R.id.iv_vip_tag,item.isVip());
		}
	}
	class CourseDiscountAdapter extends BaseQuickAdapter<Courses, BaseViewHolder>{

		public CourseDiscountAdapter(List<Courses> data) {
			super(R.layout.item_vip_course_discount, data);
		}

		@Override protected void convert(final BaseViewHolder helper, final Courses item) {
			convertDiscountCourse(helper,item);
		}

		protected void convertDiscountCourse(final BaseViewHolder helper, final Courses item){
			ImageLoader.loadImage(mContext, item.course_img)
					.transform(new RoundedCornersTransform(dip2px(4)))
					.into((ImageView) helper.getView(R.id.iv_img));
			helper.setText(R.id.tv_title,item.course_title);
			helper.setText(R.id.tv_price,item.vip_price_text);
			helper.setText(R.id.tv_price2,item.course_price_text);
			helper.setText(R.id.tv_old_price,item.original_price_text);
			helper.setVisible(R.id.iv_vip_tag,item.isVip());
			((TextView)helper.getView(R.id.tv_old_price)).getPaint().setStrikeThruText(true); //中划线
		}
	}

	public void onClick(View view) {
		// Returns early when doubleClick() is true, so the click never reaches the switch.
		if (doubleClick()) {return;}
		switch (view.getId()) {
			case R.id.tv_commit:
                Intent intent=new Intent(mContext, VipPayActivity.class);
                startActivity(intent);
                break;
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Unregisters after super.onDestroy, pairing the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(MsgEvent msgEvent) {
		if (msgEvent.what== 7){
			finish();
		}
	}

}
