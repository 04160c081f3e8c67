/*
 * Fragment listing off-shelf commodities in pages, with category filtering, three-way sorting,
 * sharing, single and batch shelving, and deletion. Each query goes through
 * CommodityPresenter2.loadCommodityList with the current category id, sort field, sort order, page
 * size and page, and results come back through appendCommodities. Shelving and deletion results
 * come back through onCommodityShelved, showCommodities and onCommodityDeleted, and each one edits
 * dataList and redraws. The fragment is registered on the default EventBus from initData until
 * onDestroy. It posts IntEvent(0) after shelving and reloads on IntEvent(1).
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;
import com.valmemex.shopperassistant.ui.customer.activity.SearchCustomerActivity;
import com.valmemex.shopperassistant.ui.shop.activity.AddCommodityActivity;
import com.valmemex.shopperassistant.ui.shop.activity.CommodityDetailActivity;
import com.valmemex.shopperassistant.ui.shop.activity.CommodityManagementActivity;
import com.valmemex.shopperassistant.ui.shop.event.IntEvent;
import com.valmemex.shopperassistant.ui.shop.presenter.CommodityPresenter2;
import com.valmemex.shopperassistant.ui.shop.callback.CommodityListView;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.TriangleLayout;
import com.valmemex.shopperassistant.widgets.dialog.CategoryDialog;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UnderShelvesCommodityManagementListFragment extends AppBaseListFragment<CommodityPresenter2, CommodityBeanResult.CommodityBean> implements CommodityListView {
    @BindView(R.id.selectCategory) LinearLayout selectCategory;
    @BindView(R.id.timeSort) TriangleLayout timeSort;
    @BindView(R.id.saleSort) TriangleLayout saleSort;
    @BindView(R.id.storeSort) TriangleLayout storeSort;
    @BindView(R.id.checkLine) LinearLayout checkLine;
    @BindView(R.id.downBtn) Button downBtn;
    @BindView(R.id.checkAll) CheckBox checkAll;
    @BindView(R.id.cancel) Button cancel;
    @BindView(R.id.cateTV) TextView cateTv;

    /**
     * Created lazily and reused both to open the share board and to run the share chosen on it.
     */
    private ShareAction shareAction;
    /**
     * Row last touched through a child view; the share board listener reads it, so it must be set
     * before the board opens.
     */
    private CommodityBeanResult.CommodityBean currentCommodity;
    /**
     * Null means no category filter, which is sent to the presenter as an empty id string.
     */
    CategoryBeanResult.CategoryBean selectedCategory;
    /**
     * The defaults match the time tab, which initData marks as up-selected.
     */
    private String sortField = "created_time";
    private String sortOrder = "DESC";
    /**
     * Decides both whether row checkboxes are visible and which bottom bar shows, downBtn or
     * checkLine.
     */
    private boolean batchMode;
    List<CategoryBeanResult.CategoryBean> categories = new ArrayList<>();
    /**
     * Dialog position of the last pick, passed back to CategoryDialog so it opens where the user
     * left it; -1 for the sub index means none yet.
     */
    private int selectedCategoryIndex = 0;
    private int selectedCategorySubIndex = -1;
    private String keyword;
    /**
     * Limits the share board to these two platforms.
     */
    final SHARE_MEDIA[] shareMediaList = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,};
    /**
     * Runs after a platform is picked on the board. Without a share URL it stops with an error
     * toast. Otherwise it shares a web link titled with the commodity title, adds a thumbnail only
     * when an image id exists and falls back to placeholder text when there is no subtitle.
     */
    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (ObjectUtils.isEmpty2(currentCommodity.getShare_url())) {
                ToastUtil.show("参数有误，分享失败");
                return;
            }
            if (shareAction == null) {
                shareAction = new ShareAction(getActivity());
            }
            shareAction.setPlatform(share_media);
            shareAction.setCallback(shareListener);
            shareAction.withText(currentCommodity.getTitle());
            UMWeb web = new UMWeb(currentCommodity.getShare_url());
            web.setTitle(currentCommodity.getTitle());
            if (ObjectUtils.isNotEmpty(currentCommodity.getImage_default_id())) {
                web.setThumb(new UMImage(getContext(), currentCommodity.getImage_default_id()));
            }
            web.setDescription(ObjectUtils.isNotEmpty(currentCommodity.getSub_title()) ? currentCommodity.getSub_title() : "暂无描述");
            shareAction.withMedia(web);
            shareAction.share();
        }
    };
    /**
     * Reports the share outcome with toasts only; starting a share does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.show("success");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.show("onError" + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.show("onCancel");
        }
    };

    public static UnderShelvesCommodityManagementListFragment newInstance() {
        return new UnderShelvesCommodityManagementListFragment();
    }

    /**
     * Categories are fetched on demand: while the list is empty the host activity is asked to load
     * them, so the host must be a CommodityManagementActivity or the cast fails. Once they are
     * loaded, the dialog opens directly.
     */
    private void onSelectCategory() {
        if (categories.size() < 1) {
            CommodityManagementActivity activity = (CommodityManagementActivity) getActivity();
            activity.loadCategories(1);
        } else if (categories.size() > 0) {
            showCategoryDialog();
        }
    }

    private void showCategoryDialog() {
        new CategoryDialog.Builder(getContext())
                .setOnCategorySelectedListener(new CategoryDialog.Builder.OnCategorySelectedListener() {
                    @Override
                    public void onCategorySelected(CategoryBeanResult.CategoryBean category, int selectedCategoryIndex, int selectedSubCategoryIndex) {
                        // A null category means the user cleared the filter, so page 1 is reloaded
                        // without a category id and the label is blanked.
                        if (category == null) {
                            page = 1;
                            presenter.loadCommodityList("", sortField, sortOrder, pageSize + "", page + "");
                            selectedCategory = null;
                            cateTv.setText("");
                            UnderShelvesCommodityManagementListFragment.this.selectedCategoryIndex = selectedCategoryIndex;
                            UnderShelvesCommodityManagementListFragment.this.selectedCategorySubIndex = selectedSubCategoryIndex;
                        } else {
                            // A reload happens only when the pick differs from the current
                            // category, so choosing the same one again keeps the loaded pages,
                            // though the label and indices are still updated.
                            if (selectedCategory == null || selectedCategory.getCat_id() != category.getCat_id()) {
                                page = 1;
                                presenter.loadCommodityList(category.getCat_id() + "", sortField, sortOrder, pageSize + "", page + "");
                            }
                            selectedCategory = category;
                            cateTv.setText(selectedCategory.getCat_name());
                            UnderShelvesCommodityManagementListFragment.this.selectedCategoryIndex = selectedCategoryIndex;
                            UnderShelvesCommodityManagementListFragment.this.selectedCategorySubIndex = selectedSubCategoryIndex;
                        }
                    }
                })
                .create(categories, selectedCategoryIndex, selectedCategorySubIndex)
                .show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration here is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        timeSort.setTabText("时间");
        timeSort.setUpSelected();
        saleSort.setTabText("销量");
        storeSort.setTabText("库存");
        // Rows show title, price, sales and stock. The four child ids registered here are the only
        // views that reach onItemChildClick.
        adapter = new BaseQuickAdapter<CommodityBeanResult.CommodityBean, BaseViewHolder>(R.layout.layout_under_shelves_management_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, CommodityBeanResult.CommodityBean item) {
                helper.setText(R.id.desc, item.getTitle())
                        .setText(R.id.price, "售价：¥" + item.getPrice())
                        .setText(R.id.sales, "销量：" + item.getAmountnum())
                        .setText(R.id.stock, "库存：" + item.getStore());
                helper.addOnClickListener(R.id.firstLayout)
                        .addOnClickListener(R.id.secondLayout)
                        .addOnClickListener(R.id.thirdLayout)
                        .addOnClickListener(R.id.checkbox);
                // The checkbox is shown only in batch mode and otherwise removed from layout. Its
                // checked state always comes from the item, so a redraw after check-all or cancel
                // reflects the model.
                if (batchMode) {
                    helper.setVisible(R.id.checkbox, true);
                } else {
                    helper.setGone(R.id.checkbox, false);
                }
                helper.setChecked(R.id.checkbox, item.isCheck());
                ImageView image = helper.getView(R.id.image);
                Glide.with(getContext())
                        .load(item.getImage_default_id())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(image);
            }
        };
        init();
    }

    @Override
    public void onCommodityShelved(boolean success, int position) {
        if (success) {
            ToastUtil.show("申请成功");
            dataList.remove(position);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new IntEvent(0));
        }
    }

    @Override
    public void showCommodities(boolean success, List<CommodityBeanResult.CommodityBean> commodities) {
        if (success) {
            ToastUtil.show("上架成功");
            dataList.removeAll(commodities);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new IntEvent(0));
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadCommodityList(selectedCategory == null ? "" : selectedCategory.getCat_id() + "", sortField, sortOrder, pageSize + "", page + "");
    }

    /**
     * Replaces any earlier categories and opens the dialog only when there is at least one; an
     * empty result only produces a toast.
     */
    public void onCategoriesLoaded(List<CategoryBeanResult.CategoryBean> dataList) {
        categories.clear();
        categories.addAll(dataList);
        if (categories.size() > 0) {
            showCategoryDialog();
        } else {
            ToastUtil.show("暂无商品分类");
        }
    }

    /**
     * Removes the row at the position captured when the delete dialog was confirmed.
     */
    @Override
    public void onCommodityDeleted(boolean success, int position) {
        if (success) {
            ToastUtil.show("删除成功");
            dataList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.loadCommodityList(selectedCategory == null ? "" : selectedCategory.getCat_id() + "", sortField, sortOrder, pageSize + "", page + "");
    }

    @Override
    public void appendCommodities(List<CommodityBeanResult.CommodityBean> dataList) {
        super.onDataLoaded(dataList);
        if (dataList != null && dataList.size() < 1 && page == 1) {
            emptyRefresh.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            downBtn.setVisibility(View.GONE);
            checkLine.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.empty_commodity).into(emptyImage);
        } else {
            downBtn.setVisibility(batchMode ? View.GONE : View.VISIBLE);
            checkLine.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_under_shelves_management_list;
    }

    @Override
    protected CommodityPresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        // Tapping the empty view opens AddCommodityActivity with request code 11, which
        // onActivityResult uses to reload.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddCommodityActivity.class);
                startActivityForResult(intent, 11);
            }
        });
        // Each sort tab resets the other two and sets its own field. Tapping a tab that is already
        // up turns it down with ascending order; otherwise it turns up with descending order. The
        // list then reloads from page 1.
        timeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saleSort.setNormal();
                storeSort.setNormal();
                sortField = "created_time";
                if (timeSort.isUp()) {
                    timeSort.setDownSelected();
                    sortOrder = "asc";
                } else {
                    timeSort.setUpSelected();
                    sortOrder = "desc";
                }
                onRefresh();
            }
        });
        saleSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeSort.setNormal();
                timeSort.setNormal();
                sortField = "sold_quantity";
                if (saleSort.isUp()) {
                    saleSort.setDownSelected();
                    sortOrder = "asc";
                } else {
                    saleSort.setUpSelected();
                    sortOrder = "desc";
                }
                onRefresh();
            }
        });
        storeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSort.setNormal();
                saleSort.setNormal();
                sortField = "store";
                if (storeSort.isUp()) {
                    storeSort.setDownSelected();
                    sortOrder = "asc";
                } else {
                    storeSort.setUpSelected();
                    sortOrder = "desc";
                }
                onRefresh();
            }
        });
        // A row tap opens the commodity detail, passing both the share URL and the commodity
        // itself.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommodityBeanResult.CommodityBean item = (CommodityBeanResult.CommodityBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                intent.putExtra("URL", item.getShare_url());
                intent.putExtra("data", item);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final CommodityBeanResult.CommodityBean item = (CommodityBeanResult.CommodityBean) adapter.getItem(position);
                // Set before any branch so the share board listener shares this row.
                currentCommodity = item;
                if (view.getId() == R.id.firstLayout) {
                    if (shareAction == null) {
                        shareAction = new ShareAction(getActivity());
                    }
                    shareAction.setDisplayList(shareMediaList);
                    shareAction.setShareboardclickCallback(shareBoardListener);
                    shareAction.open();
                } else if (view.getId() == R.id.secondLayout) {
                    // Shelving and deletion both wait for confirmation in a dialog and pass the
                    // row position on, so the result callback can remove that row.
                    new CustomDialog.Builder(getContext())
                            .setTitle("注意")
                            .setContent("您确定要上架该商品吗?")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    dialog.dismiss();
                                    presenter.shelveCommodity(item.getItem_id() + "", position);
                                }
                            })
                            .create()
                            .show();
                } else if (view.getId() == R.id.thirdLayout) {
                    new CustomDialog.Builder(getContext())
                            .setTitle("注意")
                            .setContent("您确定删除该商品吗？")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    dialog.dismiss();
                                    presenter.deleteCommodity(item.getItem_id() + "", position);
                                }
                            })
                            .create()
                            .show();
                } else if (R.id.checkbox == view.getId()) {
                    // Only flips the model flag; the submit branch of onClick reads these flags.
                    item.setCheck(!item.isCheck());
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The first visible load is started through the refresh layout rather than by requesting
        // directly.
        refreshLayout.autoRefresh();
    }

    /**
     * createPresenter delegates here, so a subclass can supply another presenter by overriding
     * this one method.
     */
    protected CommodityPresenter2 newPresenter() {
        return new CommodityPresenter2(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add screen, request code 11, reloads; every other
        // result goes to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            refreshLayout.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({2131821057, 2131820740, 2131820741, 2131820795, 2131820707})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectCategory:
                onSelectCategory();
                break;
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchCustomerActivity.class));
                break;
            case R.id.checkAll:
                // Copies the check-all state onto every loaded row, then redraws so the checkboxes
                // follow.
                for (CommodityBeanResult.CommodityBean commodity : dataList) {
                    commodity.setCheck(checkAll.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.submit:
                // Collects the checked rows and builds their ids, each followed by a comma. For
                // example, ids 5 and 9 give "5,9,", which is cut at the last comma to "5,9".
                ArrayList<CommodityBeanResult.CommodityBean> needs = new ArrayList<>();
                // comma-separated ids of the checked items
                StringBuilder builder = new StringBuilder();
                for (CommodityBeanResult.CommodityBean commodityBean : dataList) {
                    if (commodityBean.isCheck()) {
                        needs.add(commodityBean);
                        builder.append(commodityBean.getItem_id() + ",");
                    }
                }
                // The early return also keeps substring away from an empty builder, where
                // lastIndexOf returns -1 and substring(0, -1) would throw.
                if (needs.size() < 1) {
                    ToastUtil.show("请选择要上架的商品");
                    return;
                }
                String substring = builder.substring(0, builder.lastIndexOf(","));
                presenter.shelveCommodities(substring, needs);
                break;
            // Cancel and downBtn switch between the normal bar and the batch bar, then redraw so
            // row checkboxes appear or disappear.
            case R.id.cancel:
                downBtn.setVisibility(View.VISIBLE);
                checkLine.setVisibility(View.GONE);
                batchMode = false;
                adapter.notifyDataSetChanged();
                break;
            case R.id.downBtn:
                downBtn.setVisibility(View.GONE);
                checkLine.setVisibility(View.VISIBLE);
                batchMode = true;
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshEvent(IntEvent event) {
        if (event.value == 1 && refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.autoRefresh();
        }
    }
}
