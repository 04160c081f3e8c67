/*
 * Shows a paged customer list from which the user picks one customer to return to the caller.
 * CustomerListPresenter2 supplies pages into the shared list through showCustomers. Typing updates
 * a keyword that the search button sends to searchCustomers, and clearing the field reloads the
 * first page. Tapping a row opens its details, while tapping the pick icon returns that customer
 * under "result" with RESULT_OK and closes the screen.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.ui.customer.presenter.CustomerListPresenter2;
import com.valmemex.shopperassistant.ui.customer.view.CustomerFilterView;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCustomerActivity extends AppBaseListActivity<BasePresenter, CustomerResult.Customer> implements CustomerFilterView {

    @BindView(R.id.searchET)
    EditText searchET;
    @BindView(R.id.search)
    TextView search;

    private List<CustomerResult.Customer> selectedCustomers = new ArrayList<>();
    /**
     * Latest text of the search field, kept by the text watcher so that the search button can read
     * it.
     */
    private String keyword;

    protected CustomerListPresenter2 newPresenter() {
        return new CustomerListPresenter2(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("选择会员");
        adapter = new BaseQuickAdapter<CustomerResult.Customer, BaseViewHolder>(R.layout.layout_customer_list_item, dataList) {

            @Override
            protected void convert(BaseViewHolder helper, CustomerResult.Customer item) {
                // Set in every bind, so recycled rows always carry this image.
                helper.setImageResource(R.id.delete, R.drawable.check_all_link_icon);
                // Both child views reach the child-click listener, which acts only on the delete
                // id.
                helper.addOnClickListener(R.id.delete).addOnClickListener(R.id.checkbox);
                // The count is concatenated into a string, so setText does not read it as a
                // resource id. An empty payment shows a placeholder; otherwise it is formatted to
                // two decimals.
                helper.setText(R.id.name, item.getName())
                        .setText(R.id.phone, item.getMobile())
                        .setText(R.id.orderCount, item.getCount() + "")
                        .setText(R.id.consumeCount, ObjectUtils.isEmpty(item.getPayment()) ? "暂无" : RxDataUtils.formatDecimal(item.getPayment(), 2));
            }
        };
        setupRefresh(false);
    }

    /**
     * Loads the current page at start-up. The first argument is true here and when the field is
     * cleared, and false for refresh and paging.
     */
    @Override
    protected void initListeners() {
        ((CustomerListPresenter2) presenter).loadCustomers(true, pageIndex + "", pageSize + "");
    }

    @Override
    public void refreshData() {
        // Restarts paging at page 1 before reloading.
        pageIndex = 1;
        ((CustomerListPresenter2) presenter).loadCustomers(false, pageIndex + "", pageSize + "");
    }

    @Override
    public void loadMoreData() {
        // Increments before the request, so after page 1 the next call asks for page 2.
        pageIndex++;
        ((CustomerListPresenter2) presenter).loadCustomers(false, pageIndex + "", pageSize + "");
    }

    @Override
    public void showCustomers(List<CustomerResult.Customer> data) {
        // Passes each result straight to the base list handling.
        super.onDataLoaded(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_customer;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerResult.Customer customer = (CustomerResult.Customer)adapter.getItem(position);
                Intent intent = new Intent(SelectCustomerActivity.this, CustomerInfoActivity.class);
                // The user id is sent as a string extra under "userId".
                intent.putExtra("userId", customer.getUser_id() + "");
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // the "delete" slot shows a pick icon here and returns the chosen customer
                if (view.getId() == R.id.delete) {
                    // The picked customer goes back under "result" with RESULT_OK, and the screen
                    // closes at once.
                    Intent data = new Intent();
                    data.putExtra("result", (CustomerResult.Customer)adapter.getItem(position));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates keyword, but non-empty text starts no search by itself; only
                // the search button does.
                keyword = s.toString();
                // reload the full list once the search field is cleared
                if (ObjectUtils.isEmpty(keyword)) {
                    // Resets the page counter so that paging starts again from page 1 after the
                    // reload.
                    pageIndex = 1;
                    ((CustomerListPresenter2) presenter).loadCustomers(true, pageIndex + "", pageSize + "");
                }
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isEmpty holds, only a toast is shown and no search is sent.
                if (ObjectUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入会员名称");
                } else {
                    // Resets the page counter to 1 before the search request.
                    pageIndex = 1;
                    ((CustomerListPresenter2) presenter).searchCustomers(keyword);
                }
            }
        });
    }

    /**
     * Returns the CustomerListPresenter2 that every presenter call in this class casts back to.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
}
