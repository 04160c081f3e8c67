/*
 * Shows the paged list of commodities currently on sale, with time, sales and stock sort tabs, a
 * category filter, per-row share, off-shelf and delete actions, and a batch off-shelf mode. Sort
 * tab clicks and category picks update sortField, sortOrder and selectedCategory; every load then
 * goes through presenter.loadOnSaleCommodities with those values and the page counter. The
 * presenter reports back through showCommodities, handleOffShelfResult, handleDeleteResult,
 * handleBatchOffShelfResult and handleCategories. manageMode controls whether row checkboxes show
 * and which bottom bar is visible. EventBus registration starts in initData and ends in onDestroy;
 * off-shelf results post IntEvent(1), and an IntEvent(0) triggers a refresh.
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
import com.valmemex.shopperassistant.ui.shop.presenter.ShelvesCommodityPresenter;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.TriangleLayout;
import com.valmemex.shopperassistant.widgets.dialog.CategoryDialog;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The generic arguments tie the base list fragment to this presenter and item type; dataList,
 * adapter, page, pageSize, refreshLayout and the empty views used below are inherited from it.
 */
public class ShelvesCommodityManagementListFragment extends AppBaseListFragment<ShelvesCommodityPresenter, CommodityBeanResult.CommodityBean> {

    @BindView(R.id.selectCategory)
    LinearLayout selectCategory;
    @BindView(R.id.timeSort)
    TriangleLayout timeSort;
    @BindView(R.id.saleSort)
    TriangleLayout saleSort;
    @BindView(R.id.storeSort)
    TriangleLayout storeSort;
    @BindView(R.id.cateTV)
    TextView cateTv;
    @BindView(R.id.checkAll)
    CheckBox checkAll;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.checkLine)
    LinearLayout checkLine;
    @BindView(R.id.downBtn)
    Button downBtn;


    /**
     * True while batch selection is on; bindItem reads it to show checkboxes, and showCommodities
     * reads it to choose between downBtn and checkLine.
     */
    private boolean manageMode;


    /**
     * Sent unchanged with every load; the initial created_time/DESC pair matches timeSort being
     * set up-selected in initData.
     */
    private String sortField = "created_time";
    private String sortOrder = "DESC";
    /**
     * Filled only by handleCategories; while empty, onCategoryClick asks the activity to load
     * categories instead of opening the picker.
     */
    List<CategoryBeanResult.CategoryBean> categories = new ArrayList<>();
    /**
     * Null means all categories, sent as an empty id string; otherwise its cat_id is sent as the
     * filter.
     */
    CategoryBeanResult.CategoryBean selectedCategory;
    /**
     * Positions last chosen in the category dialog, handed back to CategoryDialog so it reopens on
     * them; the sub level starts at -1.
     */
    private int categoryIndex = 0;
    private int subCategoryIndex = -1;

    /**
     * Row whose child view was clicked most recently; the share board listener reads it, so it
     * must be set before shareAction.open().
     */
    private CommodityBeanResult.CommodityBean selectedCommodity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shelves_commodity_management_list;
    }

    @Override
    protected ShelvesCommodityPresenter createPresenter() {
        return newPresenter();
    }

    public static ShelvesCommodityManagementListFragment newInstance() {
        return new ShelvesCommodityManagementListFragment();
    }


    /**
     * createPresenter delegates here, so a subclass can override this to supply a different
     * ShelvesCommodityPresenter.
     */
    protected ShelvesCommodityPresenter newPresenter() {
        return new ShelvesCommodityPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Lets onRefreshEvent receive IntEvent posts; it must be paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        timeSort.setTabText("时间");
        // The up-selected time tab shows the starting created_time descending order.
        timeSort.setUpSelected();
        saleSort.setTabText("销量");
        storeSort.setTabText("库存");
        // The adapter reads dataList directly, so the batch result handler updates rows by editing
        // dataList and then notifying.
        adapter = new BaseQuickAdapter<CommodityBeanResult.CommodityBean, BaseViewHolder>
                (R.layout.layout_commodity_management_list_item, dataList) {

            @Override
            protected void convert(BaseViewHolder helper, CommodityBeanResult.CommodityBean item) {
                bindItem(helper, item);
            }


            protected void bindItem(BaseViewHolder helper, CommodityBeanResult.CommodityBean commodity) {
                helper.setText(R.id.desc, commodity.getTitle())
                        .setText(R.id.price, "售价：¥" + commodity.getPrice())
                        .setText(R.id.sales, "销量：" + commodity.getAmountnum())
                        .setText(R.id.stock, "库存：" + commodity.getStore());
                //给条目的三个操作区域和复选框绑定单击事件;
                helper.addOnClickListener(R.id.firstLayout)
                        .addOnClickListener(R.id.secondLayout)
                        .addOnClickListener(R.id.thirdLayout)
                        .addOnClickListener(R.id.checkbox);
                // Rows are recycled, so both branches must set visibility on every bind; setGone
                // with false hides the checkbox entirely outside manage mode.
                if (manageMode) {
                    helper.setVisible(R.id.checkbox, true);
                } else {
                    helper.setGone(R.id.checkbox, false);
                }
                // Checked state comes from the bean rather than the view, so it survives recycling
                // and the check-all loop.
                helper.setChecked(R.id.checkbox, commodity.isCheck());

                ImageView avatar = helper.getView(R.id.image);
                // Loads image_default_id into the row image, centre-cropped, and caches the
                // transformed result on disk.
                Glide.with(getContext()).load(commodity.getImage_default_id())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(avatar);
            }
        };
        init();
    }


    @Override
    protected void initView() {
        // Opens AddCommodityActivity with request code 10; onActivityResult refreshes the list
        // only when that code returns RESULT_OK.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddCommodityActivity.class);
                startActivityForResult(intent, 10);
            }
        });

        // Each tab click resets the other two tabs, sets its own field, and flips direction: an up
        // tab becomes down-selected with asc, otherwise up-selected with desc. For example,
        // timeSort starts up-selected, so its first click gives created_time asc; onRefresh then
        // reloads from page 1.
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


        // Row taps open the detail screen with the share URL under "URL" and the whole bean under
        // "data".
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

                // Stored for every child click, including the checkbox, so the share board always
                // uses the row just touched.
                selectedCommodity = item;
                if (view.getId() == R.id.firstLayout) {
                    // One ShareAction is created lazily and reused; its display list and board
                    // callback are set again before each open.
                    if (shareAction == null) {
                        shareAction = new ShareAction(getActivity());
                    }
                    shareAction.setDisplayList(shareMedias);
                    shareAction.setShareboardclickCallback(shareBoardListener);
                    shareAction.open();
                } else if (view.getId() == R.id.secondLayout) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                    builder.setTitle("注意").setContent("您确定要下架该商品吗?")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog customDialog) {
                                    customDialog.dismiss();
                                    presenter.updateShelfStatus(item.getItem_id() + "", position);
                                }
                            }).create().show();
                } else if (view.getId() == R.id.thirdLayout) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                    builder.setTitle("注意").setContent("您确定删除该商品吗？")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog customDialog) {
                                    customDialog.dismiss();
                                    presenter.deleteCommodity(item.getItem_id() + "", position);
                                }
                            }).create().show();
                } else if (R.id.checkbox == view.getId()) {
                    item.setCheck(!item.isCheck());
                }

            }
        });
    }


    @Override
    protected void lazyLoad() {
        // The first load starts through the refresh layout instead of calling the presenter
        // directly.
        refreshLayout.autoRefresh();

    }

    @OnClick({2131821057, 2131820740, 2131820741, 2131820795, 2131820707})
    public void onClick(View view) {
        // Handles header and bottom-bar clicks, dispatched by view id.
        switch (view.getId()) {
            case R.id.selectCategory:
                onCategoryClick();
                break;
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchCustomerActivity.class));
                break;
            case R.id.checkAll:
                // Sets every loaded item to the check-all box state, then redraws all rows so the
                // checkboxes match.
                for (CommodityBeanResult.CommodityBean item : dataList) {
                    item.setCheck(checkAll.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.submit:
                // Collects checked items and a comma-joined id string. For example, ids 12 and 15
                // give "12,15,", and the substring trims this to "12,15". The empty check must
                // come first, because with no commas lastIndexOf returns -1 and substring would
                // throw.
                List<CommodityBeanResult.CommodityBean> removedItems = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for (CommodityBeanResult.CommodityBean item : dataList) {
                    if (item.isCheck()) {
                        removedItems.add(item);
                        sb.append(item.getItem_id() + ",");
                    }
                }
                if (removedItems.size() < 1) {
                    ToastUtil.show("请选择要下架的商品");
                    return;
                }
                String ids = sb.substring(0, sb.lastIndexOf(","));
                // The same bean objects are passed along so handleBatchOffShelfResult can remove
                // them from dataList.
                presenter.updateShelfStatusBatch(ids, removedItems);
                break;
            // Leaves manage mode and redraws so checkboxes hide; checked flags stay on the beans.
            case R.id.cancel:
                downBtn.setVisibility(View.VISIBLE);
                checkLine.setVisibility(View.GONE);
                manageMode = false;
                adapter.notifyDataSetChanged();
                break;
            // Enters manage mode: the check bar replaces downBtn and rows redraw with checkboxes.
            case R.id.downBtn:
                downBtn.setVisibility(View.GONE);
                checkLine.setVisibility(View.VISIBLE);
                manageMode = true;
                adapter.notifyDataSetChanged();
                break;
        }
    }


    private void onCategoryClick() {
        // The activity is asked to load categories; they come back through handleCategories, which
        // opens the picker when the list is non-empty.
        if (categories.size() < 1) {
            ((CommodityManagementActivity) getActivity()).loadCategories(0);
        } else if (categories.size() > 0) {
            showCategoryPicker();
        }
    }

    private void showCategoryPicker() {
        CategoryDialog.Builder builder = new CategoryDialog.Builder(getContext());
        builder.setOnCategorySelectedListener(new CategoryDialog.Builder.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(CategoryBeanResult.CategoryBean bean, int first, int second) {
                // Choosing all always reloads page 1 with an empty category id and clears the
                // label.
                if (bean == null) {//查询所有
                    page = 1;
                    presenter.loadOnSaleCommodities("", sortField, sortOrder,
                            pageSize + "", page + "");
                    selectedCategory = null;
                    cateTv.setText("");
                    categoryIndex = first;
                    subCategoryIndex = second;
                } else {
                    // A reload happens only when the category id differs from the current one;
                    // picking the same category again only updates the label and indices.
                    if (selectedCategory == null || selectedCategory.getCat_id() != bean.getCat_id()) {//新选中分类
                        page = 1;
                        presenter.loadOnSaleCommodities(bean.getCat_id() + "", sortField, sortOrder,
                                pageSize + "", page + "");
                    }
                    selectedCategory = bean;
                    cateTv.setText(selectedCategory.getCat_name());
                    categoryIndex = first;
                    subCategoryIndex = second;
                }
            }
        }).create(categories, categoryIndex, subCategoryIndex).show();
    }

    private ShareAction shareAction;

    /**
     * The two platforms shown on the share board.
     */
    final SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            // Without a share URL, the share is abandoned with a toast before any platform is set.
            if (ObjectUtils.isEmpty(selectedCommodity.getShare_url())) {

                ToastUtil.show("参数有误，分享失败");
                return;
            }
            if (shareAction == null) {
                shareAction = new ShareAction(getActivity());
            }

            //转到指定平台界面
            shareAction.setPlatform(share_media);
            shareAction.setCallback(shareListener);
            shareAction.withText(selectedCommodity.getTitle());//与UMWeb配合使用的文字
            UMWeb web = new UMWeb(selectedCommodity.getShare_url());    //分享url, 参数为一个url地址
            web.setTitle(selectedCommodity.getTitle());    //分享的网页标题
            // A thumbnail is attached only when an image id exists; the description falls back to
            // a fixed text when the subtitle is empty.
            if (ObjectUtils.isNotEmpty(selectedCommodity.getImage_default_id())) {

                web.setThumb(new UMImage(getContext(), selectedCommodity.getImage_default_id()));     //缩略图
            }
            String subTitle = selectedCommodity.getSub_title();
            web.setDescription(ObjectUtils.isNotEmpty(subTitle) ? subTitle : "暂无描述");//文字描述
            shareAction.withMedia(web);//发送网页分享
            shareAction.share();
        }
    };

    //异步回调变量
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show("success");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show("onError" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("onCancel");
        }

    };

    /**
     * Passes the page to the base class first. An empty first page hides both bottom bars and the
     * base empty text and refresh views, then shows the empty-commodity image. A null list or any
     * non-empty page restores the bar that matches manageMode.
     */
    public void showCommodities(List<CommodityBeanResult.CommodityBean> datas) {
        onDataLoaded(datas);
        if(datas != null && datas.size() < 1 && page == 1){
            emptyRefresh.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            downBtn.setVisibility(View.GONE);
            checkLine.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.drawable.empty_commodity)
                    .into(emptyImage);
        }else{
            downBtn.setVisibility(manageMode ? View.GONE : View.VISIBLE);
            checkLine.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Removes the row at the dialog's position and posts IntEvent(1); this fragment refreshes only
     * on value 0, so the post does not reload this list.
     */
    public void handleOffShelfResult(boolean result, int position) {
        if (result) {
            ToastUtil.show("成功下架");
            adapter.remove(position);
            EventBus.getDefault().post(new IntEvent(1));
        }
    }

    /**
     * Removes the row like off-shelf does, but posts no event.
     */
    public void handleDeleteResult(boolean result, int position) {
        if (result) {
            ToastUtil.show("删除成功");
            adapter.remove(position);
        }
    }

    /**
     * removeAll matches the exact bean objects collected from dataList, then one notify redraws
     * the whole list.
     */
    public void handleBatchOffShelfResult(boolean result, List<CommodityBeanResult.CommodityBean> removedItems) {
        if (result) {
            ToastUtil.show("下架成功");
            dataList.removeAll(removedItems);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new IntEvent(1));
        }
    }

    /**
     * Replaces the cached categories; a non-empty list opens the picker at once, and an empty one
     * shows a toast instead.
     */
    public void handleCategories(List<CategoryBeanResult.CategoryBean> datas) {
        categories.clear();
        categories.addAll(datas);
        if (categories.size() > 0) {
            showCategoryPicker();
        } else {
            ToastUtil.show("暂无商品分类");
        }
    }

    @Override
    public void onRefresh() {
        // Both refresh and load-more reuse the current category and sort; refresh resets page to
        // 1, while load-more increments it before requesting.
        page = 1;
        presenter.loadOnSaleCommodities(selectedCategory == null ? "" : selectedCategory.getCat_id() + "", sortField, sortOrder, pageSize + "", page + "");
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.loadOnSaleCommodities(selectedCategory == null ? "" : selectedCategory.getCat_id() + "", sortField, sortOrder, pageSize + "", page + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add-commodity request started from the empty layout triggers a refresh here.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            refreshLayout.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, matching the register call in
        // initData.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onRefreshEvent(IntEvent e) {
        // Only value 0 triggers a refresh; the null check covers events that arrive without a
        // refresh layout, and the isRefreshing check avoids starting a second refresh.
        if(e.value == 0 && refreshLayout != null && !refreshLayout.isRefreshing()){
            refreshLayout.autoRefresh();
        }
    }

}
