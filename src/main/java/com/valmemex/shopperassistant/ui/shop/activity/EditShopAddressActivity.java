/*
 * Edits the shop's region and detailed street address and sends both to the shop edit API.
 * initData fills the text fields and the province, city and area codes from the launching intent,
 * so a submit without re-picking keeps those codes. Tapping the area row fetches the region tree
 * when none is cached. It flattens the tree into three index-aligned name lists and opens a
 * three-column picker, whose selection overwrites the codes and the area text. Submit validates
 * both fields, posts the shop id and changeContent as JSON, and on success returns the new address
 * and area to the caller with RESULT_OK.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.common.RegionBean;
import com.valmemex.shopperassistant.model.bean.shop.EditShopBean;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditShopAddressActivity extends AppBaseActivity {

    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Request wrapper; its shop id and change content are filled in only at submit.
     */
    private EditShopBean shopBean;
    /**
     * Holds the three region codes and, at submit, the area text and address. Both initData and
     * the picker write the codes.
     */
    private EditShopBean.ChangeContent changeContent;
    /**
     * regions, cityNames and districtNames run in parallel: cityNames.get(i) holds the city names
     * of regions.get(i), and districtNames.get(i).get(j) holds the district names of that city.
     * This is why picker indexes map straight back into regions.
     */
    private ArrayList<RegionBean> regions = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    /**
     * Set while a region request is in flight, so repeated taps start only one request; it is
     * cleared on error and on success.
     */
    private boolean loadingRegions = false;

    private void loadRegions() {
        if (loadingRegions) {
            return;
        }
        loadingRegions = true;
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getRegionJson("index.php/shop/topapi?method" +
                "=trade.getYspArea"), new ProgressSubscriber(this, true) {

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // Clearing the flag on failure lets a later tap retry.
                loadingRegions = false;
            }

            protected void _onNext(Object result) {
                List<RegionBean> regionList = (List<RegionBean>) result;
                handleRegions(regionList);
            }

            protected void handleRegions(List<RegionBean> regionList) {
                loadingRegions = false;
                regions = (ArrayList<RegionBean>) regionList;
                for (int i = 0; i < regionList.size(); i++) {
                    ArrayList<String> cityName = new ArrayList<>();
                    ArrayList<ArrayList<String>> districtName = new ArrayList<>();
                    for (int j = 0; j < regionList.get(i).getChildren().size(); j++) {
                        cityName.add(regionList.get(i).getChildren().get(j).getValue());
                        ArrayList<String> districts = new ArrayList<>();
                        if (regionList.get(i).getChildren().get(j).getChildren() == null || regionList.get(i)
                                .getChildren().get
                                        (j).getChildren().size() == 0) {
                            // A city with no districts gets one empty entry, so every city has a
                            // third-column list and districtNames stays aligned with cityNames.
                            districts.add("");
                        } else {
                            for (int k = 0; k < regionList.get(i).getChildren().get(j).getChildren().size(); k++) {
                                districts.add(regionList.get(i).getChildren().get(j).getChildren().get(k).getValue
                                        ());
                            }
                        }
                        districtName.add(districts);
                    }
                    cityNames.add(cityName);
                    districtNames.add(districtName);
                }
                // The picker opens straight after the load; later taps reuse the lists through
                // areaClick.
                showRegionPicker();
            }
        }, getLifeCycleSubject());
    }

    private void showRegionPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String city;
                // If CommonUtils.isDirectCityName accepts the first-level name, that name is
                // written twice before the second-level name. The province and city codes both
                // take the first level's code, and the area code is the second level's. For
                // example, first level P with child C gives the text PPC and the codes P, P, C.
                if (CommonUtils.isDirectCityName(regions.get(options1).getPickerViewText())) {
                    city = regions.get(options1)
                            .getPickerViewText() + regions.get(options1).getPickerViewText()
                            + cityNames.get(options1)
                            .get(options2);
                    changeContent.setProvince_code(regions.get(options1).getCode());
                    changeContent.setCity_code(regions.get(options1).getCode());
                    changeContent.setArea_code(regions.get(options1).getChildren().get(options2).getCode());
                } else {
                    // A second level without children repeats its own name and supplies both the
                    // city and the area code, so P with C gives PCC and the codes P, C, C.
                    // Otherwise options3 picks the district that supplies the area code.
                    if (regions.get(options1).getChildren().get(options2).getChildren() == null
                            || regions.get(options1).getChildren().get(options2).getChildren().size() < 1) {
                        city = regions.get(options1)
                                .getPickerViewText() + cityNames.get(options1)
                                .get(options2) + cityNames.get(options1)
                                .get(options2);
                        changeContent.setProvince_code(regions.get(options1).getCode());
                        changeContent.setCity_code(regions.get(options1).getChildren().get(options2).getCode());
                        changeContent.setArea_code(regions.get(options1).getChildren().get(options2).getCode());
                    } else {
                        city = regions.get(options1)
                                .getPickerViewText() + cityNames.get(options1)
                                .get(options2)
                                + districtNames.get(options1).get(options2).get(options3);
                        changeContent.setProvince_code(regions.get(options1).getCode());
                        changeContent.setCity_code(regions.get(options1).getChildren().get(options2).getCode());
                        changeContent.setArea_code(regions.get(options1).getChildren().get(options2)
                                .getChildren().get(options3).getCode());
                    }
                }
                area.setTextColor(ContextCompat.getColor(EditShopAddressActivity.this, R.color.color_333333));
                area.setText(city);
            }
        }).setTitleText("城市选择")
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .build();
        // Setting all three lists gives linked columns, whose sizes line up because of how
        // handleRegions built them.
        pvOptions.setPicker(regions, cityNames, districtNames);
        pvOptions.show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("修改店铺地址");
        shopBean = new EditShopBean();
        changeContent = new EditShopBean.ChangeContent();
        String add = getIntent().getStringExtra("address");
        // Fields are overwritten only by non-empty extras, while the three codes are passed to
        // changeContent as given.
        if (ObjectUtils.isNotEmpty(add)) {
            address.setText(add);
        }
        String areaText = getIntent().getStringExtra("area");
        if (ObjectUtils.isNotEmpty(areaText)) {
            area.setText(areaText);
        }
        changeContent.setProvince_code(getIntent().getStringExtra("province_code"));
        changeContent.setCity_code(getIntent().getStringExtra("city_code"));
        changeContent.setArea_code(getIntent().getStringExtra("area_code"));
    }

    @OnClick(R.id.areaLayout)
    public void areaClick() {
        // Regions are fetched only while the cached list is empty; otherwise the existing lists
        // are shown again.
        if (regions != null && regions.size() > 0) {
            showRegionPicker();
        } else {
            loadRegions();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger-up events try to hide the keyboard; every event is still dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_shop_address;
    }

    @Override
    protected void initViews() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: region text, then a non-empty
                // address, then an address of at least 5 characters. So "abcd" is rejected and
                // "abcde" is accepted.
                final String areaText = area.getText().toString().trim();
                if (ObjectUtils.isEmpty2(areaText)) {
                    ToastUtil.show("请选择省市区");
                    return;
                }
                final String add = address.getText().toString().trim();
                if (ObjectUtils.isEmpty2(add)) {
                    ToastUtil.show("请填写详细地址");
                    return;
                }

                if (add.length() < 5) {
                    ToastUtil.show("详细地址不少于5个字");
                    return;
                }

                // The shop id comes from AppApplication's current shop bean. The area text and
                // address join the codes already in changeContent.
                shopBean.setShop_id(AppApplication.getShopBean().getShopId() + "");
                changeContent.setShop_area(areaText);
                changeContent.setShop_addr(add);
                shopBean.setChange_content(changeContent);
                // shopBean goes out as a UTF-8 JSON body to method shop.editInfo, with "v2" passed
                // as the third argument.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;" +
                        " charset=utf-8"), JsonUtils.toJson(shopBean));
                HttpUtil.getInstance().toSubscribe(Api.getDefault().editShopInfo("index.php/shop/topapi?method" +
                        "=shop.editInfo", body, "v2"), new ProgressSubscriber<Object>(EditShopAddressActivity.this, true) {

                    @Override
                    protected void _onNext(Object result) {
                        ToastUtil.show("修改成功");
                        // The caller gets the trimmed address and area text under the same extra
                        // keys initData reads, and then this screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("address", add);
                        intent.putExtra("area", areaText);
                        EditShopAddressActivity.this.setResult(RESULT_OK, intent);
                        EditShopAddressActivity.this.finish();
                    }

                }, getLifeCycleSubject());
            }
        });
    }

    @Override
    protected void initListeners() {

    }

}
