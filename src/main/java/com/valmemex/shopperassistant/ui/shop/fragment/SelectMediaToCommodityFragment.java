/*
 * Manages a grid of product images for a shop screen, capped at maxCount items read from the
 * fragment arguments. The backing mediaList holds image entries of item type 1, plus one trailing
 * type 3 entry used as the add tile whenever room remains. Tapping the add tile starts the
 * permission flow that leads to the image picker. Tapping an image opens a pager activity that can
 * delete images. Results from both activities rebuild mediaList, refresh the adapter and post a
 * "selected/max" string on EventBus. A long-press turns on delete mode, which a touch outside the
 * grid, forwarded by the host through exitEditModeOnTouchOutside, turns off again.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.shop.MediaType;
import com.valmemex.shopperassistant.ui.center.event.CenterEvent;
import com.valmemex.shopperassistant.ui.common.ImageViewPagerActivity;
import com.valmemex.shopperassistant.ui.shop.adapter.MediaTypeAdapter;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.GridSpacingItemDecoration;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择宝贝素材
 */
public class SelectMediaToCommodityFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter is built over mediaList itself, so every change to the list below is followed by
     * a notify call to show up in the grid.
     */
    private MediaTypeAdapter mediaAdapter;
    private List<MediaType> mediaList = new ArrayList<>();
    /**
     * Passed to the adapter through setDeletable. Long-press sets it and an outside touch clears
     * it.
     */
    private boolean isEditMode = false;//是否处于编辑模式
    /**
     * Replaced in onCreate by the "mediaCount" argument when arguments are present.
     */
    private int maxCount = 9;//最大可选数量，默认9张


    /**
     * 创建{@link SelectMediaToCommodityFragment}的实例
     *
     * @param mediaCount 最大可选数量
     * @return SelectMediaToCommodityFragment
     */
    public static SelectMediaToCommodityFragment newInstance(int mediaCount) {
        SelectMediaToCommodityFragment fragment = new SelectMediaToCommodityFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreate.
        bundle.putInt("mediaCount", mediaCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 提交选择媒体的数量
     */
    private void postMediaCountEvent() {
        // Leaves the add tile out of the count. For example, 3 images plus the tile gives size 4
        // and count 3, posted as "3/9". A full list of 9 images has no tile and posts "9/9".
        int count = mediaList.get(mediaList.size() - 1).getItemType() == 3 ?
                mediaList.size() - 1 : mediaList.size();
        EventBus.getDefault().post(new CenterEvent.StringEvent(count + "/" + maxCount));
    }


    /**
     * 显示跳转权限管理页面的对话框
     */
    private void showPermissionDialog() {
        // The only button dismisses the dialog and opens the permission settings through
        // JumpPermissionManagement.
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setContent("该功能需要相关权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(getActivity());
                    }
                })
                .create().show();
    }

    /**
     * 打开媒体选择器
     */
    void openMediaPicker() {
        int count;
        // The list counts as full only when it has maxCount entries and the last one is an image,
        // meaning no add tile is left.
        if (maxCount == mediaList.size()
                && mediaList.get(maxCount - 1).getItemType() == 1) {
            ToastUtil.show("只能选择" + maxCount + "张图片");
        } else {
            // The +1 accounts for the add tile taking a slot. With maxCount 9, 4 images and the
            // tile (size 5), the picker may return up to 5. Request code 12 routes the result to
            // onActivityResult.
            count = maxCount - mediaList.size() + 1;
            CommonUtils.openImageSelectorForFragment(this, count, 12);
        }
    }


    /**
     * 显示权限不足提示语
     */
    void showPermissionDeniedToast() {
        ToastUtil.show("该功能需要相关权限，请授权");
    }

    /**
     * 权限被永久拒绝时，引导用户去设置中授权
     */
    void onPermissionNeverAskAgain() {
        showPermissionDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_media_to_commodity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mediaAdapter = new MediaTypeAdapter(mediaList);
        // A fresh grid starts with only the add tile, so it counts as 0 selected.
        mediaList.add(new MediaType(3));

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Spacing 10 across 4 columns, matching the span count of the layout manager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10, 4));
        recyclerView.setAdapter(mediaAdapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Drops across view types are refused, so an image cannot be moved past the add
                // tile, which keeps the tile last.
                if (viewHolder.getItemViewType() != target.getItemViewType()) {
                    return false;
                }
                mediaAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only image items can be dragged, in all four grid directions. The swipe flags
                // are zero for every item, which is why onSwiped does nothing.
                if (viewHolder.getItemViewType() == 1) {
                    return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
                return makeMovementFlags(0, 0);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void initView() {
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItemViewType(position) == 1) {
                    // Collects the URL of every image item so the pager can page through them all.
                    List<String> temp = new ArrayList<>();
                    for (int i = 0, len = mediaList.size(); i < len; i++) {
                        if (mediaList.get(i).getItemType() == 1) {
                            temp.add(mediaList.get(i).getUrl());
                        }
                    }
                    if (temp.size() >= 1) {
                        Intent intent = new Intent(getActivity(), ImageViewPagerActivity.class);
                        intent.putStringArrayListExtra("path", (ArrayList<String>) temp);
                        // The adapter position can serve as the pager index because images always
                        // precede the add tile.
                        intent.putExtra("current", position);
                        intent.putExtra("canDelete", true);
                        // Request code 13 with canDelete lets the pager return a shortened list,
                        // handled in onActivityResult.
                        startActivityForResult(intent, 13);
                    }
                } else {
                    // Any non-image item, that is the add tile, goes through
                    // SelectMediaPermissions, which later receives the grant results from
                    // onRequestPermissionsResult.
                    SelectMediaPermissions.checkAndRequestPermissions(SelectMediaToCommodityFragment.this);
                }
            }
        });

        mediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        // After a removal the add tile is restored only if there is room and it is
                        // not already last. Removing one of 9 images leaves 8, so a tile is
                        // appended. Removing one of 4 images plus the tile keeps the existing
                        // tile.
                        mediaList.remove(position);
                        if (mediaList.size() < maxCount) {
                            if (mediaList.isEmpty() || mediaList.get(mediaList.size() - 1).getItemType() != 3) {
                                mediaList.add(mediaList.size(), new MediaType(3));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        postMediaCountEvent();
                        break;
                }
            }
        });

        mediaAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Any long-pressed non-tile item switches every item into delete mode. The method
                // returns false, leaving the long-press unconsumed.
                if (adapter.getItemViewType(position) != 3) {
                    isEditMode = true;
                    mediaAdapter.setDeletable(isEditMode);
                    mediaAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the list untouched.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 12:
                    List<String> mediaPaths = com.zhihu.matisse.Matisse.obtainPathResult(data);
                    if (mediaPaths != null) {
                        // Drops the last entry, the add tile, before the picked images are
                        // inserted.
                        mediaList.remove(mediaList.size() - 1);
                        int size = mediaList.size();
                        // Each path is inserted at the same index while walking backwards, so
                        // picker order is kept. Paths [a, b] end up as a then b after the existing
                        // images.
                        for (int j = mediaPaths.size() - 1; j > -1; j--) {
                            mediaList.add(size, new MediaType(1, mediaPaths.get(j)));
                        }
                        if (mediaList.size() < maxCount) {
                            mediaList.add(new MediaType(3));
                        }
                        mediaAdapter.notifyDataSetChanged();
                        postMediaCountEvent();
                    }
                    break;
                case 13:
                    // The pager returns the remaining paths under "path", and the list is rebuilt
                    // from them alone.
                    ArrayList<String> urls = data.getStringArrayListExtra("path");
                    mediaList.clear();
                    for (String url : urls) {
                        mediaList.add(new MediaType(1, url));
                    }
                    if (mediaList.size() < maxCount) {
                        mediaList.add(new MediaType(3));
                    }
                    mediaAdapter.notifyDataSetChanged();
                    postMediaCountEvent();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 9 when the key is absent.
            maxCount = getArguments().getInt("mediaCount", 9);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to SelectMediaPermissions so it can continue or report denial.
        SelectMediaPermissions.onPermissionsRequestResult(this, requestCode, grantResults);
    }


    /**
     * Touch到其他区域时，退出编辑模式
     *
     * @param motionEvent 触摸事件
     */
    public void exitEditModeOnTouchOutside(MotionEvent motionEvent) {
        if (isEditMode) {
            // 获取RecyclerView在窗口中的位置
            int[] location = new int[2];
            recyclerView.getLocationInWindow(location);
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // The event's x and y are compared with the grid's window location, so the caller must
            // pass coordinates in the same window frame. An example is an event taken from the
            // activity's touch dispatch.
            if (x < location[0]
                    || x > (location[0] + recyclerView.getWidth())
                    || y < location[1]
                    || y > (location[1] + recyclerView.getHeight())) {
                //触摸位置超出了RecyclerView区域
                isEditMode = false;
                mediaAdapter.setDeletable(isEditMode);
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 设置选择媒体列表
     *
     * @param list 媒体素材列表
     */
    public void setMediaList(List<MediaType> list) {
        // The tile is appended to the caller's own list object before its entries are copied.
        // Unlike the other updates, no count event is posted.
        if (list.size() < maxCount) {
            list.add(new MediaType(3));
        }
        mediaList.clear();
        mediaList.addAll(list);
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * 获取选择媒体列表
     *
     * @return 媒体素材列表
     */
    public List<MediaType> getMediaList() {
        // Returns the live list, including any trailing type 3 tile, which callers must skip.
        return mediaList;
    }
}
