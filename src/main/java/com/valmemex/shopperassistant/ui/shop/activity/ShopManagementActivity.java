/*
 * Shows the current shop's name and logo and leads to its sub-screens: details, clerk management,
 * a performance page, the collect code, a web preview and WeChat sharing. The name and logo come
 * first from the application-wide shop bean. The presenter then loads a ShopInfoBean, which
 * showShopInfo keeps in shopInfo; details, preview and sharing do nothing until that bean has
 * arrived. Edits made on other screens come back as ShopInfoChangeEvent through EventBus, which
 * this screen joins in initData and leaves in onDestroy. The load runs again on each onRestart.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.shop.ShopInfoBean;
import com.valmemex.shopperassistant.ui.center.activity.ClerkManagementActivity;
import com.valmemex.shopperassistant.ui.shop.callback.ShopInfoView;
import com.valmemex.shopperassistant.ui.shop.event.ShopInfoChangeEvent;
import com.valmemex.shopperassistant.ui.shop.presenter.ShopInfoPresenter;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the ShopInfoView for the presenter built in createShopInfoPresenter, which hands its
 * results back through showShopInfo.
 */
public class ShopManagementActivity extends AppBaseActivity implements ShopInfoView {

    @BindView(R.id.collectCode)
    RelativeLayout collectCode;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.detail)
    LinearLayout shopDetail;
    @BindView(R.id.performance)
    RelativeLayout performance;
    @BindView(R.id.clerkManagement)
    RelativeLayout clerkManagement;

    /**
     * Null until the first non-null showShopInfo. The click handlers check it, and both the share
     * listener and onShopInfoChange read or change it.
     */
    private ShopInfoBean shopInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to the finished activity and goes on delivering events to it.
        EventBus.getDefault().register(this);
        titleView.setText("店铺管理");
        // Seller type 1 hides clerk management and the collect code entry. INVISIBLE keeps their
        // space in the layout, so the rows around them do not shift.
        if (AppApplication.getShopBean().getSellerType() == 1) {
            clerkManagement.setVisibility(View.INVISIBLE);
            collectCode.setVisibility(View.INVISIBLE);
        }
        rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_change_shop_icon, 0, 0, 0);
        // The header is filled from the cached shop bean at once so it is not blank while the
        // presenter loads. showShopInfo only replaces the logo, so the name comes from here or
        // from a change event.
        name.setText(AppApplication.getShopBean().getShopName());
        if (ObjectUtils.isNotEmpty(AppApplication.getShopBean().getShopLogo())) {
            // The logo is cropped to a circle and the transformed result is disk-cached. With no
            // logo URL the ImageView is left as it is.
            Glide.with(this).load(AppApplication.getShopBean().getShopLogo()).bitmapTransform(new CropCircleTransformation(this)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(logo);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter's concrete type is ShopInfoPresenter, which is why initListeners and
        // onRestart can cast presenter to it.
        return createShopInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_management;
    }

    @Override
    protected void initViews() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes is_from_change as true for SelectShopActivity to read.
                Intent intent = new Intent(ShopManagementActivity.this, SelectShopActivity.class);
                intent.putExtra("is_from_change", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts the first shop-info load; the result arrives in showShopInfo.
     */
    @Override
    protected void initListeners() {
        ((ShopInfoPresenter) presenter).loadShopInfo();
    }

    /**
     * Reloads on return, so edits made on the detail screen (phone, description, address) show
     * when it is opened again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ((ShopInfoPresenter) presenter).loadShopInfo();
    }

    /**
     * One handler serves all six rows. Rows that need loaded shop data ignore taps while shopInfo
     * is null.
     */
    @OnClick({R.id.detail, R.id.clerkManagement, R.id.prompt, R.id.shopPreview, R.id.collectCode,R.id.performance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail:
                if (shopInfo != null) {
                    Intent intent = new Intent(ShopManagementActivity.this, ShopDetailActivity.class);
                    if (shopInfo != null) {
                        // The loaded bean goes out as the data extra, so the detail screen opens
                        // with it.
                        intent.putExtra("data", shopInfo);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.clerkManagement:
                startActivity(new Intent(ShopManagementActivity.this, ClerkManagementActivity.class));
                break;
            case R.id.performance:
                Intent intent = new Intent(ShopManagementActivity.this, ShopPerformanceWebActivity.class);
                // The page path is appended to BaseUrl's H5 base, so the page follows whatever
                // host that base names.
                intent.putExtra("URL", BaseUrl.H5_BASE_URL + "templates/assistantOprate.html");
                startActivity(intent);
                break;
            case R.id.collectCode:
                startActivity(new Intent(ShopManagementActivity.this, CollectCodeActivity.class));
                break;
            case R.id.shopPreview:
                if (shopInfo != null) {
                    Intent intentShop = new Intent(ShopManagementActivity.this, ShopPreviewWebActivity.class);
                    // The preview opens the shop's share URL, the same address that sharing sends
                    // as the link.
                    intentShop.putExtra("URL", shopInfo.getShare_url());
                    startActivity(intentShop);
                }
                break;
            case R.id.prompt:
                if (shopInfo != null) {
                    // Opens the share board with the platforms in shareMedia. Picking one calls
                    // shareListener, which reads shopInfo; that is why the null check is needed.
                    new ShareAction(ShopManagementActivity.this)
                            .setDisplayList(shareMedia)
                            .setShareboardclickCallback(shareListener)
                            .open();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showShopInfo(ShopInfoBean shopInfo) {
        // A null result is ignored, so any bean loaded earlier and the logo already shown stay in
        // place.
        if (shopInfo != null) {
            this.shopInfo = shopInfo;
            // The logo is redrawn only when the loaded bean has one. Otherwise the logo from the
            // shop bean or an earlier load stays.
            if (ObjectUtils.isNotEmpty(shopInfo.getShop_logo())) {
                Glide.with(this).load(shopInfo.getShop_logo()).bitmapTransform(new CropCircleTransformation(this)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(logo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies edits into this screen and into the application-wide shop bean: the logo URL, the
     * shop name and the license image. Empty fields leave the current value.
     */
    @Subscribe
    public void onShopInfoChange(ShopInfoChangeEvent event) {
        // Each field is applied only if it is non-empty. The logo and name also go into the
        // application-wide bean, so screens that read it see the edit.
        if (ObjectUtils.isNotEmpty(event.shopLogo)) {
            shopInfo.setShop_logo(event.shopLogo);
            Glide.with(this).load(event.shopLogo).bitmapTransform(new CropCircleTransformation(this)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(logo);
            AppApplication.getShopBean().setShopLogo(event.shopLogo);
        }
        if (ObjectUtils.isNotEmpty(event.shopName)) {
            name.setText(event.shopName);
            AppApplication.getShopBean().setShopName(event.shopName);
        }
        if (ObjectUtils.isNotEmpty(event.licenseImage)) {
            // Only the cached bean changes here, since this screen does not show the license
            // image; the detail screen gets it through the data extra the next time it is opened.
            shopInfo.setLicense_img(event.licenseImage);
        }
    }

    /**
     * Factory hook called by createPresenter; a subclass can override it to supply a different
     * ShopInfoPresenter.
     */
    protected ShopInfoPresenter createShopInfoPresenter() {
        return new ShopInfoPresenter(this);
    }

    /**
     * The platforms offered on the share board: WeChat chat and WeChat Moments.
     */
    final SHARE_MEDIA[] shareMedia = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
    };
    /**
     * Runs when a platform is picked on the board. It builds a web-link share of the shop and
     * sends it straight to that platform.
     */
    private ShareBoardlistener shareListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage image;
            // The thumbnail is the shop logo URL when there is one, and otherwise the app launcher
            // icon decoded from resources.
            if(ObjectUtils.isNotEmpty(shopInfo.getShop_logo())){
                image = new UMImage(ShopManagementActivity.this, shopInfo.getShop_logo());
            }else{
                image = new UMImage(ShopManagementActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap
                        .ic_launcher));
            }
            ShareAction shareAction = new ShareAction(ShopManagementActivity.this);
            shareAction.setPlatform(share_media);
            // The link points to the share URL, with the shop name as its title and the shop
            // description as its text.
            UMWeb web = new UMWeb(shopInfo.getShare_url());
            web.setTitle(shopInfo.getShop_name());
            web.setThumb(image);
            web.setDescription(shopInfo.getShop_descript());
            shareAction.withMedia(web);
            shareAction.share();
        }
    };
}
