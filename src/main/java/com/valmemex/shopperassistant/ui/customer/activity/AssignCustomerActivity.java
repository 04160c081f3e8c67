/*
 * Assigns a batch of customers, passed in the launching intent under "data", to a group picked
 * from a list loaded by CustomerGroupPresenter. The presenter feeds loaded groups back through
 * showGroups and the assignment outcome through showLoading. Tapping a row's checkbox sends every
 * customer id with that row's group id, and on success the screen returns RESULT_OK and closes.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult.Customer;
import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult.GroupBean;
import com.valmemex.shopperassistant.ui.customer.presenter.CustomerGroupPresenter;
import com.valmemex.shopperassistant.ui.customer.view.GroupListView;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AssignCustomerActivity extends AppBaseListActivity<CustomerGroupPresenter, GroupBean> implements GroupListView {

    /**
     * Customers to assign, read from the intent extra; every id in it is sent on each assignment.
     */
    private List<Customer> customers;
    private int position;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("分组");
        Intent intent = getIntent();
        customers = (ArrayList<Customer>) intent.getSerializableExtra("data");
        position = getIntent().getIntExtra("position", -1);
        adapter = new BaseQuickAdapter<GroupBean, BaseViewHolder>(R.layout.layout_assign_customer_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, GroupBean item) {
                // Hides the divider on the final row only; with four groups, the row at adapter
                // position 3 loses its line.
                if (baseViewHolder.getAdapterPosition() == mData.size() - 1) {
                    baseViewHolder.setGone(R.id.line, false);
                } else {
                    baseViewHolder.setVisible(R.id.line, true);
                }
                baseViewHolder.setText(R.id.groupName, item.getGroup_name())
                        .setText(R.id.count, "(" + item.getNum() + ")");
                // Registers the checkbox as a child view so taps reach the child-click listener
                // set in initViews rather than a row click.
                baseViewHolder.addOnClickListener(R.id.checkbox);
            }
        };
        setupRefresh(false);
    }

    @Override
    public void showGroups(List<GroupBean> groupBeans) {
        // The refresh is marked failed when the presenter passes null, and the previous list is
        // then kept untouched.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(groupBeans != null);
        }
        if (groupBeans != null) {
            dataList.clear();
            dataList.addAll(groupBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(boolean isSuccess) {
        // A false result does nothing here, leaving the user on the list to pick again.
        if (isSuccess) {
            ToastUtil.showToast("分配成功");
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected CustomerGroupPresenter createPresenter() {
        return new CustomerGroupPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assign_customer;
    }

    @Override
    protected void initViews() {
        // Uses the adapter made in initData, so initData has to have run first.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GroupBean bean = (GroupBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.checkbox://分配
                        // Builds a comma list and then drops the trailing comma: ids 5 and 8 give
                        // "5,8," and then "5,8".
                        StringBuilder ids = new StringBuilder();
                        for (Customer customer : customers) {
                            ids.append(customer.getUser_id() + ",");
                        }
                        String userIds = ids.substring(0, ids.length() - 1);
                        presenter.assignGroup(bean.getGroup_id() + "", userIds);
                        break;
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // The first load passes true; pull-to-refresh in refreshData passes false.
        presenter.loadGroups(true);
    }

    @Override
    public void refreshData() {
        presenter.loadGroups(false);
    }
}
