/*
 * Stand-in for the auto image slider library (com.smarteist:autoimageslider, served nowhere).
 * Shows the adapter's pages one at a time with a row of indicator dots, moves to the next page on
 * a timer once auto-cycling starts and reports a tap on a dot. Page and dot animations are not
 * drawn.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

/**
 * Unlike the library's slider, which lets the user swipe between pages, this stub has no touch
 * handling: pages change only through the auto-cycle timer or setCurrentPagePosition.
 */
public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;
    private static final long CYCLE_MILLIS = 2000;

    private final FrameLayout pageContainer;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            slideToNextPosition();
            handler.postDelayed(this, CYCLE_MILLIS);
        }
    };
    private SliderViewAdapter adapter;
    private DrawController.ClickListener indicatorClickListener;
    private int currentPosition;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private boolean movingBack;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0xFF888888;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageContainer = new FrameLayout(context);
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        indicator.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (indicatorClickListener != null) {
                        indicatorClickListener.onIndicatorClicked(position);
                    }
                }
            });
            indicator.addView(dot, params);
        }
        setCurrentPagePosition(0);
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        paintIndicator();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        paintIndicator();
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, CYCLE_MILLIS);
    }

    @SuppressWarnings("unchecked")
    public void setCurrentPagePosition(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        currentPosition = position;
        pageContainer.removeAllViews();
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(pageContainer);
        adapter.onBindViewHolder(holder, position);
        pageContainer.addView(holder.itemView);
        paintIndicator();
    }

    private void slideToNextPosition() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        if (autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT) {
            setCurrentPagePosition((currentPosition + count - 1) % count);
        } else if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            if (currentPosition == 0 || currentPosition == count - 1) {
                movingBack = currentPosition == count - 1;
            }
            setCurrentPagePosition(currentPosition + (movingBack ? -1 : 1));
        } else {
            setCurrentPagePosition((currentPosition + 1) % count);
        }
    }

    private void paintIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == currentPosition ? selectedColor : unselectedColor);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
