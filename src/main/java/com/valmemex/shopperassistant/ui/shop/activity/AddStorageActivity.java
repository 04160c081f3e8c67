/*
 * Screen that builds one stock-in request, either the CGRK type or the THRK type, where THRK also
 * needs sender details. Warehouses are loaded through the presenter and shown in a spinner whose
 * position 0 is a placeholder. Regions load on the first tap of the area field and are flattened
 * into three parallel lists for the picker. Commodities return from the selection screen under
 * request code 11, and totals are recomputed then and on every ShowAmountEvent. submit validates
 * the form, turns the commodities into item rows, reads the totals back from the two labels and
 * passes everything to the presenter, which reports success through showProgress(true).
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.config.Constant;
import com.valmemex.shopperassistant.model.bean.common.RegionBean;
import com.valmemex.shopperassistant.model.bean.delivery.Express;
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.model.bean.shop.PurchaseStoragePostBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;
import com.valmemex.shopperassistant.ui.common.ListSpinnerAdapter;
import com.valmemex.shopperassistant.ui.order.activity.SelectCommodityForOrderActivity;
import com.valmemex.shopperassistant.ui.shop.adapter.CommodityExpandAdapter;
import com.valmemex.shopperassistant.ui.shop.event.ShowAmountEvent;
import com.valmemex.shopperassistant.ui.shop.presenter.PurchaseStoragePresenter;
import com.valmemex.shopperassistant.ui.shop.callback.RegionWareHouseView;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新建入库
 */

public class AddStorageActivity extends AppBaseActivity implements RegionWareHouseView {

    @BindView(R.id.expressSpinner)
    Spinner expressSpinner;
    @BindView(R.id.amountNumber)
    TextView amountNumber;
    @BindView(R.id.amountPrice)
    TextView amountPrice;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.senderName)
    EditText senderName;
    @BindView(R.id.sendMobile)
    EditText sendMobile;
    @BindView(R.id.sendArea)
    TextView sendArea;
    @BindView(R.id.sendAddress)
    EditText sendAddress;
    @BindView(R.id.selectCommodity)
    LinearLayout selectCommodity;

    /**
     * Wraps the same warehouses list, so showWareHouses changes that list in place and then calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private ListSpinnerAdapter<WareHouseResultBean.WareHouseBean> warehouseAdapter;
    private List<WareHouseResultBean.WareHouseBean> warehouses = new ArrayList<>();
    /**
     * regions, cities and areas must stay index-aligned: cities.get(p) holds the city names of
     * province p, and areas.get(p).get(c) holds the area names of city c in that province. The
     * picker callback relies on this.
     */
    private ArrayList<RegionBean> regions = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    /**
     * Set to true when a tap on the area field starts a region load, and cleared when showRegions
     * runs.
     */
    private boolean regionPending = false;
    private CommodityExpandAdapter commodityAdapter;
    /**
     * Shared by reference with commodityAdapter, so it is cleared and refilled rather than
     * reassigned. Otherwise the list view would keep showing the old list.
     */
    private ArrayList<Commodity> selectedCommodities = new ArrayList<>();

    @BindView(R.id.type)
    RadioGroup type;
    @BindView(R.id.purchaseToStorage)
    RadioButton purchaseToStorage;
    @BindView(R.id.returnToStorage)
    RadioButton returnToStorage;

    @BindView(R.id.senderLayout)
    LinearLayout senderLayout;
    @BindView(R.id.selectHouse)
    LinearLayout selectHouse;
    @BindView(R.id.selectHouseTV)
    TextView selectHouseTV;

    /**
     * Both objects live as long as the screen and are filled in over time: the picker sets
     * province, city and area, and submit sets the other fields.
     */
    private PurchaseStoragePostBean storagePost = new PurchaseStoragePostBean();
    private PurchaseStoragePostBean.SenderInfo senderInfo = new PurchaseStoragePostBean.SenderInfo();

    @Override
    protected BasePresenter createPresenter() {
        // Other code casts presenter to PurchaseStoragePresenter, so anything returned here must
        // be that type.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_storage;
    }

    @Override
    protected void initViews() {
        // Only the return type needs sender data, so the sender block is shown for returnToStorage
        // and hidden for any other checked id.
        type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.returnToStorage) {
                    senderLayout.setVisibility(View.VISIBLE);
                } else {
                    senderLayout.setVisibility(View.GONE);
                }
            }
        });
        sendArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Regions load lazily. The presenter's answer arrives in showRegions, which opens
                // the picker by itself, so the user's tap is not lost.
                if (regions == null || regions.size() <= 0) {
                    regionPending = true;
                    ((PurchaseStoragePresenter) presenter).loadRegions();
                } else {
                    showRegionPicker();
                }
            }
        });
        selectCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddStorageActivity.this, SelectCommodityForOrderActivity.class);
                intent.putExtra("from", 3);
                // Sends back the current selection, if there is one, so the selection screen can
                // start from it. The reply is matched in onActivityResult by request code 11.
                if (selectedCommodities.size() > 0) {
                    intent.putExtra("data", selectedCommodities);
                }
                startActivityForResult(intent, 11);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("新建入库");
        // Registration is needed for showAmontEvent to receive ShowAmountEvent. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        commodityAdapter = new CommodityExpandAdapter(selectedCommodities, this);

        // The spinner is bound directly to Constant.ExpressList.expresses, so submit can use a
        // spinner position as an index into that list and treats position 0 as no choice.
        expressSpinner.setAdapter(new ListSpinnerAdapter<Express>(this, Constant.ExpressList.expresses));
        warehouseAdapter = new ListSpinnerAdapter<WareHouseResultBean.WareHouseBean>(this, warehouses);
        spinner.setAdapter(warehouseAdapter);
        // selectHouseTV is only visible after a failed warehouse load. Tapping it retries, but
        // only while the list is still empty.
        selectHouseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warehouses.size() < 1) {
                    ((PurchaseStoragePresenter) presenter).loadWarehouses();
                }
            }
        });

        expandableListView.setAdapter(commodityAdapter);
    }

    @Override
    protected void initListeners() {
        ((PurchaseStoragePresenter) presenter).loadWarehouses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // A null result, or a result code other than RESULT_OK, leaves the previous
                // selection and totals unchanged.
                ArrayList<Commodity> result = (ArrayList<Commodity>) data.getSerializableExtra("result");
                if (result != null) {
                    selectedCommodities.clear();
                    // Sorts in ascending order of datetime. For example, with datetimes 5 and 3
                    // compareByDatetime returns 1, so the commodity with 3 comes first.
                    Collections.sort(result, new Comparator() {
                        @Override
                        public int compare(Object o, Object t1) {
                            return compareByDatetime((Commodity) o, (Commodity) t1);
                        }

                        public int compareByDatetime(Commodity commodity, Commodity t1) {
                            if (commodity.getDatetime() > t1.getDatetime()) {
                                return 1;
                            } else if (commodity.getDatetime() < t1.getDatetime()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    // Filled in place because commodityAdapter holds this same list object.
                    selectedCommodities.addAll(result);
                    commodityAdapter.notifyDataSetChanged();
                    updateTotals();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected PurchaseStoragePresenter newPresenter() {
        return new PurchaseStoragePresenter(this);
    }

    @Subscribe
    public void showAmontEvent(ShowAmountEvent event) {
        updateTotals();
    }

    private void showRegionPicker() {
        // Receives the three selected column indexes. It builds the display text by joining the
        // province, city and area names, and stores each level in senderInfo. An empty placeholder
        // area is stored as "".
        OptionsPickerView options = new OptionsPickerView.Builder(AddStorageActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = regions.get(options1).getPickerViewText()
                        + cities.get(options1).get(options2)
                        + areas.get(options1).get(options2).get(options3);
                senderInfo.setProvince(regions.get(options1).getPickerViewText());
                senderInfo.setCity(cities.get(options1).get(options2));
                senderInfo.setArea(ObjectUtils.isNotEmpty(areas.get(options1).get(options2).get(options3)) ?
                        areas.get(options1).get(options2).get(options3) : "");
                sendArea.setTextColor(ContextCompat.getColor(AddStorageActivity.this, R.color.edit_text_color));
                sendArea.setText(tx);
            }
        })
                .setTitleText("区划选择")
                .setDividerColor(0xff000000)
                .setTextColorCenter(0xff000000)
                .setContentTextSize(20)
                .build();
        // The three lists must be index-aligned as showRegions builds them, or the picker's
        // columns and the callback's lookups will not match.
        options.setPicker(regions, cities, areas);
        options.show();
    }

    @Override
    public void showRegions(List<RegionBean> data) {
        regionPending = false;
        if (data != null && data.size() > 0) {
            regionPending = false;
            this.regions = (ArrayList<RegionBean>) data;
            for (int i = 0; i < data.size(); i++) {//遍历省份
                ArrayList<String> cityList = new ArrayList<>();//该省的城市列表
                ArrayList<ArrayList<String>> areaList = new ArrayList<>();//该省的所有地区列表（外层为城市，内层为地区）
                for (int c = 0; c < data.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                    String cityName = data.get(i).getChildren().get(c).getValue();
                    cityList.add(cityName);//添加城市
                    ArrayList<String> cityAreaList = new ArrayList<>();//该城市的所有地区列表
                    //无地区数据时添加空字符串，保持三级列表长度一致
                    if (data.get(i).getChildren().get(c).getChildren() == null ||
                            data.get(i).getChildren().get(c).getChildren().size() == 0) {
                        cityAreaList.add("");
                    } else {
                        for (int d = 0; d < data.get(i).getChildren().get(c).getChildren().size(); d++) {//该城市对应地区所有数据
                            cityAreaList.add(data.get(i).getChildren().get(c).getChildren().get(d).getValue());
                        }
                    }
                    areaList.add(cityAreaList);//添加该省所有地区数据
                }
                cities.add(cityList);//添加城市数据
                areas.add(areaList);//添加地区数据
            }
            showRegionPicker();
        }
    }

    @Override
    public void showProgress(boolean state) {
        if (state) {
            ToastUtil.show("提交成功");
            finish();
        }
    }

    @Override
    public void showWareHouses(List<WareHouseResultBean.WareHouseBean> data) {
        if (data != null && data.size() > 0) {
            selectHouseTV.setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);
            warehouses.clear();
            warehouses.add(new WareHouseResultBean.WareHouseBean("请选择仓库"));
            warehouses.addAll(data);
            warehouseAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("获取仓库列表失败");
            selectHouseTV.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.confirm)
    public void submit() {
        if (returnToStorage.isChecked()) {
            String name = senderName.getText().toString().trim();
            if (ObjectUtils.isEmpty2(name)) {
                ToastUtil.show("请填写姓名");
                return;
            }
            senderInfo.setName(name);
            String mobile = sendMobile.getText().toString().trim();
            if (ObjectUtils.isEmpty2(mobile)) {
                ToastUtil.show("请填写联系方式");
                return;
            }
            if (!CommonUtils.isMobileNumber(mobile) && !CommonUtils.isTelephone(mobile)) {
                ToastUtil.show("请填写有效的联系方式");
                return;
            }
            if (ObjectUtils.isEmpty2(senderInfo.getProvince())) {
                ToastUtil.show("请选择省市区");
                return;
            }
            senderInfo.setMobile(mobile);
            String address = sendAddress.getText().toString();
            if (ObjectUtils.isEmpty2(address)) {
                ToastUtil.show("请填写地址");
                return;
            }
            senderInfo.setDetailAddress(address);
            int position = expressSpinner.getSelectedItemPosition();
            if (position == 0) {
                ToastUtil.show("请选择快递公司");
                return;
            }
            Express logistic = Constant.ExpressList.expresses.get(position);
            storagePost.setLogisticsCode(logistic.getCode());
        }

        // An empty list means no warehouse load has succeeded yet.
        if (warehouses.size() < 1) {
            ToastUtil.show("请选择仓库");
            return;
        }
        int whPosition = spinner.getSelectedItemPosition();
        if (whPosition == 0) {
            ToastUtil.show("请选择仓库");
            return;
        }
        // Index 0 is the placeholder, so whPosition is at least 1 here and selects a real
        // warehouse.
        WareHouseResultBean.WareHouseBean warehouse = warehouses.get(whPosition);
        storagePost.setWarehouse_id(warehouse.getWarehouse_id());
        if (!returnToStorage.isChecked() && !purchaseToStorage.isChecked()) {
            ToastUtil.show("请选择入库方式");
            return;
        }
        if (selectedCommodities.size() < 1) {
            ToastUtil.show("请选择商品");
            return;
        }
        // A commodity with nospec 0 gives one row for each specification that is checked and has a
        // count above 0, all sharing the commodity's item_id. Any other commodity gives one row
        // from its first specification and that specification's count.
        List<PurchaseStoragePostBean.ItemInfo> list = new ArrayList<>();
        int cmtSize = selectedCommodities.size();
        for (int i = 0; i < cmtSize; i++) {
            Commodity temp = selectedCommodities.get(i);
            if (temp.getNospec() == 0) {
                int size = temp.getSpecificationList().size();
                for (int c = 0; c < size; c++) {
                    PurchaseStoragePostBean.ItemInfo itemInfo = new PurchaseStoragePostBean.ItemInfo();
                    itemInfo.setItem_id(temp.getId() + "");
                    Commodity.Specification specification = temp.getSpecificationList().get(c);
                    if (specification.getCount() > 0 && specification.isChecked()) {
                        itemInfo.setItem_code(specification.getItem_code_cwms());
                        itemInfo.setNum(specification.getCount() + "");
                        itemInfo.setSku_id(specification.getSku_id() + "");
                        list.add(itemInfo);
                    }
                }
            } else {
                PurchaseStoragePostBean.ItemInfo itemInfo = new PurchaseStoragePostBean.ItemInfo();
                itemInfo.setItem_id(temp.getId() + "");
                itemInfo.setSku_id(temp.getSpecificationList().get(0).getSku_id() + "");
                itemInfo.setItem_code(temp.getSpecificationList().get(0).getItem_code_cwms());
                itemInfo.setNum(temp.getSpecificationList().get(0).getCount() + "");
                list.add(itemInfo);
            }
        }
        storagePost.setShop_id(AppApplication.getShopBean().getShopId() + "");
        // The label text comes from updateTotals as "x" followed by the count. For example, "x12"
        // becomes "12". updateTotals sets this text even when the count is zero.
        storagePost.setOrder_num(Integer.valueOf(amountNumber.getText().toString().substring(1)) + "");
        // The price label starts with "¥", which substring(1) removes. For example, "¥18.00"
        // becomes "18.00".
        storagePost.setOrder_payment(amountPrice.getText().toString().substring(1));
        storagePost.setList(list);
        // Only THRK requests carry senderInfo. The second argument below tells the presenter
        // whether the purchase type is checked.
        if (returnToStorage.isChecked()) {//如果是退货入库，加上sender对象
            storagePost.setOrder_type("THRK");
            storagePost.setSenderInfo(senderInfo);
        } else {//非退货入库，使用 CGRK 类型
            storagePost.setOrder_type("CGRK");
        }
        ((PurchaseStoragePresenter) presenter).submitPurchaseStorage(storagePost, purchaseToStorage.isChecked());
    }

    /**
     * Multi-spec commodities add purchase_price times count for each specification. Others add the
     * first specification's price times getNum(). Example: specs priced "2.5" with count 4 and "1"
     * with count 2, plus a single-spec item priced "3" with num 2, give a count of 8 and a price
     * of 18.0. The price is passed to formatDecimal with 2.
     */
    private void updateTotals() {
        int totalNA = 0;
        double totalPriceA = 0;
        for (Commodity temp : selectedCommodities) {
            if (temp.getNospec() == 0) {
                int totalN = 0;
                double totalPrice = 0;
                for (Commodity.Specification specification : temp.getSpecificationList()) {
                    totalPrice += Double.valueOf(specification.getPurchase_price()) * specification.getCount();
                    totalN += specification.getCount();
                }
                totalPriceA += totalPrice;
                totalNA += totalN;
            } else {
                totalPriceA += Double.valueOf(temp.getSpecificationList().get(0).getPurchase_price()) * temp.getNum();
                totalNA += temp.getNum();
            }
        }
        // The count label is hidden at zero but still gets its "x" text, which submit parses back.
        if (totalNA > 0) {
            amountNumber.setVisibility(View.VISIBLE);
        } else {
            amountNumber.setVisibility(View.GONE);
        }
        amountNumber.setText("x" + totalNA);
        String str = "¥" + RxDataUtils.formatDecimal(totalPriceA + "", 2);
        amountPrice.setText(str);
    }
}
