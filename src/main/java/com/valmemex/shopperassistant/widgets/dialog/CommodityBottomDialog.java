/*
 * Builds a bottom-anchored dialog for choosing per-specification quantities of a commodity,
 * grouped into colour tabs. Builder.create() collects the distinct colours in first-seen order. It
 * shows one tab per colour and lists the first colour's specifications in a RecyclerView whose
 * backing list is rebuilt whenever a tab is clicked. Each row's add/subtract control edits that
 * specification's tempCount, capped at its stock in sale mode, and after every change
 * updateTotal() writes the sum over all colours into the count button. The dialog itself hides the
 * soft keyboard when a touch is released outside the focused EditText.
 */
package com.valmemex.shopperassistant.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.AddSubtractLayout;
import com.valmemex.shopperassistant.widgets.ItemBottomLineDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommodityBottomDialog extends Dialog {
    private View contentView;

    public CommodityBottomDialog(Context context) {
        super(context, R.style.bottomDialog);
        initContentView();
    }

    /**
     * Delegates to the superclass unchanged.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
    }

    private void initContentView() {
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Puts full width and content-sized height into the window's layout attributes object.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Hides the soft keyboard when a touch ends outside the focused EditText.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only when the finger is lifted. The keyboard is hidden if focus is not on an
        // EditText, or if the touch is outside the EditText's box. For example, with an EditText
        // at (100,200) sized 300x80, a release at (150,320) is below its bottom edge at 280 and
        // hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            // contentView comes from the decor lookup in the constructor. Its window token is what
            // the keyboard is hidden from, and when it is null nothing is hidden.
            if (contentView != null) {
                if (v instanceof EditText) {
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    if (ev.getX() >= location[0] && ev.getX() <= location[0] + v.getWidth() && ev.getY() >= location[1]) {
                        if (!(ev.getY() <= v.getHeight() + location[1])) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                        }
                    } else {
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                    }
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, whether or not the keyboard was hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * setCommodity() must be called before create(), which dereferences the commodity throughout.
     */
    public static class Builder {
        private Context context;
        private CommodityBottomDialog dialog;
        private Commodity commodity;
        private OnConfirmListener listener;
        /**
         * Assigned in create() before the first updateTotal() call, which depends on it.
         */
        private Button countButton;
        /**
         * The sale price is shown only when saleMode is true and purchaseMode is false. The stock
         * cap in onAdd depends on saleMode alone.
         */
        private boolean saleMode = false;
        private boolean purchaseMode = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sums tempCount over every specification of every colour, not only the visible tab; for
         * example 2 red plus 3 blue shows 5.
         */
        private void updateTotal() {
            int total = 0;
            for (Commodity.Specification specification : commodity.getSpecificationList()) {
                total += specification.getTempCount();
            }
            countButton.setText(total + "");
        }

        public Builder setCommodity(Commodity commodity) {
            this.commodity = commodity;
            return this;
        }

        public Builder setListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSaleMode(boolean saleMode) {
            this.saleMode = saleMode;
            return this;
        }

        public Builder setPurchaseMode(boolean purchaseMode) {
            this.purchaseMode = purchaseMode;
            return this;
        }

        public CommodityBottomDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_add_comomodity_bottom_dialog, null, false);
            TextView name = (TextView) view.findViewById(R.id.dialogName);
            TextView price = (TextView) view.findViewById(R.id.dialogPrice);
            countButton = (Button) view.findViewById(R.id.dialogCommodityNum);
            Button cancel = (Button) view.findViewById(R.id.dialogCancel);
            ImageView imageView = (ImageView) view.findViewById(R.id.dialogImage);
            Button confirm = (Button) view.findViewById(R.id.dialogConfirm);
            LinearLayout tabs = (LinearLayout) view.findViewById(R.id.dialogTabs);
            RecyclerView sizeRecyclerView = (RecyclerView) view.findViewById(R.id.sizeRecyclerView);
            if (saleMode == true && purchaseMode == false) {
                price.setText("售价：¥" + commodity.getRangeprice());
            } else {
                price.setText("进货价：¥" + commodity.getRangeprice());
            }
            List<Commodity.Specification> specificationList = commodity.getSpecificationList();
            List<Commodity.Specification> currentSpecification = new ArrayList<>();
            // The adapter's data is currentSpecification, the same list object the tab clicks
            // clear and refill, so notifyDataSetChanged() redraws whichever colour is chosen.
            BaseQuickAdapter adapter = new BaseQuickAdapter<Commodity.Specification, BaseViewHolder>(R.layout.layout_commodity_dialog_item, currentSpecification) {
                @Override
                protected void convert(BaseViewHolder helper, Commodity.Specification item) {
                    bindSpecification(helper, item);
                }

                protected void bindSpecification(BaseViewHolder helper, Commodity.Specification specification) {
                    TextView textView = helper.getView(R.id.dialogSkuPrice);
                    String p = "";
                    if (saleMode == true && purchaseMode == false) {
                        // Formats the price to two decimals, so a value of 12.5 shows as ¥12.50.
                        p = String.format("%.2f", Double.valueOf(specification.getPrice()));
                    } else {
                        p = String.format("%.2f", Double.valueOf(specification.getPurchase_price()));
                    }
                    textView.setText("¥" + p);
                    helper.setText(R.id.dialogSize, specification.getSize())
                            .setText(R.id.dialogStock, "库存：" + specification.getStock());
                    AddSubtractLayout addSubtractLayout = helper.getView(R.id.addSub);
                    // Seeding from tempCount lets rows rebound after a tab switch or a refresh
                    // keep the user's edits.
                    addSubtractLayout.setupEdittext(specification.getTempCount() + "", false);
                    addSubtractLayout.setOnIconClickListener(new AddSubtractLayout.OnIconClickListener() {
                        @Override
                        public void onAdd(int value) {
                            // In sale mode the count may not exceed the stock
                            if (!((saleMode == true) && (value > specification.getStock()))) {
                                specification.setTempCount(value);
                                specification.setChecked(value > 0 ? true : false);
                                updateTotal();
                            } else {
                                // Over stock, for example stock 3 and value 4: the field is reset
                                // to 3, a toast is shown and tempCount becomes 3. The total is
                                // recomputed and every row is rebound from tempCount.
                                addSubtractLayout.setupEdittext(specification.getStock() + "", false);
                                ToastUtil.show("库存不足");
                                specification.setTempCount(specification.getStock());
                                specification.setChecked(specification.getTempCount() > 0 ? true : false);
                                updateTotal();
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onSubtract(int value) {
                            // Values below 1 clamp to 0 and uncheck. Any other value updates
                            // tempCount but leaves checked as it was.
                            if (value < 1) {
                                specification.setTempCount(0);
                                specification.setChecked(false);
                                updateTotal();
                            } else {
                                specification.setTempCount(value);
                                updateTotal();
                            }
                        }
                    });
                }
            };
            // Collect the distinct colors; the specifications of the first color are shown initially
            List<String> colors = new ArrayList<>();
            // colorSet.add returns true only for a colour's first appearance, so colors holds each
            // colour once in first-seen order. colors.get(0) exists from the first iteration
            // onward, and rows of that colour form the initial list. Every tempCount is reset from
            // count here, so edits left from a cancelled earlier dialog are discarded. An empty
            // specification list yields no tabs and a total of 0.
            Set<String> colorSet = new HashSet<>();
            for (Commodity.Specification specification : specificationList) {
                boolean isAdd = colorSet.add(specification.getColor());
                if (isAdd) {
                    colors.add(specification.getColor());
                }
                if (specification.getColor().equals(colors.get(0))) {
                    currentSpecification.add(specification);
                }
                specification.setTempCount(specification.getCount());
            }
            // Shows the starting total once all tempCounts have been seeded.
            updateTotal();
            sizeRecyclerView.addItemDecoration(new ItemBottomLineDecoration());
            sizeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            sizeRecyclerView.setAdapter(adapter);
            // Each colour tab is followed by a 1px separator view, the last one included, so tabs
            // holds twice as many children as there are colours.
            for (int i = 0, len = colors.size(); i < len; i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.commodity_dialog_textview_item, null);
                final TextView textView = (TextView) itemView.findViewById(R.id.text);
                textView.setText(colors.get(i));
                if (i == 0) {
                    textView.setSelected(true);
                }
                // Every tab has the same fixed width taken from a dimension resource.
                int itemSize = context.getResources().getDimensionPixelOffset(R.dimen.dimen_188px);
                textView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, ViewGroup.LayoutParams.MATCH_PARENT));
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselects every child, separators included, then refills the shared list
                        // with the rows whose colour matches the tab captured in finalI.
                        for (int j = 0, childCount = tabs.getChildCount(); j < childCount; j++) {
                            View child = tabs.getChildAt(j);
                            child.setSelected(false);
                        }
                        currentSpecification.clear();
                        for (Commodity.Specification s : specificationList) {
                            if (s.getColor().equals(colors.get(finalI))) {
                                currentSpecification.add(s);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        v.setSelected(true);
                    }
                });
                tabs.addView(itemView);
                View v = new View(context);
                v.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.dimen_1px), ViewGroup.LayoutParams.MATCH_PARENT));
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.normal_line_color));
                tabs.addView(v);
            }
            Glide.with(context).load(commodity.getImageDefault()).into(imageView);
            name.setText(commodity.getName());
            // The dialog is created after the views are built. The button listeners read the
            // dialog field only when clicked, by which time it is set.
            dialog = new CommodityBottomDialog(context);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The commodity is passed on with the users' choices held in each
                    // specification's tempCount. count is not written here, and a cancel likewise
                    // leaves the tempCount values in place until the next create() resets them.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm(commodity);
                    }
                }
            });
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            return dialog;
        }

        public interface OnConfirmListener {
            void onConfirm(Commodity commodity);
        }
    }
}
