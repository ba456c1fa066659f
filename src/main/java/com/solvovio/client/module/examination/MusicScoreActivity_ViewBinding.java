/*
 * Connects MusicScoreActivity to its layout. It finds each required view by id, stores it in the
 * activity's fields, and attaches debouncing click listeners to the play and buy buttons. Both
 * buttons call the same onViewClicked, which tells them apart by view id. unbind nulls the fields,
 * detaches both listeners, and throws if called a second time.
 */
package com.solvovio.client.module.examination;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.github.barteksc.pdfviewer.PDFView;

public class MusicScoreActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MusicScoreActivity target;

    /**
     * Both button views are kept so unbind can remove their listeners.
     */
    private View btnPlayView;
    private View btnBuyView;

    public MusicScoreActivity_ViewBinding(MusicScoreActivity target) {
        // Views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MusicScoreActivity_ViewBinding(final MusicScoreActivity target, View source) {
        super(target,source);
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, naming the field
        // in the message.
        target.line_music = Utils.findRequiredViewAsType(source, R.id.line_music, "field 'line_music'", LinearLayout.class);
        target.rl_music = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rl_music'", RelativeLayout.class);
        target.orginalsong_music_pdf = Utils.findRequiredViewAsType(source, R.id.orginalsong_music_pdf, "field 'orginalsong_music_pdf'", PDFView.class);
        View view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
        target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
        btnPlayView = view;
        // Debounced, so rapid repeat taps are dropped before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        // The local view variable is reused for the buy button after the play button is wired.
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
        btnBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.tv_audition = Utils.findRequiredViewAsType(source, R.id.tv_audition, "field 'tv_audition'", TextView.class);

    }

    @Override
    public void unbind() {
        MusicScoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any further unbind call throw.
        this.target = null;

        target.line_music = null;
        target.rl_music = null;
        target.orginalsong_music_pdf = null;
        target.btnPlay = null;
        target.btnBuy = null;
        target.tv_audition = null;

        // Removing the listeners drops their references to the activity.
        btnPlayView.setOnClickListener(null);
        btnPlayView = null;
        btnBuyView.setOnClickListener(null);
        btnBuyView = null;

        super.unbind();
    }
}
