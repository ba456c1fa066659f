/*
 * Shows one of two lists for a member, chosen by the "type" argument: the member's coteries or the
 * member's dynamics. initData builds an empty list and adapter, attaches them to the RecyclerView,
 * and then fills the list from the network. The static add helpers append the response to that
 * same list and refresh the adapter. Tapping a coterie opens its detail screen.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.CoterieBean;
import com.solvovio.client.bean.DynamicBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class MemberListFragment extends BaseFragment {
    public static final int TYPE_COTERIES = 1;
    public static final int TYPE_DYNAMICS = 2;
    RecyclerView recyclerView;

    @Override
    public View initView() {
        // Inflated without a parent. recyclerView is assigned afterwards by
        // MemberListFragment_ViewBinding, and initData dereferences it.
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_member_list, null);
    }

    @Override
    public void initData() {
        super.initData();

        // Both arguments come from the creating screen. A type other than TYPE_COTERIES or
        // TYPE_DYNAMICS matches no case, so the list stays empty and no request is made.
        int type = getArguments().getInt("type");
        switch (type) {
            case TYPE_COTERIES:
                List<CoterieBean.Coterie> coteries = new ArrayList<>();
                CircleListActivity.CircleListAdapter adapter = new CircleListActivity.CircleListAdapter(coteries);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
                adapter.bindToRecyclerView(recyclerView);
                // Set after bindToRecyclerView, because the adapter inflates this layout against
                // the bound RecyclerView.
                adapter.setEmptyView(R.layout.empty_view_small);
                adapter.setOnItemClickListener((baseAdapter, view, position) -> {
                    openCoterieDetail(coteries, baseAdapter, view, position);
                });
                // The list was empty when handed to the adapter and is filled in place later. The
                // refresh in addCoteries relies on the adapter displaying this same list object.
                new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                        .getCoteries(getArguments().getString("coterie_id"), "", ""))
                        .subscribe(data -> {
                            addCoteries(coteries, adapter, data);
                        });
                break;
            case TYPE_DYNAMICS:
                List dynamics = new ArrayList<>();
                CircleDynamicAdapter dynamicAdapter = new CircleDynamicAdapter(dynamics, getActivity());
                dynamicAdapter.hideFirstItemContent();
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(dynamicAdapter);
                dynamicAdapter.bindToRecyclerView(recyclerView);
                dynamicAdapter.setEmptyView(R.layout.empty_view_small);
                new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                        .getDynamics(getArguments().getString("coterie_id")))
                        .subscribe(data -> {
                            addDynamics(dynamics, dynamicAdapter, data);
                        });
                break;
        }
    }

    private void openCoterieDetail(List<CoterieBean.Coterie> coteries, BaseQuickAdapter baseAdapter, View view, int position) {
        // position indexes the coteries list directly, so the adapter's rows must line up
        // one-to-one with it. The numeric id becomes a string; for example, 7 becomes "7".
        startActivity(CircleDetailActivity.createIntent(getActivity(), coteries.get(position).coterie_id + ""));
    }


    private static void addCoteries(List<CoterieBean.Coterie> coteries, CircleListActivity.CircleListAdapter adapter, CoterieBean data) throws Exception {
        coteries.addAll(data.coteries);
        adapter.notifyDataSetChanged();
    }

    private static void addDynamics(List dynamics, CircleDynamicAdapter dynamicAdapter, DynamicBean data) throws Exception {
        dynamics.addAll(data.getCoterie_dynamics());
        dynamicAdapter.notifyDataSetChanged();
    }
}
