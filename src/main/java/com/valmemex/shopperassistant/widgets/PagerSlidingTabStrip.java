/*
 * Shows a scrollable row of text tabs for a ViewPager, with a divider line and a selection
 * underline drawn at the bottom. setViewPager must receive a pager that already has an adapter. It
 * listens to page scrolling and selection and builds the tabs through notifyDataSetChanged, which
 * must be called again whenever the adapter's pages change. Scroll callbacks update the shared
 * position and offset that onDraw uses to slide the underline between tabs, and selection
 * recolours the tab text.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmemex.shopperassistant.R;

/**
 * Tab strip for a ViewPager: one tab per page (titles from getPageTitle), an underline below the
 * selected tab; tabs share the width when they fit.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private ViewPager pager;
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedColor;
    private int normalColor = Color.parseColor("#666666");

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the tab row to the view's width. Clearing willNotDraw is required
        // for onDraw to run on this container.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectedColor = ContextCompat.getColor(context, R.color.theme);
        indicatorPaint.setColor(selectedColor);
        dividerPaint.setColor(Color.parseColor("#e5e5e5"));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // Keeps the tab being left centred as the page moves, shifted by the fraction
                // already scrolled.
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tabs are built only after the listener is attached. notifyDataSetChanged reads
        // getCurrentItem, so the first selection is coloured without waiting for a page change.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = dp(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // A zero width with weight 1 splits the row equally between tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Only the position is reset here; the offset keeps its last value until the next scroll
        // callback.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? selectedColor : normalColor);
        }
    }

    private void scrollToChild(int position, float offset) {
        View child = tabsContainer.getChildAt(position);
        if (child != null) {
            // Places the tab's centre, shifted by offset times its width, in the middle of the
            // strip. For example, tab left 300, width 200, offset 0.5 and strip width 600 give 300
            // + 100 - 200 = 200. Negative values are clamped to 0.
            int scrollX = child.getLeft() + (int) (offset * child.getWidth()) - (getWidth() - child.getWidth()) / 2;
            scrollTo(Math.max(0, scrollX), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        // Draws a one-pixel divider along the bottom across the full tab row.
        canvas.drawRect(0, height - 1, tabsContainer.getWidth(), height, dividerPaint);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // While a swipe is under way, the underline edges are blended linearly between this tab
        // and the next. With offset 0.25 and lefts of 0 and 200, left becomes 50.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // The underline is 2dp tall and is drawn on top of the divider.
        canvas.drawRect(left, height - dp(2), right, height, indicatorPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
