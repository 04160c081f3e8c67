/*
 * Lists the members of one customer group, sorted by order count or payment, with paging, deletion
 * and batch assignment. initData checks the groupName and groupId extras and builds the row
 * adapter, and initViews wires the sort tabs, row clicks and the add button. The
 * CustomerListPresenter loads pages and calls back through showCustomers and onPageLoaded. The
 * static sortField and sortOrder, together with pageIndex, form the query sent on every load.
 * Child screens come back through onActivityResult with codes 14 (assign), 15 (search) and 16
 * (import); each one refreshes the list and sets dataChanged, so going back reports RESULT_OK to
 * the caller.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult.Customer;
import com.valmemex.shopperassistant.ui.customer.presenter.CustomerListPresenter;
import com.valmemex.shopperassistant.ui.customer.view.CustomerPageView;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.TriangleLayout;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客列表
 */
public class CustomerListActivity extends AppBaseListActivity<BasePresenter, Customer> implements CustomerPageView {
    @BindView(R.id.orderSort)
    TriangleLayout orderSort;
    @BindView(R.id.consumeSort)
    TriangleLayout consumeSort;
    @BindView(R.id.groupBtn)
    Button groupBtn;
    @BindView(R.id.checkAll)
    CheckBox checkAll;
    @BindView(R.id.checkLine)
    LinearLayout checkLine;
    @BindView(R.id.cancel)
    Button cancel;

    private List<Customer> customers = new ArrayList<>();
    /**
     * This is the group whose members are listed. It is -1 when the extra is missing, and initData
     * then closes the screen.
     */
    private int groupId;
    //排序的字段
    public static String sortField = "count";
    //排序规则，正序、逆序
    public static String sortOrder = "asc";
    /**
     * This is true while the checkbox column is shown for picking members to assign. groupBtn and
     * cancel toggle it, and a successful assignment (code 14) resets it.
     */
    private boolean batchMode = false;
    private String groupName;
    /**
     * This is set once any child screen returns RESULT_OK, and onBackPressed then returns
     * RESULT_OK so the caller can reload.
     */
    private boolean dataChanged = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The right title button gets an add icon, and its click opens the import screen set up in
        // initViews.
        rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_goods_icon_big, 0, 0, 0);
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getIntExtra("groupId", -1);
        // Both extras are required. A missing name, or an id left at the default -1, shows an
        // error toast and finishes.
        if (ObjectUtils.isEmpty(groupName) || groupId == -1) {
            ToastUtil.show("参数传输出错");
            finish();
        }

        titleView.setText(groupName);
        orderSort.setTabText("订单数");
        consumeSort.setTabText("消费额");
        // The starting state matches the default query: the order-count tab is marked ascending.
        // The statics are reset to count and asc because static fields keep whatever an earlier
        // instance of this screen set.
        orderSort.setUpSelected();
        sortField = "count";
        sortOrder = "asc";

        adapter = new BaseQuickAdapter<Customer, BaseViewHolder>(R.layout.layout_customer_list_item, dataList) {

            protected void bindCustomer(BaseViewHolder helper, Customer item) {
                helper.addOnClickListener(R.id.delete).addOnClickListener(R.id.checkbox);
                // An empty payment shows a placeholder, and any other payment is formatted to two
                // decimals.
                helper.setText(R.id.name, item.getName()).setText(R.id.phone, item.getMobile())
                        .setText(R.id.orderCount, "" + item.getCount())
                        .setText(R.id.consumeCount, ObjectUtils.isEmpty(item.getPayment()) ? "暂无" : RxDataUtils.formatDecimal(item.getPayment(), 2));
                //默认都是没有复选框的
                helper.setChecked(R.id.checkbox, item.isCheck());
                // The check state is bound every time so a recycled row shows its own member's
                // selection. The checkbox itself is shown only in batchMode.
                if (batchMode) {
                    helper.setVisible(R.id.checkbox, true);
                } else {
                    helper.setGone(R.id.checkbox, false);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void convert(BaseViewHolder helper, Customer item) {
                bindCustomer(helper, item);
            }
        };
        setupRefresh(false);
    }

    @Override
    protected BasePresenter createPresenter() {

        // This is returned as BasePresenter, so every later call casts presenter to
        // CustomerListPresenter.
        return new CustomerListPresenter(this);
    }

    @Override
    public void onPageLoaded(boolean status, int position) {
        // position is the row that was passed to deleteCustomer, and it is removed only when
        // status reports success.
        if (status)
            adapter.remove(position);
    }

    @Override
    public void showCustomers(List<Customer> data) {
        super.onDataLoaded(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void initViews() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerListActivity.this, ImportFromAllCustomerActivity.class);
                // groupId arrives as an int but is sent on as a String extra. Request code 16
                // brings a refresh when the import screen returns.
                intent.putExtra("groupId", "" + groupId);
                startActivityForResult(intent, 16);
            }
        });
        orderSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab clears the other tab and flips this tab's direction: up becomes
                // down (desc), and anything else becomes up (asc). For example, the first click
                // after the initial state gives count desc. refreshData then reloads from page 1.
                consumeSort.setNormal();
                sortField = "count";
                if (orderSort.isUp()) {
                    orderSort.setDownSelected();
                    sortOrder = "desc";
                } else {
                    orderSort.setUpSelected();
                    sortOrder = "asc";
                }
                refreshData();
            }
        });

        consumeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderSort.setNormal();
                // This mirrors the order tab but sorts by payment. This tab's own arrow decides
                // the next direction.
                sortField = "payment";
                if (consumeSort.isUp()) {
                    consumeSort.setDownSelected();
                    sortOrder = "desc";
                } else {
                    consumeSort.setUpSelected();
                    sortOrder = "asc";
                }
                refreshData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final Customer item = (Customer) adapter.getItem(position);
                if (view.getId() == R.id.delete) {
                    new CustomDialog.Builder(CustomerListActivity.this).setTitle("注意").setContent("您确定删除该会员吗")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    // The member's id and row position go to the presenter, and
                                    // the row is removed in onPageLoaded only once the status
                                    // reports success.
                                    dialog.dismiss();
                                    ((CustomerListPresenter) presenter).deleteCustomer("" + item.getUser_id(), position);
                                }
                            }).create().show();
                } else if (view.getId() == R.id.checkbox) {
                    // This flips only the model flag that submit later collects. No redraw is
                    // requested here.
                    item.setCheck(!item.isCheck());
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Customer data = (Customer) adapter.getItem(position);
                Intent intent = new Intent(CustomerListActivity.this, CustomerInfoActivity.class);
                // user_id is sent as a String extra, matching the getStringExtra read in
                // CustomerInfoActivity.
                intent.putExtra("userId", data.getUser_id()+"");
                startActivity(intent);
            }
        });

    }

    /**
     * First page load passes true; later reloads from refreshData and loadMoreData pass
     * false.
     */
    protected void initListeners() {

        ((CustomerListPresenter) presenter).loadCustomerList(true, "" + groupId, sortField, sortOrder, "" + pageIndex, "" + pageSize);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns act. Code 14 also leaves batch mode and restores groupBtn, while
        // 15 and 16 only refresh.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 14:
                    refreshLayout.autoRefresh();
                    groupBtn.setVisibility(View.VISIBLE);
                    checkLine.setVisibility(View.GONE);
                    batchMode = false;
                    dataChanged = true;
                    break;
                case 15:
                case 16:
                    refreshLayout.autoRefresh();
                    dataChanged = true;
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // After a change, RESULT_OK is set and the screen finishes directly instead of using the
        // default back handling.
        if (dataChanged) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.submit, R.id.groupBtn, R.id.cancel, R.id.checkAll, R.id.search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                startActivityForResult(new Intent(CustomerListActivity.this, SearchCustomerActivity.class), 15);
                break;
            case R.id.checkAll:
                // Every loaded row takes the select-all box's new state, then all rows are
                // redrawn.
                for (Customer item : dataList) {
                    item.setCheck(checkAll.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.submit:
                // This collects checked rows from the loaded pages only. With none checked, a
                // toast appears and nothing opens; otherwise the list goes to
                // AssignCustomerActivity under code 14.
                ArrayList<Customer> data = new ArrayList<>();
                for (Customer item : dataList) {
                    if (item.isCheck()) {
                        data.add(item);
                    }
                }
                if (data.size() < 1) {
                    ToastUtil.show("请选择要分配的会员");
                    break;
                }
                Intent intent = new Intent(this, AssignCustomerActivity.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, 14);
                break;
            case R.id.groupBtn:
                // This enters batch mode: it hides groupBtn, shows the check bar, and redraws so
                // every row shows its checkbox.
                groupBtn.setVisibility(View.GONE);
                checkLine.setVisibility(View.VISIBLE);
                batchMode = true;
                adapter.notifyDataSetChanged();
                break;
            case R.id.cancel:
                groupBtn.setVisibility(View.VISIBLE);
                checkLine.setVisibility(View.GONE);
                batchMode = false;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void refreshData() {
        // This restarts at page 1 with the current sort fields.
        pageIndex = 1;
        ((CustomerListPresenter) presenter).loadCustomerList(false, "" + groupId, sortField, sortOrder, "" + pageIndex, "" + pageSize);
    }

    @Override
    public void loadMoreData() {
        // pageIndex is advanced before the request, so after page 1 this asks for page 2 with the
        // same sort.
        pageIndex++;
        ((CustomerListPresenter) presenter).loadCustomerList(false, "" + groupId, sortField, sortOrder, "" + pageIndex, "" + pageSize);
    }
}
