/*
 * Form for creating a clerk or editing one. A ClerkBean passed as the "data" extra switches the
 * form to edit mode: name and mobile are prefilled, the mobile field is locked and the clerk's
 * role is preselected. ShopperPresenter loads the roles into levelList, which fills a three-column
 * grid that allows one selection. Submit validates the fields, builds a request map and calls
 * saveShopper, and showLoading closes the form with RESULT_OK on success. Role management opens
 * with request code 15, and roles reload when it returns RESULT_OK.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.center.ClerkBeanResult;
import com.valmemex.shopperassistant.model.bean.center.ClerkLevelBeanResult;
import com.valmemex.shopperassistant.ui.customer.view.ClerkLevelView;
import com.valmemex.shopperassistant.ui.customer.presenter.ShopperPresenter;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.EvenSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClerkFormActivity extends AppBaseActivity implements ClerkLevelView {

    @BindView(R.id.clerkName)
    EditText clerkName;

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.submit)
    Button submit;

    /**
     * The adapter keeps a reference to levelList, so showClerkLevels replaces the list's contents
     * in place instead of assigning a new list.
     */
    private BaseQuickAdapter<ClerkLevelBeanResult.ClerkLevelBean, BaseViewHolder> levelAdapter;

    private List<ClerkLevelBeanResult.ClerkLevelBean> levelList = new ArrayList<>();

    /**
     * Non-null means edit mode. It selects the title, the button text, the seller_id field, the
     * success toast and the preselected role.
     */
    private ClerkBeanResult.ClerkBean clerkBean;

    /**
     * nameText, phoneNumber and roleId are filled by validateForm and read by onClick right
     * afterwards to build the request.
     */
    private String nameText;
    private String phoneNumber;
    private String roleId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // If the extra is missing, clerkBean stays null and the form opens in create mode.
            clerkBean = (ClerkBeanResult.ClerkBean) getIntent().getSerializableExtra("data");
        }
        if (clerkBean == null) {
            titleView.setText("新建店员管理");
            submit.setText("创建");
        } else {
            titleView.setText("修改店员信息");
            submit.setText("保存");
        }

        levelAdapter = new BaseQuickAdapter<ClerkLevelBeanResult.ClerkLevelBean, BaseViewHolder>(R.layout.layout_clerk_level_list_item, levelList) {

            @Override
            protected void convert(BaseViewHolder helper, ClerkLevelBeanResult.ClerkLevelBean item) {
                bindLevel(helper, item);
            }

            private void bindLevel(BaseViewHolder helper, ClerkLevelBeanResult.ClerkLevelBean item) {
                // The view's selected state follows isCheck, so any selector on levelName reflects
                // the model flag.
                helper.getView(R.id.levelName).setSelected(item.isCheck());
                helper.setText(R.id.levelName, item.getRole_name());
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(levelAdapter);
        // The decoration is given 3 columns to match the GridLayoutManager span count set above.
        recyclerView.addItemDecoration(new EvenSpacingItemDecoration(3,getResources().getDimensionPixelSize(R.dimen.dimen_215px)));

        if (clerkBean != null) {
            clerkName.setText(clerkBean.getName());
            phone.setText(clerkBean.getMobile());
            // In edit mode the mobile field cannot be changed, but validateForm still reads it and
            // it is sent as "mobile".
            phone.setEnabled(false);
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter, and the casts elsewhere assume the presenter is a
        // ShopperPresenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clerk_form;
    }

    @Override
    protected void initViews() {
        levelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: the tapped position is checked and every other item is
                // cleared. For example, tapping position 1 of three items gives false, true,
                // false. The whole grid is then redrawn.
                int index = 0;
                for (ClerkLevelBeanResult.ClerkLevelBean data : levelList) {
                    if (index == position) {
                        data.setCheck(true);
                    } else {
                        data.setCheck(false);
                    }
                    index++;
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListeners() {
        ((ShopperPresenter) presenter).loadRoles(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Roles reload only for RESULT_OK with request code 15, which is the role-management
        // screen. Every other combination just falls through to super.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 15:
                        ((ShopperPresenter) presenter).loadRoles(true);
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.submit, R.id.levelManage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // validateForm validates the input and fills nameText, phoneNumber and roleId.
                // The request is built only when it returns true.
                if (validateForm()) {
                    Map<String, String> requestMap = new HashMap<>();
                    if (clerkBean != null) {
                        // seller_id is added only when editing; appending "" turns the id into a
                        // string.
                        requestMap.put("seller_id", clerkBean.getSeller_id() + "");
                    }
                    requestMap.put("name", nameText);
                    requestMap.put("role_id", roleId);
                    requestMap.put("mobile", phoneNumber);
                    requestMap.put("shop_id", AppApplication.getShopBean().getShopId() + "");
                    // The button is disabled to block repeat submits, and showLoading turns it
                    // back on.
                    submit.setEnabled(false);
                    ((ShopperPresenter) presenter).saveShopper(clerkBean == null, requestMap);
                }
                break;
            case R.id.levelManage:
                // Request code 15 must match the case in onActivityResult for the role list to
                // refresh.
                startActivityForResult(new Intent(this, ClerkLevelListActivity.class), 15);
                break;
        }
    }

    @Override
    public void showClerkLevels(List<ClerkLevelBeanResult.ClerkLevelBean> levels) {
        // A null list shows a toast and leaves the current grid unchanged. An empty non-null list
        // clears the grid with no toast.
        if (levels != null) {
            levelList.clear();
            levelList.addAll(levels);
            if (clerkBean != null) {
                // In edit mode, only the first role whose id matches the clerk's role_id is
                // checked. If none matches, nothing is checked, and validateForm rejects the form
                // until the user picks a role.
                for (int i = 0, size = levels.size(); i < size; i++) {
                    ClerkLevelBeanResult.ClerkLevelBean item = levels.get(i);
                    if (item.getRole_id() == clerkBean.getRole_id()) {
                        item.setCheck(true);
                        break;
                    }
                }

            }
            levelAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("暂无角色，请点击角色管理添加");
        }
    }

    @Override
    public void showLoading(boolean finish) {
        // The button is re-enabled on every call. Only when finish is true does the form show a
        // toast, set RESULT_OK and close.
        submit.setEnabled(true);
        if (finish) {
            if (clerkBean == null) {
                ToastUtil.show("创建成功");
            } else {
                ToastUtil.show("修改成功");
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    protected ShopperPresenter newPresenter() {
        return new ShopperPresenter(this);
    }


    /**
     * Checks run in order: name, then phone, then role, stopping at the first failure. An empty
     * name shows a toast, focuses the name field and returns false, and phoneNumber and roleId
     * keep their values from any earlier call.
     */
    private boolean validateForm() {
        boolean result = true;

        nameText = clerkName.getText().toString().trim();
        if (ObjectUtils.isEmpty2(nameText)) {
            ToastUtil.show(getResources().getString(R.string.clerk_name));
            clerkName.requestFocus();
            result = false;

        } else {
            phoneNumber = phone.getText().toString().trim();
            if (ObjectUtils.isEmpty2(phoneNumber) || !CommonUtils.isMobileNumber(phoneNumber)) {
                ToastUtil.show(getResources().getString(R.string.enter_effective_phone));
                phone.requestFocus();
                result = false;
            } else {
                roleId = "";
                // If more than one item were checked, the last one in list order would set roleId.
                for (ClerkLevelBeanResult.ClerkLevelBean data : levelList) {
                    if (data.isCheck()) {
                        roleId = data.getRole_id() + "";
                    }
                }

                // An empty roleId means no role is checked.
                if (ObjectUtils.isEmpty2(roleId)) {
                    ToastUtil.show("请选择账号角色");
                    result = false;
                }

            }
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The keyboard check runs only on ACTION_UP, and the event always goes on to super so
        // child views still receive the touch.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
