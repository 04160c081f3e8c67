/*
 * Lets the user name a new customer group, either by typing it or by tapping one of three preset
 * names in a three-column grid, then posts the name with the shop id to the server. initData
 * builds the adapter around the shared defaultGroups list, initViews attaches the click handler to
 * that adapter, and initListeners fills the list, so the adapter must exist before the other two
 * run. A successful post returns RESULT_OK to the caller and closes the screen.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.DefaultGroupName;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.EvenSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AddGroupActivity extends AppBaseActivity {

    @BindView(R.id.groupName)
    EditText groupName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backed by defaultGroups itself, so rows added to that list are what the grid shows after a
     * notify.
     */
    private BaseQuickAdapter<DefaultGroupName, BaseViewHolder> adapter;
    private List<DefaultGroupName> defaultGroups = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("新增分组");

        adapter = new BaseQuickAdapter<DefaultGroupName, BaseViewHolder>(R.layout.layout_default_group_name_list_item, defaultGroups) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, DefaultGroupName item) {
                // The cell's selected state follows the item's check flag, so the layout can style
                // the chosen preset differently.
                baseViewHolder.getView(R.id.name).setSelected(item.isCheck());
                baseViewHolder.setText(R.id.name, item.getName());
            }
        };

        // Three columns matches the span count given to the spacing decoration below; change both
        // together.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new EvenSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.dimen_215px)));
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the only network call is made directly in submit.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Walks the whole list with a counter so exactly one preset ends checked; e.g.
                // tapping position 1 checks the second preset, clears the first and third, copies
                // its name into the text box and puts the cursor at its end.
                int i = 0;
                for (DefaultGroupName defaultGroup : defaultGroups) {
                    if (i == position) {
                        defaultGroup.setCheck(true);
                        groupName.setText(defaultGroup.getName());
                        groupName.setSelection(defaultGroup.getName().length());
                    } else {
                        defaultGroup.setCheck(false);
                    }
                    i++;
                }
                // Rebinds every cell so each cell's selected state matches the new flags.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListeners() {
        //创建数据源
        DefaultGroupName row0 = new DefaultGroupName();
        row0.setName("零散熟客");
        defaultGroups.add(row0);
        DefaultGroupName row1 = new DefaultGroupName();
        row1.setName("量批熟客");
        defaultGroups.add(row1);
        DefaultGroupName row2 = new DefaultGroupName();
        row2.setName("散批熟客");
        defaultGroups.add(row2);

        // The rows are added after the adapter was attached, so a refresh is queued on the view to
        // make them appear.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.submit)
    public void submit() {
        String groupNameText = groupName.getText().toString();
        // Only the text box is read; a preset tap merely fills it, and any edits made after that
        // are what gets sent.
        if (ObjectUtils.isEmpty(groupNameText)) {
            ToastUtil.showToast("请填写分组名称");
            return;
        }

        // Sends the shop id as a string together with the name; only on success does the screen
        // report RESULT_OK and close, so the caller can reload.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().addGroup("index.php/shop/topapi?method=member.add",
                AppApplication.getShopBean().getShopId() + "", groupNameText), new ProgressSubscriber<Object>(this, true) {
            @Override
            protected void _onNext(Object result) {
                ToastUtil.showToast("新增成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }, getLifeCycleSubject());
    }
}
