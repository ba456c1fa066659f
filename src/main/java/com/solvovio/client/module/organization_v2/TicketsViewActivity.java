/*
 * Shows every ticket of one order as a swipeable card with its QR code, and lets the user give a
 * ticket away or take a gift back. newIntent passes the order number, and onCreate reads it,
 * builds the pager and calls loadTickets. The activity and TicketPagerAdapter share one ticket
 * list, which each load replaces in full. The page counter and the share button follow the
 * selected card through updateTicketState. Sharing and revoking both end by reloading the tickets
 * from the server.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ShareInfoBean;
import com.solvovio.client.bean.TicketsBean;
import com.solvovio.client.module.classroom.RotateScalePageTransformer;
import com.solvovio.client.module.common.AddressMapActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.TheatreAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.view.pop.PopConfirm;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class TicketsViewActivity extends BaseActivity {
    ViewPager vp_tickets;
    TextView tv_page;
    TextView tv_share;
    Toolbar toolbar;
    RelativeLayout rl_share;
    TicketPagerAdapter pagerAdapter;
    List<TicketsBean.Ticket> tickets = new ArrayList<>();

    String orderNum;

    /**
     * The order number travels under the extra key "order_num", which onCreate reads back.
     */
    public static Intent newIntent(Context context,String orderNum){
        return new Intent(context,TicketsViewActivity.class).putExtra("order_num",orderNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_view);

        orderNum = getIntent().getStringExtra("order_num");

        setTitle("票券详情");

        initPager();

        loadTickets();
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_share:
                // The ticket on the current pager page decides the action. Statuses 0 and 3 go to
                // the share flow, 1 and 2 to a revoke confirmation, and any other status does
                // nothing.
                TicketsBean.Ticket ticket = tickets.get(vp_tickets.getCurrentItem());
                ShareInfoBean shareInfoBean = ticket.share_info;
                switch (ticket.ticket_status){
                    case 0:
                    case 3:
                        // The server check by QR content runs first, and the share sheet opens
                        // only from its success callback.
                        new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class).checkShareShowTicketByQrcode(ticket.qr_code_content))
                                .subscribe3(bean -> shareTicket(shareInfoBean,bean));
                        break;
                    case 1:
                    case 2:
                        // Only the confirm action gets a callback; the second listener is null.
                        PopConfirm confirm = new PopConfirm(mContext,view1 -> revokeTicket(ticket,view1),null);
                        confirm.setContent("撤回后，赠送给好友的票将被收回，是否继续");
                        confirm.showFullScreen();
                        break;
                }
                break;
        }
    }

    private void shareTicket(ShareInfoBean shareInfo, TicketsBean bean) throws Exception {
        // When the share sheet calls back, reload refetches the whole order, so the card's status
        // and the share button change with it.
        ShareUtils.showShare(mContext,getWindow().getDecorView(),shareInfo,() -> reload());
    }

    private void reload() {
        loadTickets();
    }

    private void revokeTicket(TicketsBean.Ticket ticket, View view) {
        // The gift is revoked by the ticket's QR content, and onRevokeDone then reloads the order.
        new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class).revokeShowTicketByQrcode(ticket.qr_code_content))
                .subscribe3(bean -> onRevokeDone(bean));
    }

    private void onRevokeDone(TicketsBean bean) throws Exception {
        loadTickets();
    }

    private void initPager() {
        toolbar.setBackgroundColor(Color.parseColor("#21304A"));
        // The margin is 5 px. A limit of 3 keeps up to three pages on each side of the current one
        // alive, so nearby cards are not rebuilt and their QR codes are not re-encoded while
        // swiping.
        vp_tickets.setPageMargin(5);
        vp_tickets.setOffscreenPageLimit(3);
        vp_tickets.setPageTransformer(true, new RotateScalePageTransformer());
        vp_tickets.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page drives the share button text, its icon and the page counter.
                updateTicketState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new TicketPagerAdapter(mContext,tickets);
        vp_tickets.setAdapter(pagerAdapter);
    }

    private void updateTicketState(int position) {
        TicketsBean.Ticket ticket = tickets.get(position);
        // Statuses 0 and 3 show the give label with the share icon, and 1 and 2 show the revoke
        // label with no icon. This matches the action onClick takes for the same status.
        switch (ticket.ticket_status){
            case 0:
                tv_share.setText("赠送票据给好友");
                tv_share.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.btn_share2,0);
                break;
            case 1:
            case 2:
                tv_share.setText("撤回赠送");
                tv_share.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                break;
            case 3:
                tv_share.setText("赠送票据给好友");
                tv_share.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.btn_share2,0);
                break;
        }
        // position is 0-based, so the second of 4 tickets shows 2/4.
        tv_page.setText((position+1)+"/"+tickets.size());

        // With no share_info, the share bar keeps its previous visibility. INVISIBLE rather than
        // GONE keeps its space in the layout.
        if(ticket.share_info != null){
            rl_share.setVisibility(ticket.share_info.canShare() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void loadTickets() {
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class).detailShowTickets(orderNum))
                .subscribe3(bean -> onTicketsLoaded(bean));
    }

    private void onTicketsLoaded(TicketsBean bean) throws Exception {
        hideLoadingDialog();
        // The list is cleared and refilled in place because the adapter holds the same instance.
        // When checkNull(bean.tickets) is true, the list stays empty.
        tickets.clear();
        if(!checkNull(bean.tickets)) tickets.addAll(bean.tickets);
        // getItemPosition returns POSITION_NONE, so this notify rebuilds every card rather than
        // keeping old ones.
        pagerAdapter.notifyDataSetChanged();
        tv_page.setText("1/"+tickets.size());
        // The pager keeps its current index, so the label set just above is overwritten for that
        // position: current item 1 of 3 shows 2/3.
        if(!tickets.isEmpty()) updateTicketState(vp_tickets.getCurrentItem());
    }

    public class TicketPagerAdapter extends PagerAdapter {
        Context context;
        List<TicketsBean.Ticket> tickets;

        TicketPagerAdapter(Context context, List<TicketsBean.Ticket> tickets) {
            this.tickets = tickets;
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return tickets.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Each page is inflated fresh with no parent. The view itself is returned as the page
            // key, which isViewFromObject matches by identity.
            View item = LayoutInflater.from(context).inflate(R.layout.item_tickets_view, null);

            TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) item.findViewById(R.id.tv_time);
            TextView tv_seat = (TextView) item.findViewById(R.id.tv_seat);
            TextView tv_address = (TextView) item.findViewById(R.id.tv_address);
            ImageView iv_qrcode = (ImageView) item.findViewById(R.id.iv_qrcode);
            LinearLayout ll_give = (LinearLayout) item.findViewById(R.id.ll_give);
            LinearLayout ll_qrcode = (LinearLayout) item.findViewById(R.id.ll_qrcode);
            TextView tv_share_state = (TextView) item.findViewById(R.id.tv_share_state);
            TextView tv_share_time = (TextView) item.findViewById(R.id.tv_share_time);
            TextView tv_share_name = (TextView) item.findViewById(R.id.tv_share_name);
            ImageView iv_share_avatar = (ImageView) item.findViewById(R.id.iv_share_avatar);

            TicketsBean.Ticket ticket = tickets.get(position);
            tv_title.setText(ticket.show_title);
            tv_time.setText(ticket.start_time_text);
            tv_seat.setText(ticket.seat_name+" | "+ticket.hall_name);
            tv_address.setText(ticket.theatre_info.theatre_name);
            tv_share_state.setText(ticket.ticket_status_text);
            tv_share_time.setText(ticket.share_time_text);
            // The recipient name and avatar are filled only when achieve_user_info exists.
            if(ticket.achieve_user_info != null){
                tv_share_name.setText(ticket.achieve_user_info.username);
                ImageLoader.load(context,ticket.achieve_user_info.avatar).transform(new CircleTransform()).into(iv_share_avatar);
            }

            // The QR bitmap is encoded synchronously in this call, at 220 dp converted to pixels.
            iv_qrcode.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(ticket.qr_code_content, AppUiUtils.dpToPx(context,220.0F)));

            tv_address.setOnClickListener(view -> openMap(ticket,view));

            // Statuses 0 and 3 show the QR block and 1 and 2 show the gift block. Any other status
            // leaves both as the layout defines them.
            switch (ticket.ticket_status){
                case 0:
                    ll_give.setVisibility(View.GONE);
                    ll_qrcode.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 2:
                    ll_give.setVisibility(View.VISIBLE);
                    ll_qrcode.setVisibility(View.GONE);
                    break;
                case 3:
                    ll_give.setVisibility(View.GONE);
                    ll_qrcode.setVisibility(View.VISIBLE);
                    break;
            }

            container.addView(item, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return item;
        }

        private void openMap(TicketsBean.Ticket ticket, View view) {
            // The map opens only when both lat and lng are non-empty; otherwise the tap does
            // nothing.
            if(!TextUtils.isEmpty(ticket.theatre_info.lat) && !TextUtils.isEmpty(ticket.theatre_info.lng))
                startActivity(AddressMapActivity.createIntent(context,ticket.theatre_info.theatre_name,"",ticket.theatre_info.lat,ticket.theatre_info.lng));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as gone, so notifyDataSetChanged destroys
            // and re-creates all of them.
            return POSITION_NONE;
        }
    }
}
