/*
 * Shows the phone's contacts in a searchable, letter-indexed list so the user can tick some and
 * upload them as customers of the current shop. Loading starts from initListeners and from
 * pull-to-refresh, both going through AddCustomerListPermissions; the loaded contacts come back
 * through showContacts. There they are tagged by the first pinyin letter of the name, sorted, and
 * kept in allContacts as a master copy. The search box, the "check all" box and the sidebar all
 * work on dataList, the visible subset of that master copy. The upload result comes back through
 * showLoading, which closes the screen on success.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.customer.ContactBean;
import com.valmemex.shopperassistant.model.bean.customer.ContactBeanWrapper;
import com.valmemex.shopperassistant.model.bean.customer.ContactPostBean;
import com.valmemex.shopperassistant.model.bean.customer.PinyinComparator;
import com.valmemex.shopperassistant.ui.customer.presenter.ContactPresenter;
import com.valmemex.shopperassistant.ui.customer.view.ContactView;
import com.valmemex.shopperassistant.utils.CharacterParser;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.ContactGroupDecoration;
import com.valmemex.shopperassistant.widgets.CustomRecyclerView;
import com.valmemex.shopperassistant.widgets.Sidebar;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddCustomerListActivity extends AppBaseListActivity<BasePresenter, ContactBeanWrapper> implements ContactView {
    private final CharacterParser characterParser = CharacterParser.getInstance();
    private final PinyinComparator pinyinComparator = new PinyinComparator();
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.checkAll)
    CheckBox checkAll;
    @BindView(R.id.sidebar)
    Sidebar sidebar;
    @BindView(R.id.dialog)
    TextView textDialog;
    /**
     * Passed to the presenter's loadContacts. It starts true for the first load and is set false
     * by refreshData, so later reloads run with showProgress false.
     */
    private boolean showProgress = true;
    /**
     * Every loaded contact, sorted. dataList holds the same wrapper objects, so a tick set on a
     * filtered item is still there when the filter is cleared.
     */
    List<ContactBeanWrapper> allContacts = new ArrayList<>();

    /**
     * 手动定位tag
     */
    private void scrollToTag(String tag) {
        // Linear search for the first item whose tag equals the letter. The index stays -1, and
        // nothing scrolls, when no visible contact has that tag, e.g. a letter whose contacts are
        // filtered out by the search.
        int index = -1;
        int listSize = dataList.size();
        for (int i = 0; i < listSize; i++) {
            if (dataList.get(i).getTag().equals(tag)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            ((CustomRecyclerView) recyclerView).jumpToItem(index);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("导入手机联系人");
        // Each row shows phone and name and mirrors the ContactBean's check flag. The checkbox is
        // registered as a child view, so taps on it go to the child-click listener set in
        // initViews.
        adapter = new BaseQuickAdapter<ContactBeanWrapper, BaseViewHolder>(R.layout.activity_add_customer_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, ContactBeanWrapper item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, ContactBeanWrapper item) {
                ContactBean bean = item.getContactBean();
                helper.setText(R.id.phone, bean.getPhone())
                        .setText(R.id.name, bean.getName());
                helper.setChecked(R.id.checkbox, bean.isCheck());
                helper.addOnClickListener(R.id.checkbox);
            }
        };
        // The decoration reads the same dataList instance, so it follows whatever the search
        // leaves in the list.
        recyclerView.addItemDecoration(new ContactGroupDecoration(dataList));
        setupRefresh(false);
    }

    @Override
    public void showContacts(List<ContactBean> beanList) {
        // The refresh is reported as successful unless the contact list is null, so an empty list
        // still finishes successfully.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh(beanList != null);
        if (beanList == null) {
            ToastUtil.show("读取联系人失败");
        } else if (beanList.size() < 1) {
            ToastUtil.show("暂无联系人");
        } else {
            //汉字转换成拼音
            List<ContactBeanWrapper> contactList = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                ContactBeanWrapper ccc = new ContactBeanWrapper();
                ccc.setContactBean(beanList.get(i));
                String pinyin = characterParser.getPinyin(beanList.get(i).getName());
                // Grouping letter, e.g. a name whose pinyin starts with "z" gets tag "Z". A name
                // whose pinyin starts with a digit or other non-letter fails the [A-Z] test and
                // goes under "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                //是否是字母
                if (sortString.matches("[A-Z]")) {
                    ccc.setTag(sortString.toUpperCase());
                } else {
                    ccc.setTag("#");
                }
                contactList.add(ccc);
            }
            //拼音排序
            Collections.sort(contactList, pinyinComparator);
            // The master copy is replaced only when the load returns contacts, so a failed or
            // empty load keeps the previous list.
            allContacts.clear();
            allContacts.addAll(contactList);
            super.onDataLoaded(contactList);
            // All contacts arrive in one call, so there is no further page to load.
            refreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void showLoading(boolean loading) {
        // true means the upload succeeded: show a success toast, return RESULT_OK with an empty
        // Intent to the caller, and close. false only shows a "retry" toast and leaves the ticks
        // in place.
        if (loading) {
            ToastUtil.show("导入成功");
            setResult(RESULT_OK, new Intent());
            finish();
            finish();
        } else {
            ToastUtil.show("提交失败,请重试");
        }
    }

    protected ContactPresenter newPresenter() {
        return new ContactPresenter(this);
    }

    /**
     * Declared as BasePresenter by the base class, so submit and loadContacts cast presenter back
     * to ContactPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_customer_list;
    }

    @Override
    protected void initViews() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the visible list from allContacts on every edit. A contact is kept when
                // CommonUtils.containsText matches the typed text against either its name or its
                // phone.
                if (dataList != null) {
                    String searchCondition = s.toString();
                    List<ContactBeanWrapper> mSearchResult = new ArrayList<>();
                    // Clearing the search box restores every loaded contact.
                    if (s.length() < 1) {
                        mSearchResult.addAll(allContacts);
                    } else {
                        int count = allContacts.size();
                        for (int i = 0; i < count; i++) {
                            if (CommonUtils.containsText(searchCondition, allContacts.get(i).getContactBean().getName())
                                    || CommonUtils.containsText(searchCondition, allContacts.get(i).getContactBean().getPhone())) {
                                mSearchResult.add(allContacts.get(i));
                            }
                        }
                    }
                    // dataList is refilled in place rather than reassigned, because the adapter
                    // and the group decoration both hold this same list.
                    dataList.clear();
                    dataList.addAll(mSearchResult);
                    adapter.notifyDataSetChanged();

                    search.requestFocus();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The CheckBox has already toggled itself on the tap, so only the model flag is
                // flipped here and no redraw is needed.
                if (view.getId() == R.id.checkbox) {
                    ContactBeanWrapper beanWrapper = (ContactBeanWrapper) adapter.getItem(position);
                    ContactBean bean = beanWrapper.getContactBean();
                    bean.setCheck(!bean.isCheck());
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactBeanWrapper beanWrapper = (ContactBeanWrapper) adapter.getItem(position);
                ContactBean bean = beanWrapper.getContactBean();
                bean.setCheck(!bean.isCheck());
                // A tap elsewhere on the row changes only the model, so the row is redrawn to show
                // the new check state.
                AddCustomerListActivity.this.adapter.notifyItemChanged(position);
            }
        });
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the currently visible (filtered) contacts are ticked or unticked; contacts
                // hidden by the search keep their state.
                for (ContactBeanWrapper bean : dataList) {
                    bean.getContactBean().setCheck(isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        });
        sidebar.setListener(new Sidebar.LetterListener() {
            @Override
            public void onTouchReleased() {
                textDialog.setVisibility(View.GONE);
            }

            @Override
            public void onLetterSelected(String s) {
                textDialog.setText(s);
                textDialog.setVisibility(View.VISIBLE);
                // Shows the chosen letter in the overlay and jumps to that letter's group.
                // onTouchReleased hides the overlay again.
                scrollToTag(s);
            }
        });
    }

    @Override
    protected void initListeners() {
        // The first contact load starts here, after the permission check.
        AddCustomerListPermissions.requestContactsPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddCustomerListPermissions.handlePermissionResult(this, requestCode, grantResults);
    }


    @Override
    public void refreshData() {
        // Pull-to-refresh repeats the permission check and reloads without the progress dialog.
        showProgress = false;
        AddCustomerListPermissions.requestContactsPermission(this);
    }

    @OnClick(R.id.submit)
    public void submit() {
        ContactPostBean postBean = new ContactPostBean();
        List<ContactPostBean.UserInfo> checkList = new ArrayList<>();
        // Only ticked contacts that are visible under the current search are sent. Each one
        // becomes a UserInfo with the phone as mobile and the contact name as remark name.
        for (ContactBeanWrapper bean : dataList) {
            if (bean.getContactBean().isCheck()) {
                ContactPostBean.UserInfo userInfo = new ContactPostBean.UserInfo();
                userInfo.setMobile(bean.getContactBean().getPhone());
                userInfo.setRemark_name(bean.getContactBean().getName());
                checkList.add(userInfo);
            }
        }
        // When nothing is ticked, only a "select contacts" toast is shown and no request is made.
        if (checkList.size() < 1) {
            ToastUtil.show("请选择联系人");
        } else {
            // The shop id is turned into a String by concatenating it with "".
            postBean.setShop_id(AppApplication.getShopBean().getShopId() + "");
            postBean.setUsers_info(checkList);
            ((ContactPresenter) presenter).uploadContacts(postBean);
        }
    }

    /**
     * Asks the presenter to read contacts, with or without a progress indicator depending on
     * showProgress.
     */
    void loadContacts() {
        ((ContactPresenter) presenter).loadContacts(showProgress);
    }

    /**
     * Shows a toast asking for the contacts permission, and stops any running pull-to-refresh as
     * failed so the spinner does not stay.
     */
    void showPermissionDenied() {
        ToastUtil.show("该功能需要通讯录权限，请授权");
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh(false);
    }

    /**
     * Offers to open the system permission settings. Cancelling closes the dialog and ends any
     * running refresh as failed.
     */
    void showPermissionDialog() {
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setContent("该功能需要读取联系人权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(AddCustomerListActivity.this);//手动跳授权
                    }
                })
                .setLeftButton("取消", new CustomDialog.Builder.OnLeftClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        if (refreshLayout.isRefreshing())
                            refreshLayout.finishRefresh(false);
                    }
                })
                .create().show();
    }
}
