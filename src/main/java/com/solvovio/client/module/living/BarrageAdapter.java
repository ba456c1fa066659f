/*
 * Feeds a chat-style list of live-room barrage lines from an in-memory list of LivingBean items,
 * coloring each row by its type code. Callers append through addBarrage, addWelcomeMessages or
 * addTipMessage, and a main-looper Handler trims the list back to 20 rows by dropping the oldest
 * one every 700 ms. The barrageEnabled flag gates addBarrage and removeBarrage, and switching it
 * off empties the list. setRecyclerView must run before the first addBarrage, and setLivingUser
 * before addWelcomeMessages, because those paths use the stored view and user.
 */
package com.solvovio.client.module.living;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.bean.LivingBarrageBean;
import com.solvovio.client.bean.LivingBean;
import com.solvovio.client.bean.LivingUserBean;
import com.fewa.xhea.R;

import java.util.ArrayList;

public class BarrageAdapter extends RecyclerView.Adapter {

    private static final String MESSAGE_TYPE = "200"; // 普通消息
    public  static final String SYSTEM_NOTICE_TYPE = "201"; // 系统通知
    public  static final String TIP_TYPE = "202"; // 直播间提示

    /**
     * While false, addBarrage and removeBarrage return without touching beans or notifying the
     * list.
     */
    boolean barrageEnabled = true;

    /**
     * Row order is insertion order, so index 0 is the oldest line and the one that trimming
     * removes.
     */
    ArrayList<LivingBean> beans = new ArrayList<>();
    private LivingUserBean livingUser;
    private RecyclerView recyclerView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBarrageHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBarrageHolder((BarrageHolder)holder,position);
    }

    Context context;

    public BarrageAdapter(Context context) {
        this.context = context;
    }

    class BarrageHolder extends RecyclerView.ViewHolder{
        TextView tvBarrage;

        public BarrageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The only message code the trim handler acts on; messages with other codes are ignored.
     */
    private static final int TRIM_WHAT = 3;

    // 弹幕超过20条时每700ms移除最早的一条
    protected Handler trimHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Each message removes one row and reschedules itself only while more than 20 remain,
            // so the chain stops on its own; with 23 rows it removes at 700, 1400 and 2100 ms and
            // leaves 20.
            if(msg.what == TRIM_WHAT ){
                if(beans.size() > 20) {
                    removeBarrage(0);
                    trimHandler.sendEmptyMessageDelayed(TRIM_WHAT,700);
                }
            }
        }
    };

    public BarrageHolder createBarrageHolder(ViewGroup parent, int viewType) {
        return new BarrageHolder(LayoutInflater.from(context).inflate(R.layout.item_barrage,parent,false));
    }

    public void bindBarrageHolder(BarrageHolder holder, int position) {
        // Picks the bean by the holder's current layout position, not by the position argument.
        LivingBean bean = beans.get(holder.getLayoutPosition());
        if(TextUtils.equals(bean.getType(),TIP_TYPE)){
            String msg = bean.getLivingBarrageBean().getMessage();
            holder.tvBarrage.setTextColor(ContextCompat.getColor(context,R.color.living_barrage_tip));
            holder.tvBarrage.setText(msg);
        }else if(TextUtils.equals(bean.getType(),SYSTEM_NOTICE_TYPE)){
            // The username comes from the bean's user, which addWelcomeMessages fills from the
            // adapter's livingUser.
            String content = "系统通知：" + bean.getLivingUserBean().getUsername() + "进入直播课堂";
            holder.tvBarrage.setTextColor(ContextCompat.getColor(context,R.color.living_system_notify));
            holder.tvBarrage.setText(content);
        }else if(TextUtils.equals(bean.getType(),MESSAGE_TYPE)){
            String msg = bean.getLivingBarrageBean().getMessage();
            String name = bean.getLivingUserBean().getUsername();
            holder.tvBarrage.setTextColor(ContextCompat.getColor(context,R.color.white));
            // The span runs from 0 to name.length()+1, covering the name and the full-width colon;
            // for name "Ann" and message "hi" the text is "Ann：hi", characters 0 to 4 take the
            // user color and "hi" stays white.
            SpannableStringBuilder style = new SpannableStringBuilder(name+"："+msg);
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_living_user)),0,name.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvBarrage.setText(style);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void removeBarrage(int position){
        if(!barrageEnabled){
            return;
        }
        beans.remove(position);
        notifyItemRemoved(position);
    }

    public void addBarrage(LivingBean bean){
        if(!barrageEnabled){
            return;
        }
        beans.add(bean);
        // Passing 20 cancels any pending trim and restarts the 700 ms countdown, so lines arriving
        // less than 700 ms apart keep postponing the first removal.
        if(beans.size() > 20 ){
            trimHandler.removeCallbacksAndMessages(null);
            trimHandler.sendEmptyMessageDelayed(TRIM_WHAT,700);
        }
        notifyItemInserted(beans.size() - 1);
        // Scrolls to the newest line on the view given to setRecyclerView.
        recyclerView.scrollToPosition(getItemCount()-1);
    }

    /**
     * Appends the fixed tip line and then a system notice for livingUser, notifying each insertion
     * on its own; unlike addBarrage it ignores barrageEnabled, starts no trimming and does not
     * scroll.
     */
    public void addWelcomeMessages(){
        LivingBean tip = new LivingBean();
        tip.setType(TIP_TYPE);
        tip.setLivingBarrageBean(new LivingBarrageBean("温馨提示：我们提倡绿色直播，内容含低俗、暴力等发言一经查实会被封号！"));
        beans.add(tip);
        notifyItemInserted(beans.size() - 1);
        // 欢迎你
        LivingBean system = new LivingBean();
        system.setType(SYSTEM_NOTICE_TYPE);
        system.setLivingUserBean(livingUser);
        beans.add(system);
        notifyItemInserted(beans.size() - 1);
    }

    /**
     * Appends only the fixed tip line, with the same flag, trim and scroll behavior as
     * addWelcomeMessages.
     */
    public void addTipMessage(){
        LivingBean tip = new LivingBean();
        tip.setType(TIP_TYPE);
        tip.setLivingBarrageBean(new LivingBarrageBean("温馨提示：我们提倡绿色直播，内容含低俗、暴力等发言一经查实会被封号！"));
        beans.add(tip);
        notifyItemInserted(beans.size() - 1);
    }

    public void setLivingUser(LivingUserBean livingUser) {
        this.livingUser = livingUser;
    }

    /**
     * Enabling only sets the flag, so cleared rows do not come back; disabling clears beans and
     * redraws the whole list, after which any pending trim message finds 20 or fewer rows and
     * stops.
     */
    public void setBarrageEnabled(boolean barrageEnabled) {
        if(barrageEnabled){
            this.barrageEnabled = true;
        }else {
            this.barrageEnabled = false;
            beans.clear();
            notifyDataSetChanged();
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
