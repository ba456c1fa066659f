// Stand-in for zcw's ToggleButton (com.zcw:togglebutton-library, not served by the registry): a round on/off switch that flips on tap and tells its listener.
package com.zcw.togglebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    private static final int ON_COLOR = Color.parseColor("#4ebb7f");
    private static final int OFF_BORDER_COLOR = Color.parseColor("#dadbda");
    private static final int OFF_COLOR = Color.parseColor("#ffffff");
    private static final int SPOT_COLOR = Color.parseColor("#ffffff");
    private static final long ANIMATION_DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    /** 0 is the off position, 1 the on position. */
    private float position;
    private ValueAnimator animator;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only View reads attrs, so the library's own attributes for colours, border width and
     * starting state are ignored and the fixed colours above are always used.
     */
    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    /** Flips the state, as a tap does, and tells the listener. */
    private void toggle() {
        toggleOn = !toggleOn;
        takeEffect(isAttachedToWindow());
        notifyListener();
    }

    /** Turns the switch on and tells the listener. */
    public void toggleOn() {
        setToggleOn();
        notifyListener();
    }

    /** Turns the switch on without telling the listener. */
    public void setToggleOn() {
        setToggleOn(true);
    }

    /** Shows the given state without telling the listener. */
    public void setToggleOn(boolean on) {
        // The argument is the state to show, unlike the library's setToggleOn(boolean), where it
        // only chooses whether to animate and the switch always turns on. Here animation depends
        // only on whether the view is attached.
        toggleOn = on;
        takeEffect(isAttachedToWindow());
    }

    /** Turns the switch off without telling the listener. */
    public void setToggleOff() {
        setToggleOn(false);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    private void takeEffect(boolean animate) {
        float target = toggleOn ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(position, target);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            position = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = Math.min(width, height) / 2f;
        float border = Math.max(1f, radius / 12f);

        rect.set(left, top, left + width, top + height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, position));
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The white inner track shrinks away as the switch turns on.
        float inner = (1f - position);
        if (inner > 0f) {
            float insetX = (width / 2f - border) * (1f - inner) + border;
            float insetY = (height / 2f - border) * (1f - inner) + border;
            rect.set(left + insetX, top + insetY, left + width - insetX, top + height - insetY);
            paint.setColor(OFF_COLOR);
            float innerRadius = Math.max(0f, radius - border);
            canvas.drawRoundRect(rect, innerRadius, innerRadius, paint);
        }

        float spotRadius = radius - border;
        float spotX = left + radius + (width - 2 * radius) * position;
        paint.setColor(SPOT_COLOR);
        canvas.drawCircle(spotX, top + height / 2f, spotRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, position));
        canvas.drawCircle(spotX, top + height / 2f, spotRadius, paint);
    }

    private static int blend(int from, int to, float fraction) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.rgb(r, g, b);
    }
}
