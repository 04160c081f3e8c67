/*
 * Form for adding or editing a shop clerk role, made of a role name and a set of four fixed
 * permission groups. initData reads an optional role from the "data" extra. That role switches the
 * title, the button text and the submit endpoint between add and update, and initData also
 * attaches the expandable list adapter. initListeners then fills the shared authorities list and,
 * when editing, pre-checks entries from the role's comma-separated ids. Checkbox taps write
 * straight back into those Authority objects, and submit turns the checked positions into an id
 * string, posts it, and on success finishes with RESULT_OK.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.center.Authority;
import com.valmemex.shopperassistant.model.bean.center.ClerkLevelBeanResult;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: ClerkLevelFormActivity
 * @Description: 新增/編輯店員角色
 */
public class ClerkLevelFormActivity extends AppBaseActivity {

    @BindView(R.id.expandableListView)
    ExpandableListView expanableListView;
    @BindView(R.id.roleName)
    EditText roleName;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Permission groups in display order; position i stands for permission id i + 1, both when
     * reading a saved role and when building the submit string.
     */
    List<Authority> authorities = new ArrayList<>();

    private ClerkLevelAdapter adapter;

    /**
     * Role being edited, or null when the screen adds a new role; every add/edit branch in this
     * class tests this field.
     */
    private ClerkLevelBeanResult.ClerkLevelBean clerkLevel;

    @Override
    protected void initData(Bundle sis) {
        // A role is passed only for editing; without the extra the result is null and the screen
        // stays in add mode.
        if (getIntent() != null) {
            clerkLevel = (ClerkLevelBeanResult.ClerkLevelBean) getIntent().getSerializableExtra("data");
        }

        if (clerkLevel != null) {
            titleView.setText("修改角色");
            submit.setText("保存");
            roleName.setText(clerkLevel.getRole_name());

        } else {
            titleView.setText("新增角色");
            submit.setText("新增");
        }

        // The adapter reads authorities directly, which is still empty at this point;
        // initListeners fills it and then calls notifyDataSetChanged.
        adapter = new ClerkLevelAdapter();
        expanableListView.setAdapter(adapter);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only finger-up events try to hide the keyboard, so one tap outside the input closes it
        // once; the event still goes to super so the touched view receives it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the submit request is made directly from this activity.
        return null;
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_clerk_level_form;
    }

    @Override
    protected void initViews() {

    }

    /**
     * 初始化权限列表，编辑时勾选已有权限
     */
    @Override
    protected void initListeners() {

        // Groups are added in id order 1 to 4, so reordering these blocks changes which permission
        // each saved id refers to.
        Authority authority = new Authority();
        authority.setName("商品");
        authority.setDesc("查看商品、商品发布、编辑商品、上下架商品、删除商品、查看修改店铺分类、编辑商品");
        authorities.add(authority);

        authority = new Authority();
        authority.setName("店铺");
        authority.setDesc("店铺配置、入驻信息查看、店铺认证、管理物流公司");
        authorities.add(authority);

        authority = new Authority();
        authority.setName("报表");
        authority.setDesc("交易数据分析、流量数据分析、商品销售分析");
        authorities.add(authority);

        authority = new Authority();
        authority.setName("账号");
        authority.setDesc("账号管理、角色管理");
        authorities.add(authority);

        // Saved ids are one-based, so each is shifted down by one: a saved value of "2,4" checks
        // the second and fourth groups. An id that is not a number or lies outside 1 to 4 throws
        // here.
        if (clerkLevel != null) {
            // 权限编号从1开始，以逗号分隔
            String[] authorityIds = clerkLevel.getWorkground().split(",");
            for (int i = 0; i < authorityIds.length; i++) {
                authorities.get(Integer.valueOf(authorityIds[i]) - 1).setCheck(true);
            }
        }

        // Needed because the list was attached in initData while authorities was still empty.
        adapter.notifyDataSetChanged();

    }

    /**
     * 提交表单
     */
    @OnClick(R.id.submit)
    public void submit() {

        // The local variable shadows the field, hence this.roleName; input of only spaces trims to
        // empty and is rejected below.
        String roleName = this.roleName.getText().toString().trim();

        if (ObjectUtils.isEmpty2(roleName)) {
            ToastUtil.show("请填写角色名称");
            return;
        }

        int size = authorities.size();
        String workgroud = "";
        // Appends the one-based position of each checked group plus a comma: with the first and
        // third checked, workgroud becomes "1,3," and the trailing comma is cut off afterwards.
        for (int i = 0; i < size; i++) {
            workgroud = authorities.get(i).isCheck() ? workgroud + (i + 1) + "," : workgroud;
        }

        // An empty string here means no group is checked, so a role cannot be saved without at
        // least one permission.
        if (ObjectUtils.isEmpty2(workgroud)) {
            ToastUtil.show("请选择角色权限");
            return;
        }

        // 去掉末尾的逗号
        workgroud = workgroud.substring(0, workgroud.length() - 1);

        // Adding and editing send the same parameters; editing also sends role_id and calls the
        // update method instead of the add method.
        String api;
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
        params.put("role_name", roleName);
        params.put("workground", workgroud);
        if (clerkLevel != null) {
            api = "index.php/shop/topapi?method=shop.updateRole";
            params.put("role_id", clerkLevel.getRole_id() + "");
        } else {
            api = "index.php/shop/topapi?method=shop.addRole";
        }
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().createRole(api, params, "v2"),
                new ProgressSubscriber(this, true) {
                    @Override
                    protected void _onNext(Object result) {
                        if (clerkLevel != null) {
                            ToastUtil.show("保存成功");
                        } else {
                            ToastUtil.show("新增成功");
                        }

                        // An empty Intent is enough, since the role list only checks the result
                        // code before refreshing.
                        Intent data = new Intent();
                        setResult(RESULT_OK, data);
                        finish();
                    }
                },
                getLifeCycleSubject()
        );
    }

    /**
     * Keeps the description view of a child row so recycled rows skip findViewById.
     */
    private class ChildViewHolder {

        private TextView descView;
    }

    /**
     * Keeps the name label and checkbox of a group row for reuse.
     */
    private class GroupViewHolder {

        private TextView nameView;
        private CheckBox checkBox;
    }

    /**
     * Maps each Authority to one group row with a name and checkbox, and exactly one child row
     * showing its description.
     */
    private class ClerkLevelAdapter extends BaseExpandableListAdapter {

        public Authority getGroupItem(int groupPosition) {
            return authorities.get(groupPosition);
        }

        /**
         * childPosition is ignored because each group has a single child, which shows the same
         * Authority as its group.
         */
        public Authority getChildItem(int groupPosition, int childPosition) {
            return authorities.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are constant and hasStableIds returns false, so the list does not rely on them.
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ChildViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ClerkLevelFormActivity.this).inflate(R.layout.layout_clerk_level_form_list_item_2, parent, false);

                holder = new ChildViewHolder();

                holder.descView = convertView.findViewById(R.id.desc);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            holder.descView.setText(getChildItem(groupPosition, childPosition).getDesc());

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return authorities.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ClerkLevelFormActivity.this).inflate(R.layout.layout_clerk_level_form_list_item, parent, false);

                holder = new GroupViewHolder();

                holder.nameView = convertView.findViewById(R.id.name);
                holder.checkBox = convertView.findViewById(R.id.checkbox);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            final Authority authority = getGroupItem(groupPosition);
            holder.nameView.setText(authority.getName());
            // setChecked runs before the listener is set, and the listener is a click listener
            // rather than a change listener. Because of that, restoring state on a recycled row
            // never writes into the model, and only a user tap copies the new state into the
            // authority that submit reads.
            holder.checkBox.setChecked(authority.isCheck());
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authority.setCheck(holder.checkBox.isChecked());
                }
            });


            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Description rows only display text and do not respond as selectable items.
            return false;
        }
    }
}
