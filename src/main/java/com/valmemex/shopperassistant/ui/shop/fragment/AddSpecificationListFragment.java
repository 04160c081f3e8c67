/*
 * Builds the list of product specifications, each a combination of one value per prop with
 * purchase, sale and original prices and an optional SKU code. loadSpecProps fetches the props of
 * a category and shows them as spinners in propertyRV, and the chosen positions are kept in
 * propSelections. The add button turns those choices and the price fields into a new entry, or
 * updates the entry that has the same combination. Entries live in specifications, which the row
 * adapter shares; its text watchers copy row edits straight into the entries, and
 * getSpecifications validates the entries and returns them. Both adapters are created in initData,
 * and initView, loadSpecProps and setSpecifications all dereference specificationAdapter, so
 * initData has to run before them.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.model.bean.shop.SkuResult;
import com.valmemex.shopperassistant.ui.common.ListSpinnerAdapter;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.PointLengthFilter;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述说明：商品规格列表
 */

public class AddSpecificationListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    CustomRecyclerView recyclerView;

    @BindView(R.id.add)
    ImageView add;

    /**
     * Adapter over specifications, built in initData; each row edits its Specification object in
     * place through the text watchers added in bindSpecificationView.
     */
    private BaseQuickAdapter<Commodity.Specification, BaseViewHolder> specificationAdapter;

    //第一次获取到的规格属性
    private int categoryId = -1;
    /**
     * Props of the category held in categoryId. propAdapter is built on this same list object, so
     * handleProps clears and refills it in place rather than assigning a new list.
     */
    private List<SkuResult.PropsBean> props = new ArrayList<>();

    /**
     * Shows one name and one spinner per prop in propertyRV; the spinner choices feed
     * propSelections.
     */
    private BaseQuickAdapter<SkuResult.PropsBean, BaseViewHolder> propAdapter;
    /**
     * Chosen value position of each prop, by prop index, kept while its spinner is off screen.
     */
    private final SparseIntArray propSelections = new SparseIntArray();
    private LinearLayoutManager propLayoutManager;
    @BindView(R.id.propertyRV)
    RecyclerView propertyRV;

    /**
     * Hidden at the start of loadSpecProps and shown again only when the category has at least one
     * prop, or by a later cache hit.
     */
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Entry fields for the next specification; addSpecification reads them but never clears them,
     * so they keep their text after an add.
     */
    @BindView(R.id.skuPurchasePrice)
    EditText skuPurchasePrice;
    @BindView(R.id.skuPrice)
    EditText skuPrice;
    @BindView(R.id.skuOriginPrice)
    EditText skuOriginPrice;
    @BindView(R.id.skuCode)
    EditText skuCode;
    /**
     * Starts a barcode scan whose result is written into skuCode by onActivityResult.
     */
    @BindView(R.id.scanSkuCode)
    ImageView scanSkuCode;


    /**
     * Shows the props of categoryId and requests them only when the cached props belong to another
     * category or are empty. When keepExisting is false, a successful load also empties the added
     * specifications, because their value lists refer to the previous props.
     */
    public void loadSpecProps(final int categoryId,final boolean keepExisting) {
        // Stays hidden if no response reaches _onNext, so the pickers never show stale props of
        // another category.
        container.setVisibility(View.GONE);
        // Cache hit: nothing is requested, and the earlier spinner selections in propSelections
        // are kept.
        if (this.categoryId == categoryId && props != null && props.size() >= 1) {
            container.setVisibility(View.VISIBLE);
            return;
        }

        // Recorded once props for it arrive. The cache check above also needs props to be
        // non-empty, so a category with no props is requested again on every call.
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault()
                                .getSku("index.php/shop/topapi?method=category.platform.props",
                                        "" + categoryId),
                        new ProgressSubscriber(getContext(),true) {
                            @Override
                            protected void _onNext(Object o) {
                                // The cast assumes the getSku response arrives as a SkuResult.
                                handleProps((SkuResult) o);
                            }

                            // A null result or a null prop list changes nothing: the container
                            // stays hidden, and the old props, category and selections remain.
                            protected void handleProps(SkuResult result) {
                                if (result != null) {
                                    if (result.getProps() != null) {
                                        if (props == null) {
                                            props = new ArrayList<>();
                                        }
                                        props.clear();
                                        props.addAll(result.getProps());
                                        AddSpecificationListFragment.this.categoryId = categoryId;
                                        // The old positions index the value lists of the previous
                                        // props, so they are dropped, and every spinner starts
                                        // again at position 0.
                                        propSelections.clear();
                                        //改变类目后清空字段
                                        if (!keepExisting){
                                            specifications.clear();
                                        }
                                        specificationAdapter.notifyDataSetChanged();

                                        // An empty prop list is treated as no props: a toast is
                                        // shown and the container stays hidden, although
                                        // categoryId has already been recorded.
                                        if (props.size() < 1) {
                                            ToastUtil.show("该平台分类下无规格属性");
                                            container.setVisibility(View.GONE);
                                        } else {
                                            container.setVisibility(View.VISIBLE);
                                            // Rebinding recreates every spinner, and each reads
                                            // its selection from the now empty propSelections.
                                            propAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }, getLifecycleSubject());
    }

    /**
     * Specifications added so far, in display order. The same list object is shown by
     * specificationAdapter, edited in place by its rows and returned by getSpecifications.
     */
    private List<Commodity.Specification> specifications = new ArrayList<>();

    /**
     * Builds an entry from the three price fields, the SKU code and the current spinner choices.
     * It returns true only when a new entry is appended. An entry with the same value combination
     * is overwritten instead, and false is returned. False is also returned when a price is empty
     * or the SKU code already belongs to a different entry. showError decides whether a toast and
     * a focus move report the failure.
     */
    private boolean addSpecification(boolean showError) {
        String purchasePrice = skuPurchasePrice.getText().toString();
        // The checks run in the order purchase, sale, original price, so only the first empty
        // field is reported.
        if (ObjectUtils.isEmpty2(purchasePrice)) {
            if (showError) {
                ToastUtil.show("请填写进货价");
                skuPurchasePrice.requestFocus();
            }
            return false;
        }
        String price = skuPrice.getText().toString();
        if (ObjectUtils.isEmpty2(price)) {
            if (showError) {
                ToastUtil.show("请填写售价");
                skuPrice.requestFocus();
            }
            return false;
        }
        String originPrice = skuOriginPrice.getText().toString();
        if (ObjectUtils.isEmpty2(originPrice)) {
            if (showError) {
                ToastUtil.show("请填写原价");
                skuOriginPrice.requestFocus();
            }
            return false;
        }
        // The SKU code is optional; an empty code never counts as a duplicate because the first
        // loop needs it to be non-empty.
        final String sku_code = skuCode.getText().toString();
        final List<SkuResult.PropsBean.PropValueBean> propValues = new ArrayList<>();
        String propValueStr = "";
        // Each row renders this many values, so the count follows the props current at add time.
        propValueCount = props.size();
        // Example: with props colour and size set to red and XL, index 0 adds "red," and the last
        // index adds "XL", giving "red,XL", the key used to match entries.
        for (int i = 0, size = props.size(); i < size; i++) {
            // A prop whose spinner was never changed defaults to position 0, its first value.
            int position = propSelections.get(i, 0);
            SkuResult.PropsBean.PropValueBean bean = props.get(i).getProp_value().get(position);
            if (i == size - 1) {
                propValueStr += bean.getProp_value();
            } else {
                propValueStr += bean.getProp_value() + ",";
            }
            propValues.add(bean);
        }

        // skuCodeExistIndex will hold the index of the entry that already has this SKU code.
        // skuCodeExistIndex2 counts the entries passed in the second loop, so at a match it equals
        // that entry's index.
        int skuCodeExistIndex = 0;
        int skuCodeExistIndex2 = 0;
        boolean hasSkuCode = false;
        int i = 0;
        // First pass: find the entry, if any, that already uses the entered SKU code.
        for (Commodity.Specification specification : specifications) {

            if (ObjectUtils.isNotEmpty(sku_code) && sku_code.equals(specification.getSku_code())) {
                hasSkuCode = true;
                skuCodeExistIndex = i;
                break;
            }
            i++;
        }

        // Second pass: look for an entry with the same value combination.
        for (Commodity.Specification specification : specifications) {
            // Example: the combination matches entry 2 while the code is on entry 0; 0 differs
            // from 2, so the entry is rejected as a duplicate. If the code is on entry 2 itself,
            // that entry is simply overwritten.
            if (specification.getPropValueStr().equals(propValueStr)) {
                //覆盖已有的编辑
                if (hasSkuCode && skuCodeExistIndex != skuCodeExistIndex2) {
                    if (showError) {
                        ToastUtil.show("SKU码重复");
                    }
                    return false;
                }
                specification.setPrice(price);
                specification.setPurchase_price(purchasePrice);
                specification.setMkt_price(originPrice);
                specification.setSku_code(sku_code);
                // An overwrite also returns false, so callers see that nothing new was appended.
                return false;
            }
            skuCodeExistIndex2++;
        }

        // For a new combination, any existing use of the code is a duplicate.
        if (hasSkuCode) {
            if (showError) {
                ToastUtil.show("SKU码重复");
            }
            return false;
        }
        Commodity.Specification newSpecification = new Commodity.Specification(propValueStr, propValues);
        newSpecification.setPrice(price);
        newSpecification.setPurchase_price(purchasePrice);
        newSpecification.setMkt_price(originPrice);
        newSpecification.setSku_code(sku_code);
        specifications.add(newSpecification);
        return true;
    }

    /**
     * Adds the form's current input without reporting errors, then checks every entry's three
     * prices. It returns the list, or returns null after a toast when the list is empty or a price
     * is empty or not above zero; in that case it also focuses the failing row field if that row
     * has a view.
     */
    public List<Commodity.Specification> getSpecifications() {
        // showError is false, so a half-filled form is skipped without noise, because rows already
        // in the list may be complete.
        boolean addSpecification = addSpecification(false);
        if (specifications.size() < 1) {
            ToastUtil.show("请选择规格组合");
            return null;
        }

        boolean flag1 = true,flag2 = true,flag3 = true;
        int position = 0;
        // Validation is skipped only when the form has just appended the sole entry, whose prices
        // addSpecification already found non-empty.
        if (!addSpecification || specifications.size() != 1){//只有一个规格组合且未填写，忽略
            // The checks stop at the first failing entry. position ends at its index, and flag1..3
            // show which field failed; purchase price is checked first. Example: entries 0 and 1
            // are complete and entry 2 lacks a sale price, which leaves position 2 and flag2
            // false.
            for (Commodity.Specification specification : specifications) {
                if (ObjectUtils.isEmpty2(specification.getPurchase_price()) || Double.valueOf(specification.getPurchase_price()) <= 0){
                    flag1 = false;
                    break;
                }
                if (ObjectUtils.isEmpty2(specification.getPrice()) || Double.valueOf(specification.getPrice()) <= 0){
                    flag2 = false;
                    break;
                }
                if (ObjectUtils.isEmpty2(specification.getMkt_price()) || Double.valueOf(specification.getMkt_price()) <= 0){
                    flag3 = false;
                    break;
                }
                position++;
            }
            if (!flag1 || !flag2 || !flag3){
                EditText editText;
                if (!flag1){
                    editText = (EditText) specificationAdapter.getViewByPosition(position, R.id.editPurchasePrice);
                    ToastUtil.show("请填写进货价");
                }else if (!flag2){
                    editText = (EditText) specificationAdapter.getViewByPosition(position, R.id.editPrice);
                    ToastUtil.show("请填写售价");
                }else {
                    editText = (EditText) specificationAdapter.getViewByPosition(position, R.id.editOriginPrice);
                    ToastUtil.show("请填写原价");
                }
                // No view comes back for a row that is not currently laid out; then only the toast
                // is shown.
                if (editText != null){
                    // The field is made focusable in touch mode first, so that requestFocus can
                    // take effect.
                    editText.setFocusableInTouchMode(true);
                    editText.setFocusable(true);
                    editText.requestFocus();
                    recyclerView.jumpToItem(position);
                }
                return null;
            }
        }

        return specifications;
    }


    /**
     * Number of values each row renders. It is 2 until setSpecifications sets it or
     * addSpecification sets it to the current props count.
     */
    private int propValueCount = 2;
    /**
     * Replaces all entries. Each entry's value list must hold at least propValueCount items,
     * because every row reads that many.
     */
    public void setSpecifications(List<Commodity.Specification> specifications, int propValueCount) {
        this.propValueCount = propValueCount;
        // Copies into the existing list rather than replacing it, because specificationAdapter
        // holds this list object.
        this.specifications.clear();
        this.specifications.addAll(specifications);
        specificationAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves props and categoryId untouched, so a later loadSpecProps for the same category
     * reshows them from the cache.
     */
    public void hideContainer() {
        container.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_specification_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the API call is made directly in loadSpecProps.
        return null;
    }

    /**
     * Wires the add, delete and scan buttons; this dereferences specificationAdapter, which
     * initData creates.
     */
    @Override
    protected void initView() {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSpecification(true);
                // Refreshes even when addSpecification returns false, because an overwrite changes
                // an existing row.
                specificationAdapter.notifyDataSetChanged();
            }
        });

        specificationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        // Removes the specification from the shared list, so it also disappears
                        // from what getSpecifications returns.
                        specifications.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        scanSkuCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the ZXing scanner for this fragment, so the result comes back to its
                // onActivityResult.
                IntentIntegrator.forSupportFragment(AddSpecificationListFragment.this).initiateScan();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, and those go
        // to super. Null contents mean the scan returned no code.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                ToastUtil.show("扫描条码失败");
            } else {
                skuCode.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets the input filters and creates both adapters, which the other methods rely on.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        // Prices are limited to 8 characters plus PointLengthFilter; the row price fields get the
        // same filters.
        skuPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8),new PointLengthFilter()});
        skuPurchasePrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8),new PointLengthFilter()});
        skuOriginPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8),new PointLengthFilter()});

        specificationAdapter = new BaseQuickAdapter<Commodity.Specification,
                BaseViewHolder>(R.layout.add_specification_list_item, specifications) {

            // These hold only the watchers from the most recent bind; removeTextWatchers removes
            // these four from whichever holder it is given.
            TextWatcher priceWatcher = null;
            TextWatcher purchasePriceWatcher = null;
            TextWatcher originPriceWatcher = null;
            TextWatcher skuCodeWatcher = null;

            // Detaches the watchers so that a row view stops writing into the specification it was
            // bound to before.
            public void removeTextWatchers(BaseViewHolder baseViewHolder) {
                super.onViewRecycled(baseViewHolder);
                ((EditText) baseViewHolder.getView(R.id.editPrice)).removeTextChangedListener(priceWatcher);
                ((EditText) baseViewHolder.getView(R.id.editPurchasePrice)).removeTextChangedListener(purchasePriceWatcher);
                ((EditText) baseViewHolder.getView(R.id.editOriginPrice)).removeTextChangedListener(originPriceWatcher);
                ((EditText) baseViewHolder.getView(R.id.editSkuCode)).removeTextChangedListener(skuCodeWatcher);
            }

            protected void bindSpecificationView(final BaseViewHolder helper, final Commodity.Specification specification) {

                // Keeps this row's view, with the watchers added below, from being handed to
                // another specification.
                helper.setIsRecyclable(false);

                LinearLayout propContainer = helper.getView(R.id.propContainer);
                // Cleared first so that rebinding does not stack labels; one label is added for
                // each of the first propValueCount values.
                propContainer.removeAllViews();
                for (int i = 0; i < propValueCount; i++) {
                    View view = LayoutInflater.from(AddSpecificationListFragment.this.getContext()).inflate(R.layout.layout_prop_value, null);
                    TextView name = view.findViewById(R.id.propertyValueName);
                    name.setText(specification.getPropValueBeanList().get(i).getProp_value());
                    propContainer.addView(view);
                }


                // The fields are filled before this bind's watchers are attached, so filling them
                // does not go through those watchers.
                helper.setText(R.id.editPrice, ObjectUtils.isNotEmpty(specification.getPrice()) ? ("" + specification.getPrice()) : "")
                        .setText(R.id.editPurchasePrice, ObjectUtils.isNotEmpty(specification.getPurchase_price()) ? ("" + specification.getPurchase_price()) : "")
                        .setText(R.id.editOriginPrice, ObjectUtils.isNotEmpty(specification.getMkt_price()) ? ("" + specification.getMkt_price()) : "")
                        .setText(R.id.editSkuCode, ObjectUtils.isNotEmpty(specification.getSku_code()) ? ("" + specification.getSku_code()) : "");
                helper.addOnClickListener(R.id.delete);

                final EditText editText1 = helper.getView(R.id.editPrice);
                // Each keystroke is written into the specification, so getSpecifications sees row
                // edits without reading the views.
                priceWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        final String price = s.toString();
                        specification.setPrice(price);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText1.addTextChangedListener(priceWatcher);


                EditText editText2 = helper.getView(R.id.editPurchasePrice);
                purchasePriceWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        final String price = s.toString();
                        specification.setPurchase_price(price);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                editText2.addTextChangedListener(purchasePriceWatcher);

                EditText editText3 = helper.getView(R.id.editOriginPrice);
                originPriceWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        final String price = s.toString();
                        specification.setMkt_price(price);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText3.addTextChangedListener(originPriceWatcher);

                EditText editText4 = helper.getView(R.id.editSkuCode);
                skuCodeWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        final String sku_code = s.toString();
                        specification.setSku_code(sku_code);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText4.addTextChangedListener(skuCodeWatcher);


                //过滤输入内容
                editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8),new PointLengthFilter()});
                editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8),new PointLengthFilter()});
                editText3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8),new PointLengthFilter()});
                editText4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }

            @Override
            protected void convert(BaseViewHolder helper, Commodity.Specification item) {
                bindSpecificationView(helper, item);
            }

            // Undoes the watchers when RecyclerView recycles a row holder.
            @Override
            public void onViewRecycled(BaseViewHolder holder) {
                removeTextWatchers(holder);
            }
        };
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        specificationAdapter.bindToRecyclerView(recyclerView);

        propLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        propertyRV.setLayoutManager(propLayoutManager);

        // Built on the shared props list, with one spinner per prop.
        propAdapter = new BaseQuickAdapter<SkuResult.PropsBean, BaseViewHolder>(R.layout.spec_list_item, props) {
            @Override
            protected void convert(BaseViewHolder helper, SkuResult.PropsBean item) {
                helper.setText(R.id.propertyName, item.getProp_name());
                Spinner spinner = helper.getView(R.id.spinner);
                spinner.setAdapter(new ListSpinnerAdapter(AddSpecificationListFragment.this.getContext(), item.getProp_value()));
                // The prop's position in props is the key under which its choice is saved.
                final int propIndex = props.indexOf(item);
                // Restores the saved choice, so a spinner that is rebound after scrolling does not
                // fall back to its first value.
                spinner.setSelection(propSelections.get(propIndex, 0));
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Records the choice under the prop index; addSpecification reads it when
                        // it builds the combination.
                        propSelections.put(propIndex, position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        };
        propAdapter.bindToRecyclerView(propertyRV);
    }

    @Override
    protected void lazyLoad() {

    }
}
