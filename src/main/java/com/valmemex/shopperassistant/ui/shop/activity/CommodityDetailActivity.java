/*
 * Shows one commodity's web page and adds a pop-up menu on the title bar's right view.
 * initListeners reads the commodity bean and the URL from the launching intent and loads the URL.
 * The menu's first row opens AddCommodityActivity for that item with request code 23, and
 * onActivityResult reloads the page when that returns RESULT_OK. The second row opens a share
 * board limited to shareMedias. Picking a platform there makes shareBoardListener build a web
 * share from the commodity's fields, and the outcome goes to shareListener.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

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
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.BaseWebActivity;
import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.ItemBottomLineDecoration;

import java.util.Arrays;

public class CommodityDetailActivity extends BaseWebActivity {

    /**
     * Set from the "data" intent extra in initListeners. The edit row and the share callback both
     * read it, so both rely on that extra having been supplied.
     */
    private CommodityBeanResult.CommodityBean commodity;
    private String url;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen calls no presenter methods.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each tap builds a fresh popup and adapter, so nothing from an earlier popup is reused.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View contentView = LayoutInflater.from(CommodityDetailActivity.this).inflate(R.layout.more_order_state,
                        null);

                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
                BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R
                        .layout.textview_item, Arrays
                        .asList("编辑", "推广")) {

                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        bindItem(helper, item);
                    }

                    protected void bindItem(BaseViewHolder helper, final String item) {
                        helper.setText(R.id.text, item);
                    }
                };

                // The width is a third of the screen width, so 1080 px gives 360 px; the height
                // wraps the list.
                final PopupWindow popupWindow = new PopupWindow(contentView, CommonUtils
                        .getScreenWidth() / 3, RecyclerView.LayoutParams.WRAP_CONTENT);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The popup is dismissed first, so it is gone before either action starts.
                        popupWindow.dismiss();
                        if (position == 0) {
                            Intent intent = new Intent(CommodityDetailActivity.this, AddCommodityActivity.class);
                            // Request code 23 is the one onActivityResult checks to reload the
                            // page after an edit.
                            intent.putExtra("id",commodity.getItem_id());
                            startActivityForResult(intent, 23);
                        } else if(position == 1){
                            ShareAction shareAction = new ShareAction(CommodityDetailActivity.this);
                            // The board lists only the two WEIXIN platforms in shareMedias; the
                            // actual share starts in shareBoardListener once one is picked.
                            shareAction.setDisplayList(shareMedias);
                            shareAction.setShareboardclickCallback(shareBoardListener);
                            shareAction.open();
                        }
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(CommodityDetailActivity.this));
                recyclerView.addItemDecoration(new ItemBottomLineDecoration());
                recyclerView.setAdapter(adapter);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(rightView, 0, 0);
            }
        });

    }

    @Override
    protected void initListeners() {
        titleView.setText("商品详情");
        rightView.setText("管理");
        rightView.setVisibility(View.VISIBLE);
        commodity = (CommodityBeanResult.CommodityBean) getIntent().getSerializableExtra("data");
        url = getIntent().getStringExtra("URL");
        // A missing or empty "URL" extra leaves the web view unloaded.
        if(!TextUtils.isEmpty(url)){
            wvDetail.loadUrl(url);
        }
    }

    /**
     * Platforms offered on the share board opened from the popup's second row.
     */
    final SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE};
    /**
     * Runs when the user picks a platform on the board. It stops with a toast if the commodity has
     * no share URL. Otherwise it shares a web link to that platform, using the commodity title as
     * both the share text and the link title.
     */
    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (ObjectUtils.isEmpty2(commodity.getShare_url())) {
                ToastUtil.show("参数有误，分享失败");
                return;
            }

            ShareAction shareAction = new ShareAction(CommodityDetailActivity.this);
            shareAction.setPlatform(share_media);
            shareAction.setCallback(shareListener);
            shareAction.withText(commodity.getTitle());

            UMWeb web = new UMWeb(commodity.getShare_url());
            web.setTitle(commodity.getTitle());
            // The thumbnail is added only when an image id is present, and the description falls
            // back to fixed placeholder text when the subtitle is empty.
            if (ObjectUtils.isNotEmpty(commodity.getImage_default_id())) {
                web.setThumb(new UMImage(CommodityDetailActivity.this, commodity.getImage_default_id()));  //缩略图
            }
            web.setDescription(ObjectUtils.isNotEmpty(commodity.getSub_title()) ? commodity.getSub_title() : "暂无描述");//描述
            shareAction.withMedia(web);
            shareAction.share();
        }
    };
    /**
     * Only failures are reported to the user, with a toast; start, result and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only after a successful edit launched with request code 23; super is called for
        // every result.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            wvDetail.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
