/*
 * Searches customers by keyword and lets the user delete one, open its details, or tick several
 * and pass them to AssignCustomerActivity for grouping. Searches go through
 * CustomerManagePresenter, and results arrive in showCustomers, which also decides whether the
 * list and the group button are visible. The group button puts rows into a selection mode that
 * shows their checkboxes. Cancel, or a successful assignment result, leaves that mode. A
 * successful delete or assignment sets hasChanges so that back returns RESULT_OK.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.ui.customer.presenter.CustomerManagePresenter;
import com.valmemex.shopperassistant.ui.customer.view.CustomerPagedView;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchCustomerActivity extends AppBaseListActivity<BasePresenter, CustomerResult.Customer> implements CustomerPagedView {

    @BindView(R.id.searchET)
    EditText searchEt;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.groupBtn)
    Button groupBtn;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.checkAll)
    CheckBox checkAll;
    @BindView(R.id.checkLine)
    LinearLayout checkLine;
    /**
     * Read by the adapter's convert to show or hide each row's checkbox. Every change is followed
     * by notifyDataSetChanged so the visible rows rebind.
     */
    private boolean selectionMode = false;

    /**
     * Set by a successful delete or assignment, and read on back to choose the result.
     */
    private boolean hasChanges;

    protected CustomerManagePresenter newPresenter() {
        return new CustomerManagePresenter(this);
    }

    @OnClick({R.id.search, R.id.checkAll, R.id.submit, R.id.groupBtn, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                String keyword = searchEt.getText().toString();
                // When isEmpty holds, only a toast is shown and no search is sent.
                if (ObjectUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入搜索关键字");
                } else {
                    ((CustomerManagePresenter) presenter).searchCustomers(keyword);
                }
                break;
            case R.id.checkAll:
                // Applies the check-all state to every row's model, and the redraw makes the rows
                // show it.
                for (CustomerResult.Customer c : dataList) {
                    c.setCheck(checkAll.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.submit:
                // Only ticked customers are passed on; with none ticked, a toast is shown and no
                // screen opens.
                ArrayList<CustomerResult.Customer> customers = new ArrayList<>();
                for (CustomerResult.Customer c : dataList) {
                    if (c.isCheck()) {
                        customers.add(c);
                    }
                }
                if (customers.size() < 1) {
                    ToastUtil.show("请选择要分配的会员");
                } else {
                    Intent intent = new Intent(SearchCustomerActivity.this, AssignCustomerActivity.class);
                    intent.putExtra("data", customers);
                    // Request code 15 is the value onActivityResult matches to leave selection
                    // mode.
                    startActivityForResult(intent, 15);
                }
                break;
            case R.id.groupBtn:
                // Enters selection mode: the check-all line replaces the group button, and the
                // redraw shows each row's checkbox.
                groupBtn.setVisibility(View.GONE);
                checkLine.setVisibility(View.VISIBLE);
                selectionMode = true;
                adapter.notifyDataSetChanged();
                break;
            case R.id.cancel:
                // Leaving selection mode hides the checkboxes but keeps every customer's check
                // flag, so earlier ticks are still there when the mode is entered again.
                groupBtn.setVisibility(View.VISIBLE);
                checkLine.setVisibility(View.GONE);
                selectionMode = false;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("搜索");
        adapter = new BaseQuickAdapter<CustomerResult.Customer, BaseViewHolder>(R.layout.layout_customer_list_item, dataList) {

            @Override
            protected void convert(BaseViewHolder helper, CustomerResult.Customer item) {
                // Both the delete icon and the checkbox are routed to the child-click listener set
                // up in initViews.
                helper.addOnClickListener(R.id.delete).addOnClickListener(R.id.checkbox);
                // The order count is turned into text by concatenation, so setText gets a string
                // rather than an int it could read as a resource id. An empty payment shows a
                // placeholder; otherwise it is formatted to two decimals.
                helper.setText(R.id.name, item.getName())
                        .setText(R.id.phone, item.getMobile())
                        .setText(R.id.orderCount, item.getCount() + "")
                        .setText(R.id.consumeCount, ObjectUtils.isEmpty(item.getPayment()) ? "暂无" : RxDataUtils.formatDecimal(item.getPayment(), 2));
                helper.setChecked(R.id.checkbox, item.isCheck());
                // checkboxes are only shown while choosing customers for a group
                if (selectionMode) {
                    helper.setVisible(R.id.checkbox, true);
                } else {
                    helper.setGone(R.id.checkbox, false);
                }
            }
        };
        setupRefresh(false);
    }

    @Override
    public void showCustomers(List<CustomerResult.Customer> data) {
        // A null or empty result hides the list, the group button and the check-all line, so the
        // selection controls stay out of reach until a search returns rows.
        if (data != null && data.size() > 0) {
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
            groupBtn.setVisibility(View.VISIBLE);
        } else {
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            groupBtn.setVisibility(View.GONE);
            checkLine.setVisibility(View.GONE);
        }
        // Passed on even when null or empty, so the base handler still sees every result.
        super.onDataLoaded(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_customer;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final CustomerResult.Customer customer = (CustomerResult.Customer)adapter.getItem(position);
                if (view.getId() == R.id.delete) {
                    // Deletion waits for confirmation, and the captured position goes to
                    // deleteCustomer together with the user id as a string.
                    new CustomDialog.Builder(SearchCustomerActivity.this)
                            .setTitle("注意")
                            .setContent("您确定删除该会员吗")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog customDialog) {
                                    customDialog.dismiss();
                                    ((CustomerManagePresenter) presenter).deleteCustomer(customer.getUser_id() + "", position);
                                }
                            })
                            .create().show();
                } else if (view.getId() == R.id.checkbox) {
                    // The checkbox has already toggled itself, so only the model flag is flipped
                    // to match it.
                    customer.setCheck(!customer.isCheck());
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerResult.Customer customer = (CustomerResult.Customer)adapter.getItem(position);
                Intent intent = new Intent(SearchCustomerActivity.this, CustomerInfoActivity.class);
                // The user id is sent as a string extra under "userId".
                intent.putExtra("userId", customer.getUser_id() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Does nothing, so the list changes only through searches, deletions and the check state.
     */
    @Override
    public void refreshData() {
    }

    /**
     * Nothing is loaded at start-up, so the list stays empty until a search runs.
     */
    @Override
    protected void initListeners() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 15 leaves selection mode and marks changes; every
        // result is still passed to super afterwards.
        if (requestCode == 15 && resultCode == RESULT_OK) {
            groupBtn.setVisibility(View.VISIBLE);
            checkLine.setVisibility(View.GONE);
            selectionMode = false;
            adapter.notifyDataSetChanged();
            hasChanges = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageLoaded(boolean success, int position) {
        if (success) {
            // On success, the row at the given position is removed from the adapter and changes
            // are marked; on failure the list stays as it is.
            adapter.remove(position);
            hasChanges = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK when something was deleted or assigned; otherwise the default back
        // handling applies.
        if (hasChanges) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
