/*
 * Lets a seller enter goods that have no product record and place an order for them. Each row is a
 * NoGoodsBean in noGoods, shown by an adapter whose text watchers write every edit back into the
 * bean and recompute the total in amount. Rows come from the add button, which adds a blank row
 * only when all current rows are valid, or from a barcode scan, which needs the camera permission
 * handled by NoGoodsEntryPermissions. Submitting validates the rows and the customer phone and
 * posts the order as JSON. On success it clears the form and opens CollectActivity with the
 * server's reply.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.valmemex.shopperassistant.model.bean.order.NoGoodsBean;
import com.valmemex.shopperassistant.model.bean.order.PostOrderBean;
import com.valmemex.shopperassistant.model.bean.order.PreCollectBean;
import com.valmemex.shopperassistant.ui.customer.activity.SelectCustomerActivity;
import com.valmemex.shopperassistant.ui.order.activity.CollectActivity;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.PointLengthFilter;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.CustomRecyclerView;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NoGoodsEntryFragment extends BaseFragment {
    @BindView(R.id.customerPhone)
    EditText customerPhone;
    @BindView(R.id.recyclerView)
    CustomRecyclerView recyclerView;
    @BindView(R.id.amount)
    TextView amount;
    private BaseQuickAdapter<NoGoodsBean, BaseViewHolder> adapter;
    /**
     * Row data in display order: index i of this list is row i of the recycler view, which
     * validateItems and the delete handler rely on.
     */
    private ArrayList<NoGoodsBean> noGoods = new ArrayList<>();

    /**
     * Sums number times price over the rows where both are filled in, recomputed in full on every
     * edit or delete. Example: rows (price 2.5, number 4) and (price 3, number 2) give 10.0 + 6.0
     * = 16.0. That sum goes to formatDecimal with two places and is shown after the
     * three-character "共：¥" prefix, which the order button strips off again.
     */
    private void updateTotal() {
        double total = 0;
        for (NoGoodsBean b : noGoods) {
            if (ObjectUtils.isNotEmpty(b.getNumber()) && ObjectUtils.isNotEmpty(b.getPrice())) {
                try {
                    double p = Double.valueOf(b.getPrice());
                    double n = Double.valueOf(b.getNumber());
                    total += (n * p);
                } catch (NumberFormatException e) {
                    // A field still being typed (such as a lone ".") adds nothing yet.
                }
            }
        }
        amount.setText(String.format("共：¥%s", RxDataUtils.formatDecimal("" + total, 2)));
    }

    /**
     * Runs after a successful order and clears the phone, the rows and the total, then redraws the
     * list so it shows empty.
     */
    private void resetForm() {
        customerPhone.setText("");
        noGoods.clear();
        amount.setText("");
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks the rows in order and stops at the first bad one, testing code, then number, then
     * price, so only one message shows. A number must parse as an integer above zero, and a price
     * as a number above zero. Example: if row 0 is complete and row 1 lacks its number, the loop
     * breaks with i = 1, the quantity toast shows, and row 1's number field is focused and
     * scrolled to. An empty list passes.
     */
    private boolean validateItems() {
        boolean valid = true;
        boolean codeValid = true;
        boolean priceValid = true;
        boolean numberValid = true;
        int i = 0;
        for (NoGoodsBean b : noGoods) {
            if (ObjectUtils.isEmpty(b.getCode())) {
                codeValid = false;
                valid = false;
                break;
            }
            if (ObjectUtils.isEmpty(b.getNumber()) || Integer.valueOf(b.getNumber()) <= 0) {
                numberValid = false;
                valid = false;
                break;
            }
            if (ObjectUtils.isEmpty(b.getPrice()) || Double.valueOf(b.getPrice()) <= 0) {
                valid = false;
                priceValid = false;
                break;
            }
            i++;
        }
        if (!valid) {
            EditText invalidView;
            if (!codeValid) {
                invalidView = (EditText) adapter.getViewByPosition(i, R.id.code);
                ToastUtil.showToast("请填写商品条码/名称");
            } else if (!numberValid) {
                invalidView = (EditText) adapter.getViewByPosition(i, R.id.number);
                ToastUtil.showToast("请填写数量");
            } else {
                invalidView = (EditText) adapter.getViewByPosition(i, R.id.price);
                ToastUtil.showToast("请填写售价");
            }
            // When the adapter gives no view for that row, only the toast is shown.
            if (invalidView != null) {
                // The field is made focusable in touch mode first, since requestFocus does nothing
                // in touch mode for a view that cannot take focus there.
                invalidView.setFocusableInTouchMode(true);
                invalidView.setFocusable(true);
                invalidView.requestFocus();
                recyclerView.jumpToItem(i);
            }
        }
        return valid;
    }

    /**
     * NoGoodsEntryPermissions calls this once the camera permission is held; the scanner's reply
     * arrives in onActivityResult.
     */
    void startScan() {
        IntentIntegrator.forSupportFragment(this).addExtra("request_scan", "request_scan").initiateScan();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each row has three EditTexts whose watchers copy their text into the row's bean, so
        // validation, the total and the order all read the beans, not the views.
        adapter = new BaseQuickAdapter<NoGoodsBean, BaseViewHolder>(R.layout.layout_no_goods_entry_list_item, noGoods) {
            @Override
            protected void convert(BaseViewHolder helper, NoGoodsBean item) {
                bindItem(helper, item);
            }

            @Override
            public void onViewRecycled(BaseViewHolder holder) {
                removeWatchers(holder);
            }

            TextWatcher priceWatcher = null;
            TextWatcher numberWatcher = null;
            TextWatcher codeWatcher = null;

            public void removeWatchers(BaseViewHolder helper) {
                super.onViewRecycled(helper);
                ((EditText)helper.getView(R.id.price)).removeTextChangedListener(priceWatcher);
                ((EditText)helper.getView(R.id.number)).removeTextChangedListener(numberWatcher);
                ((EditText)helper.getView(R.id.code)).removeTextChangedListener(codeWatcher);
            }

            protected void bindItem(BaseViewHolder helper, NoGoodsBean item) {
                // Asks RecyclerView not to recycle this holder, so the row's fields and watchers
                // stay with the bean they were bound to.
                helper.setIsRecyclable(false);
                {
                    EditText price = (EditText) helper.getView(R.id.price);
                    // The text is set before the watcher is added, so filling the field from the
                    // bean does not fire this row's new watcher.
                    price.setText(item.getPrice());
                    // Price input is capped at 8 characters and also passed through
                    // PointLengthFilter.
                    price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), new PointLengthFilter()});
                    priceWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String v = s.toString();
                            // Every change writes the whole text back into the bean and redraws
                            // the total; text that is not yet a number is handled inside
                            // updateTotal.
                            item.setPrice(v);
                            updateTotal();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    price.addTextChangedListener(priceWatcher);
                }
                {
                    EditText number = (EditText) helper.getView(R.id.number);
                    number.setText(item.getNumber());
                    numberWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String v = s.toString();
                            item.setNumber(v);
                            updateTotal();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    number.addTextChangedListener(numberWatcher);
                }
                {
                    EditText code = (EditText) helper.getView(R.id.code);
                    code.setText(item.getCode());
                    codeWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String v = s.toString();
                            // The code takes no part in the total, so only the bean is updated.
                            item.setCode(v);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    code.addTextChangedListener(codeWatcher);
                }
                // Clicks on the delete button go to the item-child listener set in initView.
                helper.addOnClickListener(R.id.delete);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(recyclerView);
    }

    void showCameraDeniedToast() {
        ToastUtil.showToast("该功能需要使用摄像头权限，请授权");
    }

    void showCameraPermissionDialog() {
        // Shown after the camera permission was refused with no rationale to show. The right
        // button closes the dialog and passes the activity to
        // JumpPermissionManagement.openPermissionSettings.
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setContent("该功能需要使用摄像头权限，请自行授权")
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
                }).create()
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_no_goods_entry;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this fragment calls the API directly in onClick.
        return null;
    }

    @Override
    protected void initView() {
        // Deleting removes the bean at the clicked position, redraws the list and recomputes the
        // total, which becomes 0 once the last row is gone.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    noGoods.remove(position);
                    NoGoodsEntryFragment.this.adapter.notifyDataSetChanged();
                    updateTotal();
                }
            }
        });
    }

    @OnClick({R.id.scanCommodity, R.id.member, R.id.orderBtn, R.id.enterCommodity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scanCommodity:
                NoGoodsEntryPermissions.requestCameraPermission(this);
                break;
            case R.id.member:
                Intent i = new Intent(getContext(), SelectCustomerActivity.class);
                // 33 is the request code that onActivityResult checks in order to read the chosen
                // customer.
                startActivityForResult(i, 33);
                break;
            case R.id.enterCommodity:
                // A new blank row is added only when every existing row passes validateItems; on
                // failure the bad row is focused instead.
                if (validateItems()) {
                    NoGoodsBean bean = new NoGoodsBean();
                    noGoods.add(bean);
                    adapter.notifyDataSetChanged();
                    recyclerView.jumpToItem(noGoods.size() - 1);
                }
                break;
            case R.id.orderBtn:
                // The order carries the phone, the shop and seller ids, one NoGood per row with
                // its code, number and price as typed, and the amount read back from the displayed
                // total.
                if (validateForm()) {
                    PostOrderBean bean = new PostOrderBean();
                    bean.setReceiver_mobile(customerPhone.getText().toString());
                    bean.setShop_id("" + AppApplication.getShopBean().getShopId());
                    bean.setSeller_id("" + AppApplication.getLoginBean().getSellerId());
                    List<PostOrderBean.NoGood> ngs = new ArrayList<>();
                    for (NoGoodsBean item : noGoods) {
                        ngs.add(new PostOrderBean.NoGood(item.getCode(), item.getNumber(), item.getPrice()));
                    }
                    PostOrderBean.ItemInfo itemInfo = new PostOrderBean.ItemInfo();
                    itemInfo.setNoGoods(ngs);
                    bean.setItem_info(itemInfo);
                    // strip the "共：¥" prefix of the displayed total
                    bean.setAmt(amount.getText().toString().substring(3));

                    String json = JsonUtils.toJson(bean);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

                    // The request is tied to getLifecycleSubject and shows progress through
                    // ProgressSubscriber. resetForm runs only in onSuccess, so a failed request
                    // leaves the rows in place for another try.
                    HttpUtil.getInstance().toSubscribe(Api.getDefault().uploadOrderNoGoodsRecord("index.php/shop/topapi?method=trade.nogoods", body, "v2"),
                            new ProgressSubscriber<PreCollectBean>(getContext(), true) {
                                @Override
                                protected void _onNext(PreCollectBean result) {
                                    onSuccess(result);
                                }

                                @Override
                                protected void _onError(String message) {
                                    super._onError(message);
                                }

                                // The form is cleared before CollectActivity opens with the
                                // server's PreCollectBean in the "data" extra.
                                protected void onSuccess(PreCollectBean result) {
                                    ToastUtil.showToast("开单成功");
                                    resetForm();
                                    Intent intent = new Intent(getActivity(), CollectActivity.class);
                                    intent.putExtra("data", result);
                                    startActivity(intent);
                                }
                            }, getLifecycleSubject());
                }


                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Checks in a fixed order and stops at the first failure, showing one toast. It requires at
     * least one row, every row valid, a phone entered, and a phone accepted by either isTelephone
     * or isMobileNumber.
     */
    public boolean validateForm() {
        boolean ok = true;
        if (noGoods.size() < 1) {
            ok = false;
            ToastUtil.showToast("请填写商品信息");
            return ok;
        } else if (!validateItems()) {
            ok = false;
            return ok;
        }
        String phone = customerPhone.getText().toString();
        if (ObjectUtils.isEmpty(phone)) {
            ToastUtil.showToast("请填写客户号码");
            ok = false;
            return ok;
        }
        if (!CommonUtils.isTelephone(phone) && !CommonUtils.isMobileNumber(phone)) {
            ToastUtil.showToast("请填写正确的客户号码");
            ok = false;
            return ok;
        }
        return ok;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns a result only for the scanner's own request code, so other
        // replies fall through to the customer check.
        IntentResult barcodeResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (barcodeResult != null) {
            // Null contents mean the scan returned no code, as when it was cancelled.
            if (barcodeResult.getContents() == null) {
                ToastUtil.showToast("读取条形码失败");
            } else {
                // A scanned code becomes a new row with only its code filled in; the user still
                // has to enter the number and price.
                NoGoodsBean bean = new NoGoodsBean();
                bean.setCode(barcodeResult.getContents());
                noGoods.add(bean);
                adapter.notifyDataSetChanged();
                recyclerView.jumpToItem(noGoods.size() - 1);
            }
        } else if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
            // The customer picker returns a serialized Customer under "result", and only its
            // mobile number is used.
            CustomerResult.Customer c = (CustomerResult.Customer) data.getSerializableExtra("result");
            customerPhone.setText(c.getMobile());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NoGoodsEntryPermissions acts only on request code 7 and ignores results for other codes.
        NoGoodsEntryPermissions.handleCameraPermissionResult(this, requestCode, grantResults);
    }
}
