/*
 * Lists one wallet's transactions for a chosen month, page by page, with that month's add and
 * consume totals above the list. The month is kept only in the datetime label: the first load, a
 * month change, a refresh and a load-more each reformat its text to DateStyle.YYYY_MM and pass it
 * to loadWalletList, with pageIndex and pageSize as strings. Results come back through
 * onWalletLoaded. The picker reads yearList and monthList, which initListeners builds.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.model.bean.center.ExpressWalletResultBean;
import com.valmemex.shopperassistant.ui.center.presenter.ExpressWalletPresenter;
import com.valmemex.shopperassistant.ui.center.callback.WalletCallback;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WalletDetailActivity extends AppBaseListActivity<ExpressWalletPresenter, ExpressWalletResultBean.ExpressWalletBean> implements WalletCallback {

    /**
     * Read once at construction; the month range and the default month come from this snapshot.
     */
    private Calendar calendar = Calendar.getInstance();
    private String type;

    @BindView(R.id.income)
    TextView income;
    @BindView(R.id.expenses)
    TextView expenses;
    @BindView(R.id.datetime)
    TextView datetime;
    @BindView(R.id.filter)
    TextView filter;

    /**
     * yearList has one label per year; monthList holds that year's month labels at the same index,
     * so the picker's second column follows the first.
     */
    private ArrayList<String> yearList;
    private ArrayList<ArrayList<String>> monthList;
    /**
     * Indexes of the last picked month, used to preselect the picker when it opens again.
     */
    private int selectedYearIndex;
    private int selectedMonthIndex;
    private String[] filterItems = {"线上收款","提现", "充值物流", "退货支出"};

    @Override
    protected ExpressWalletPresenter createPresenter() {
        return new ExpressWalletPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any TYPE other than "货款钱包", including a missing extra, gives the other title.
        type = getIntent().getStringExtra("TYPE");
        if ("货款钱包".equals(type)) {
            titleView.setText("货款钱包");
        } else {
            titleView.setText("物流钱包");
        }
        adapter = new BaseQuickAdapter<ExpressWalletResultBean.ExpressWalletBean, BaseViewHolder>(R.layout.wallet_detail_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, ExpressWalletResultBean.ExpressWalletBean expressWalletBean) {
                helper.setText(R.id.top, expressWalletBean.getTop())
                        .setText(R.id.createtime, expressWalletBean.getCreatetime());

                TextView totalFee = helper.getView(R.id.totalFee);
                totalFee.setText(expressWalletBean.getTotal_fee());
                // The color depends on the sign: an amount containing "+" is green and any other
                // is red; getTotal_fee() is dereferenced, so it must not be null.
                if (expressWalletBean.getTotal_fee().contains("+")) {
                    totalFee.setTextColor(Color.GREEN);
                } else {
                    totalFee.setTextColor(Color.RED);
                }
            }
        };
        setupRefresh(false);
    }

    @Override
    public void onWalletLoaded(List<ExpressWalletResultBean.ExpressWalletBean> list) {
        // Totals come from the first item only; a null or empty page keeps the previous totals,
        // and the list still goes to the base class.
        if (list!=null && list.size()>0) {
            ExpressWalletResultBean.ExpressWalletBean bean = list.get(0);
            income.setText("收入：¥" + bean.getAdd_total());
            expenses.setText("支出：¥" + bean.getConsume_total());
        }
        super.onDataLoaded(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected void initViews() {
        datetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPickerView pickerView = new OptionsPickerView.Builder(WalletDetailActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        selectedYearIndex = options1;
                        selectedMonthIndex = options2;
                        // The label is read before and after the update, so a reload happens only
                        // when the picked month differs from the one shown.
                        String dateTime = DateUtil.reformatDate(datetime.getText().toString(), DateStyle.YYYY_MM);
                        // With years from ten years back, options1 of 10 picks the current year
                        // label and options2 of 2 picks "3月", joined with no separator.
                        datetime.setText(yearList.get(options1) + monthList.get(selectedYearIndex).get(selectedMonthIndex));
                        String newDateTime = DateUtil.reformatDate(datetime.getText().toString(), DateStyle.YYYY_MM);
                        if (!dateTime.equals(newDateTime)) {
                            pageIndex = 1;
                            presenter.loadWalletList(true, newDateTime, "" + pageIndex, "" + pageSize);
                        }
                    }
                }).setTextColorCenter(ContextCompat.getColor(WalletDetailActivity.this, R.color.color_333333))
                        .setTextColorOut(ContextCompat.getColor(WalletDetailActivity.this, R.color.color_999999)).build();
                // Opens on the last pick, or on the current month before any pick.
                pickerView.setSelectOptions(selectedYearIndex, selectedMonthIndex);
                pickerView.setPicker(yearList, monthList);
                pickerView.show();
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindow popupWindow = new PopupWindow(WalletDetailActivity.this, null, 0, R.style.dialog_style);
                View view = LayoutInflater.from(WalletDetailActivity.this).inflate(R.layout.layout_wallet_filter, null);
                ListView listView = (ListView) view.findViewById(R.id.filterListView);
                // This local adapter shadows the activity's list adapter field and only feeds
                // filterItems to the popup list.
                ArrayAdapter adapter = new ArrayAdapter(WalletDetailActivity.this, R.layout.popup_list_item, R.id.text, filterItems);
                listView.setAdapter(adapter);
                popupWindow.setWidth(CommonUtils.getScreenWidth() / 3);
                popupWindow.setContentView(view);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(filter);
            }
        });

    }

    @Override
    protected void initListeners() {
        // Calendar.MONTH is zero-based, hence the + 1; in the fourth month of year Y, months is 4,
        // yearList runs from Y-10 to Y (eleven entries), and the last entry holds only 1月 to 4月.
        int year = calendar.get(Calendar.YEAR);
        int months = calendar.get(Calendar.MONTH) + 1;
        datetime.setText(year + "年" + months + "月");

        yearList = new ArrayList<>();
        monthList = new ArrayList<>();

        // Picker covers the last ten years up to the current month
        int startYear = year - 10;
        for (int yearIndex = startYear; yearIndex <= year; yearIndex++) {
            yearList.add(yearIndex + "年");
            ArrayList<String> mList = new ArrayList<>();
            for (int monthIndex = 1; monthIndex <= 12; monthIndex++) {
                if (yearIndex == year && monthIndex > months) {
                    break;
                }
                mList.add(monthIndex + "月");
            }
            monthList.add(mList);
        }

        // The last index is the current year; months - 1 because month labels start with 1月 at
        // index 0.
        selectedYearIndex = yearList.size() - 1;
        selectedMonthIndex = months - 1;

        // The first request reads the month from the label, like the later requests.
        presenter.loadWalletList(true, DateUtil.reformatDate(datetime.getText().toString(), DateStyle.YYYY_MM), "" + pageIndex, "" + pageSize);

    }


    @Override
    public void refreshData() {
        // Pull-to-refresh starts again at page 1 for the month shown on the label, with loading
        // false.
        pageIndex = 1;
        String dateTime = DateUtil.reformatDate(datetime.getText().toString(), DateStyle.YYYY_MM);
        presenter.loadWalletList(false, dateTime, "" + pageIndex, "" + pageSize);
    }

    @Override
    public void loadMoreData() {
        // pageIndex is advanced before the request goes out for the month shown on the label.
        pageIndex++;
        String dateTime = DateUtil.reformatDate(datetime.getText().toString(), DateStyle.YYYY_MM);
        presenter.loadWalletList(false, dateTime, "" + pageIndex, "" + pageSize);

    }



}
