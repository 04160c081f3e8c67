/*
 * A ViewPager that, when a finger is lifted over a visible page other than the current one, makes
 * that page current and consumes the event. findChildAt hit-tests the lift against each child's
 * horizontal window position and the pager's own top and bottom. Any other event, and any lift on
 * the current page or on no page, goes through normal ViewPager dispatch.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClipViewPager extends ViewPager
{

    public ClipViewPager(Context context)
    {
        super(context);
    }

    public ClipViewPager(
        Context context
        , AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 由触摸事件找到实际的子View
     */
    private View findChildAt(MotionEvent ev)
    {
        View reView = null;
        int count = getChildCount();
        int loc[] = new int[2];
        for (int i = 0; i < count; i++)
        {
            View child = this.getChildAt(i);
            // The horizontal edges come from the child's position in the window, while x is in
            // pager coordinates. The vertical range is the pager's top and bottom within its
            // parent. The first child whose range strictly contains the point is returned.
            child.getLocationInWindow(loc);
            int left = loc[0];
            int top = this.getTop();
            int right = loc[0] + child.getWidth();
            int bottom = this.getBottom();
            float x = ev.getX();
            float y = ev.getY();
            if(x > left && x < right && y > top && y < bottom)
            {
                reView = child;
                break;
            }
        }
        return reView;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // 检测到Touch事件时，找到实际的被操作子View
        if(ev.getAction() == MotionEvent.ACTION_UP)
        {
            View reView = findChildAt(ev);
            if(reView != null)
            {
                // The child's index within the pager is passed as the item index.
                int index = indexOfChild(reView);
                if(this.getCurrentItem() != index)
                {
                    this.setCurrentItem(index);
                    // Returning true consumes the lift, so the tapped page does not also receive
                    // it.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
