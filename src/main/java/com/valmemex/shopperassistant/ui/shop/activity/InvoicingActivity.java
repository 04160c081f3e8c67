/*
 * Shows a warehouse dashboard for the current shop. initData sets the title and a font from assets
 * on the three number views. initListeners requests the statistics and fills the inventory count,
 * days and SKU count; counts above 9999 are shown in units of ten thousand. Four buttons open the
 * storage, outbound, transfer and inventory screens.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.CloudStatisticsBean;

public class InvoicingActivity extends AppBaseActivity {

    @BindView(R.id.storageCount)
    TextView storageCount;

    @BindView(R.id.storageCountLabel)
    TextView storageCountLabel;

    @BindView(R.id.days)
    TextView days;

    @BindView(R.id.skuCount)
    TextView skuCount;

    @BindView(R.id.skuCountLabel)
    TextView skuCountLabel;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("仓储");
        // createFromAsset throws a RuntimeException if the font file is not in the assets folder.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/impact_0.ttf");
        storageCount.setTypeface(typeface);
        days.setTypeface(typeface);
        skuCount.setTypeface(typeface);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoicing;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // The shop id is turned into a string by appending "", and the response is handled in
        // _onNext.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCloudStatistics("index.php/shop/topapi?method=cloud.index", AppApplication.getShopBean().getShopId() + ""), new ProgressSubscriber(this, true) {
            @Override
            protected void _onNext(Object t) {
                showStatistics((CloudStatisticsBean) t);
            }

            protected void showStatistics(CloudStatisticsBean bean) {
                // Only values of 10000 or more are scaled: 9999 shows "9999" with "件", 10000 shows
                // "1.0" with "万件", and 12345 shows "1.2345".
                if (bean.getInventory() > 9999) {
                    float w = bean.getInventory() / 10000f;
                    storageCountLabel.setText("万件");
                    storageCount.setText(w + "");
                } else {
                    storageCountLabel.setText("件");
                    storageCount.setText(bean.getInventory() + "");
                }
                // Days are shown as received, with no scaling.
                days.setText(bean.getDays() + "");

                // Same threshold and scaling as the inventory count above, applied to the SKU
                // count.
                if (bean.getSku() > 9999) {
                    float w = bean.getSku() / 10000f;
                    skuCountLabel.setText("万件");
                    skuCount.setText(w + "");
                } else {
                    skuCountLabel.setText("件");
                    skuCount.setText(bean.getSku() + "");
                }
            }
        }, getLifeCycleSubject());
    }

    /**
     * One handler covers all four buttons and branches on the view id. No extras are attached, so
     * OutStorageActivity reads a null houseCode when it is opened from here.
     */
    @OnClick({R.id.storage, R.id.outStorage, R.id.transfer, R.id.inventory})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.storage:
                startActivity(new Intent(this, StorageActivity.class));
                break;
            case R.id.outStorage:
                startActivity(new Intent(this, OutStorageActivity.class));
                break;
            case R.id.transfer:
                startActivity(new Intent(this, StorageDispatchActivity.class));
                break;
            case R.id.inventory:
                startActivity(new Intent(this, InventoryActivity.class));
                break;
        }
    }

}
