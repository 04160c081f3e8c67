/*
 * Lets the user choose how to collect payment for a pending order and records the collection.
 * initData reads the order (PreCollectBean) and the calling list row's context from the intent,
 * shows the order number and amount, and builds a three-column grid adapter. initListeners asks
 * PaymentPresenter for the payment methods, which come back through showPayWays. Tapping a method
 * does one of three things: it launches the UMS terminal app and submits the payment on a success
 * code, it confirms cash and submits, or it opens CollectOrderActivity for QR collection. A true
 * showCollectResult or a RESULT_OK from the QR screen posts an OrderStateEvent when a row position
 * is known, then finishes with RESULT_OK.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.model.bean.order.PayWayBean;
import com.valmemex.shopperassistant.model.bean.order.PreCollectBean;
import com.valmemex.shopperassistant.model.bean.order.UnionPayBean;
import com.valmemex.shopperassistant.model.bean.shop.UnionPayTransData;
import com.valmemex.shopperassistant.ui.deliver.event.OrderStateEvent;
import com.valmemex.shopperassistant.ui.order.b.PaymentPresenter;
import com.valmemex.shopperassistant.ui.order.view.PayWayView;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.LogUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *    开单收款
 * */
public class CollectActivity extends AppBaseActivity implements PayWayView {
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.orderNo)
    TextView orderNo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list shared with payWayAdapter; showPayWays refills this same instance, so the
     * adapter shows the new items after notifyDataSetChanged.
     */
    private List<PayWayBean.PayWay> payWays = new ArrayList<>();
    private BaseQuickAdapter<PayWayBean.PayWay, BaseViewHolder> payWayAdapter;
    private PreCollectBean preCollect;
    /**
     * Row index of the order in the calling list, -1 when the intent has none; it is sent back
     * with state and onlineOrOffline in OrderStateEvent, and -1 suppresses the event.
     */
    private int position;
    private String state,onlineOrOffline;
    @Override
    protected PaymentPresenter createPresenter() {
        return new PaymentPresenter(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        titleView.setText("开单收款");
        position=getIntent().getIntExtra("position",-1);
        onlineOrOffline=getIntent().getStringExtra("online_or_offline");
        state=getIntent().getStringExtra("state");
        preCollect = (PreCollectBean)getIntent().getSerializableExtra("data");
        // Missing order data closes the screen and leaves payWayAdapter null, which initViews and
        // initListeners check before doing their setup.
        if (ObjectUtils.isEmpty(preCollect)){
            ToastUtil.show("参数出错");
            finish();
        }else {
            // Both values are needed: the amount is displayed and converted to cents for the
            // terminal, and the order number is sent with submitPayment.
            if (ObjectUtils.isEmpty(preCollect.getAmt()) || ObjectUtils.isEmpty(preCollect.getTid())){
                ToastUtil.show("参数出错");
                finish();
                return;
            }
            orderNo.setText(preCollect.getTid());
            amount.setText("¥" + RxDataUtils.formatDecimal(preCollect.getAmt(),2));
            payWayAdapter = new BaseQuickAdapter<PayWayBean.PayWay, BaseViewHolder>(R.layout.layout_order_collect_item,payWays) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, PayWayBean.PayWay payWay) {
                    baseViewHolder.setText(R.id.payText,payWay.getTitle());
                    // The icon is picked by the method's index key; an index outside these five
                    // cases sets no image on payImage.
                    switch(payWay.getIndex()){
                        case "QRcode":
                            baseViewHolder.setImageResource(R.id.payImage, R.drawable.bar_code_pay_icon);
                            break;
                        case "cash":
                            baseViewHolder.setImageResource(R.id.payImage,R.drawable.ready_money);
                            break;
                        case "WeChat":
                            baseViewHolder.setImageResource(R.id.payImage,R.drawable.wechat_pay_icon);
                            break;
                        case "Alipay":
                            baseViewHolder.setImageResource(R.id.payImage,R.drawable.alipay_play_icon);
                            break;
                        case "Bankcard":
                            baseViewHolder.setImageResource(R.id.payImage,R.drawable.credit_card_icon);
                            break;
                    }
                }
            };
            recyclerView.setLayoutManager(new GridLayoutManager(this,3));
            recyclerView.setAdapter(payWayAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initViews() {
        // Null when initData rejected the intent, so no click handling is attached.
        if (payWayAdapter == null) return;
        payWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                PayWayBean.PayWay payWay = (PayWayBean.PayWay)baseQuickAdapter.getItem(i);
                // Dispatches on the same index keys used for the icons; WeChat and Alipay share
                // one branch.
                switch (payWay.getIndex()){
                    case "WeChat":
                    case "Alipay":
                        Intent intent_union = new Intent();
                        // Both wallet methods go through the UMS transaction controller in scan
                        // mode (tradeType useScan); the outcome comes back in onActivityResult
                        // under request code 0x0c.
                        intent_union.setAction("com.ums.transcontroller.call");
                        Bundle bundle = new Bundle();
                        bundle.putString("appName", "POS 通"); // 应用名称
                        bundle.putString("transId", "POS通"); //业务类型
                        UnionPayTransData.TransData transData = new UnionPayTransData.TransData();
                        // The amount is sent in cents as a string. For example, "12.34" times 100
                        // gives about 1234.0 (floating point may yield 1233.999…), Math.round
                        // gives 1234, and "1234" is sent. A non-numeric amount makes
                        // Double.valueOf throw NumberFormatException.
                        transData.setAmt(Math.round(Double.valueOf(preCollect.getAmt())*100)+"");
                        transData.setAppId("YOUR_UMS_APP_ID");
                        transData.setTradeType("useScan");
                        bundle.putString("transData", JsonUtils.toJson(transData));
                        intent_union.putExtras(bundle);
                        // resolveActivity returns null when no installed app handles the action.
                        // Checking first avoids ActivityNotFoundException on devices without the
                        // terminal app and shows a toast instead.
                        if (ObjectUtils.isNotEmpty(intent_union.resolveActivity(getPackageManager()))) {
                            startActivityForResult(intent_union, 0x0c);
                        }else {
                            ToastUtil.show("该功能需要使用pos机");
                        }
                        break;
                    case "cash":
                        // Cash has no external confirmation, so once the user confirms the dialog
                        // the payment is submitted directly.
                        new CustomDialog.Builder(CollectActivity.this)
                                .setTitle("请注意")
                                .setContent("您确定已现金收款？")
                                .setRightButton("是", new CustomDialog.Builder.OnRightClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                        ((PaymentPresenter) presenter).submitPayment(preCollect.getTid());

                                    }
                                })
                                .create().show();
                        break;
                    case "QRcode":
                        // QR collection is handed to CollectOrderActivity; its RESULT_OK under
                        // request code 0X0b (11) also finishes this screen.
                        Intent intent = new Intent(CollectActivity.this, CollectOrderActivity.class);
                        intent.putExtra("data",preCollect);
                        startActivityForResult(intent,0X0b);
                        break;
                    case "Bankcard":
                        // Card payment uses the same controller action as a consumption
                        // transaction with no tradeType, and its result also returns under 0x0c.
                        Intent intent_card = new Intent();
                        intent_card.setAction("com.ums.transcontroller.call");
                        Bundle bundle_card = new Bundle();
                        bundle_card.putString("appName", "银行卡收款"); // 应用名称
                        bundle_card.putString("transId", "消费"); //业务类型
                        UnionPayTransData.TransData transData_card = new UnionPayTransData.TransData();
                        transData_card.setAmt(Math.round(Double.valueOf(preCollect.getAmt())*100)+"");
                        transData_card.setAppId("YOUR_UMS_APP_ID");
                        bundle_card.putString("transData", JsonUtils.toJson(transData_card));
                        intent_card.putExtras(bundle_card);
                        if (ObjectUtils.isNotEmpty(intent_card.resolveActivity(getPackageManager()))){
                            startActivityForResult(intent_card, 0x0c);
                        }else {
                            ToastUtil.show("该功能需要使用pos机");
                        }
                        break;
                }
            }
        });


    }

    @Override
    protected void initListeners() {
        // Payment methods are loaded only when an adapter exists to show them.
        if (payWayAdapter == null) return;
        ((PaymentPresenter) presenter).loadPayWays();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0X0b:
                    // The QR screen has already uploaded the collection, so here the order row is
                    // only updated and the result passed back to the caller.
                    if (position!=-1){
                        EventBus.getDefault().post(new OrderStateEvent(state,onlineOrOffline,position));
                    }
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 0x0c:
                    // The terminal app returns JSON under the extra key result. A resCode of "00"
                    // counts as success and triggers the server upload; any other code shows its
                    // resDesc.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String result = bundle.getString("result");
                        LogUtils.logObject(TAG, result);
                        if (ObjectUtils.isNotEmpty(result)) {
                            UnionPayBean unionPayBean = JsonUtils.fromJson(result, UnionPayBean.class);
                            if ("00".equals(unionPayBean.getTransData().getResCode())){
                                ToastUtil.show("支付成功,正在上传结果...");
                                ((PaymentPresenter) presenter).submitPayment(preCollect.getTid());
                            }else {
                                ToastUtil.show(unionPayBean.getTransData().getResDesc());
                            }

                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void showPayWays(PayWayBean payWayBean) {
        // A null or empty list only shows a toast and leaves any earlier items in place.
        if (payWayBean.getList()==null || payWayBean.getList().size()<1){
            ToastUtil.show("暂无可用支付方式");
        }else {
            payWays.clear();
            payWays.addAll(payWayBean.getList());
            payWayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCollectResult(boolean b) {
        // A false result does nothing, so the screen stays open.
        if (b){
            ToastUtil.show("收款成功");
            if (position!=-1){
                EventBus.getDefault().post(new OrderStateEvent(state,onlineOrOffline,position));
            }
            setResult(RESULT_OK);
            finish();
        }
    }
}
