/*
 * Shows a customer list whose first four rows are fixed entries, followed by customer rows tagged
 * with the first letter of each name's pinyin. A letter sidebar jumps to the first customer under
 * the touched letter. initData puts the four fixed rows into the shared customers list and builds
 * the adapter over that same list. lazyLoad then sends customers through addCustomers, which tags
 * them, appends them and refreshes the adapter. scrollToTag, bindItem and the sidebar's empty
 * check all assume the fixed rows sit at indices 0 to 3.
 */
package com.valmemex.shopperassistant.ui.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.BaseRecyclerAdapter;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.model.bean.customer.PinyinComparator;
import com.valmemex.shopperassistant.model.bean.customer.WrapperCustomer;
import com.valmemex.shopperassistant.utils.CharacterParser;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.CustomRecyclerView;
import com.valmemex.shopperassistant.widgets.Sidebar;

import java.util.ArrayList;
import java.util.List;

public class CustomerFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    CustomRecyclerView recyclerView;
    @BindView(R.id.sidebar)
    Sidebar sidebar;
    @BindView(R.id.dialog)
    TextView textDialog;
    private BaseRecyclerAdapter adapter;
    /**
     * Holds the four fixed rows first and then customer rows, and the adapter wraps this same
     * list, so appending here and calling notifyDataSetChanged is enough to update the screen.
     */
    private List<WrapperCustomer> customers = new ArrayList<>();
    /**
     * 汉字转换成拼音的类
     */
    private final CharacterParser characterParser = CharacterParser.getInstance();

    /**
     * 根据拼音来排列列表数据的类
     */
    private final PinyinComparator pinyinComparator = new PinyinComparator();

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this fragment.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initView() {
        // While the sidebar is touched, the current letter is shown in the overlay text; releasing
        // hides it again.
        this.sidebar.setListener(new Sidebar.LetterListener() {
            @Override
            public void onTouchReleased() {
                textDialog.setVisibility(View.GONE);
            }

            @Override
            public void onLetterSelected(String s) {
                textDialog.setText(s);
                textDialog.setVisibility(View.VISIBLE);
                // 前 4 项是固定入口，不是客户
                if (customers.size() <= 4) {
                    // The message tells the user that no customers have been added yet, because a
                    // size of four or less means only the fixed rows are present.
                    ToastUtil.show(getContext(), "您还没有添加客户");
                } else {
                    scrollToTag(s);
                }
            }
        });
    }


    /**
     * Scans linearly for the first row whose tag equals the letter and scrolls there. For example,
     * with tags [four fixed rows, "A", "B", "B"] and the letter "B", it stops at index 5. If no
     * row matches, nothing scrolls.
     */
    private void scrollToTag(String letter) {
        int position = 4;
        int count = customers.size();
        //该字母首次出现的位置
        int firstPosition = -1;
        // Starts at index 4 so the fixed rows, whose tags are their display labels, are never
        // matched.
        for (int i = position; i < count; i++) {
            WrapperCustomer customer = customers.get(i);
            if (customer.getTag().equals(letter)) {
                firstPosition = i;
                break;
            }
        }
        if (firstPosition != -1) {
            recyclerView.jumpToItem(firstPosition);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets up the title bar: the left text is hidden, the title reads "Customers", and both
        // right texts show a magnifier icon.
        leftText.setVisibility(View.GONE);
        titleText.setText("客户");
        rightText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.magnify, 0, 0, 0);
        rightText2.setVisibility(View.VISIBLE);
        rightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.magnify, 0, 0, 0);
        rightText.setVisibility(View.VISIBLE);
        // These four rows carry no customer object; bindItem draws them from their tag alone.
        customers.add(new WrapperCustomer("新的客户", null));
        customers.add(new WrapperCustomer("客户分组", null));
        customers.add(new WrapperCustomer("标签用户", null));
        customers.add(new WrapperCustomer("群聊", null));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<WrapperCustomer>(getContext(), R.layout.customer_item_layout, customers) {
            @Override
            public void bindItem(ViewHolder holder, int position) {
                WrapperCustomer customer = getItem(position);
                // Indices 0 to 3 show the tag text, and every later index reads the name from the
                // wrapped customer.
                if (position < 4) {
                    ((TextView) holder.findView(R.id.name)).setText(customer.getTag());
                } else {
                    CustomerResult.Customer data = customer.getCustomer();
                    ((TextView) holder.findView(R.id.name)).setText(data.getName());
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        // An empty list is passed, so addCustomers appends nothing and only the four fixed rows
        // are shown.
        addCustomers(new ArrayList<CustomerResult.Customer>());
    }

    /**
     * For each customer, it converts the name to pinyin, uppercases the first character and uses
     * that as the tag if it is A to Z, otherwise "#". A pinyin starting with "l" gives "L", and
     * one starting with "8" gives "#". The converted string must be non-empty, or substring(0, 1)
     * throws.
     */
    private void addCustomers(List<CustomerResult.Customer> list) {
        List<WrapperCustomer> wrapperCustomers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WrapperCustomer customer = new WrapperCustomer();
            customer.setCustomer(list.get(i));
            String pinyin = characterParser.convert(list.get(i).getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                customer.setTag(sortString.toUpperCase());
            } else {
                customer.setTag("#");
            }
            wrapperCustomers.add(customer);
        }
        // New rows are appended after the existing ones without sorting, so they keep the order of
        // the input list.
        customers.addAll(wrapperCustomers);
        adapter.notifyDataSetChanged();
    }
}
