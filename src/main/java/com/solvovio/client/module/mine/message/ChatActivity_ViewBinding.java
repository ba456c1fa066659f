/*
 * Binds nine views into ChatActivity's fields and attaches three kinds of listener: debounced
 * clicks, touches that are passed straight through, and focus changes. et_chat carries two
 * listeners, a focus listener and a touch listener, and rv_chat shares the touch handler with it.
 * Each view that gets a listener is also kept in a field here, because unbind must detach every
 * listener it added, on the same view and of the same kind. unbind can run only once, clears the
 * activity's fields, detaches the listeners and then releases the base binding.
 */
package com.solvovio.client.module.mine.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

/**
 * Looks up the views of ChatActivity, sends the clicks of ll_back, iv_voice, iv_camera, iv_face
 * and tv_report to OnClick, the touches of rv_chat and et_chat to OnTouchListener, and the focus
 * changes of et_chat to onFocusChange.
 */
public class ChatActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private ChatActivity target;

    /**
     * Kept only for unbind; ll_back, iv_voice, iv_camera and tv_report exist here and not in the
     * activity.
     */
    private View rvChatView;
    private View etChatView;
    private View ivFaceView;
    private View llBackView;
    private View ivVoiceView;
    private View ivCameraView;
    private View tvReportView;

    public ChatActivity_ViewBinding(ChatActivity target) {
        // The decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rl_chat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rl_chat'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // The quoted text names both the field and the method, so the exception thrown when
        // rv_chat is missing says what needed it.
        view = Utils.findRequiredView(source, R.id.rv_chat, "field 'rv_chat' and method 'OnTouchListener'");
        target.rv_chat = Utils.castView(view, R.id.rv_chat, "field 'rv_chat'", RecyclerView.class);
        rvChatView = view;
        // Not debounced: every touch reaches OnTouchListener, whose false return leaves the event
        // to the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The activity's return value goes straight back to the framework.
                return target.OnTouchListener(p0, p1);
            }
        });
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        // One lookup serves the field and both listeners; the view is attached with
        // setOnFocusChangeListener and setOnTouchListener, and unbind must undo both.
        view = Utils.findRequiredView(source, R.id.et_chat, "field 'et_chat', method 'onFocusChange', and method 'OnTouchListener'");
        target.et_chat = Utils.castView(view, R.id.et_chat, "field 'et_chat'", EditText.class);
        etChatView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                // Called on both gaining and losing focus; p1 tells which.
                target.onFocusChange(p0, p1);
            }
        });
        // The same handler as rv_chat's; it receives the touched view as p0.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.OnTouchListener(p0, p1);
            }
        });
        target.rl_bottom_menu = Utils.findRequiredViewAsType(source, R.id.rl_bottom_menu, "field 'rl_bottom_menu'", RelativeLayout.class);
        // iv_face is both a field and a click source; the other icons below are click sources
        // only.
        view = Utils.findRequiredView(source, R.id.iv_face, "field 'iv_face' and method 'OnClick'");
        target.iv_face = Utils.castView(view, R.id.iv_face, "field 'iv_face'", ImageView.class);
        ivFaceView = view;
        // The debounce is shared by all debounced listeners, so taps on two icons in quick
        // succession can drop the second.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.ll_cancel_record = Utils.findRequiredViewAsType(source, R.id.ll_cancel_record, "field 'll_cancel_record'", LinearLayout.class);
        // Every OnClick source goes to a single method, which must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "method 'OnClick'");
        ivVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "method 'OnClick'");
        ivCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report, "method 'OnClick'");
        tvReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // A second unbind throws instead of acting on nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds the views after unbind.
        target.rl_chat = null;
        target.tv_name = null;
        target.rv_chat = null;
        target.srl_refresh = null;
        target.ll_content = null;
        target.et_chat = null;
        target.rl_bottom_menu = null;
        target.iv_face = null;
        target.ll_cancel_record = null;

        // Each listener is removed through the same setter that added it, with null.
        rvChatView.setOnTouchListener(null);
        rvChatView = null;
        // et_chat needs both its focus and touch listeners removed before the reference is
        // dropped.
        etChatView.setOnFocusChangeListener(null);
        etChatView.setOnTouchListener(null);
        etChatView = null;
        ivFaceView.setOnClickListener(null);
        ivFaceView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        ivCameraView.setOnClickListener(null);
        ivCameraView = null;
        tvReportView.setOnClickListener(null);
        tvReportView = null;

        // Released last, after this class's own views.
        super.unbind();
    }
}
