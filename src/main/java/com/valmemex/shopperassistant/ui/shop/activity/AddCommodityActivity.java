/*
 * Screen for creating a commodity or editing an existing one, chosen by whether the launching
 * intent carries an "id" extra. In edit mode the presenter loads the item and calls back
 * onEditResult, which fills the form and the two child fragments. Typed fields, the category
 * picker result, barcode scans and recorded voice all feed the shared postParams map. On submit
 * the form is validated, SKU JSON is built for multi-spec items, and everything goes to the
 * presenter's publishCommodity. The presenter reports the outcome through showProgress. Category,
 * voice state and postParams are saved and restored when the activity is recreated.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.model.bean.shop.EditCommodityResultBean;
import com.valmemex.shopperassistant.model.bean.shop.MediaType;
import com.valmemex.shopperassistant.model.bean.shop.SkuPostBean;
import com.valmemex.shopperassistant.model.bean.shop.SkuResult;
import com.valmemex.shopperassistant.ui.center.event.CenterEvent;
import com.valmemex.shopperassistant.ui.shop.callback.EditCommodityView;
import com.valmemex.shopperassistant.ui.shop.fragment.AddSpecificationListFragment;
import com.valmemex.shopperassistant.ui.shop.fragment.SelectMediaToCommodityFragment;
import com.valmemex.shopperassistant.ui.shop.presenter.CommodityPublishPresenter;
import com.valmemex.shopperassistant.utils.AudioRecorder;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.MediaPlayManager;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.PointLengthFilter;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.AudioRecordButton;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements EditCommodityView, so the presenter delivers loaded edit data through onEditResult
 * and the publish outcome through showProgress.
 */
public class AddCommodityActivity extends AppBaseActivity implements EditCommodityView {

    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.bn)
    EditText bn;
    @BindView(R.id.scanCommodity)
    ImageView scanCommodity;
    @BindView(R.id.selectCategory)
    TextView selectCategory;
    @BindView(R.id.selectCategoryLayout)
    LinearLayout selectCategoryLayout;
    @BindView(R.id.purchasePrice)
    EditText purchasePrice;
    @BindView(R.id.purchasePriceLayout)
    RelativeLayout purchasePriceLayout;
    @BindView(R.id.mktPrice)
    EditText mktPrice;
    @BindView(R.id.mktPriceLayout)
    RelativeLayout mktPriceLayout;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.priceLayout)
    RelativeLayout priceLayout;
    @BindView(R.id.recordBtn)
    AudioRecordButton audioRecordButton;
    @BindView(R.id.voiceLayout)
    LinearLayout voiceLayout;
    @BindView(R.id.desc)
    EditText desc;
    @BindView(R.id.imageCount)
    TextView imageCount;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.voicePlay)
    ImageView play;
    @BindView(R.id.voiceTime)
    TextView voiceTime;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.specificationLayout)
    FrameLayout specificationLayout;
    @BindView(R.id.mediaLayout)
    FrameLayout mediaLayout;
    @BindView(R.id.isSpecText)
    TextView isSpecText;
    @BindView(R.id.specGroup)
    RadioGroup specGroup;
    @BindView(R.id.single)
    RadioButton single;
    @BindView(R.id.multi)
    RadioButton multi;

    /**
     * Chosen in the category picker (request code 14) or restored from saved state; null until one
     * is picked. In edit mode it stays null, and the category id comes from onEditResult instead.
     */
    private CategoryBeanResult.CategoryBean selectedCategory;
    /**
     * Both fragments are looked up by tag in initData before a new one is created, so a recreated
     * activity reuses the instance the fragment manager kept.
     */
    private AddSpecificationListFragment specFragment;
    private SelectMediaToCommodityFragment mediaFragment;


    /**
     * Either a local recording path from the record button or the stored voice URL of an edited
     * item; null after the user deletes the voice.
     */
    private String voiceUrl;
    private float voiceDuration;
    /**
     * Becomes true on the first play and turns false only on completion, a new recording or
     * deletion; pause and resume while playing are told apart by MediaPlayManager.isPaused().
     */
    private boolean isPlaying = false;
    /**
     * Request parameters collected across validation, edit loading and submit; it persists between
     * submit attempts and is saved in onSaveInstanceState.
     */
    private Map<String, String> postParams = new HashMap<>();
    /**
     * Set once the user deletes the voice, and passed to publishCommodity so the presenter can
     * tell a removed voice from one that was never there.
     */
    private boolean voiceDeleted = false;

    /**
     * Picker positions sent to SelectCommodityCategoryActivity so it can reopen at the last
     * choice; the defaults are 0 and -1.
     */
    private int selectLevel1 = 0;
    private int selectLevel2 = -1;
    /**
     * Holds -1 in add mode; any other value is the id of the item being edited.
     */
    private int commodityId;


    /**
     * Checks fields in order and stops at the first empty one, showing a toast and returning
     * false. Values that pass are written into postParams as it goes, so a failed run can leave
     * earlier fields in the map.
     */
    private boolean validateForm() {
        boolean valid = false;
        String titleText = title.getText().toString().trim();
        if (ObjectUtils.isEmpty2(titleText)) {
            ToastUtil.show("\u8bf7\u586b\u5199\u5546\u54c1\u540d\u79f0");
            title.requestFocus();
        } else {
            postParams.put("title", titleText);
            String barcodeText = bn.getText().toString().trim();
            // Unlike the title and price checks, an empty barcode shows a toast without moving
            // focus.
            if (ObjectUtils.isEmpty2(barcodeText)) {
                ToastUtil.show("\u8bf7\u586b\u5199\u5546\u54c1\u8d27\u53f7");
            } else {
                postParams.put("bn", barcodeText);
                // Category and nospec are only written in add mode; in edit mode onEditResult has
                // already put both, and the category cannot be changed.
                if (commodityId == -1) {
                    if (ObjectUtils.isEmpty2(selectedCategory)) {
                        ToastUtil.show("\u8bf7\u9009\u62e9\u5546\u54c1\u5206\u7c7b");
                        return valid;
                    }
                    postParams.put("cat_id", selectedCategory.getCat_id() + "");
                }

                // The three prices are only required for a single-spec item; multi-spec prices
                // travel per SKU in the JSON built on submit.
                if (single.isChecked()) {
                    String purchasePriceText = purchasePrice.getText().toString().trim();
                    if (ObjectUtils.isEmpty2(purchasePriceText)) {
                        ToastUtil.show("请填写商品进货价");
                        purchasePrice.requestFocus();
                        return valid;
                    }
                    postParams.put("purchase_price", purchasePriceText);
                    String mktPriceText = mktPrice.getText().toString().trim();
                    if (ObjectUtils.isEmpty2(mktPriceText)) {
                        ToastUtil.show("请填写商品原价");
                        mktPrice.requestFocus();
                        return valid;
                    }
                    postParams.put("mkt_price", mktPriceText);
                    String priceText = price.getText().toString().trim();
                    if (ObjectUtils.isEmpty2(priceText)) {
                        ToastUtil.show("请填写商品售价");
                        price.requestFocus();
                        return valid;
                    }
                    postParams.put("price", priceText);
                }
                // nospec is "1" for a single item and "0" for a multi-spec one; the submit handler
                // reads "0" to decide whether to build SKU data.
                if (commodityId == -1) {
                    if (single.isChecked()) {
                        postParams.put("nospec", "1");
                    } else {
                        postParams.put("nospec", "0");
                    }
                }
                valid = true;
            }
        }
        return valid;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing "id" extra yields -1, which selects add mode everywhere in this class.
        commodityId = getIntent().getIntExtra("id", -1);
        // LengthFilter(8) caps each price at eight characters, PointLengthFilter is applied after
        // it.
        purchasePrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), new PointLengthFilter()});
        price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), new PointLengthFilter()});
        mktPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), new PointLengthFilter()});
        if (commodityId == -1) {
            titleView.setText(getResources().getString(R.string.add_commodity));
        } else {
            // Edit mode locks the category and barcode and hides the more icon, then asks the
            // presenter for the item; its data arrives later in onEditResult.
            titleView.setText("修改商品");
            btnSubmit.setText("修改");
            more.setVisibility(View.GONE);
            selectCategoryLayout.setEnabled(false);
            bn.setEnabled(false);
            ((CommodityPublishPresenter) presenter).loadEditInfo(commodityId);
        }


        // Reusing a fragment found by tag prevents a second copy from being added to the same
        // container after a configuration change.
        if (fragmentManager.findFragmentByTag("addSpecificationListFragment") == null) {
            specFragment = new AddSpecificationListFragment();
            fragmentManager.beginTransaction().add(R.id.specificationLayout, specFragment, "addSpecificationListFragment").commit();
        } else {
            specFragment = (AddSpecificationListFragment) fragmentManager.findFragmentByTag("addSpecificationListFragment");
        }

        if (fragmentManager.findFragmentByTag("mediaFragment") == null) {
            mediaFragment = new SelectMediaToCommodityFragment();
            fragmentManager.beginTransaction().add(R.id.mediaLayout, mediaFragment, "mediaFragment").commit();
        } else {
            mediaFragment = (SelectMediaToCommodityFragment) fragmentManager.findFragmentByTag("mediaFragment");
        }

        // Restores what onSaveInstanceState stored. The cast to HashMap matches the copy written
        // there; the category label and the voice row are shown again from the restored values.
        if (savedInstanceState != null) {
            selectedCategory = (CategoryBeanResult.CategoryBean) savedInstanceState.getSerializable("cate");
            selectLevel1 = savedInstanceState.getInt("selectLevel1", 0);
            selectLevel2 = savedInstanceState.getInt("selectLevel2", -1);
            voiceUrl = savedInstanceState.getString("voiceUrl");
            voiceDuration = savedInstanceState.getFloat("voiceDuration");
            voiceDeleted = savedInstanceState.getBoolean("voiceDeleted");
            Serializable savedParams = savedInstanceState.getSerializable("postParams");
            if (savedParams != null) {
                postParams = (HashMap<String, String>) savedParams;
            }
            if (selectedCategory != null) {
                selectCategory.setText(selectedCategory.getCat_name());
            }
            if (ObjectUtils.isNotEmpty(voiceUrl)) {
                // A duration of zero, as with an edited item's stored voice, leaves the time label
                // untouched.
                if (voiceDuration > 0) {
                    voiceTime.setText(String.format("%.1f", voiceDuration) + "s");
                }
                voiceLayout.setVisibility(View.VISIBLE);
            }
        }



    }

    /**
     * Fills the form from the loaded item and locks the spec mode by hiding the radio group behind
     * a fixed label. It writes cat_id and nospec into postParams here, since validateForm skips
     * both in edit mode.
     */
    @Override
    public void onEditResult(EditCommodityResultBean result) {

        title.setText(result.getItem().getTitle());
        bn.setText(result.getItem().getBn());
        scanCommodity.setVisibility(View.GONE);
        EditCommodityResultBean.EditCommodityBean item = result.getItem();
        selectCategory.setText(item.getCat_name());
        postParams.put("cat_id", item.getCat_id() + "");

        // nospec 0 marks a multi-spec item, so the single-price rows are hidden and each SKU is
        // rebuilt as a Specification for the spec fragment.
        if (item.getNospec() == 0) {
            purchasePriceLayout.setVisibility(View.GONE);
            mktPriceLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);

            postParams.put("nospec", "0");
            multi.setChecked(true);
            specFragment.loadSpecProps(item.getCat_id(), true);
            isSpecText.setText("多规格");
            isSpecText.setVisibility(View.VISIBLE);
            specGroup.setVisibility(View.GONE);



            // The SKU fields are parallel lists: spec_desc holds prop ids split by ",", each
            // spec_key holds value ids split by "_", and spec_info holds entries split by "、",
            // each split at the full-width colon "：" with the value after it. Entry k of each
            // describes the same property.
            String spec_desc = item.getSpec_desc();
            String[] split_desc = spec_desc.split(",");

            List<Commodity.Specification> lists = new ArrayList<>();

            int i = 0;
            int s = 0;
            int size = item.getSku().size();
            for (i = 0; i < size; i++) {
                EditCommodityResultBean.SkuBean skuBean = item.getSku().get(i);

                String spec_key = skuBean.getSpec_key();
                String[] split_key = spec_key.split("_");

                // s keeps the property count of the last SKU read, which is later passed to the
                // spec fragment as the number of properties.
                s = split_key.length;
                String spec_info = skuBean.getSpec_info();
                String[] split_info = spec_info.split("、");


                List<SkuResult.PropsBean.PropValueBean> list = new ArrayList<>();
                String valueStr = "";
                // Example: spec_desc "3,5", spec_key "10_20" and spec_info "A：x、B：y" give beans
                // (3,10,"x") and (5,20,"y") and valueStr "x,y". A comma is only added before the
                // last value, not after it.
                for (int k = 0; k < split_key.length; k++) {
                    SkuResult.PropsBean.PropValueBean propValueBean = new SkuResult.PropsBean.PropValueBean();
                    propValueBean.setProp_id(Integer.valueOf(split_desc[k]));
                    propValueBean.setProp_value_id(Integer.valueOf(split_key[k]));
                    String[] split = split_info[k].split("：");
                    propValueBean.setProp_value(split[1]);
                    if (k == split_key.length - 1) {
                        valueStr = valueStr + split[1];
                    } else {
                        valueStr = valueStr + split[1] + ",";
                    }
                    list.add(propValueBean);
                }

                // The existing sku_id is kept so the submit handler can send it back instead of
                // "new".
                Commodity.Specification specification = new Commodity.Specification("", list);
                specification.setPrice(skuBean.getPrice());
                specification.setPurchase_price(skuBean.getPurchase_price());
                specification.setMkt_price(skuBean.getMkt_price());
                specification.setSku_code(skuBean.getSku_code());
                specification.setPropValueStr(valueStr);
                specification.setSku_id(skuBean.getSku_id());

                lists.add(specification);
            }


            specFragment.setSpecifications(lists, s);

        } else {
            postParams.put("nospec", "1");
            isSpecText.setText("单品");
            isSpecText.setVisibility(View.VISIBLE);
            specGroup.setVisibility(View.GONE);
            purchasePriceLayout.setVisibility(View.VISIBLE);
            mktPriceLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);

            price.setText(item.getPrice());
            purchasePrice.setText(item.getPurchase_price());
            mktPrice.setText(item.getMkt_price());
        }

        desc.setText(item.getPc_desc());

        // Each comma-separated image URL becomes a media item of type 1, the type the submit check
        // requires for the first entry.
        String[] imageStrings = item.getList_image().split(",");
        List<MediaType> mediaList = new ArrayList<>();
        int len = imageStrings.length;
        for (int i = 0; i < len; i++) {
            MediaType mediaType = new MediaType(1, imageStrings[i]);
            mediaList.add(mediaType);
        }

        // Only voiceUrl is set here; voiceDuration stays 0, so the time label is not filled in.
        if (ObjectUtils.isNotEmpty(item.getVoice_url())) {
            voiceUrl = item.getVoice_url();
            voiceLayout.setVisibility(View.VISIBLE);
        }

        mediaFragment.setMediaList(mediaList);
        // Multi-spec items force landscape, matching the multi radio handler, which switches to
        // landscape when the spec table is shown.
        if (item.getNospec() == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            if (commodityId != -1) {
                ToastUtil.show("修改成功");
            } else {
                ToastUtil.show("新增成功");
            }
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            if (commodityId != -1) {
                ToastUtil.show("修改失败");
            } else {
                ToastUtil.show("新增失败");
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first reaches the media fragment so it can leave edit mode when the touch
        // lands outside it. The keyboard is only hidden on ACTION_UP, and the event is then
        // dispatched as usual.
        if (mediaFragment != null) {
            mediaFragment.exitEditModeOnTouchOutside(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_commodity;
    }

    @Override
    protected void initViews() {
        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the description length against 150, e.g. "42/150"; this watcher does not
                // limit the length itself.
                count.setText(s.length() + "/150");
            }
        });


        // Returning true consumes the touch so the record button never sees it. Without
        // RECORD_AUDIO every event is consumed, and ACTION_DOWN also asks for the permission with
        // request code 16. With the permission granted it returns false, and the button handles
        // recording.
        audioRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        ContextCompat.checkSelfPermission(AddCommodityActivity.this,
                                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddCommodityActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            16);
                    //use this return can stop to record
                } else if (ContextCompat.checkSelfPermission(AddCommodityActivity.this,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
                return result;
            }
        });

        // Called with the finished recording: duration in seconds and the file path. Any voice
        // playing is stopped and released, so the next play tap starts the new file from the
        // start.
        audioRecordButton.setAudioFinishedListener(new AudioRecorder.OnProgressListener() {
            @Override
            public void onProgress(float seconds, String filePath) {
                voiceDuration = seconds;
                voiceUrl = filePath;
                // Formats to one decimal place, e.g. 3.46 seconds shows as "3.5s".
                voiceTime.setText(String.format("%.1f", seconds) + "s");
                voiceLayout.setVisibility(View.VISIBLE);

                MediaPlayManager.pause();
                MediaPlayManager.release();
                isPlaying = false;
            }
        });

        // Long press asks for confirmation before deleting the voice. The handler returns false,
        // so the long click is reported as not consumed.
        voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                new CustomDialog.Builder(v.getContext())
                        .setTitle("注意")
                        .setContent("删除该语音吗")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                // Marks the deletion for the presenter and clears voiceUrl, so the
                                // play button does nothing until a new recording exists.
                                voiceDeleted = true;

                                voiceLayout.setVisibility(View.GONE);
                                voiceUrl = null;
                                MediaPlayManager.pause();
                                MediaPlayManager.release();
                                isPlaying = false;
                            }
                        }).create().show();
                return false;
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap starts playback with the frame animation. Later taps while
                // isPlaying is true either resume a paused player or pause it and show the static
                // icon. Completion resets both the icon and the flag.
                if (!ObjectUtils.isEmpty2(voiceUrl)) {
                    if (!isPlaying) {
                        play.setImageResource(R.drawable.play_anim);
                        AnimationDrawable drawable = (AnimationDrawable) play.getDrawable();
                        drawable.start();
                        MediaPlayManager.play(voiceUrl, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                play.setImageResource(R.drawable.adj);
                                isPlaying = false;
                            }
                        });
                        isPlaying = true;
                    } else {
                        if (MediaPlayManager.isPaused()) {
                            play.setImageResource(R.drawable.play_anim);
                            AnimationDrawable drawable1 = (AnimationDrawable) play.getDrawable();
                            drawable1.start();
                            MediaPlayManager.resume();
                        } else {
                            MediaPlayManager.pause();
                            play.setImageResource(R.drawable.adj);
                        }
                    }
                }
            }
        });


        // Multi-spec needs a category, because the spec fragment loads its properties by category
        // id. Without one the choice is reverted to single, whose checked listener then hides the
        // spec container and restores portrait.
        multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi.isChecked()) {
                    if (selectedCategory == null) {
                        multi.setChecked(false);
                        ToastUtil.show("请选择商品分类");
                        single.setChecked(true);
                    } else {
                        // With a category picked, the per-item price rows are hidden and the
                        // screen turns landscape before the fragment loads the properties for a
                        // new item (false).
                        purchasePriceLayout.setVisibility(View.GONE);
                        mktPriceLayout.setVisibility(View.GONE);
                        priceLayout.setVisibility(View.GONE);
                        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == getRequestedOrientation()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        specFragment.loadSpecProps(selectedCategory.getCat_id(), false);

                    }
                } else {
                    purchasePriceLayout.setVisibility(View.VISIBLE);
                    mktPriceLayout.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.VISIBLE);
                    specFragment.hideContainer();

                }
            }
        });

        // Fires whenever single becomes checked, whether by the user or by code such as the multi
        // handler's revert. It hides the spec table, returns to portrait and shows the price rows
        // again.
        single.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    specFragment.hideContainer();
                    if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == getRequestedOrientation()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    purchasePriceLayout.setVisibility(View.VISIBLE);
                    mktPriceLayout.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Request code 14 is the category picker. If multi-spec is active, a new category reloads the
     * spec properties and keeps landscape. The result is then always offered to the ZXing parser,
     * which returns null for codes it did not start, so non-scan results also reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 14:
                    selectedCategory = (CategoryBeanResult.CategoryBean) data.getSerializableExtra("cate");
                    selectLevel1 = data.getIntExtra("selectLevel1", 0);
                    selectLevel2 = data.getIntExtra("selectLevel2", -1);
                    if (selectedCategory != null) {
                        selectCategory.setText(selectedCategory.getCat_name());
                        if (multi.isChecked()) {
                            specFragment.loadSpecProps(selectedCategory.getCat_id(), false);
                            if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == getRequestedOrientation()) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        }

                    }
                    break;
            }
        }
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String contents = result.getContents();
            // ZXing gives null contents when the scan was cancelled or failed, so the barcode
            // field is only overwritten by a real scan.
            if (null == contents) {
                ToastUtil.show("扫描条码失败");
            } else {
                bn.setText(contents);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        new CustomDialog.Builder(this)
                .setTitle("注意")
                .setContent("是否放弃保存")
                .setRightButton("是", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();

    }

    @OnClick({R.id.btnSubmit, R.id.selectCategoryLayout, R.id.scanCommodity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (validateForm()) {
                    // item_id is only sent in edit mode; a new item has none yet.
                    if (commodityId != -1) postParams.put("item_id", commodityId + "");
                    String descText = desc.getText().toString().trim();
                    if (ObjectUtils.isNotEmpty(descText)) {
                        postParams.put("desc", descText);
                    }
                    postParams.put("shop_id", "" + AppApplication.getShopBean().getShopId());
                    // SKU data is only built for multi-spec items. If the spec fragment returns no
                    // specifications, submit stops silently without a toast.
                    if ("0".equals(postParams.get("nospec")) && specFragment != null) {
                        List<Commodity.Specification> list = specFragment.getSpecifications();
                        if (list == null || list.size() < 1) {
                            return;
                        }

                        List<SkuPostBean> lists = new ArrayList<>();

                        SkuPostBean skuPostBean = null;
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            Commodity.Specification specification = list.get(i);
                            List<SkuResult.PropsBean.PropValueBean> propValueBeanList = list.get(i).getPropValueBeanList();
                            skuPostBean = new SkuPostBean();
                            skuPostBean.setPrice(specification.getPrice());
                            skuPostBean.setPurchase_price(specification.getPurchase_price());
                            skuPostBean.setMkt_price(specification.getMkt_price());
                            if (ObjectUtils.isNotEmpty(specification.getSku_code())) {
                                skuPostBean.setSku_code(specification.getSku_code());
                            }

                            // New items send "new" as every sku_id; edited items send the ids
                            // loaded in onEditResult, so existing SKUs can be matched.
                            if (commodityId == -1) {
                                skuPostBean.setSku_id("new");
                            } else {
                                skuPostBean.setSku_id(specification.getSku_id() + "");
                            }

                            // spec_desc
                            SkuPostBean.SpecDescBean specDescBean = new SkuPostBean.SpecDescBean();
                            int len = propValueBeanList.size();
                            String spec_value = "";
                            String spec_value_id = "";
                            // Pairs are joined as "propId,value" with ":" between them. Example:
                            // beans (3,"x",10) and (5,"y",20) give spec_value "3,x:5,y" and
                            // spec_value_id "3,10:5,20".
                            for (int k = 0; k < len; k++) {
                                if(k != len - 1) {
                                    spec_value = spec_value + propValueBeanList.get(k).getProp_id() + "," +
                                            propValueBeanList.get(k).getProp_value() + ":";
                                    spec_value_id = spec_value_id + propValueBeanList.get(k).getProp_id() + "," +
                                            propValueBeanList.get(k).getProp_value_id() + ":";
                                } else {
                                    spec_value = spec_value + propValueBeanList.get(k).getProp_id() + "," +
                                            propValueBeanList.get(k).getProp_value();
                                    spec_value_id = spec_value_id + propValueBeanList.get(k).getProp_id() + "," +
                                            propValueBeanList.get(k).getProp_value_id();
                                }

                            }
                            specDescBean.setSpec_value(spec_value);
                            specDescBean.setSpec_value_id(spec_value_id);

                            skuPostBean.setSpec_desc(specDescBean);

                            lists.add(skuPostBean);
                        }
                        // The whole SKU list is sent as one JSON string under "sku" among the
                        // other string parameters.
                        postParams.put("sku", JsonUtils.toJson(lists));

                    }



                    List<MediaType> mList = null;
                    if (mediaFragment != null) {
                         mList = mediaFragment.getMediaList();
                    }


                    // the first media item has to be an image (item type 1)
                    if (mList != null && mList.get(0).getItemType() == 1) {
                        ((CommodityPublishPresenter) presenter).publishCommodity(postParams, mList, voiceUrl, voiceDeleted);
                    } else {
                        ToastUtil.show("请选择至少1张图片");
                    }
                }
                break;
            case R.id.selectCategoryLayout:

                // Passes the last picker positions so the category screen reopens where the user
                // left it; the result comes back in onActivityResult under code 14.
                Intent intent = new Intent(this, SelectCommodityCategoryActivity.class);
                intent.putExtra("selectLevel1", selectLevel1);
                intent.putExtra("selectLevel2", selectLevel2);
                startActivityForResult(intent, 14);
                break;
            case R.id.scanCommodity:
                // The camera permission flow lives in AddCommodityCameraPermissions; this activity
                // supplies the package-private startScan and dialog methods below.
                AddCommodityCameraPermissions.requestCameraPermission(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties onImageCountEvent to the activity's
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player is released when the screen closes so a voice cannot keep playing
        // after it is gone.
        MediaPlayManager.release();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onImageCountEvent(CenterEvent.StringEvent event) {
        imageCount.setText(event.value);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cate", selectedCategory);
        outState.putInt("selectLevel1", selectLevel1);
        outState.putInt("selectLevel2", selectLevel2);
        outState.putString("voiceUrl", voiceUrl);
        outState.putFloat("voiceDuration", voiceDuration);
        outState.putBoolean("voiceDeleted", voiceDeleted);
        // A fresh HashMap copy is saved, and initData casts it back to HashMap on restore.
        outState.putSerializable("postParams", new HashMap<>(postParams));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground; isPlaying stays true, so the
        // next play tap resumes.
        MediaPlayManager.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 16 is the microphone request from the record button's touch listener; a denial
            // only shows a toast, and the user must press again after granting.
            case 16: {
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.show("该功能需要使用录音权限，请授权");
                }
            }
            break;
        }
        // Every permission result is also forwarded to the camera helper with its request code,
        // whether or not it was the microphone request.
        AddCommodityCameraPermissions.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Protected factory that createPresenter delegates to, so a subclass can supply a different
     * presenter.
     */
    protected CommodityPublishPresenter newPresenter(){
        return new CommodityPublishPresenter(this);
    }



    void startScan() {
        // Launches the ZXing scanner; its result comes back through onActivityResult and
        // IntentIntegrator.parseActivityResult.
        new IntentIntegrator(this).initiateScan();
    }

    void showPermissionRationale() {
        ToastUtil.show("该功能需要使用摄像头权限，请授权");
    }

    /**
     * Offers a button that opens the system permission settings for this app, for when the camera
     * permission can no longer be requested from the app.
     */
    void showPermissionSettingsDialog() {
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setContent("该功能需要使用摄像头权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(AddCommodityActivity.this);
                    }
                }).setLeftButton("取消", new CustomDialog.Builder.OnLeftClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
            }
        }).create().show();
    }

}
