/*
 * Screen for entering goods into an order: commodities come in from barcode scans, from a
 * selection screen via a CommodityList event, or from the search screen's result. They are kept in
 * one list that drives the adapter, the totals and the order payload. refreshTotal writes the "¥"
 * total into goodAmount, and the order button parses that text back out before it posts the order
 * as JSON. On success the form is cleared and CollectActivity opens with the server's
 * PreCollectBean. initView dereferences the adapter built in initData, so initData must run first.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.model.bean.order.PostOrderBean;
import com.valmemex.shopperassistant.model.bean.order.PreCollectBean;
import com.valmemex.shopperassistant.ui.customer.activity.SelectCustomerActivity;
import com.valmemex.shopperassistant.ui.order.model.CommodityList;
import com.valmemex.shopperassistant.ui.order.activity.CollectActivity;
import com.valmemex.shopperassistant.ui.order.activity.ConfirmOrderActivity;
import com.valmemex.shopperassistant.ui.order.activity.SearchCommodityForOrderActivity;
import com.valmemex.shopperassistant.ui.order.activity.SelectCommodityForOrderActivity;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.ItemBottomLineDecoration;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码等形式进行商品录入
 */
public class GoodsEntryFragment extends BaseFragment {
    @BindView(R.id.selectCommodity)
    LinearLayout selectCommodity;
    @BindView(R.id.goodAmount)
    TextView goodAmount;
    @BindView(R.id.goodsCount)
    TextView goodsCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built over selectedCommodities; the code mutates that list and calls notifyDataSetChanged
     * instead of handing the adapter new data.
     */
    private BaseQuickAdapter<Commodity, BaseViewHolder> adapter;
    @BindView(R.id.customerPhone)
    EditText customerPhone;
    @BindView(R.id.goodsAmountLayout)
    LinearLayout goodsAmountLayout;
    /**
     * The single selection list read by the adapter, refreshTotal and order building. addCommodity
     * replaces it wholesale, updateSelection edits one entry, and clearOrder empties it.
     */
    private ArrayList<Commodity> selectedCommodities = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new BaseQuickAdapter<Commodity, BaseViewHolder>(R.layout.layout_order_commodity_item, selectedCommodities) {
            @Override
            protected void convert(BaseViewHolder helper, Commodity commodity) {
                ImageView image = helper.getView(R.id.image);
                // DiskCacheStrategy.RESULT caches the center-cropped result, so repeat rows skip
                // the transform.
                Glide.with(GoodsEntryFragment.this.getContext())
                        .load(commodity.getImageDefault())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .centerCrop()
                        .into(image);
                // The row price shows getRangeprice, while the totals are computed from
                // specification prices.
                helper.setText(R.id.name, commodity.getName())
                        .setText(R.id.price, "¥" + commodity.getRangeprice())
                        .setText(R.id.number, "X" + commodity.getNum());
            }
        };
        recyclerView.addItemDecoration(new ItemBottomLineDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Package-private, so code in this package such as GoodsEntryPermissions can call it; it only
     * shows a toast and does not ask again.
     */
    void showCameraDeniedToast() {
        ToastUtil.showToast("该功能需要使用摄像头权限，请授权");
    }

    /**
     * Right button dismisses and opens the system permission settings; left button only dismisses.
     */
    void showCameraPermissionDialog() {
        new CustomDialog.Builder(getContext()).setTitle("提示").setContent("该功能需要使用摄像头权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(getActivity());
                    }
                })
                .setLeftButton("取消", new CustomDialog.Builder.OnLeftClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Runs on the main thread because it touches the adapter and text views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCommodity(CommodityList commodityList) {
        // Refilled in place rather than reassigned, so it stays the same instance the adapter was
        // given.
        selectedCommodities.clear();
        selectedCommodities.addAll(commodityList.getCommodities());
        adapter.notifyDataSetChanged();
        refreshTotal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_entry;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Any row opens ConfirmOrderActivity with the whole selection; the clicked position is
        // ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
                // A new ArrayList snapshot is sent, so later edits here do not change what was
                // passed.
                intent.putExtra("data", new ArrayList<Commodity>(selectedCommodities));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator returns null for request codes other than its own scan request, so this
        // branch only handles scanner results.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            // A null from getContents() is treated as a failed scan.
            if (intentResult.getContents() == null) {
                ToastUtil.showToast("扫描条码失败");
            } else {
                // A barcode is passed to the search screen as "bn" together with the current
                // selection and isLimit=true; its answer comes back under request 12.
                Intent intent = new Intent(getActivity(), SearchCommodityForOrderActivity.class);
                // Unlike the other launches, this passes the live list rather than a copy.
                intent.putExtra("data", selectedCommodities);
                intent.putExtra("bn", intentResult.getContents());
                intent.putExtra("isLimit", true);
                startActivityForResult(intent, 12);
            }
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            // Request 12 returns one Commodity under "result", which updateSelection merges by id.
            Commodity commodity = (Commodity) data.getSerializableExtra("result");
            updateSelection(commodity);
        } else if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            // Request 13 fills the phone field from the chosen customer, and the user can still
            // edit it.
            CustomerResult.Customer customer = (CustomerResult.Customer) data.getSerializableExtra("result");
            customerPhone.setText(customer.getMobile());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.scanCommodity, R.id.selectCommodity, R.id.orderBtn, R.id.member})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scanCommodity: // 扫码
                // Goes through the permissions helper, which calls startScan once the camera is
                // allowed.
                GoodsEntryPermissions.requestCameraPermission(this);
                break;
            case R.id.selectCommodity: //商品列表
                Intent intent = new Intent(getContext(), SelectCommodityForOrderActivity.class);
                intent.putExtra("data", new ArrayList<Commodity>(selectedCommodities));
                // "from" 2 tags this screen as goods entry. The activity is started without a
                // request code, so the list changes here only through the CommodityList event or
                // request 12.
                intent.putExtra("from", 2); //商品录入
                startActivity(intent);
                break;
            case R.id.member://选择会员
                startActivityForResult(new Intent(getContext(), SelectCustomerActivity.class), 13);
                break;
            case R.id.orderBtn://开单
                if (checkOrderInput()) {
                    //上传订单信息
                    PostOrderBean postOrderBean = new PostOrderBean();
                    // The text has the form "¥12.50" from refreshTotal, so substring(1) drops the
                    // sign: 12.5 is parsed and amt becomes 12.5. The emptiness guard covers the ""
                    // that clearOrder leaves.
                    String amount = goodAmount.getText().toString();
                    double amt = 0;//商品合计
                    if (ObjectUtils.isNotEmpty(amount)) {
                        amt += Double.valueOf(amount.substring(1));
                    }
                    // ""+amt uses Double.toString, so 12.5 becomes "12.5" and 3 becomes "3.0".
                    postOrderBean.setAmt("" + amt);
                    postOrderBean.setShop_id(AppApplication.getShopBean().getShopId() + "");
                    postOrderBean.setSeller_id(AppApplication.getLoginBean().getSellerId() + "");
                    PostOrderBean.ItemInfo itemInfo = new PostOrderBean.ItemInfo();
                    if (selectedCommodities.size() > 0) {
                        List<PostOrderBean.GoodItem> goodItems = new ArrayList<>();
                        for (Commodity commodity : selectedCommodities) {
                            // nospec 0 means the commodity has specifications. It yields one
                            // GoodItem per specification with count > 0, flagged "0"; counts 2, 0,
                            // 1 give two items.
                            if (commodity.getNospec() == 0) {// 有规格，按各规格统计
                                for (Commodity.Specification specification : commodity.getSpecificationList()) {
                                    if (specification.getCount() > 0) {
                                        goodItems.add(new PostOrderBean.GoodItem(commodity.getId() + "", specification.getSku_id() + "", specification.getPrice(), specification.getCount() + "", "0", commodity.getName()));
                                    }
                                }
                            } else {// 无规格
                                // Takes the SKU from the first specification, so the list must
                                // hold at least one. Price and quantity come from the commodity,
                                // flagged "1".
                                goodItems.add(new PostOrderBean.GoodItem(commodity.getId() + "", commodity.getSpecificationList().get(0).getSku_id() + "", commodity.getPrice() + "", commodity.getNum() + "", "1", commodity.getName()));
                            }
                        }
                        itemInfo.setGoodItems(goodItems);
                    }

                    postOrderBean.setReceiver_mobile(customerPhone.getText().toString());
                    postOrderBean.setItem_info(itemInfo);
                    String json = JsonUtils.toJson(postOrderBean);
                    // The payload is sent as a UTF-8 JSON body to the trade.billing method with
                    // version argument "v2"; the subscriber is also given the fragment's lifecycle
                    // subject.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    HttpUtil.getInstance().toSubscribe(Api.getDefault().uploadOrderRecord("index.php/shop/topapi?method=trade.billing", requestBody, "v2"), new ProgressSubscriber(getContext(), true) {
                        @Override
                        protected void _onError(String message) {
                            super._onError(message);
                        }

                        @Override
                        protected void _onNext(Object o) {
                            // A successful response is cast to PreCollectBean.
                            onOrderCreated((PreCollectBean) o);
                        }

                        /**
                         * 开单成功,跳转收款界面
                         *
                         * @param preCollectBean
                         */
                        protected void onOrderCreated(PreCollectBean preCollectBean) {
                            ToastUtil.showToast("开单成功");
                            // Cleared before leaving, so the form is empty when the user comes
                            // back.
                            clearOrder();
                            Intent intent = new Intent(getActivity(), CollectActivity.class);
                            intent.putExtra("data", preCollectBean);
                            startActivity(intent);
                        }
                    }, getLifecycleSubject());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 清空数据
     */
    private void clearOrder() {
        selectedCommodities.clear();
        adapter.notifyDataSetChanged();
        // Empty text here means refreshTotal must run before the next amount parse yields a value.
        goodAmount.setText("");
        goodsCount.setText("");
        customerPhone.setText("");
    }

    /**
     * 检验下单输入的数据
     */
    private boolean checkOrderInput() {
        // Checks run in order: at least one item, a non-empty trimmed phone, then a mobile or
        // landline format. The first failure toasts and the method returns false.
        boolean isSuccess = false;
        if (selectedCommodities.size() < 1) {
            ToastUtil.showToast("请选择商品");
        } else {
            String customerMobile = customerPhone.getText().toString().trim();
            if (ObjectUtils.isEmpty(customerMobile)) {
                ToastUtil.showToast("请填写客户号码");
            } else {
                // Either number format is accepted; only a value matching neither is rejected.
                if (!CommonUtils.isMobileNumber(customerMobile) && !CommonUtils.isTelephone(customerMobile)) {
                    ToastUtil.showToast("请填写正确的号码");
                } else {
                    isSuccess = true;

                }
            }
        }
        return isSuccess;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so the helper can run the scan or fall back to the refusal
        // handlers.
        GoodsEntryPermissions.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    /**
     * forSupportFragment routes the scan result back to this fragment's onActivityResult instead
     * of the activity's.
     */
    void startScan() {
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment gets CommodityList events
        // for its whole life and none after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新选择集合,和UI
     *
     * @param commodity
     */
    private void updateSelection(Commodity commodity) {
        // Matches by id. num > 0 replaces the entry at the same position, and num 0 removes it. An
        // unmatched item with num > 0 is appended and time-stamped. Example: [A(1), B(2)] with B
        // num 0 becomes [A].
        boolean isContain = false;
        for (int i = 0; i < selectedCommodities.size(); i++) {
            if (selectedCommodities.get(i).getId() == commodity.getId()) {
                if (commodity.getNum() > 0) {
                    commodity.setChecked(true);
                    selectedCommodities.set(i, commodity);
                } else {
                    commodity.setChecked(false);
                    // Removing by index is followed at once by break, so the shifted indices are
                    // never read.
                    selectedCommodities.remove(i);
                }
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            if (commodity.getNum() > 0) {
                commodity.setChecked(true);
                selectedCommodities.add(commodity);
                // The datetime is set on the same object that was just added, so the list entry
                // carries it.
                commodity.setDatetime(System.currentTimeMillis());
            } else {
                commodity.setChecked(false);
                selectedCommodities.remove(commodity);
            }
        }
        refreshTotal();
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新合计金额和数量
     */
    private void refreshTotal() {
        // Specification commodities add price × count for each specification; the others add the
        // first specification's price × num. Example: specifications "10"×2 and "5.5"×1 give
        // prices 25.5 and counts 3.
        int counts = 0;
        double prices = 0;
        for (Commodity commodity : selectedCommodities) {
            if (commodity.getNospec() == 0) {// 有规格，按各规格统计
                for (Commodity.Specification specification : commodity.getSpecificationList()) {
                    // Double.valueOf throws NumberFormatException on a non-numeric price string.
                    prices += Double.valueOf(specification.getPrice()) * specification.getCount();
                    counts += specification.getCount();
                }
            } else {// 无规格
                prices += Double.valueOf(commodity.getSpecificationList().get(0).getPrice()) * commodity.getNum();
                counts += commodity.getNum();
            }
        }

        // Passes the sum as a string with a scale of 2.
        String amount = RxDataUtils.formatDecimal(prices + "", 2);
        // The one-character "¥" prefix is what the order button strips with substring(1), so
        // changing its length breaks the parsed amount.
        goodAmount.setText("¥" + amount);
        goodsCount.setText("x" + counts);
    }
}
