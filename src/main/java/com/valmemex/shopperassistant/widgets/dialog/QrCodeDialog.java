/*
 * Builds a card dialog for one clerk. The Builder holds a context and a clerk, and create()
 * inflates the QR-code layout, fills in the clerk's name, bracketed role and avatar plus the
 * application's shop name, then decodes the clerk's Base64 QR code into bytes for Glide to draw.
 * The returned dialog has its content set but is not shown, so the caller must call show().
 */
package com.valmemex.shopperassistant.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.bean.center.ClerkBeanResult;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 二维码弹框
 * 用于创建二维码弹框
 */

public class QrCodeDialog extends Dialog {

    public QrCodeDialog(@NonNull Context context) {
        super(context, R.style.alertDialog);
    }


    /**
     * 链式操作builder
     */
    public static class Builder {

        private Context context;
        /**
         * Holds the dialog from the latest create() call; each call builds a new one and replaces
         * it.
         */
        private QrCodeDialog dialog;
        private ClerkBeanResult.ClerkBean clerk;


        /**
         * clerk must not be null; create() reads its name, logo, role and QR code.
         */
        public Builder(Context context, ClerkBeanResult.ClerkBean clerk) {
            this.context = context;
            this.clerk = clerk;
        }


        /**
         * Can be called more than once on the same Builder, giving separate dialogs that each read
         * the clerk's values at that moment.
         */
        public QrCodeDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_qrcode_dialog, null, false);

            ImageView qrcode = (ImageView) view.findViewById(R.id.qrcode);
            ImageView avatarId = (ImageView) view.findViewById(R.id.avatar);
            TextView userTypeId = (TextView) view.findViewById(R.id.userType);
            TextView name = (TextView) view.findViewById(R.id.username);
            TextView shopName = (TextView) view.findViewById(R.id.shopName);

            dialog = new QrCodeDialog(context);

            name.setText(clerk.getName());

            // Without a logo URL the default head image is shown.
            if (ObjectUtils.isNotEmpty(clerk.getSeller_logo())) {
                Glide.with(context)
                        .load(clerk.getSeller_logo())
                        .centerCrop()
                        .bitmapTransform(new CropCircleTransformation(context))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(avatarId);
            } else {
                avatarId.setImageResource(R.drawable.me_head_img);
            }

            // The shop name comes from the application-wide shop bean, not from the clerk.
            shopName.setText(AppApplication.getShopBean().getShopName());

            // The role is wrapped in full-width parentheses, so a null role shows as the text null
            // inside them.
            userTypeId.setText("（"+clerk.getRole_name()+"）");

            // The QR code must be non-null. For "abc,XYZ" the comma index is 3, so decoding starts
            // at index 4 with "XYZ".
            String img = clerk.getQrcode();

            byte[] bitmapArray;
            // Decoding starts after the first comma in qrcode, or at the start when there is none.
            bitmapArray = Base64.decode(img.substring(img.indexOf(",") + 1), Base64.NO_PADDING);
            // Glide receives the raw decoded bytes and decodes the image itself, so no Bitmap is
            // built here.
            Glide.with(context)
                    .load(bitmapArray)
                    .into(qrcode);

            dialog.setContentView(view);
            return dialog;
        }


    }


}
