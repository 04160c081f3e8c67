/*
 * Searches the shop's commodities by keyword and lists them in pages, with pull-to-refresh and
 * load-more. Each row offers share, put on or take off shelf, and delete. Confirmed actions go to
 * CommodityPresenter, which reports back through onCommodityDeleted, onShelfStatusChanged and
 * showCommodities, where the list and rows are updated. Tapping a row opens
 * CommodityDetailActivity with that item. A successful delete marks the screen changed, so that
 * back returns RESULT_OK to the caller.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;
import com.valmemex.shopperassistant.ui.shop.callback.CommodityBeanView;
import com.valmemex.shopperassistant.ui.shop.presenter.CommodityPresenter;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.List;

public class SearchCommodityActivity extends AppBaseListActivity<BasePresenter, CommodityBeanResult.CommodityBean> implements CommodityBeanView {
    private String keyword;
    /**
     * Reports the outcome of a share as toasts; the start callback does nothing.
     */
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
            ToastUtil.show("onError"+t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("onCancel");
        }
    };
    @BindView(R.id.searchET)
    EditText searchEt;
    /**
     * Row whose action area was tapped last; the share-board callback reads it, so it must be set
     * before the board is opened.
     */
    private CommodityBeanResult.CommodityBean selectedBean;
    /**
     * Set only by a successful delete; shelf status changes leave it untouched.
     */
    private boolean changed = false;
    /**
     * Created lazily by whichever of the row click or the board callback runs first, then reused
     * for every later share.
     */
    private ShareAction shareAction;
    /**
     * Platforms offered on the share board: WeChat chat and WeChat Moments.
     */
    final SHARE_MEDIA[] shareMedia = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Without a share URL nothing is shared; the toast is shown and the callback returns
            // before touching shareAction.
            if (ObjectUtils.isEmpty2(selectedBean.getShare_url())) {
                ToastUtil.show("参数有误，分享失败");
                return;
            }
            if (shareAction == null) {
                shareAction = new ShareAction(SearchCommodityActivity.this);
            }
            // Platform, callback, text and media are set again on the reused ShareAction for each
            // share, taken from the currently selected row.
            shareAction.setPlatform(share_media);
            shareAction.setCallback(shareListener);
            shareAction.withText(selectedBean.getTitle());
            UMWeb web = new UMWeb(selectedBean.getShare_url());
            web.setTitle(selectedBean.getTitle());//标题
            // A thumbnail is added only when the item has an image id; the description falls back
            // to "暂无描述" when the subtitle is empty.
            if (ObjectUtils.isNotEmpty(selectedBean.getImage_default_id())) {
                web.setThumb(new UMImage(SearchCommodityActivity.this, selectedBean.getImage_default_id()));  //缩略图
            }
            web.setDescription(ObjectUtils.isNotEmpty(selectedBean.getSub_title()) ? selectedBean.getSub_title() : "暂无描述");//描述
            shareAction.withMedia(web);
            shareAction.share();
        }
    };

    /**
     * createPresenter returns this, so the presenter cast to CommodityPresenter throughout the
     * screen has that type; an override must also return a CommodityPresenter.
     */
    protected CommodityPresenter newPresenter() {
        return new CommodityPresenter( this );
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_commodity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("搜索商品");
        // Row adapter over dataList, the list the base list activity fills page by page; each row
        // shows title, price, sales and stock.
        adapter = new BaseQuickAdapter(R.layout.layout_commodity_management_list_item, dataList) {
            protected void bindCommodity(BaseViewHolder helper, CommodityBeanResult.CommodityBean item) {
                helper.setText(R.id.desc, item.getTitle()).setText(R.id.price, "售价：" + item.getPrice()).setText(R.id.sales, "销量："
                        + item.getAmountnum()).setText(R.id.stock, "库存：" + item.getStore());
                TextView secondView = helper.getView(R.id.secondTv);
                // The second action follows the status: for "instock" it offers 上架, otherwise 下架,
                // each with its own icon.
                if ("instock".equals(item.getApprove_status())) { // 下架状态
                    secondView.setText("上架");
                    secondView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.update_icon, 0, 0, 0);
                } else {
                    secondView.setText("下架");
                    secondView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sold_out_icon, 0, 0, 0);
                }
                // Registers the three action areas as child clicks so that onItemChildClick in
                // initViews receives them.
                helper.addOnClickListener(R.id.firstLayout).addOnClickListener(R.id.secondLayout).addOnClickListener(R.id.thirdLayout);
                ImageView iv = helper.getView(R.id.image);
                // DiskCacheStrategy.RESULT caches the image after Glide transforms it, and
                // dontAnimate skips the fade when recycled rows load.
                Glide.with(SearchCommodityActivity.this).load(item.getImage_default_id()).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv);
            }

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindCommodity(helper, (CommodityBeanResult.CommodityBean) item);
            }
        };
        setupRefresh(false);
    }

    @Override
    public void onCommodityDeleted(boolean success, int position) {
        if (success) {
            ToastUtil.show("删除成功");
            // position is the row index sent with the delete request; removing it shifts every
            // later row up by one.
            adapter.remove(position);
            changed = true;
        }
    }

    @Override
    public void onShelfStatusChanged(boolean success, int position, int type) {
        if (success) {
            // type echoes the value chosen in the click handler: 1 means put on shelf, so the
            // status becomes "onsale", and 2 means taken off, so it becomes "instock". For
            // example, a confirmed shelving of an "instock" row returns 1, the row becomes
            // "onsale", and notifyItemChanged redraws it with 下架.
            if (type == 1) {
                ToastUtil.show("上架成功");
                dataList.get(position).setApprove_status("onsale");
            } else {
                ToastUtil.show("下架成功");
                dataList.get(position).setApprove_status("instock");
            }
            adapter.notifyItemChanged(position);
        }
    }


    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Passes both the share URL and the whole bean to the detail screen.
                CommodityBeanResult.CommodityBean bean = (CommodityBeanResult.CommodityBean) adapter1.getItem(position);
                Intent intent = new Intent(SearchCommodityActivity.this, CommodityDetailActivity.class);
                intent.putExtra("URL", bean.getShare_url());
                intent.putExtra("data", bean);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final CommodityBeanResult.CommodityBean bean = (CommodityBeanResult.CommodityBean) adapter.getItem(position);
                // Stored on every child click, so the share board opened below shares the row just
                // tapped.
                selectedBean = bean;
                if (view.getId() == R.id.firstLayout) { // 分享
                    if (shareAction == null) {
                        shareAction = new ShareAction(SearchCommodityActivity.this);
                    }
                    // The display list and board callback are set again on each open.
                    shareAction.setDisplayList(shareMedia);
                    shareAction.setShareboardclickCallback(shareBoardListener);
                    shareAction.open();
                } else if (view.getId() == R.id.secondLayout) { // 上架 或者下架
                    String msg = "";
                    final int type;
                    // type is fixed here and sent to the presenter, which echoes it back in
                    // onShelfStatusChanged.
                    if ("instock".equals(bean.getApprove_status())) { // 下架状态，点击进行上架操作
                        msg = "您确定要上架该商品吗";
                        type = 1;
                    } else {
                        msg = "您确定要下架该商品吗";
                        type = 2;
                    }
                    // position and type are final so the dialog callback can send them with the
                    // item id; the presenter reports them back when the request completes.
                    new CustomDialog.Builder(SearchCommodityActivity.this).setTitle("注意").setContent(msg).setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                            ((CommodityPresenter) presenter).shelveOrUnshelve(bean.getItem_id() + "", position, type);
                        }
                    }).create().show();

                } else if (view.getId() == R.id.thirdLayout) { // 删除
                    // The request goes to the presenter only after confirmation; the row itself is
                    // removed in onCommodityDeleted, not here.
                    new CustomDialog.Builder(SearchCommodityActivity.this).setTitle("注意").setContent("您确定删除该商品吗？").setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                            ((CommodityPresenter) presenter).deleteCommodity(bean.getItem_id() + "", position);
                        }
                    }).create().show();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // The keyword is read only here; refreshData and loadMoreData reuse this stored
                // value.
                keyword = searchEt.getText().toString();
                if (ObjectUtils.isEmpty2(keyword)) {
                    ToastUtil.show("请输入搜索关键字");
                    return;
                }
                // A new search always starts again from page 1.
                pageIndex = 1;
                ((CommodityPresenter) presenter).loadCommodityList(keyword, "" + pageIndex, "" + pageSize);
                break;
        }
    }


    @Override
    public void refreshData() {
        // Before the first search the keyword is null, so a pull-to-refresh is ended as failed and
        // no request is sent.
        if (ObjectUtils.isEmpty2(keyword)) {
            ToastUtil.show("请输入搜索关键字");
            refreshLayout.finishRefresh(false);
            return;
        }
        pageIndex = 1;
        ((CommodityPresenter) presenter).loadCommodityList(keyword, "" + pageIndex, "" + pageSize);
    }

    @Override
    public void loadMoreData() {
        // Moves to the next page with the same keyword, for example from page 1 to 2 after the
        // first load.
        pageIndex++;
        ((CommodityPresenter) presenter).loadCommodityList(keyword, "" + pageIndex, "" + pageSize);
    }

    @Override
    public void onBackPressed() {
        // After a successful delete, back reports RESULT_OK with an empty intent so the caller can
        // react; otherwise the default back handling applies.
        if (changed) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showCommodities(List<CommodityBeanResult.CommodityBean> data) {
        // Hands each loaded page to the base list activity's onDataLoaded.
        super.onDataLoaded(data);
    }


}
