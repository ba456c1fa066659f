/*
 * Shows a full-screen popup in which the user picks reasons from a two-column grid, either to file
 * a complaint about a post, comment or user, or to settle a complaint as handled or as declined.
 * The constructor binds the views, fits the title and visible widgets to the mode, then fetches
 * the reasons from the server into the feedbacks list that the adapter displays. Tapping a tag
 * toggles is_selected on its item. On confirm, onClick collects the ids of the selected items and
 * sends the request that fits the mode. On success it closes the popup, and in the two handling
 * modes it also posts a MessageEvent.
 */
package com.solvovio.client.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.FeedBackBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PopComplaint extends PopupWindow {
    ImageView iv_complain_img;
    RecyclerView rv_complain;
    TextView tv_title;
    TextView tv_content;
    EditText et_reason;
    View view_split;
    /**
     * Mode values passed as currType. They choose the title, the visible widgets, which reasons
     * list is fetched and which request confirm sends.
     */
    public final static int TYPE_COMPLAIN = 1; //投诉 list
    public final static int TYPE_COMPLAIN_DISPOSE = 2; //处理投诉
    public final static int TYPE_COMPLAIN_UNDISPOSE = 3; //不予处理投诉
    Context mContext;
    String dynamic_id;//:'动态id',
    String comment_id;//:'评论id',
    String be_user_id;//:'被投诉用户id',
    String complaint_id;
    int currType = TYPE_COMPLAIN;
    /**
     * Filled asynchronously by the request in the constructor. The adapter wraps this same list,
     * so items appear only after notifyDataSetChanged runs in the callback.
     */
    List<FeedBackBean.FeedBack> feedbacks = new ArrayList<>();//投诉理由
    /**
     * Sent as the first argument of getFeedbacks. It becomes 2 only in the decline mode and stays
     * 1 for the other two modes.
     */
    int feedBack = 1; //1 投诉理由  2 不予处理理由

    public PopComplaint(Context context,String dynamic_id,String comment_id,String be_user_id,int currType) {
        // Passes an empty complaint_id, which getFeedbacks then receives as is.
        this(context,dynamic_id,comment_id,be_user_id,"",currType);
    }
    public PopComplaint(Context context,String dynamic_id,String comment_id,String be_user_id,String complaint_id,int currType) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_complaint,null);
        // Binding must come before any field use below, since the view fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this,view);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,R.color.black_50_transparent)));
        // Focusable is needed for et_reason to take typed input inside a PopupWindow.
        setFocusable(true);
        setOutsideTouchable(true);

        this.dynamic_id = dynamic_id;
        this.comment_id = comment_id;
        this.be_user_id = be_user_id;
        this.complaint_id = complaint_id;
        this.mContext = context;
        this.currType = currType;

        // The image is hidden only when filing, and the split line is hidden only when declining.
        iv_complain_img.setVisibility(currType == TYPE_COMPLAIN ? View.GONE :View.VISIBLE);
        view_split.setVisibility(currType == TYPE_COMPLAIN_UNDISPOSE ? View.GONE : View.VISIBLE);
        // A value outside the three constants changes neither the title nor the visibility of
        // tv_content or et_reason.
        switch (currType){
            case TYPE_COMPLAIN:
                tv_title.setText("请选择投诉理由");
                break;
            case TYPE_COMPLAIN_DISPOSE:
                tv_title.setText("处理投诉");
                tv_content.setVisibility(View.VISIBLE);
                break;
            case TYPE_COMPLAIN_UNDISPOSE:
                tv_title.setText("请选择不予处理的理由");
                et_reason.setVisibility(View.VISIBLE);
                break;
        }

        rv_complain.setLayoutManager(new GridLayoutManager(context, 2));
        MyAdapter adapter = new MyAdapter(feedbacks);
        rv_complain.setAdapter(adapter);
        if(currType == TYPE_COMPLAIN_UNDISPOSE){
            feedBack = 2;
        }
        // On success the fetched reasons are appended to feedbacks and the grid is redrawn, so the
        // grid is empty until the reply arrives.
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).getFeedbacks(feedBack,complaint_id)
        ).subscribe(bean -> {
            feedbacks.addAll(bean.feedbacks);
            adapter.notifyDataSetChanged();
        });
    }

    class MyAdapter extends BaseQuickAdapter<FeedBackBean.FeedBack, BaseViewHolder> {
        /**
         * Left margin declared by the item layout, captured from the first bound item; it is null
         * until then.
         */
        private Integer defaultLeftMargin;

        public MyAdapter(List<FeedBackBean.FeedBack> data) {
            super(R.layout.item_pop_complain, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedBackBean.FeedBack item) {
         TextView tv_tag = helper.getView(R.id.tv_tag);
         tv_tag.setSelected(item.is_selected == 1);
         tv_tag.setText(item.content);
            // In dispose mode tags only show the selection that came from the server and cannot be
            // toggled.
            if(currType != TYPE_COMPLAIN_DISPOSE){
                tv_tag.setOnClickListener(v->{
                    // The flag is flipped on the data item itself, so onClick later reads the
                    // choice from feedbacks and not from the views.
                    item.is_selected = item.is_selected == 1 ? 0 : 1;
                    tv_tag.setSelected(item.is_selected == 1);
                });
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tv_tag.getLayoutParams();
            // Capturing the margin once matters because the lines below overwrite leftMargin on
            // views that get recycled.
            if(defaultLeftMargin == null){
                defaultLeftMargin = layoutParams.leftMargin;
            }
            // Even positions form the left column and get no left margin; odd positions get the
            // captured margin as the gap. With a 10px margin, items 0 and 2 sit at 0 and items 1
            // and 3 at 10.
            if(helper.getAdapterPosition()%2 == 0){
                //偶数
                layoutParams.leftMargin = 0;
            }else{
                layoutParams.leftMargin = defaultLeftMargin;
            }
            tv_tag.setLayoutParams(layoutParams);
        }
    }

    public void onClick(View view) {
     switch (view.getId()){
         case R.id.tv_cancel:
             dismiss();
             break;
         case R.id.tv_confirm:
             // Ids of each item whose is_selected is 1, converted to strings.
             List<String> ids = new ArrayList<>();
             for (FeedBackBean.FeedBack feedback : feedbacks){
                 if(feedback.is_selected == 1){
                     ids.add(feedback.feedback_id+"");
                 }
             }
             switch (currType){
                 case TYPE_COMPLAIN:
                     // Filing requires at least one reason, and so does declining below.
                     if(ids.isEmpty()){
                         Toast.makeText(mContext, "请选择理由", Toast.LENGTH_SHORT).show();
                         return;
                     }
                     new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).addComplaint(dynamic_id,
                             comment_id,be_user_id,ids.toArray(new String[ids.size()]))
                     ).subscribe(bean -> {
                         Toast.makeText(mContext, "投诉成功", Toast.LENGTH_SHORT).show();
                         dismiss();
                     });
                     break;
                 case TYPE_COMPLAIN_DISPOSE:
                     // Dispose passes 2, the ids of items that came back preselected, and an empty
                     // note. It does not require a selection.
                     new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                             .handleComplaint(complaint_id,2,
                                     ids.toArray(new String[ids.size()]),"")
                     ).subscribe(bean -> {
                         Toast.makeText(mContext, "处理完成", Toast.LENGTH_SHORT).show();
                         dismiss();
                         // Listeners on the default EventBus learn that the complaint was handled,
                         // after the popup has closed.
                         EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COMPLAINT_HANDLED,true));
                     });
                     break;
                 case TYPE_COMPLAIN_UNDISPOSE:
                     if(ids.isEmpty()){
                         Toast.makeText(mContext, "请选择理由", Toast.LENGTH_SHORT).show();
                         return;
                     }
                     // Decline passes 1 together with the chosen ids and the trimmed text from
                     // et_reason.
                     new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                             .handleComplaint(complaint_id,1,
                                     ids.toArray(new String[ids.size()]),et_reason.getText().toString().trim())
                     ).subscribe(bean -> {
                         Toast.makeText(mContext, "处理完成", Toast.LENGTH_SHORT).show();
                         dismiss();
                         EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COMPLAINT_HANDLED,true));
                     });
                     break;
             }
             break;
     }
    }
}
