package com.valmemex.shopperassistant.ui.order.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link CollectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CollectFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Both are filled from the arguments in onCreate and stay null when the fragment has no
     * arguments.
     */
    private String payType;
    private String amount;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.waitCollectMoney)
    TextView waitCollectMoney;

    @BindView(R.id.container)
    FrameLayout container;

    public CollectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 pay type ("wechat" or "alipay").
     * @param param2 amount to collect.
     * @return A new instance of fragment CollectFragment.
     */
    public static CollectFragment newInstance(String param1, String param2) {
        // The values go into the arguments bundle so that onCreate can read them back under the
        // same keys.
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Exposes the container so the host can place extra views over the code area.
     */
    public FrameLayout getContainer() {
        return container;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //根据支付类型加载对应的图标
        if ("wechat".equals(payType)) {
            // Only "wechat" and "alipay" choose an icon. Any other pay type leaves the image view
            // empty until loadQrCode is called.
            Glide.with(this).load(R.drawable.original_img_wechat).into(qrcode);
        } else if ("alipay".equals(payType)) {
            Glide.with(this).load(R.drawable.original_img_alipay).into(qrcode);
        }
        waitCollectMoney.setText("待收金额:¥" + RxDataUtils.formatAmount(amount, 2));
    }

    /**
     * Replaces the pay-type icon with the remote code image. A null or empty URL keeps the icon.
     */
    public void loadQrCode(String qrcodeUrl) {
        if (ObjectUtils.isNotEmpty(qrcodeUrl)) {
            // RESULT caches only the final transformed image on disk.
            Glide.with(getContext()).load(qrcodeUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).into(qrcode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payType = getArguments().getString(ARG_PARAM1);
            amount = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoad() {

    }
}
