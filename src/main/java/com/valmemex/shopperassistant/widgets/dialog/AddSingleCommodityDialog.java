/*
 * Builds a bottom-anchored dialog for setting the quantity of a single commodity. Builder.create()
 * inflates the layout, fills in name, stock, price and image, and wires an add/subtract control.
 * While the user adjusts the count, the commodity's tempNum and checked flag are updated, and the
 * count button mirrors tempNum. In sale mode the count is capped at the total stock. Only the
 * confirm button, and only when a listener is set, writes the final count back into the commodity
 * and hands it to the listener.
 */
package com.valmemex.shopperassistant.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.AddSubtractLayout;

public class AddSingleCommodityDialog extends Dialog {
    private View contentView;

    public AddSingleCommodityDialog(Context context) {
        super(context, R.style.bottomDialog);
        initContentView();
    }

    private void initContentView() {
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Puts full width and content-sized height into the window's layout attributes object
        // before the dialog is laid out.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Holds the listener and the mode flags. Each create() call builds a new dialog, and the
     * widget fields then point at that build's views.
     */
    public static class Builder {
        private Context context;
        private AddSingleCommodityDialog dialog;
        private OnConfirmListener listener;
        private AddSubtractLayout quantityLayout;
        /**
         * The stock cap in onAdd depends on saleMode alone. The sale-price label also needs
         * purchaseMode to be false.
         */
        private boolean saleMode = false;
        private boolean purchaseMode = false;
        private ImageView image;
        private TextView title;
        private TextView store;
        private TextView price;
        private Button confirmButton;

        public Builder(Context context) {
            this.context = context;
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

        /**
         * The commodity must be non-null. During editing only tempNum and checked change; num and
         * the first specification's count are written only on confirm.
         */
        public AddSingleCommodityDialog create(Commodity commodity) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_add_single_commodity_dialog, null, false);
            dialog = new AddSingleCommodityDialog(context);
            image = (ImageView) view.findViewById(R.id.singleImage);
            title = (TextView) view.findViewById(R.id.singleTitle);
            store = (TextView) view.findViewById(R.id.singleStore);
            price = (TextView) view.findViewById(R.id.singlePrice);
            confirmButton = (Button) view.findViewById(R.id.dialogConfirm);
            Button cancel = (Button) view.findViewById(R.id.dialogCancel);
            Button num = (Button) view.findViewById(R.id.dialogCommodityNum);
            quantityLayout = (AddSubtractLayout) view.findViewById(R.id.addSub);

            // The editor and the count button both start from getNum(), not from any earlier
            // tempNum.
            quantityLayout.setupEdittext(commodity.getNum() + "", false);
            num.setText(commodity.getNum() + "");
            quantityLayout.setOnIconClickListener(new AddSubtractLayout.OnIconClickListener() {
                @Override
                public void onAdd(int value) {
                    // In sale mode the quantity may not exceed the total stock
                    if (!((saleMode == true) && (value > commodity.getAllStock()))) {
                        // Within stock, or at any value outside sale mode, tempNum follows the
                        // control and checked is true for any positive value.
                        commodity.setTempNum(value);
                        commodity.setChecked(value > 0 ? true : false);
                    } else {
                        // Over stock in sale mode, for example stock 5 and value 6: post defers
                        // the field reset to "5" until the current click handling has finished. A
                        // toast is shown and tempNum becomes 5.
                        quantityLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                quantityLayout.setEdittext(commodity.getAllStock() + "");
                            }
                        });
                        ToastUtil.show("库存不足");
                        commodity.setTempNum(commodity.getAllStock());
                        commodity.setChecked(commodity.getAllStock() > 0 ? true : false);

                    }
                    // Shows tempNum rather than value, so after capping the button reads 5 and not
                    // 6.
                    num.setText(commodity.getTempNum() + "");
                }

                @Override
                public void onSubtract(int value) {
                    // Values below 1 clamp to 0 and uncheck. Any other value changes tempNum but
                    // leaves checked as it was.
                    if (value < 1) {
                        commodity.setTempNum(0);
                        commodity.setChecked(false);
                    } else {
                        commodity.setTempNum(value);
                    }
                    num.setText(commodity.getTempNum() + "");
                }
            });
            title.setText(commodity.getName());
            store.setText("库存:" + commodity.getAllStock());
            // Outside pure sale mode the label reads the first specification's purchase price, so
            // the specification list must then have at least one entry.
            if (saleMode == true && purchaseMode == false) {
                price.setText("售价:¥" + commodity.getPrice());
            } else {
                price.setText("进货价:¥" + commodity.getSpecificationList().get(0).getPurchase_price());

            }
            Glide.with(context).load(commodity.getImageDefault()).centerCrop().into(image);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first. The commodity changes only if a listener is set:
                    // num and the first specification's count take the editor's value, not
                    // tempNum, and then the same commodity object goes to the listener.
                    dialog.dismiss();
                    if (listener != null) {

                        commodity.setNum(quantityLayout.getEdittextValue());
                        commodity.getSpecificationList().get(0).setCount(quantityLayout.getEdittextValue());
                        listener.onConfirm(commodity);
                    }
                }
            });
            // The dialog is shown at the bottom of the screen and closes on a touch outside it.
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
