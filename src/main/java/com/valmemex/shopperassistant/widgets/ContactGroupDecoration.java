/*
 * Draws alphabet-style group headers and row dividers for a contact list, where consecutive
 * entries with equal tags form one group. getItemOffsets reserves a header band above each group's
 * first row and a one-pixel gap under rows. onDraw paints into those spaces. Both methods index
 * the constructor's list by layout position, so the list must keep the adapter's order and size.
 */
package com.valmemex.shopperassistant.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.model.bean.customer.ContactBeanWrapper;
import com.valmemex.shopperassistant.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：联系人的分组，即字母表
 */
public class ContactGroupDecoration extends RecyclerView.ItemDecoration {

    private List<ContactBeanWrapper> contacts = new ArrayList<>();
    private Paint dividerPaint;
    private Paint backgroundPaint;
    private Rect textBounds;
    private Paint textPaint;
    private Paint whitePaint;
    private int headerHeight;
    private int textSize;
    private int backgroundColor;
    private int textColor;
    private int textLeftPadding;
    private int tagBigHeight;

    public ContactGroupDecoration(List<ContactBeanWrapper> contacts) {
        this.contacts = contacts;
        backgroundColor = Color.parseColor("#f4f6f8");// 头部的背景
        headerHeight = (int) CommonUtils.getDimension2(R.dimen.dimen_tag_big_height);// 头部的高度
        tagBigHeight = (int) CommonUtils.getDimension2(R.dimen.dimen_tag_big_height);// 头部的高度
        textSize = CommonUtils.sp2px(15.0f);// 头部的字体大小
        textColor = Color.parseColor("#333333");// 头部的字体颜色
        textLeftPadding = CommonUtils.dp2px(12.0f);// 头部字体的间距
        // 中间文字的paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // 背景颜色的画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        // 文字的Rect
        textBounds = new Rect();
        // 分割线的paint
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(1);// 分割线的宽度
        dividerPaint.setColor(Color.parseColor("#e1e1e1"));// 分割线的颜色
        // 用来填充两端空出来的位置的
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setStrokeWidth(1);// 线的宽度
        whitePaint.setColor(Color.parseColor("#ffffff"));// 线的颜色
    }

    /**
     * Fills a band of the given height ending at the child's top minus its top margin, which is
     * the space getItemOffsets reserved, then draws the tag inset by textLeftPadding.
     */
    private void drawHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int height, String tag) {
        // 背景的范围
        c.drawRect(left, child.getTop() - params.topMargin - height, right, child.getTop() - params.topMargin, backgroundPaint);
        // ‘A'字体的范围,及位置
        textPaint.getTextBounds(tag, 0, tag.length(), textBounds);
        // The baseline sits (height - text height) / 2 above the band's bottom: with a 40px band
        // and 20px-tall text bounds it is 10px above the child, so glyphs on the baseline span 30
        // to 10px above it, centred in the band.
        c.drawText(tag, left + textLeftPadding, child.getTop() - params.topMargin - (height - textBounds.height()) / 2, textPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (contacts.size() < 1)
            return;// 如果为空则不处理
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // A negative position keeps the zero offsets set by the super call.
        if (pos < 0)
            return;
        // With tags A, A, B: row 0 gets a header and a 1px gap, row 1 gets no header and no gap
        // because the next tag differs, and row 2 gets a header and a 1px gap because it is last.
        if (pos == 0) {
            // 如果是第一个，则top就是按照设置的头部高度来设置
            outRect.set(0, headerHeight, 0, 1);
        } else if (contacts != null && contacts.get(pos) != null && contacts.get(pos) != null && !contacts.get(pos).getTag().equals(contacts.get(pos - 1).getTag())) {
            // 与上一项不同组时留出头部高度；与下一项也不同组时底部不留分割线
            if (pos < contacts.size() - 1 && !contacts.get(pos).getTag().equals(contacts.get(pos + 1).getTag())) {
                outRect.set(0, headerHeight, 0, 0);
            } else {
                outRect.set(0, headerHeight, 0, 1);
            }
        } else {
            // A last row that does not start a group matches neither branch and keeps the zero
            // offsets from the super call.
            if (pos + 1 < contacts.size()) {
                if (contacts.get(pos + 1).getTag().equals(contacts.get(pos).getTag())) {
                    outRect.set(0, 0, 0, 1);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw paints before the item views, so anything overlapping a child ends
        // up beneath it.
        super.onDraw(c, parent, state);
        if (contacts.size() < 1)
            return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Every visible child gets a divider at its bottom edge, inset by its own horizontal
        // padding, even where getItemOffsets left no gap; the white segments paint the inset ends
        // on the same line.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (position < 0)
                continue;
            // 画出横线就是
            c.drawLine(left + child.getPaddingLeft(), child.getBottom(), right - child.getPaddingRight(), child.getBottom(), dividerPaint);
            // 修复被recylcerview边缘剪掉的位置。。
            c.drawLine(left, child.getBottom(), left + child.getPaddingLeft(), child.getBottom(), whitePaint);
            c.drawLine(right - child.getPaddingRight(), child.getBottom(), right, child.getBottom(), whitePaint);

            // Headers go only where getItemOffsets added a top offset (the first row and each
            // change of tag), so they fall in space the row does not cover.
            if (position == 0) {
                // 第一个画出头部
                drawHeader(c, left, right, child, params, headerHeight, contacts.get(position).getTag());
            } else if (contacts != null && contacts.get(position) != null && contacts.get(position) != null && !contacts.get(position).getTag().equals(contacts.get(position - 1).getTag())) {
                // 与上一项不同组时画出头部
                drawHeader(c, left, right, child, params, headerHeight, contacts.get(position).getTag());

            }
        }
    }

}
