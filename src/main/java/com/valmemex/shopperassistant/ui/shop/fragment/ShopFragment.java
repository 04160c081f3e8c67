/*
 * Shop home screen that shows the current shop's name, its figures for today, yesterday or the day
 * before, and a grid of module entries fetched from the server. initData sets up the toolbar, the
 * EventBus registration and the grid adapter over menuList. lazyLoad, which pull-to-refresh also
 * runs, fetches the shop index, rebuilds menuList and keeps the response in shopIndexBean.
 * updateStatistics renders shopIndexBean for the day held in dateType, so tapping a day tab only
 * re-renders cached data while a refresh refetches it. Grid taps route by each entry's index
 * string, and EventBus events keep the title and message icon current.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.CommonAdapter;
import com.valmemex.shopperassistant.base.ViewHolder;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.shop.ShopIndexBean;
import com.valmemex.shopperassistant.ui.customer.activity.CustomerActivity;
import com.valmemex.shopperassistant.ui.main.TabChangeEvent;
import com.valmemex.shopperassistant.ui.message.activity.MessageActivity;
import com.valmemex.shopperassistant.ui.message.event.UnreadCountEvent;
import com.valmemex.shopperassistant.ui.shop.activity.CommodityManagementActivity;
import com.valmemex.shopperassistant.ui.shop.activity.InvoicingActivity;
import com.valmemex.shopperassistant.ui.shop.activity.PassengerActivity;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.ui.shop.activity.ShopManagementActivity;
import com.valmemex.shopperassistant.ui.shop.activity.StatisticsActivity;
import com.valmemex.shopperassistant.ui.shop.activity.YspActivity;
import com.valmemex.shopperassistant.ui.shop.event.ShopInfoChangeEvent;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopFragment extends BaseFragment {
    @BindView(R.id.statusBar)
    View statusBar;//状态栏占位符
    @BindView(R.id.yesterday)
    TextView yesterday;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.beforeYesterday)
    TextView beforeYesterday;
    @BindView(R.id.performance)
    TextView performance;
    @BindView(R.id.customerCount)
    TextView customerCount;
    @BindView(R.id.orderCount)
    TextView orderCount;
    @BindView(R.id.expressCount)
    TextView expressCount;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    @BindView(R.id.customerLayout)
    LinearLayout customerLayout;
    @BindView(R.id.orderLayout)
    LinearLayout orderLayout;
    @BindView(R.id.deliverLayout)
    LinearLayout deliverLayout;

    /**
     * Holds "today", "yesterday" or "before_yesterday", matching the cases in updateStatistics; it
     * survives refreshes, so a reloaded index is shown for the day last picked.
     */
    private String dateType = "today";//日期类型
    /**
     * Latest shop index response; it stays null until the first successful load, which is why
     * updateStatistics returns early before then.
     */
    private ShopIndexBean shopIndexBean;
    /**
     * Backs the grid adapter and is also read by the item click listener, so a tapped position
     * maps to the entry shown in that cell; it is cleared and refilled rather than replaced, so
     * the adapter keeps the same list.
     */
    private List<ShopIndexBean.MainMenuBean> menuList = new ArrayList<>();
    /**
     * Created in initData; the success path of lazyLoad calls notifyDataSetChanged on it, so
     * initData must have run before any response arrives.
     */
    private CommonAdapter menuAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the index request is made directly in lazyLoad.
        return null;
    }

    @Override
    protected void initView() {
        // The first toolbar action opens shop selection with is_from_change set to true, and the
        // second opens the message screen.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SelectShopActivity.class);
                intent.putExtra("is_from_change", true);
                startActivity(intent);
            }
        });
        rightText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MessageActivity.class);
                startActivity(intent);
            }
        });
        // Only pull-down refresh is enabled; it reruns the same index request as the first load,
        // and the request callbacks end the refresh.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing uses the entry's index string rather than its position, so the order of
                // the server menu does not matter; an index with no matching case does nothing
                // when tapped.
                switch (menuList.get(position).getIndex()) {
                    case "ITEMS"://商品
                        // Entry is allowed if the user is admin, holds permission "1", or the
                        // shop's seller type is 0; the toast appears only when all three fail. For
                        // example, a non-admin with seller type 2 and without permission "1" is
                        // stopped here.
                        if (!AppApplication.isAdmin() && !AppApplication.getShopBean().hasPermissions("1") && AppApplication.getShopBean().getSellerType() != 0) {
                            ToastUtil.show("您没有该模块权限");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CommodityManagementActivity.class);
                        startActivity(intent);
                        break;
                    case "SHOP"://店铺
                        // Same gate as the goods entry, keyed on permission "2".
                        if (!AppApplication.isAdmin() && !AppApplication.getShopBean().hasPermissions("2") && AppApplication.getShopBean().getSellerType() != 0) {
                            ToastUtil.show("您没有该模块权限");
                            return;
                        }
                        Intent intentShop = new Intent(getActivity(), ShopManagementActivity.class);
                        startActivity(intentShop);
                        break;
                    case "STATISTICS"://数据分析
                        // Same gate keyed on permission "3"; the statistics page is given the H5
                        // base URL plus templates/ to load.
                        if (!AppApplication.isAdmin() && !AppApplication.getShopBean().hasPermissions("3") && AppApplication.getShopBean().getSellerType() != 0) {
                            ToastUtil.show("您没有该模块权限");
                            return;
                        }
                        Intent intentStatistics = new Intent(getActivity(), StatisticsActivity.class);//数据分析
                        intentStatistics.putExtra("URL", BaseUrl.H5_BASE_URL + "templates/");
                        startActivity(intentStatistics);
                        break;
                    // The storage, YSP, member and passenger-flow entries open without any
                    // permission check.
                    case "STORAGE"://进销存
                        Intent intentStorage = new Intent(getActivity(), InvoicingActivity.class);
                        startActivity(intentStorage);
                        break;
                    case "YSP":
                        Intent intentYsp = new Intent(getActivity(), YspActivity.class);
                        // Builds an authorize URL for the YSP client that carries the login access
                        // token and the current shop id as query parameters.
                        intentYsp.putExtra("URL", BaseUrl.YSP_URL + "api/Oauth2/confirmAuthorize?client_id=YSP&accessToken=" + AppApplication.getLoginBean().getAccessToken() + "&shop_id=" + AppApplication.getShopBean().getShopId());
                        startActivity(intentYsp);
                        break;
                    case "MEMBER"://会员列表
                        Intent intentMember = new Intent(getActivity(), CustomerActivity.class);
                        startActivity(intentMember);
                        break;
                    case "PASSENGER"://客流
                        Intent intentPassenger = new Intent(getActivity(), PassengerActivity.class);
                        startActivity(intentPassenger);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On KitKat and later, Meizu and Xiaomi devices get a 25dp status bar placeholder at full
        // width (-1 is MATCH_PARENT); all other devices keep the layout's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//魅族、小米手机调整状态栏占位高度
            if (Build.MANUFACTURER.equals("Meizu") || Build.MANUFACTURER.equals("Xiaomi")) {
                statusBar.setLayoutParams(new LinearLayout.LayoutParams(-1, CommonUtils.dp2px(25)));
            }
        }
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers below
        // receive events in between.
        EventBus.getDefault().register(this);
        //设置标题
        leftText.setVisibility(View.GONE);
        rightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_change_shop_icon, 0, 0, 0);
        rightText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_news_icon, 0, 0, 0);
        rightText2.setVisibility(View.VISIBLE);
        toolUnderline.setVisibility(View.GONE);
        // The title starts from the stored shop; ShopInfoChangeEvent can replace it later.
        titleText.setText(AppApplication.getShopBean().getShopName());
        //初始状态：日期选择
        today.setSelected(true);
        beforeYesterday.setSelected(false);
        yesterday.setSelected(false);
        //菜单列表
        menuAdapter = new CommonAdapter<ShopIndexBean.MainMenuBean>(getContext(), R.layout.shop_image_item, menuList) {
            @Override
            public void convert(ViewHolder holder, int position, ShopIndexBean.MainMenuBean item) {
                TextView button = (TextView) holder.findView(R.id.list_item);//菜单
                button.setText(item.getTitle());
                // The icon sits above the title; the PASSENGER entry added in lazyLoad sets only a
                // title and index, no image resource.
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.getImageRes(), 0, 0);
            }
        };
        gridView.setAdapter(menuAdapter);

    }

    @Override
    protected void lazyLoad() {
        //首页顶部统计信息查询
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getShopIndexBean("index.php/shop/topapi?method=shop.index", AppApplication.getShopBean().getShopId() + ""), new ProgressSubscriber<ShopIndexBean>(getContext(), false) {
            @Override
            protected void _onError(String message) {
                // After the base error handling, a user-started refresh is ended as failed; the
                // cached data and the grid stay as they were.
                super._onError(message);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            protected void _onNext(ShopIndexBean result) {
                // Only a pull-to-refresh needs ending here; a null result marks it failed and
                // changes nothing else.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(result != null);
                }
                if (result != null) {
                    shopIndexBean = result;
                    // Server entries come first and the passenger-flow entry is appended last on
                    // every success, so the grid has one more cell than the server menu.
                    menuList.clear();
                    menuList.addAll(result.getMain_menu());
                    ShopIndexBean.MainMenuBean mainMenuBean = new ShopIndexBean.MainMenuBean();
                    mainMenuBean.setTitle("客流");
                    mainMenuBean.setIndex("PASSENGER");
                    menuList.add(mainMenuBean);
                    menuAdapter.notifyDataSetChanged();
                    // The unread flag in the index picks the message icon; a later
                    // UnreadCountEvent can change it again.
                    if (result.isUnread_message()) {
                        rightText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_unread_message, 0, 0, 0);
                    } else {
                        rightText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_news_icon, 0, 0, 0);
                    }
                    // Re-renders the figures for whichever day dateType currently holds.
                    updateStatistics();
                }
            }
        }, getLifecycleSubject());
    }

    /**
     * Day tabs change dateType and re-render cached data without a new request; the customer tile
     * opens the member list, and the order and to-ship tiles both post the same TabChangeEvent(2).
     */
    @OnClick({R.id.yesterday, R.id.today, R.id.beforeYesterday, R.id.customerLayout, R.id.orderLayout, R.id.deliverLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yesterday://昨天
                dateType = "yesterday";
                updateStatistics();
                break;
            case R.id.today://今天
                dateType = "today";
                updateStatistics();
                break;
            case R.id.beforeYesterday://前天
                dateType = "before_yesterday";
                updateStatistics();
                break;
            case R.id.customerLayout://客户数
                Intent intentMember = new Intent(getActivity(), CustomerActivity.class);
                startActivity(intentMember);
                break;
            case R.id.orderLayout://订单量
                EventBus.getDefault().post(new TabChangeEvent(2));
                break;
            case R.id.deliverLayout://待发货
                EventBus.getDefault().post(new TabChangeEvent(2));
                break;
        }
    }

    /**
     * 数据查询结果显示
     */
    private void updateStatistics() {
        //数据尚未加载
        if (shopIndexBean == null) {
            return;
        }
        // Each case marks its own tab as selected at 17sp, shrinks the other two to 13sp, and
        // fills the four figures from the matching day's fields.
        switch (dateType) {
            case "today":
                today.setSelected(true);
                yesterday.setSelected(false);
                beforeYesterday.setSelected(false);
                today.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                yesterday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                beforeYesterday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // Sales are formatted to two decimal places, and the customer and order counts
                // below show 0 when their value is empty.
                performance.setText(ObjectUtils.isNotEmpty(shopIndexBean.getAchievement().getToday()) ? RxDataUtils.formatDecimal("" + shopIndexBean.getAchievement().getToday(), 2) : "0");
                customerCount.setText(ObjectUtils.isNotEmpty(shopIndexBean.getNew_user_num().getToday()) ? "" + shopIndexBean.getNew_user_num().getToday() : "0");
                orderCount.setText(ObjectUtils.isNotEmpty(shopIndexBean.getOrder_num().getToday()) ? "" + shopIndexBean.getOrder_num().getToday() : "0");
                expressCount.setText(ObjectUtils.isNotEmpty(shopIndexBean.getSend_num().getToday()) ? "" + shopIndexBean.getSend_num().getToday() : "");
                break;
            case "yesterday":
                today.setSelected(false);
                yesterday.setSelected(true);
                beforeYesterday.setSelected(false);
                today.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                yesterday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                beforeYesterday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // Same rendering as the today case, reading the yesterday fields.
                performance.setText(ObjectUtils.isNotEmpty(shopIndexBean.getAchievement().getYesterday()) ? RxDataUtils.formatDecimal("" + shopIndexBean.getAchievement().getYesterday(), 2) : "0");
                customerCount.setText(ObjectUtils.isNotEmpty(shopIndexBean.getNew_user_num().getYesterday()) ? "" + shopIndexBean.getNew_user_num().getYesterday() : "0");
                orderCount.setText(ObjectUtils.isNotEmpty(shopIndexBean.getOrder_num().getYesterday()) ? "" + shopIndexBean.getOrder_num().getYesterday() : "0");
                expressCount.setText(ObjectUtils.isNotEmpty(shopIndexBean.getSend_num().getYesterday()) ? "" + shopIndexBean.getSend_num().getYesterday() : "");
                break;
            case "before_yesterday":
                today.setSelected(false);
                yesterday.setSelected(false);
                beforeYesterday.setSelected(true);
                today.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                yesterday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                beforeYesterday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                // Same rendering again, reading the before-yesterday fields.
                performance.setText(ObjectUtils.isNotEmpty(shopIndexBean.getAchievement().getBeforeyesterday()) ? RxDataUtils.formatDecimal("" + shopIndexBean.getAchievement().getBeforeyesterday(), 2) : "0");
                customerCount.setText(ObjectUtils.isNotEmpty(shopIndexBean.getNew_user_num().getBeforeyesterday()) ? "" + shopIndexBean.getNew_user_num().getBeforeyesterday() : "0");
                orderCount.setText(ObjectUtils.isNotEmpty(shopIndexBean.getOrder_num().getBeforeyesterday()) ? "" + shopIndexBean.getOrder_num().getBeforeyesterday() : "0");
                expressCount.setText(ObjectUtils.isNotEmpty(shopIndexBean.getSend_num().getBeforeyesterday()) ? "" + shopIndexBean.getSend_num().getBeforeyesterday() : "");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus no longer holds this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void shopInfoChangeEvent(ShopInfoChangeEvent event) {
        // An empty or missing shop name leaves the current title unchanged.
        if (ObjectUtils.isNotEmpty(event.shopName)) {
            titleText.setText(event.shopName);
        }
    }

    @Subscribe
    public void unreadMsgCountEvent(UnreadCountEvent event) {
        // Any unread message shows the unread icon; a count of 0 shows the plain icon.
        if (event.count > 0) {
            rightText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_unread_message, 0, 0, 0);
        } else {
            rightText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_news_icon, 0, 0, 0);
        }
    }
}
