/*
 * Shows the shop's WeChat and Alipay collection QR codes on a two-page pager for one order. The
 * user can share the visible code or confirm that payment was received. initData reads the order
 * and creates one CollectFragment per wallet. initListeners fetches the shop's code images, passes
 * each code to its fragment and keeps the response in collectImage for the share checks.
 * Confirming uploads the collection for the order's tid and returns RESULT_OK to the caller. A
 * missing code sends the user to CollectCodeActivity, and a successful return from there refetches
 * the images.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.config.Constant;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.order.PreCollectBean;
import com.valmemex.shopperassistant.model.bean.shop.CollectCodeImage;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.ui.order.fragment.CollectFragment;
import com.valmemex.shopperassistant.ui.shop.activity.CollectCodeActivity;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.CircleIndicator;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;

public class CollectOrderActivity extends AppBaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    /**
     * Order amount and number from the PreCollectBean; the amount goes to both fragments and tid
     * to the confirm upload.
     */
    private String amount;
    private String tid;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentViewPagerAdapter pagerAdapter;
    private CollectCodeImage collectImage;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_order;
    }

    @Override
    protected void initData(Bundle bundle) {
        titleView.setText("收款");

        PreCollectBean preCollect = (PreCollectBean) getIntent().getSerializableExtra("data");
        if (ObjectUtils.isEmpty(preCollect)) {
            ToastUtil.show("参数出错");
            finish();
        } else {
            amount = preCollect.getAmt();
            tid = preCollect.getTid();
            if (ObjectUtils.isEmpty(amount) || ObjectUtils.isEmpty(tid)) {
                ToastUtil.show("参数出错");
                finish();
            }
            pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"微信", "支付宝"});
            // Page 0 is WeChat and page 1 is Alipay. This order matches the tab titles, the
            // fragment indexes in initListeners and the share checks.
            fragments.add(CollectFragment.newInstance("wechat", amount));
            fragments.add(CollectFragment.newInstance("alipay", amount));
            viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Fades pages by their distance from the centre, with alphaFactor 0.5. At
                    // position -0.5, alpha is 0.5 + 0.5 × 0.5 = 0.75. Any position within 0.4 of
                    // the centre computes above 0.8 and is set to 1 (for example, -0.2 gives 0.9,
                    // so alpha is 1). Pages more than one page away stay at 0.5.
                    if (position < -1) {
                        page.setAlpha(alphaFactor); //[-Infinity,-1)

                    } else if (position <= 1) {
                        if (position < 0) {
                            float factor = alphaFactor + (1 + position) * (1 - alphaFactor);
                            page.setAlpha(factor > 0.8f ? 1 : factor);
                        } else {
                            float factor = alphaFactor + (1 - position) * (1 - alphaFactor);
                            page.setAlpha(factor > 0.8f ? 1 : factor);
                        }
                    } else { // (1,+Infinity]
                        page.setAlpha(alphaFactor);
                    }
                }
            });
            viewPager.setPageMargin(30);
            viewPager.setAdapter(pagerAdapter);
            // With two fragments the limit is 1, so the other page stays attached next to the
            // visible one.
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
            viewPager.setCurrentItem(0);
            // Touches on the surrounding layout go to the pager, so swipes outside its bounds
            // still turn pages; the pager's return value reports whether it consumed them.
            linearlayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return viewPager.dispatchTouchEvent(motionEvent);
                }
            });
        }


    }

    @Override
    protected void initViews() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator in step with the visible page.
                circleIndicator.setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListeners() {
        // Fetches the code images for the current shop ID and casts the response to
        // CollectCodeImage; the WeChat code goes to page 0 and the Alipay code to page 1.
        // onActivityResult calls this again to refresh.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCollectImage("index.php/shop/topapi?method=shop.get.collectImg", AppApplication.getShopBean().getShopId() + ""),
                new ProgressSubscriber(this,true) {
                    @Override
                    protected void _onNext(Object o) {
                        CollectCodeImage image = (CollectCodeImage)o;
                        collectImage = image;
                        ((CollectFragment)fragments.get(0)).loadQrCode(image.getWechat());
                        ((CollectFragment)fragments.get(1)).loadQrCode(image.getAlipay());
                    }
                }, getLifeCycleSubject());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 equals 0X0b, the request code used to open CollectCodeActivity, so a successful
        // return from there reloads the images.
        if (requestCode==11 && RESULT_OK==resultCode){
            initListeners();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.share,R.id.confirm})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.share:
                // Sharing needs the images response and a non-empty code for the visible page (0
                // is WeChat, 1 is Alipay); otherwise the upload prompt is shown.
                int look = viewPager.getCurrentItem();
                if (ObjectUtils.isEmpty(collectImage)){
                    showUploadQrCodeDialog();
                    return;
                }
                if (look == 0 && ObjectUtils.isEmpty(collectImage.getWechat())){
                    showUploadQrCodeDialog();
                    return;
                }
                if (look==1 && ObjectUtils.isEmpty(collectImage.getAlipay())){
                    showUploadQrCodeDialog();
                    return;
                }
                // Opens a share board limited to the configured platforms; shareListener handles
                // the platform the user picks.
                ShareAction shareAction = new ShareAction(CollectOrderActivity.this);

                shareAction.setDisplayList(Constant.ShareMediaList.shareMedias);
                shareAction.setShareboardclickCallback(shareListener);
                shareAction.open();
                break;
            case R.id.confirm:
                // Reports the order's tid and the shop ID (version v2) as collected. On success,
                // RESULT_OK goes back to CollectActivity, which updates the order row and closes.
                HttpUtil.getInstance().toSubscribe(Api.getDefault().uploadCollectResult("index.php/shop/topapi?method=trade.billingPay", tid, AppApplication.getShopBean().getShopId()+"", "v2"),
                        new ProgressSubscriber<Object>(CollectOrderActivity.this,true) {
                    @Override
                    protected void _onNext(Object o) {
                        ToastUtil.show("收款成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }, getLifeCycleSubject());
                break;
        }
    }
    // Prompts the user to upload the collection QR codes first
    private void showUploadQrCodeDialog() {
        new CustomDialog.Builder(CollectOrderActivity.this)
                .setContent("您还未上传收款二维码")
                .setRightButton("去上传", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        // Only sellerType 0 may upload codes; other sellers get a toast saying
                        // store-manager permission is required.
                        if (AppApplication.getShopBean().getSellerType() == 0) {
                            Intent intent = new Intent(CollectOrderActivity.this, CollectCodeActivity.class);
                            startActivityForResult(intent, 0X0b);
                        }else {
                            ToastUtil.show("需要店长权限");
                        }
                    }
                }).create().show();
    }

    /**
     * Shares a snapshot of the visible page's container as an image to the chosen platform.
     */
    private ShareBoardlistener shareListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage image = new UMImage(CollectOrderActivity.this,getShareBitmap());
            ShareAction shareAction = new ShareAction(CollectOrderActivity.this);
            shareAction.setPlatform(share_media);
            shareAction.withMedia(image);
            shareAction.share();
        }
    };

    /**
     * Minimum alpha for off-centre pages in the page transformer.
     */
    final float alphaFactor = 0.5f;

    /**
     * buildDrawingCache is called explicitly because getDrawingCache builds the cache itself only
     * when drawing caching is enabled on the view.
     */
    public Bitmap getShareBitmap() {
        int pos = viewPager.getCurrentItem();
        FrameLayout frameLayout = ((CollectFragment) fragments.get(pos)).getContainer();
        frameLayout.buildDrawingCache();
        return frameLayout.getDrawingCache();
    }
}
