/*
 * Collects a shop registration form, checks it, and hands it to ShopApplyPresenter for submission.
 * The submission is a new application, or an edit of an existing one when an enterapplyId extra is
 * present. The presenter either fills the category spinner through onCategoryLoaded or, in edit
 * mode, fills the whole form through onShopApplied. A region list fetched on the first region tap
 * feeds a three-column picker, which writes the province, city and area codes into formParams;
 * validateForm then adds the remaining fields, and the apply button sends them together with the
 * license path. The license image comes either from the saved application or from a gallery pick
 * that starts after the storage permission request.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.CommonAdapter;
import com.valmemex.shopperassistant.base.ViewHolder;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.common.RegionBean;
import com.valmemex.shopperassistant.model.bean.login.ApplyShopBean;
import com.valmemex.shopperassistant.model.bean.login.CreateShopBean;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult.CategoryBean;
import com.valmemex.shopperassistant.ui.common.CommonWebActivity;
import com.valmemex.shopperassistant.ui.common.ImageViewPagerActivity;
import com.valmemex.shopperassistant.ui.common.LinkSpan;
import com.valmemex.shopperassistant.ui.registerlogin.callback.ApplyShopView;
import com.valmemex.shopperassistant.ui.registerlogin.presenter.ShopApplyPresenter;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CreateShopActivity extends AppBaseActivity implements ApplyShopView {

    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.apply)
    Button apply;
    @BindView(R.id.regionSelect)
    TextView regionSelect;
    @BindView(R.id.shopName)
    EditText shopName;
    @BindView(R.id.protocol)
    TextView protocol;

    @BindView(R.id.cateSpinner)
    Spinner cateSpinner;
    TextWatcher textWatcher;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.licenseText)
    TextView licenseText;
    @BindView(R.id.licenseImage)
    ImageView licenseImage;

    /**
     * These three lists are parallel levels for the region picker. regionList holds the provinces,
     * cityNames.get(i) holds the city names under province i, and areaNames.get(i).get(j) holds
     * the district names under city j of province i. Their indexes must line up with regionList's
     * children.
     */
    private ArrayList<RegionBean> regionList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    private CommonAdapter categoryAdapter;
    /**
     * Holds the request parameters sent on submit. The region codes are put here by the picker or
     * by onShopApplied before validateForm adds the text fields, so they persist between those
     * steps.
     */
    private Map<String, String> formParams = new HashMap<>();
    private CreateShopBean shopBean = new CreateShopBean();
    private List<CategoryBean> categories = new ArrayList<>();
    /**
     * Holds either a remote image address read from a saved application or a local path from the
     * gallery picker; licenseFromGallery tells which. validateForm rejects the form while this is
     * empty.
     */
    private String licensePath;
    private String enterApplyId;
    /**
     * Stops loadRegions from sending a second request while one is in flight; it is reset on both
     * success and error.
     */
    private boolean loadingRegions = false;
    private boolean licenseFromGallery = false;
    private boolean isEditMode = false;

    protected ShopApplyPresenter newPresenter() {
        return new ShopApplyPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An enterapplyId extra, as sent by CreateShopFailActivity, switches the form into edit
        // mode, which changes the submit URL and adds enterapply_id.
        enterApplyId = getIntent().getStringExtra("enterapplyId");
        if (ObjectUtils.isNotEmpty(enterApplyId)) {
            isEditMode = true;
        }
        titleView.setText("创建店铺");
        // Prefills the logged-in account's number; in edit mode onShopApplied later overwrites it
        // with the application's number.
        mobile.setText(AppApplication.getLoginBean().getMobile());
        // Index 0 is a placeholder entry, which is why validateForm rejects any selected position
        // below 1.
        categories.add(new CategoryBean("请选择销售分类"));
        categoryAdapter = new CommonAdapter<CategoryBean>(this, R.layout.brand_list_item, categories) {
            @Override
            public void convert(final ViewHolder holder, int position, final CategoryBean item) {
                ((TextView) holder.findView(R.id.brandName)).setText(item.getCat_name());
            }
        };
        cateSpinner.setAdapter(categoryAdapter);

        //设置部分文字点击事件
        SpannableStringBuilder ssb = new SpannableStringBuilder("点击提交表示我已阅读并同意《入驻协议》");
        ClickableSpan clickableSpan = new LinkSpan("点击提交表示我已阅读并同意《入驻协议》") {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CreateShopActivity.this, CommonWebActivity.class);
                intent.putExtra("URL", BaseUrl.H5_BASE_URL + "templates/help/service.html#toc_2");
                startActivity(intent);
            }
        };
        // Offset 13 is where the bracketed agreement title starts in the 19-character sentence, so
        // only that title is clickable and opens the help page.
        ssb.setSpan(clickableSpan, 13, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        protocol.setText(ssb);
        //配置这个让链接可以点击
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        //去掉背景色，防止点击的时候有背景
        protocol.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onCategoryLoaded(CategoryBeanResult result) {
        // The list is rebuilt on each load so the placeholder stays at index 0 and no earlier
        // categories remain.
        categories.clear();
        categories.add(new CategoryBean("请选择销售分类"));
        categories.addAll(result.getList());
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShopApplied(CategoryBeanResult result, ApplyShopBean shopBean) {
        categories.clear();
        // The placeholder gets id -1 so the loop below skips it, since only ids above 0 are
        // matched.
        categories.add(new CategoryBean("请选择销售分类", -1));
        categories.addAll(result.getList());
        categoryAdapter.notifyDataSetChanged();
        // Finds the spinner position of the saved category. For example, with [placeholder, 5, 8]
        // and shop_cat "8", the loop stops at index 2. shop_cat must parse as an integer or
        // Integer.parseInt throws; if nothing matches, the spinner keeps its current position.
        int index = 0;
        for (CategoryBeanResult.CategoryBean item : categories) {
            if (item.getCat_id() > 0 && item.getCat_id() == Integer.parseInt(shopBean.getShop_cat())) {
                cateSpinner.setSelection(index);
                break;
            }
            index++;
        }
        // The saved region codes go into formParams so a resubmit without reopening the picker
        // still sends them; picking a region later overwrites them.
        formParams.put("province_code", shopBean.getProvince_code());
        formParams.put("city_code", shopBean.getCity_code());
        formParams.put("area_code", shopBean.getArea_code());
        shopName.setText(shopBean.getShop_name());
        mobile.setText(shopBean.getMobile());
        regionSelect.setText(shopBean.getShop_area());
        // The dark text color marks the region as chosen, the same color the picker callback sets.
        regionSelect.setTextColor(ContextCompat.getColor(CreateShopActivity.this, R.color.color_333333));
        address.setText(shopBean.getShop_addr());
        // A saved license is a remote image, so licenseFromGallery is false and validateForm sends
        // this path as business_license.
        if(ObjectUtils.isNotEmpty(shopBean.getLicense_img())){
            licensePath = shopBean.getLicense_img();
            licenseFromGallery = false;
            licenseText.setVisibility(View.GONE);
            // The hint text is hidden and the image is stretched to fill its parent before Glide
            // loads it, resized to the dimen_225px by dimen_300px sizes with rounded corners.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            licenseImage.setLayoutParams(lp);
            com.bumptech.glide.Glide.with(this).load(licensePath).override(
                    getResources().getDimensionPixelSize(R.dimen.dimen_225px),
                    getResources().getDimensionPixelSize(R.dimen.dimen_300px)).bitmapTransform(new com.bumptech.glide.load.Transformation[]{
                    new RoundedCornersTransformation(this,getResources().getDimensionPixelSize(R.dimen.dimen_radius),0)}).into(licenseImage);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Only a true value has an effect: it opens CreateShopResultActivity, and finish() removes
        // this form from the back stack so Back does not return to it.
        if (loading) {
            startActivity(new Intent(this, CreateShopResultActivity.class));
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_UP, so the keyboard is hidden once per tap outside a
        // field. super is still called so the touch reaches its views.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_shop;
    }

    @Override
    protected void initViews() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (s.toString().length() < 0) {

                    }
                }
            }
        };
    }

    @Override
    protected void initListeners() {
        // Without an application id, only the category list is loaded. With one, the presenter
        // loads the saved application, which arrives in onShopApplied.
        if (ObjectUtils.isEmpty2(enterApplyId)) {
            ((ShopApplyPresenter) presenter).loadCategories();
        } else {
            ((ShopApplyPresenter) presenter).loadApplyShopInfo(enterApplyId);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the current license untouched.
        if (resultCode == RESULT_OK) {
            // 21 is the request code passed to openImageSelector in pickImage.
            if (requestCode == 21) {
                List<String> pathList = com.zhihu.matisse.Matisse.obtainPathResult(data);
                // 这里只获取第一个图片路径
                if (pathList != null) {
                    licensePath = pathList.get(0);
                    // Marks the path as local, so validateForm leaves business_license out and the
                    // presenter receives the path through submitApplyShop's own arguments.
                    licenseFromGallery = true;
                    licenseText.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    licenseImage.setLayoutParams(lp);
                    com.bumptech.glide.Glide.with(this).load(licensePath).override(
                            getResources().getDimensionPixelSize(R.dimen.dimen_225px),
                            getResources().getDimensionPixelSize(R.dimen.dimen_300px)).bitmapTransform(new com.bumptech.glide.load.Transformation[]{
                            new RoundedCornersTransformation(this,getResources().getDimensionPixelSize(R.dimen.dimen_radius),0)}).into(licenseImage);
                }
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast, moving focus
     * where a field can take it. For example, a filled shop name with an empty mobile shows the
     * mobile toast and never reaches the category check. The text fields and category id are
     * written into formParams, and true returned, only when every check passes.
     */
    private boolean validateForm() {
        boolean isValid = false;
        // The name is trimmed, so blanks alone count as empty; the mobile and address below are
        // not trimmed.
        String shopNameStr = shopName.getText().toString().trim();
        if (ObjectUtils.isEmpty2(shopNameStr)) {
            ToastUtil.showToast("请填写店铺名称");
            shopName.requestFocus();
        } else {
            shopBean.setShop_name(shopNameStr);
            String mobileStr = mobile.getText().toString();
            if (ObjectUtils.isEmpty2(mobileStr)) {
                ToastUtil.showToast("请填写手机号");
                mobile.requestFocus();
            } else {
                if (!CommonUtils.isMobileNumber(mobileStr)) {
                    ToastUtil.showToast("请填写有效的手机号");
                    mobile.requestFocus();
                } else {
                    int currentItemIndex = cateSpinner.getSelectedItemPosition();
                    if (currentItemIndex < 1) {
                        ToastUtil.showToast("请选择主营类目");
                    } else {

                        String area = regionSelect.getText().toString();
                        // The unselected prompt text counts as no region, as does an empty label.
                        if (ObjectUtils.isEmpty2(area) || "点击选择".equals(area)) {
                            ToastUtil.showToast("请选择所在地区");
                        } else {
                            String detailAddr = address.getText().toString();
                            if (ObjectUtils.isEmpty2(detailAddr)) {
                                ToastUtil.showToast("请填写详细地址");
                                address.requestFocus();
                            } else {
                                if (ObjectUtils.isEmpty2(licensePath)) {
                                    ToastUtil.showToast("请上传营业执照");
                                } else {
                                    formParams.put("shop_name", shopNameStr);
                                    formParams.put("shop_area", area);
                                    formParams.put("shop_addr", detailAddr);
                                    formParams.put("mobile", mobileStr);
                                    // The category is read by spinner position, which matches the
                                    // categories list because the adapter was built on that list.
                                    formParams.put("shop_cat", "" + categories.get(currentItemIndex).getCat_id());
                                    if (licenseFromGallery) {

                                    } else {
                                        // Only a license loaded from a saved application is sent
                                        // as a form field; a gallery path travels with
                                        // licenseFromGallery to submitApplyShop.
                                        formParams.put("business_license", licensePath);
                                    }
                                    isValid = true;
                                }

                            }

                        }

                    }
                }
            }

        }
        return isValid;
    }

    /**
     * A region tap fetches the region list once and reuses it afterwards. A license tap opens the
     * full-size viewer when an image is set. Apply validates the form and submits it.
     */
    @OnClick({R.id.apply, R.id.regionSelect, R.id.licenseImage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regionSelect:
                // An empty list means the regions were never loaded or came back empty, so they
                // are requested, and the picker opens when they arrive.
                if (regionList == null || regionList.size() <= 0) {
                    loadRegions();
                } else {
                    showRegionPicker();
                }
                break;
            case R.id.selectLicense:
                CreateShopPermissionHelper.requestStoragePermissions(CreateShopActivity.this);
                break;
            case R.id.licenseImage:
                if (!ObjectUtils.isEmpty2(licensePath)) {
                    //跳转大图查看
                    Intent viewPagerIntent = new Intent(CreateShopActivity.this, ImageViewPagerActivity.class);
                    // The viewer takes a list of paths, here holding a single one.
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(licensePath);
                    viewPagerIntent.putExtra("path", arrayList);
                    startActivity(viewPagerIntent);
                }

                break;
            case R.id.apply:
                if (validateForm()) {
                    // New applications go to shop.shopreg; edit mode switches to
                    // shop.edit.enterapply and also sends enterapply_id.
                    String URL = "index.php/shop/topapi?method=shop.shopreg";
                    if (isEditMode) {
                        //修改入驻申请
                        formParams.put("enterapply_id", enterApplyId);
                        URL = "index.php/shop/topapi?method=shop.edit.enterapply";
                    }
                    //提交
                    ((ShopApplyPresenter) presenter).submitApplyShop(formParams, URL, licensePath, licenseFromGallery);
                }
                break;
        }
    }

    private void loadRegions() {
        if (!loadingRegions) {
            loadingRegions = true;
            // The request runs through HttpUtil with a ProgressSubscriber, and _onNext hands the
            // parsed list to onRegionsLoaded.
            HttpUtil.getInstance().toSubscribe(Api.getDefault().getRegionJson("index.php/shop/topapi?method=trade.getYspArea"), new ProgressSubscriber(this, true) {
                @Override
                protected void _onNext(Object o) {
                    // The response is cast to a RegionBean list, and below to ArrayList, so any
                    // other runtime type raises ClassCastException.
                    onRegionsLoaded((List<RegionBean>) o);
                }

                @Override
                protected void _onError(String message) {
                    super._onError(message);
                    loadingRegions = false;
                }

                // Builds the city and district name lists in step with regionList, then opens the
                // picker straight away so the user does not need to tap a second time.
                protected void onRegionsLoaded(List<RegionBean> data) {
                    loadingRegions = false;
                    regionList = (ArrayList<RegionBean>) data;
                    //封装省市县
                    for (int i = 0; i < data.size(); i++) {
                        ArrayList<String> city = new ArrayList<>();
                        ArrayList<ArrayList<String>> district = new ArrayList<>();
                        for (int j = 0; j < data.get(i).getChildren().size(); j++) {
                            city.add(data.get(i).getChildren().get(j).getValue());
                            ArrayList<String> districtList = new ArrayList<>();
                            // A city with no districts still gets one empty entry, so every
                            // third-column list has at least one item and the indexes stay
                            // aligned.
                            if (data.get(i).getChildren().get(j).getChildren() == null || data.get(i).getChildren().get(j).getChildren().size() == 0) {
                                districtList.add("");
                            } else {
                                for (int k = 0; k < data.get(i).getChildren().get(j).getChildren().size(); k++) {
                                    districtList.add(data.get(i).getChildren().get(j).getChildren().get(k).getValue());
                                }
                            }
                            district.add(districtList);
                        }
                        cityNames.add(city);
                        areaNames.add(district);
                    }
                    showRegionPicker();
                }
            }, getLifeCycleSubject());
        }
    }

    /**
     * Builds a new picker on each call from the three parallel lists; the selection callback turns
     * the chosen indexes into a label and region codes.
     */
    private void showRegionPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = "";
                // When CommonUtils.isDirectCityName accepts the first-level name, that level acts
                // as the city. Its name is repeated, its code fills both province_code and
                // city_code, and the second-level entry supplies area_code; options3 is not used.
                if (CommonUtils.isDirectCityName(regionList.get(options1).getPickerViewText())) {
                    tx = regionList.get(options1).getPickerViewText() + regionList.get(options1).getPickerViewText() + cityNames.get(options1).get(options2);
                    formParams.put("province_code", regionList.get(options1).getCode());
                    formParams.put("city_code", regionList.get(options1).getCode());
                    formParams.put("area_code", regionList.get(options1).getChildren().get(options2).getCode());
                } else {
                    // A city without districts repeats its own name as the district and uses its
                    // own code for both city_code and area_code.
                    if (regionList.get(options1).getChildren().get(options2).getChildren().size() < 1) {
                        tx = regionList.get(options1).getPickerViewText() + cityNames.get(options1).get(options2) + cityNames.get(options1).get(options2);
                        formParams.put("province_code", regionList.get(options1).getCode());
                        formParams.put("city_code", regionList.get(options1).getChildren().get(options2).getCode());
                        formParams.put("area_code", regionList.get(options1).getChildren().get(options2).getCode());
                    } else {
                        // The usual case joins all three names. For example, options (0, 1, 2)
                        // gives regionList[0]'s text + cityNames[0][1] + areaNames[0][1][2], with
                        // the codes taken from the same nodes.
                        tx = regionList.get(options1).getPickerViewText()
                                + cityNames.get(options1).get(options2)
                                + areaNames.get(options1).get(options2).get(options3);
                        formParams.put("province_code", regionList.get(options1).getCode());
                        formParams.put("city_code", regionList.get(options1).getChildren().get(options2).getCode());
                        formParams.put("area_code", regionList.get(options1).getChildren().get(options2).getChildren().get(options3).getCode());
                    }
                }
                regionSelect.setTextColor(ContextCompat.getColor(CreateShopActivity.this, R.color.color_333333));
                regionSelect.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The picker needs the three lists aligned, which onRegionsLoaded ensures.
        pvOptions.setPicker(regionList, cityNames, areaNames);

        pvOptions.show();
    }

    //*************************** 权限申请相关*******************************//
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to CreateShopPermissionHelper, the same helper the license tap
        // uses to request storage permissions.
        CreateShopPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Package-private, like pickImage and showPermissionSettingsDialog, so classes in this package
     * can call it.
     */
    void showPermissionDeniedToast() {
        ToastUtil.showToast("该功能需要相机权限，请授权");
    }

    void pickImage() {
        // Opens the gallery picker; its result is handled in onActivityResult.
        CommonUtils.openImageSelector(this, 1, 21);
    }

    void showPermissionSettingsDialog() {
        // Offers a jump to the app's permission settings; either button dismisses the dialog
        // first.
        new CustomDialog.Builder(this).
                setTitle("提示")
                .setContent("该功能需要相机及存储卡权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(CreateShopActivity.this);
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
}
