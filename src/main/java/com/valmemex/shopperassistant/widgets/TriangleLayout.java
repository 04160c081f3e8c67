/*
 * A sort tab for a filter bar: a label with an up and a down arrow, switched between three looks
 * by setNormal, setUpSelected and setDownSelected. Each switch sets the label's selected state,
 * swaps the arrow images and updates the flag that isUp reports, true only in the ascending look.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmemex.shopperassistant.R;

/**
 * 类描述：筛选器中的筛选项item
 */
public class TriangleLayout extends LinearLayout {

    private ImageView upArrow;
    private ImageView downArrow;
    private TextView tabText;
    private boolean up;// 是否是升序排列

    public TriangleLayout(Context context) {
        super(context);
        initView();
    }

    public TriangleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_triangle, this);
        tabText = (TextView) root.findViewById(R.id.tabText);
        upArrow = (ImageView) root.findViewById(R.id.up);
        downArrow = (ImageView) root.findViewById(R.id.down);
    }

    public void setNormal() {
        up = false;
        tabText.setSelected(false);
        upArrow.setImageResource(R.drawable.triangle_grey_top);
        downArrow.setImageResource(R.drawable.triangle_grey_bottom);
    }

    public void setUpSelected() {
        up = true;
        tabText.setSelected(true);
        upArrow.setImageResource(R.drawable.triangle_blue);
        downArrow.setImageResource(R.drawable.triangle_grey_bottom);
    }

    public void setDownSelected() {
        up = false;
        tabText.setSelected(true);
        upArrow.setImageResource(R.drawable.triangle_grey_top);
        downArrow.setImageResource(R.drawable.triangle_blue_bottom);
    }

    public boolean isUp() {
        return up;
    }

    public void setTabText(String text) {
        tabText.setText(text);
    }

    /**
     * Changes only the flag, not the label or arrows, so isUp can disagree with what is shown
     * until one of the three state methods runs.
     */
    public void setUp(boolean up) {
        this.up = up;
    }

}
