/*
 * Shows the user's orders of one status as a pull-to-refresh list, fetched from the server with
 * the status string stored in the fragment arguments under "list_status". Each row shows the
 * order's details and a row of action buttons built from the order's button list. Tapping a row
 * opens the order detail screen. Tapping a button pays, reviews, cancels after a confirmation
 * dialog, or opens the detail. The list reloads on every resume, on pull, after a successful
 * cancel, and when EventBus delivers a FlagEvent or one of four message codes.
 */
package com.solvovio.client.module.mine.order;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.OrdersBean;
import com.solvovio.client.event.FlagEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.EvaluateActivityNew;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends BaseFragment {
	SwipeRefreshLayout  swipeRefreshLayout;
	RecyclerView        recyclerView;
	OrderListAdapter    adapter;
	/**
	 * Handed to the adapter in initData and afterwards only cleared and refilled, never
	 * reassigned, so the adapter and onItemClick always read the same rows.
	 */
	List<OrdersBean.Order> orders = new ArrayList<>();

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Registering lets onPayCallBack and onEvent receive posted events; onDestroyView undoes
		// it.
		EventBus.getDefault().register(this);
	}

	@Override
	public View initView() {
		return View.inflate(getContext(), R.layout.layout_common_list, null);
	}

	@Override
	public void initData() {
		super.initData();

		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		adapter = new OrderListAdapter(orders);
		adapter.bindToRecyclerView(recyclerView);
		adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
		// Pulling down calls loadOrders; onOrdersLoaded or onLoadError then stops the spinner.
		swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
	}

	private void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
		// The row position indexes orders, the same list the adapter was built on.
		final OrdersBean.Order order = orders.get(position);
		startActivity(OrderDetailClassActivity.createIntent(mContext, order.order_num));
	}

	private void onRefresh() {
		loadOrders();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches again each time the fragment comes back to the foreground, so changes made on
		// other screens show without a pull.
		loadOrders();
	}

	// 显示订单为空时占位符
	private void showEmptyView() {
		View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_new, null);
		emptyView.findViewById(R.id.iv_empty_view).setBackgroundResource(R.mipmap.icon_order_empty);
		((TextView) emptyView.findViewById(R.id.tv_empty_desc)).setText(getString(R.string.order_06));
		emptyView.findViewById(R.id.ll_empty_view).setBackgroundColor(ContextCompat.getColor(mContext, R.color.page_bg));
		// Set after every successful load; the adapter shows it only while it has no rows.
		adapter.setEmptyView(emptyView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	class OrderListAdapter extends BaseQuickAdapter {
		@Override
		protected void convert(final BaseViewHolder holder, final Object item) {
			bindOrder(holder, (OrdersBean.Order) item);
		}

		public OrderListAdapter(final List<OrdersBean.Order> data) {
			super(R.layout.item_order, data);
		}

		protected void bindOrder(BaseViewHolder holder, final OrdersBean.Order order) {
			// Rebinds a possibly recycled row, so every text field is overwritten. The type label
			// is visible only when order_type_text is non-empty, because setGone shows the view
			// for true and hides it for false.
			holder.setText(R.id.tv_order_num, "订单编号：" + order.order_num)
					.setText(R.id.tv_buy_quantity_text, order.buy_quantity_text)
					.setText(R.id.tv_price_text, order.price_text)
					.setText(R.id.tv_product_name, order.product_name)
					.setText(R.id.tv_time_desc, order.time_desc)
					.setText(R.id.tv_opt_btn_text, order.opt_btn_text)
					.setGone(R.id.tv_order_type_text, !TextUtils.isEmpty(order.order_type_text))
					.setText(R.id.tv_order_type_text, order.order_type_text);
			ImageLoader.load(mContext, order.product_img).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into((ImageView) holder.getView(R.id.iv_product_img));
			((LinearLayout) holder.getView(R.id.ll_btn_content)).removeAllViews();
			// The container was emptied just above, so a recycled row never keeps the buttons of
			// its previous order. An order with a null or empty button list gets no buttons.
			List<OrdersBean.BtnModule> btn_modules = order.btn_modules;
			if (btn_modules == null || btn_modules.isEmpty()) return;

			for (int i = 0; i < btn_modules.size(); i++) {
				// Every button starts with the white rounded style, and styleButton may then
				// override it by btn_class.
				Button button = new Button(mContext);
				button.setText(btn_modules.get(i).btn_text);
				button.setTextColor(ContextCompat.getColor(mContext, R.color.b3));
				button.setPadding(AppUiUtils.dpToPx(mContext, 13.0F), AppUiUtils.dpToPx(mContext, 6.0F), AppUiUtils.dpToPx(mContext, 13.0F), AppUiUtils.dpToPx(mContext, 6.0F));
				button.setBackgroundResource(R.drawable.shape_white_round);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUiUtils.dpToPx(mContext, 31.0F));
				button.setLayoutParams(layoutParams);
				// Only buttons before the last one get a 15dp right margin, so three buttons give
				// two gaps. The margin is set after setLayoutParams, and it still takes effect
				// because the same params object is changed.
				if (i < btn_modules.size() - 1) {
					layoutParams.rightMargin = AppUiUtils.dpToPx(mContext, 15.0F);
				}

				styleButton(button, btn_modules.get(i), order);

				((LinearLayout) holder.getView(R.id.ll_btn_content)).addView(button);
			}
		}

	}

	private void styleButton(Button button, OrdersBean.BtnModule btnModule, OrdersBean.Order order) {
		// btn_class chooses the colours. Any value other than 0, 2, 3, 4 or 5 keeps the white
		// style set in bindOrder. Class 3 also disables the button, so it does not respond to
		// taps.
		switch (btnModule.btn_class) {
			case 0:
				button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
				button.setBackgroundResource(R.drawable.selector_btn);
				break;
			case 2:
				button.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
				button.setBackgroundResource(R.drawable.shape_bt_bind);
				break;
			case 4:
				button.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
				button.setBackgroundResource(R.drawable.shape_bt_bind_grey);
				break;
			case 3:
				button.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
				button.setBackgroundResource(R.drawable.selector_btn);
				button.setEnabled(false);
				break;
			case 5:
				button.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
				button.setBackgroundResource(R.drawable.shape_bt_bind);
				break;
		}

		// The listener is attached for every class and captures this row's module and order.
		button.setOnClickListener(v -> onButtonClick(btnModule, order, v));
	}

	private void onButtonClick(OrdersBean.BtnModule module, OrdersBean.Order order, View v) {
		String btnName = module.btn_name;
		int state = -1;
		// Maps the server's button name to a local state, which stays -1 when no name matches.
		switch (btnName) {
			case "USER_COMMENT":
				state = 2;
				break;
			case "USER_CANCEL_ORDER":
				state = 0;
				break;
			case "USER_TOPAY":
				state = 1;
				break;
			case "CONFIRM_GOODS":
				state = 3;
				break;
		}
		// States without a case, which includes -1 and the 3 set for CONFIRM_GOODS, go to default
		// and open the order detail, just as a row tap does.
		switch (state) {
			default:
				startActivity(OrderDetailClassActivity.createIntent(mContext, order.order_num));
				break;
			case 0:
				// The cancel request is sent only after the user confirms in the dialog.
				AppUiUtils.showCancelConfirmDialog(mContext, "是否要取消订单？", view -> cancelOrder(order, view));
				break;
			case 1:
				startActivity(PayActivityNew.newIntent(mContext, order.order_num, order.system_id));
				break;
			case 2:
				// product_id and stock_id are turned into strings by appending an empty string.
				startActivity(EvaluateActivityNew.createIntent(mContext, order.order_num, order.product_id + "", order.stock_id + ""));
				break;
		}

	}

	public void loadOrders() {
		// Needs fragment arguments that hold list_status, because that value selects which orders
		// the server returns.
		new ResponseObservable<OrdersBean>(ApiClient.createApi(UserAPIService.class).getMyOrders(getArguments().getString("list_status"))).subscribe2(ordersBean -> onOrdersLoaded(ordersBean),
				error -> onLoadError(error));
	}

	private void onOrdersLoaded(final OrdersBean ordersBean) throws Exception {
		// Stops the pull spinner, replaces all rows with the response's orders and redraws them;
		// loadMoreComplete resets the adapter's load-more state.
		swipeRefreshLayout.setRefreshing(false);

		orders.clear();
		orders.addAll(ordersBean.orders);
		adapter.notifyDataSetChanged();
		adapter.loadMoreComplete();
		showEmptyView();
	}

	private void onLoadError(final Throwable error) throws Exception {
		// On failure the current rows stay as they are; only the load-more state and spinner are
		// reset and the error is shown.
		adapter.loadMoreComplete();
		swipeRefreshLayout.setRefreshing(false);
		ResponseObservable.showError(error);
	}

	private void cancelOrder(OrdersBean.Order order, View view) {
		// A successful cancel calls onCancelSuccess, which reloads the list so the row shows its
		// new state and buttons.
		new ResponseObservable<Object>(ApiClient.createApi(UserAPIService.class).cancelOrderV2(order.order_num)).subscribe3(object -> onCancelSuccess(object));
	}

	private void onCancelSuccess(final Object object) throws Exception {
		loadOrders();
	}

	@Subscribe
	public void onPayCallBack(FlagEvent event) {
		// Any FlagEvent reloads the list, whatever it contains.
		loadOrders();
	}

	@Subscribe
	public void onEvent(MessageEvent event) {
		// Each of four message codes triggers a reload, and any other code is ignored.
		if (event.what == MessageEvent.CODE_REFUND_APPLIED) {
			loadOrders();
		}
		if (event.what == MessageEvent.CODE_2) {
			loadOrders();
		}
		if (event.what == MessageEvent.CODE_ORDER_EVALUATED) {
			loadOrders();
		}
		if (event.what == MessageEvent.CODE_5) {
			loadOrders();
		}
	}
}
