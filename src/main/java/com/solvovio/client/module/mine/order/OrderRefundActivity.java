/*
 * Lets the user request a refund for some lessons of an order. The caller passes the order number
 * and the lesson ids as a JSON string array. onCreate parses that array and asks the server for a
 * refund preview, then shows its goods name, amount, description and reason list. The reasons
 * appear as checkboxes, and at most one stays checked. Submitting sends the order number, the
 * checked reason's name and the lesson ids; a successful refund posts CODE_REFUND_APPLIED and
 * closes the screen.
 */
package com.solvovio.client.module.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.DictBean;
import com.solvovio.client.bean.OrderRefundBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderRefundActivity extends BaseActivity {
	TextView     tv_name;
	TextView     tv_refund_money;
	TextView     tv_footer;
	TextView     tv_refund_desc;
	RecyclerView recyclerView;
	/**
	 * Set from the preview response and given to MyAdapter, so the checks the adapter toggles are
	 * the ones getSelectedReasonName reads. It stays null until the preview arrives.
	 */
	List<DictBean>      refundReasons;

	String orderNum;
	ArrayList<String> lessonIdList;

	String      lessonIds;

	/**
	 * lessonIds must be a JSON array of strings: for example ["7","9"] becomes a two-element
	 * lessonIdList in onCreate.
	 */
	public static Intent newIntent(final Context context, final String orderNum, final String lessonIds) {
		Intent intent = new Intent(context, OrderRefundActivity.class);
		intent.putExtra("order_num", orderNum);
		intent.putExtra("lesson_ids", lessonIds);
		return intent;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_refund);
		setToolbarColor(R.color.white);
		setTitle(getString(R.string.order_29));

		orderNum = getIntent().getStringExtra("order_num");
		lessonIds = getIntent().getStringExtra("lesson_ids");
		Gson gson = new Gson();
		// The TypeToken keeps the ArrayList<String> element type for Gson.
		lessonIdList = gson.fromJson(lessonIds, new TypeToken<ArrayList<String>>() {
		}.getType());
		loadRefundPreview();

	}

	public void onClick(final View view) {
		// Returns without doing anything when doubleClick() reports true.
		if (doubleClick()) return;
		if (view.getId() == R.id.btn_submit) {
			//提交退款
			String selectedReasonName = getSelectedReasonName();
			// If no reason is checked, or the preview has not loaded yet, a toast is shown and no
			// request is sent.
			if (selectedReasonName == null) {
				showToast(getString(R.string.order_46));
				return;
			}
			new ResponseObservable<String[]>(ApiClient.createApi(UserAPIService.class).refund(orderNum, selectedReasonName, lessonIdList.toArray(new String[lessonIdList.size()]))).subscribe3(strings -> onRefundSuccess(strings));
		}
	}

	private void onRefundSuccess(final String[] strings) throws Exception {
		showToast(getString(R.string.order_47));
		// CODE_REFUND_APPLIED makes OrderListFragment reload its list.
		EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_REFUND_APPLIED, true));
		finish();
	}

	private void loadRefundPreview() {
		new ResponseObservable<OrderRefundBean>(ApiClient.createApi(UserAPIService.class).refundPreview(orderNum, lessonIdList.toArray(new String[lessonIdList.size()]))).subscribe2(bean -> showRefundInfo(bean),
				error -> onPreviewError(error));
	}

	private static void onPreviewError(final Throwable error) throws Exception {
		ResponseObservable.showError(error);
	}

	private void showRefundInfo(final OrderRefundBean bean) {
		refundReasons = bean.refund_reasons;
		tv_name.setText(bean.goods_name);
		// The amount appears twice, in its own field and after the footer label, each time
		// prefixed with the yuan sign.
		tv_refund_money.setText("￥" + bean.refund_money);
		tv_footer.setText(getString(R.string.order_48) + "￥" + bean.refund_money);
		tv_refund_desc.setText(bean.refund_desc);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, getResources().getDimensionPixelSize(R.dimen.content_padding), getResources().getDimensionPixelSize(R.dimen.content_padding)));
		recyclerView.setAdapter(new MyAdapter(bean.refund_reasons));
	}

	class MyAdapter extends RecyclerView.Adapter {
		List<DictBean> reasons;

		public MyAdapter(final List<DictBean> refundReasons) {
			reasons = refundReasons;
		}

		@Override
		public int getItemCount() {
			return reasons.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			return createHolder(parent, viewType);
		}

		public ViewHolder createHolder(final ViewGroup parent, final int viewType) {
			return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dict_check, parent, false));
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			bindHolder((ViewHolder) holder, position);
		}

		public void bindHolder(final ViewHolder holder, final int position) {
			DictBean dictBean = reasons.get(position);
			holder.checkbox.setText(dictBean.name);
			holder.checkbox.setChecked(dictBean.isChecked);
			// The listener is set again on every bind because holders are recycled and must point
			// at the reason for their current row.
			holder.checkbox.setOnClickListener(view -> onItemChecked(dictBean, holder, view));
		}

		private void onItemChecked(final DictBean dictBean, final ViewHolder holder, final View view) {
			// Enforces a single choice: every reason is cleared, then the tapped one takes the
			// checkbox's new state. Tapping the checked box clears it and leaves none selected,
			// while tapping another box moves the check there. notifyDataSetChanged redraws the
			// other rows.
			uncheckAll();
			dictBean.isChecked = holder.checkbox.isChecked();
			notifyDataSetChanged();
		}

		private void uncheckAll() {
			for (DictBean reason : reasons) {
				reason.isChecked = false;
			}
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			CheckBox checkbox;

			ViewHolder(View itemView) {
				super(itemView);
				// Fills the checkbox field through the holder's view binding.
				ButterKnife.bind(this, itemView);
			}
		}
	}

	public String getSelectedReasonName() {
		// Returns null until the preview has loaded. The first checked reason wins, and uncheckAll
		// keeps at most one checked.
		if (refundReasons == null) {
			return null;
		}
		for (DictBean reason : refundReasons) {
			if (reason.isChecked) {
				return reason.name;
			}
		}
		return null;
	}
}
