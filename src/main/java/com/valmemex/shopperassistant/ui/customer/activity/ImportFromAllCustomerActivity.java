/*
 * Lets the user tick customers from a paged list and assign them to the group whose id came with
 * the launching intent. Pages come from CustomerAssignPresenter: initListeners asks for the
 * current page, refresh starts again at page 1 and load-more asks for the next one. Each result
 * reaches the shared dataList through showCustomers. Ticks live in each customer's check flag, set
 * by row checkboxes or the check-all box, and submit turns the ticked customers into one id string
 * for assignCustomer. A true showLoading call closes the screen with RESULT_OK.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.ui.customer.presenter.CustomerAssignPresenter;
import com.valmemex.shopperassistant.ui.customer.view.CustomerSearchView;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ImportFromAllCustomerActivity extends AppBaseListActivity<BasePresenter, CustomerResult.Customer> implements CustomerSearchView {

    @BindView(R.id.checkAll)
    CheckBox checkAll;

    /**
     * Read from the "groupId" intent extra and passed unchanged to assignCustomer.
     */
    private String groupId;
    /**
     * Set once the assignment has finished, so that back also reports RESULT_OK.
     */
    private boolean grouped;

    /**
     * The base class types presenter as BasePresenter, so each call below casts it back to
     * CustomerAssignPresenter.
     */
    protected CustomerAssignPresenter newPresenter() {
        return new CustomerAssignPresenter(this);
    }

    @OnClick({R.id.checkAll, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkAll:
                // Copies the check-all state onto every loaded customer. The redraw is needed
                // because rows read isCheck only when they are bound.
                for (CustomerResult.Customer c : dataList) {
                    c.setCheck(checkAll.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.submit:
                ArrayList<CustomerResult.Customer> customers2 = new ArrayList<>();
                for (CustomerResult.Customer c : dataList) {
                    if (c.isCheck()) {
                        customers2.add(c);
                    }
                }
                if (customers2.size() < 1) {
                    ToastUtil.show("请选择要分配的会员");
                } else {
                    // comma-separated user ids of the checked customers
                    StringBuilder idsStr = new StringBuilder();
                    for (CustomerResult.Customer c : customers2) {
                        idsStr.append(c.getUser_id() + ",");
                    }
                    // Drops the trailing comma: users 7 and 9 give "7,9," and then "7,9". The
                    // no-selection case already returned a toast above, so the builder holds at
                    // least one entry here.
                    String ids = idsStr.substring(0, idsStr.length() - 1);
                    ((CustomerAssignPresenter) presenter).assignCustomer(groupId, ids);
                }
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("会员分组");
        groupId = getIntent().getStringExtra("groupId");
        adapter = new BaseQuickAdapter<CustomerResult.Customer, BaseViewHolder>(R.layout.layout_import_customer_list_item, dataList) {

            @Override
            protected void convert(BaseViewHolder helper, CustomerResult.Customer item) {
                // Routes checkbox taps to the child-click listener set up in initViews.
                helper.addOnClickListener(R.id.checkbox);
                helper.setText(R.id.name, item.getName())
                        .setText(R.id.phone, item.getMobile());
                helper.setChecked(R.id.checkbox, item.isCheck());
                // Only the last row loses its divider, which is removed from layout; every other
                // row shows it.
                if (helper.getAdapterPosition() == mData.size() - 1) {
                    helper.setGone(R.id.line, false);
                } else {
                    helper.setVisible(R.id.line, true);
                }
            }
        };
        setupRefresh(false);
    }

    @Override
    protected void initListeners() {
        ((CustomerAssignPresenter) presenter).loadCustomers(true, pageIndex + "", pageSize + "");
    }

    @Override
    public void refreshData() {
        // Restarts paging at page 1 before reloading.
        pageIndex = 1;
        ((CustomerAssignPresenter) presenter).loadCustomers(true, pageIndex + "", pageSize + "");
    }

    @Override
    public void loadMoreData() {
        // Increments before the request, so after page 1 the next call asks for page 2.
        pageIndex++;
        ((CustomerAssignPresenter) presenter).loadCustomers(true, pageIndex + "", pageSize + "");
    }

    @Override
    public void showCustomers(List<CustomerResult.Customer> data) {
        super.onDataLoaded(data);
    }

    @Override
    public void showLoading(boolean active) {
        // Only a true argument is acted on, and it is taken as the end of the assignment; false
        // does nothing.
        if (active) {
            ToastUtil.show("分组成功");
            grouped = true;
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_from_all_customer;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerResult.Customer customer = (CustomerResult.Customer)adapter.getItem(position);
                if (view.getId() == R.id.checkbox) {
                    // The checkbox has already toggled itself, so only the model flag is flipped.
                    // This keeps submit and later rebinds in step without a redraw.
                    customer.setCheck(!customer.isCheck());
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onBackPressed() {
        // After a finished assignment, back reports RESULT_OK; otherwise the default back handling
        // applies.
        if (grouped) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
