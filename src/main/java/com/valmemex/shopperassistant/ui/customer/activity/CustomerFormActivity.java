/*
 * Collects a new member's name, mobile number, group, optional region and optional street address,
 * then asks MemberPresenter to add the member. Groups are fetched through the presenter at start
 * and arrive in showGroupResult, which fills the spinner. The region tree is downloaded only on a
 * tap of the area field and reshaped into three parallel lists for a cascading picker. submit runs
 * validateForm, which copies accepted values into the shared params map, then adds shop_id and
 * sends the map; showLoading(true) returns RESULT_OK and closes.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.common.RegionBean;
import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult;
import com.valmemex.shopperassistant.ui.common.ListSpinnerAdapter;
import com.valmemex.shopperassistant.ui.customer.presenter.MemberPresenter;
import com.valmemex.shopperassistant.ui.customer.view.GroupResultView;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerFormActivity extends AppBaseActivity<MemberPresenter> implements GroupResultView {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.address)
    EditText address;

    private ListSpinnerAdapter spinnerAdapter;

    //省级列表
    private ArrayList<RegionBean> regions = new ArrayList<>();
    //地级列表
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    //县级列表
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();

    /**
     * Set while the region request is in flight so repeated taps on the area field do not start
     * another download; cleared on both success and error.
     */
    private boolean loadingRegions = false;

    /**
     * Shares its list object with the spinner adapter, so a spinner position indexes straight into
     * it.
     */
    private List<GroupBeanResult.GroupBean> groups = new ArrayList<>();

    /**
     * Kept across submit attempts. Keys are added or overwritten here; only the address is removed.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("添加会员");
        spinnerAdapter = new ListSpinnerAdapter<>(this, R.layout.customer_group_spinner_item, groups);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * Checks fields in order and stops at the first problem, focusing the offending input where
     * there is one; each accepted value is written into params as it passes, so a failure part way
     * leaves the earlier keys already set.
     */
    private boolean validateForm() {
        String nameText = name.getText().toString();
        if (ObjectUtils.isEmpty(nameText)) {
            ToastUtil.showToast("请填写会员名称");
            name.requestFocus();
            return false;
        } else {
            params.put("remark_name", nameText);
        }
        String mobileText = mobile.getText().toString();
        if (ObjectUtils.isEmpty(mobileText)) {
            ToastUtil.showToast("请填写会员手机号码");
            mobile.requestFocus();
            return false;
        } else if (!CommonUtils.isMobileNumber(mobileText)) {
            ToastUtil.showToast("请填写有效的手机号码");
            mobile.requestFocus();
            return false;
        } else {
            params.put("mobile", mobileText);
        }

        // An empty list means the group fetch failed or returned nothing, and a group is required,
        // so the user is asked to retry.
        if (groups.size() < 1) {
            ToastUtil.showToast("获取分组数据失败，请重试");
            return false;
        }
        int selectedItemPosition = spinner.getSelectedItemPosition();
        GroupBeanResult.GroupBean group = groups.get(selectedItemPosition);
        params.put("group_id", group.getGroup_id() + "");

        String areaText = area.getText().toString();
        // The field shows the placeholder text until a region is picked, so that text is never
        // sent as an area.
        if (ObjectUtils.isNotEmpty(areaText) && !"点击选择".equals(areaText)) {
            params.put("area", areaText);
        }
        String addressText = address.getText().toString();
        // Removed before checking so that clearing the address after an earlier attempt stops the
        // old value going out; a four-character address is rejected, a five-character one is kept.
        params.remove("addr");
        if (ObjectUtils.isNotEmpty(addressText)) {
            if (addressText.length() < 5) {
                ToastUtil.showToast("详细地址不少于5个字");
                return false;
            } else {
                params.put("addr", addressText);
            }
        }
        return true;
    }

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_form;
    }

    @Override
    protected void initViews() {

    }

    private void loadRegions() {
        // Ignores taps while a download is running.
        if (loadingRegions) {
            return;
        } else {
            loadingRegions = true;
        }
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getRegionJson("index.php/shop/topapi?method=trade.getYspArea"),
                new ProgressSubscriber<List<RegionBean>>(this, true) {
                    @Override
                    protected void _onError(String message) {
                        // Clearing the flag lets a later tap on the area field retry.
                        super._onError(message);
                        loadingRegions = false;
                    }

                    @Override
                    protected void _onNext(List<RegionBean> regions) {
                        convertRegions(regions);
                    }

                    protected void convertRegions(List<RegionBean> result) {
                        loadingRegions = false;
                        // Keeps the province list itself for the picker's first column and so that
                        // areaClick can tell the tree is loaded.
                        regions = (ArrayList<RegionBean>) result;
                        // Builds, for each province, its city names and, for each city, its
                        // district names in the same order, so picker indexes line up across the
                        // three lists.
                        for (int i = 0; i < result.size(); i++) {//遍历省份
                            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
                            ArrayList<ArrayList<String>> districtList = new ArrayList<>();//该省的所有地区列表（第三级）

                            for (int c = 0; c < result.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                                cityList.add(result.get(i).getChildren().get(c).getValue());
                                ArrayList<String> districtChild = new ArrayList<>();//该城市的所有地区列表（第三级）
                                //如果该城市的第三级为空(即该城市下面没有地区，不显示第三级）
                                if (result.get(i).getChildren().get(c).getChildren() == null || result.get(i).getChildren().get(c).getChildren().size() == 0) {
                                    districtChild.add("");
                                } else {
                                    for (int d = 0; d < result.get(i).getChildren().get(c).getChildren().size(); d++) {//该城市对应地区所有数据
                                        districtChild.add(result.get(i).getChildren().get(c).getChildren().get(d).getValue());
                                    }
                                }
                                districtList.add(districtChild);
                            }
                            // Appended, not cleared; once regions holds provinces, areaClick stops
                            // calling loadRegions, so the lists are not rebuilt.
                            cities.add(cityList);
                            districts.add(districtList);
                        }
                        showRegionPicker();
                    }
                }, getLifeCycleSubject());
    }

    /*** 点击选择地址（省市区），初始化PickerView**/
    private void showRegionPicker() {
        // 条件选择器初始化
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int cd1, int cd2, View v) {
                // Joins province, city and district text by the picked indexes; for city B above
                // the district part is the empty string, giving just province plus city.
                String street = regions.get(options1).getPickerViewText() + cities.get(options1).get(cd1) + districts.get(options1).get(cd1).get(cd2);
                // Gives the field the chosen-value text colour once a real region is shown.
                area.setTextColor(ContextCompat.getColor(CustomerFormActivity.this, R.color.color_333333));
                area.setText(street);
            }
        }).setTitleText("城市选择").setDividerColor(0xFF000000).
                setTextColorCenter(0xFF000000).setContentTextSize(20).build();

        pvOptions.setPicker(regions, cities, districts);
        pvOptions.show();
    }

    @OnClick(R.id.area)
    public void areaClick() {
        // Reuses the downloaded tree when present; otherwise the download itself opens the picker
        // when it finishes.
        if (regions != null && regions.size() > 0) {
            showRegionPicker();
        } else {
            loadRegions();
        }
    }


    @Override
    public void showGroupResult(GroupBeanResult result) {
        // A null result or null group list leaves the spinner and groups unchanged, and
        // validateForm then blocks submission if no groups ever arrived.
        if (result == null) {
            return;
        }
        //分组
        if (result.getGroupBeanList() == null) {
            return;
        }
        groups.clear();
        groups.addAll(result.getGroupBeanList());
        spinnerAdapter.notifyDataSetChanged();
    }


    @Override
    public void showLoading(boolean isSuccess) {
        // Only success is handled; on failure the form stays filled so the user can correct it and
        // resubmit.
        if (isSuccess) {
            ToastUtil.showToast("新增成功");
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initListeners() {
        presenter.loadGroups();
    }

    @OnClick(R.id.submit)
    public void submit() {
        if (validateForm()) {
            // shop_id is added only after validation passes and is overwritten on every submit.
            params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
            presenter.addMember(params);
        }
    }
}
