package com.lg.lrcview_master;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LrcView library (com.lg.lrcview_master), which no registry serves: a view
 * that shows lyric rows (d_2) centred, the row of the current play time highlighted in the
 * middle, scrolling to it over the set duration. Only the members the app calls.
 */
public class LrcView extends View {

    private List<d_2> rows = new ArrayList<d_2>();
    private int current = -1;
    /** Distance, in rows, still to scroll until the current row is in the middle. */
    private float offset;
    private ValueAnimator animator;
    private int scrollDuration = 300;
    private boolean touchAble = true;
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setColor(Color.RED);
        otherPaint.setColor(Color.GRAY);
        setTextSizeForHightLightLrc(18);
        setTextSizeForOtherLrc(16);
    }

    public void setDurationForLRCScroll(int ms) {
        scrollDuration = ms;
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    /** Sizes switch at once in this stand-in, so there is nothing to set. */
    public void setTextSizeChangeSmooth(boolean smooth) {
    }

    public void setTextSizeForHightLightLrc(float sp) {
        highlightPaint.setTextSize(toPx(sp));
        invalidate();
    }

    public void setTextSizeForOtherLrc(float sp) {
        otherPaint.setTextSize(toPx(sp));
        invalidate();
    }

    public void setTextColorForHightLightLrc(int color) {
        highlightPaint.setColor(color);
        invalidate();
    }

    public void setTextColorForOtherLrc(int color) {
        otherPaint.setColor(color);
        invalidate();
    }

    public void setLrcRows(List<d_2> rows) {
        this.rows = rows == null ? new ArrayList<d_2>() : rows;
        current = -1;
        offset = 0;
        invalidate();
    }

    /**
     * Highlights the row playing at timeMs. The first call after a seek (fromSeek) jumps there,
     * later calls scroll to the next row over the set duration.
     */
    public void a(int timeMs, boolean fromSeek, boolean byUser) {
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).time <= timeMs) {
                row = i;
            } else {
                break;
            }
        }
        if (row == current) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        int from = current;
        current = row;
        if (fromSeek || from < 0 || row < 0 || scrollDuration <= 0) {
            offset = 0;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(row - from, 0);
        animator.setDuration(scrollDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchAble && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rows.isEmpty()) {
            return;
        }
        float rowHeight = highlightPaint.getTextSize() * 1.8f;
        float centerX = getWidth() / 2f;
        int middle = Math.max(current, 0);
        float centerY = getHeight() / 2f + offset * rowHeight;
        for (int i = 0; i < rows.size(); i++) {
            float y = centerY + (i - middle) * rowHeight;
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            String text = rows.get(i).content;
            canvas.drawText(text == null ? "" : text, centerX, y, i == current ? highlightPaint : otherPaint);
        }
    }

    private float toPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
