/*
 * Shows a two-option picker for how a ticket is collected, reporting the choice as 1 or 2 through
 * CallBack.choose. The selected state of the two option views is the working choice: the
 * constructor preselects one from type, and each tap selects one and clears the other. On confirm
 * the selected view decides currType. A currType of 0 at that point blocks confirming with a
 * toast.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fewa.xhea.R;

public class PopTicketWay extends PopBase {

    /**
     * Holds the constructor value until confirm overwrites it from whichever option view is
     * selected.
     */
    private int currType;
    CallBack callBack;
    TextView tv_ticket_1;
    TextView tv_ticket_2;

    public PopTicketWay(Activity context, int type, CallBack callBack) {
        super(context);
        this.currType = type;
        this.callBack=callBack;
        // Only types 1 and 2 preselect a view; any other value leaves both unselected.
        if (type == 1) {
            tv_ticket_1.setSelected(true);
        }
        if (type == 2) {
            tv_ticket_2.setSelected(true);
        }
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_ticket_way, null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ticket_1:
                tv_ticket_1.setSelected(true);
                tv_ticket_2.setSelected(false);
                break;
            case R.id.tv_ticket_2:
                tv_ticket_1.setSelected(false);
                tv_ticket_2.setSelected(true);
                break;
            case R.id.tv_confirm:
                // With type 2 passed in and a tap on ticket 1, only tv_ticket_1 is selected, so
                // currType becomes 1 and choose(1) is called.
                if (tv_ticket_1.isSelected()){
                    currType=1;
                }
                if (tv_ticket_2.isSelected()){
                    currType=2;
                }
                // Reached with 0 when nothing was preselected or tapped, so the popup stays open.
                if (currType==0){
                    Toast.makeText(mContext, "请选择取票方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                callBack.choose(currType);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            // Tapping view_content closes the popup just like cancel, without reporting a choice.
            case R.id.view_content:
                dismiss();
                break;
        }
    }
    public interface CallBack{
        public void choose(int type);
    }
}
