/*
 * Shows the member home page: a header with total and weekly new-member counts plus shortcuts,
 * followed by one row per customer group. MemberPagePresenter loads the page and calls
 * showCustomer, which replaces the group rows and the counts. Shortcuts and rows open other
 * screens for a result, and a RESULT_OK from a tracked request code triggers a pull refresh that
 * reloads everything through the presenter.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.model.bean.customer.CustomerBean;
import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult.GroupBean;
import com.valmemex.shopperassistant.ui.customer.presenter.MemberPagePresenter;
import com.valmemex.shopperassistant.ui.customer.view.CustomerDetailView;

import java.util.ArrayList;
import java.util.List;

public class CustomerActivity extends AppBaseActivity<MemberPagePresenter> implements CustomerDetailView {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Inflated in initData; its child views are looked up once there and then used by initViews
     * and showCustomer.
     */
    private View headerView;
    private TextView allMemberText;
    private TextView weekCountText;
    private LinearLayout importContactLayout;
    private LinearLayout addMemberLayout;
    private LinearLayout groupManagerLayout;

    private BaseQuickAdapter<GroupBean, BaseViewHolder> adapter;
    /**
     * Same list object as the adapter's data, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<GroupBean> groups = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("会员");
        // Inflated with no parent and then added as the adapter's header, so it scrolls together
        // with the group rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_customer_header_item, null);
        allMemberText = headerView.findViewById(R.id.allMember);
        weekCountText = headerView.findViewById(R.id.weekCount);
        importContactLayout = headerView.findViewById(R.id.importContact);
        addMemberLayout = headerView.findViewById(R.id.addMember);
        groupManagerLayout = headerView.findViewById(R.id.groupManager);

        adapter = new BaseQuickAdapter<GroupBean, BaseViewHolder>(R.layout.layout_customer_item, groups) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, GroupBean item) {
                baseViewHolder.setText(R.id.groupName, item.getGroup_name() + "")
                        .setText(R.id.groupMemberCount, "(" + item.getNum() + ")");

                // The header takes adapter position 0, so group rows sit one position later: with
                // three groups they are at 1 to 3, and a position equal to the group count marks
                // the last row, whose divider is hidden.
                if (baseViewHolder.getAdapterPosition() == mData.size()) {
                    baseViewHolder.setGone(R.id.line, false);
                } else {
                    baseViewHolder.setVisible(R.id.line, true);
                }
            }
        };
        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showCustomer(CustomerBean result) {
        // A null result ends the refresh as failed and keeps the old groups and counts on screen.
        if (result == null) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishRefresh(true);
            //分组    {group_name,group_id,num}
            groups.clear();
            // A missing group list leaves the rows empty rather than keeping stale groups.
            if (result.getGroup_list() != null) {
                groups.addAll(result.getGroup_list());
            }
            adapter.notifyDataSetChanged();
            //会员记录 set user_num (全部会员数量）|  week_user_num（本周新增会员）
            weekCountText.setText("本周新增会员：" + result.getWeek_user_num());
            allMemberText.setText(result.getUser_num() + "");
        }
    }

    @Override
    protected MemberPagePresenter createPresenter() {
        return new MemberPagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer;
    }

    @Override
    protected void initViews() {
        groupManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerActivity.this, GroupManagementActivity.class);
                // Request codes 9, 11 and 14 are the ones onActivityResult checks before
                // refreshing.
                startActivityForResult(intent, 9);
            }
        });
        addMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerActivity.this, CustomerFormActivity.class);
                startActivityForResult(intent, 11);
            }
        });
        importContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerActivity.this, AddCustomerListActivity.class);
                startActivityForResult(intent, 11);
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without asking for a result, so coming back from it does not refresh
                // this page.
                Intent intent = new Intent(CustomerActivity.this, AddCustomerListActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupBean group = (GroupBean) adapter.getItem(position);
                Intent intent = new Intent(CustomerActivity.this, CustomerListActivity.class);
                // Passes the group's name and id so the member list can show and query that group.
                intent.putExtra("groupName", group.getGroup_name());
                intent.putExtra("groupId", group.getGroup_id());
                startActivityForResult(intent, 14);
            }
        });
        // The page arrives in one response, so only pull-down refresh is enabled.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadCustomers(false);
            }
        });
    }

    @Override
    protected void initListeners() {
        // The initial load passes true; later reloads from the refresh listener pass false.
        presenter.loadCustomers(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns cause a reload; a cancelled child screen leaves the page as it
        // is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9: //添加分组
                case 10:
                case 11://添加会员
                case 14:
                    // Starts the refresh listener above, which reloads counts and groups with
                    // loadCustomers(false).
                    refreshLayout.autoRefresh();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
