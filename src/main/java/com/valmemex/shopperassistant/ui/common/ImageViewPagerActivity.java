/*
 * Shows a swipeable, full-screen gallery of images whose paths arrive in the launching intent, and
 * can let the user delete images and hand the remaining list back. initData reads the extras, sets
 * the page label and attaches ImagePagerAdapter. The adapter reads the same imagePaths list that
 * the delete dialog edits, so a removal followed by notifyDataSetChanged rebuilds the pages. The
 * back arrow and system back both end in finishWithResult, which returns the edited list only when
 * deletion was enabled.
 */
package com.valmemex.shopperassistant.ui.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.PinchImageView;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;

public class ImageViewPagerActivity extends AppBaseActivity {

	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.pageInfo)
	TextView pageInfo;
	@BindView(R.id.delete)
	ImageView delete;
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.statusBar)
	View statusBar;
	
	private ImagePagerAdapter adapter;
	/**
	 * Shared with ImagePagerAdapter, which reads it live for its page count and for each page's
	 * path, so removals in the delete dialog change what the pager shows.
	 */
	private ArrayList<String> imagePaths;
	private int currentIndex;
	private boolean canDelete = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_view_pager;
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected int getStatusBarColor() {
		return R.color.color_transparent;
	}

	@Override
	protected boolean isStatusBarTintEnabled() {
		return false;
	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 魅族、小米在4.4及以上系统需要为状态栏单独留出高度
		if (Build.VERSION.SDK_INT >= 19 && (Build.MANUFACTURER.equals("Meizu")
				|| Build.MANUFACTURER.equals("Xiaomi"))) {
			// Gives the status bar spacer the full width and a height of 25dp converted to pixels.
			statusBar.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(25.0F)));
		}
		
		imagePaths = getIntent().getStringArrayListExtra("path");
		currentIndex = getIntent().getIntExtra("current", 0);
		canDelete = getIntent().getBooleanExtra("canDelete", false);
		if(!canDelete) delete.setVisibility(View.GONE);
		
		// With no paths the screen closes before any adapter is set and without going through
		// finishWithResult, so no result list is returned.
		if(imagePaths == null || imagePaths.size() < 1) {
			ToastUtil.showToast("没有可浏览的图片");
			finish();
			return;
		}
		// The label is one-based: current 2 with five paths reads "3/5". It is set here because
		// the listener below is added after setCurrentItem and so is not told about the first
		// page.
		pageInfo.setText((currentIndex + 1) + "/" + imagePaths.size());
		
		adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);
		// Must follow setAdapter, because a ViewPager without an adapter ignores the jump.
		viewPager.setCurrentItem(currentIndex);
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			}

			@Override
			public void onPageSelected(int position) {
				pageInfo.setText((position + 1) + "/" + imagePaths.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void initViews() {
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete button opens the confirm dialog in showDeleteDialog.
				showDeleteDialog();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow and system back both go through finishWithResult, so both return
				// the same result.
				finishWithResult();
			}
		});
	}

	@Override
	protected void initListeners() {

	}
	
	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	public void showDeleteDialog() {
		if(imagePaths.size() <= 0) return;
		new CustomDialog.Builder(this)
				.setRightButton("删除", new CustomDialog.Builder.OnRightClickListener() {
					@Override
					public void onClick(CustomDialog dialog) {
						dialog.dismiss();
						int index = viewPager.getCurrentItem();
						// 删除后计算要显示的页码
						if(index  == 0) {
							imagePaths.remove(index);
							index++;
						}else if(index < imagePaths.size() - 1) {
							imagePaths.remove(index);
							index++;
						}else {
							imagePaths.remove(index);
						}
						// With three images, deleting page 0 leaves index 1 and shows "1/2".
						// Deleting page 1, which is below the old last index 2, leaves index 2 and
						// shows "2/2". Deleting page 2 keeps index 2 and shows "2/2". Deleting the
						// only image gives min(1, 0) and "0/0".
						pageInfo.setText(Math.min(index, imagePaths.size()) + "/" + imagePaths.size());
						// Because getItemPosition returns POSITION_NONE, this makes the pager drop
						// its pages and create them again from the shortened list.
						adapter.notifyDataSetChanged();
					}
				})
				.setContent("删除该图片吗？")
				.setTitle("注意")
				.create().show();
	}

	public void finishWithResult() {
		// Only a viewer with deletion enabled sets RESULT_OK with the possibly shortened list
		// under "path". Otherwise the caller gets the default canceled result.
		if(canDelete) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("path", imagePaths);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imagePaths.size();
		}
		@Override
		public int getItemPosition(Object object) {
			//防止Notify更新不了viewpager里的图片
			return POSITION_NONE;
		}
		//判断生成的是不是同一个对象
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		//实例化，返回所生成的对象
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			//生成ImageView
			PinchImageView imageView = new PinchImageView(container.getContext());
			// Each page is a new PinchImageView as wide as the screen, with a height that follows
			// its content.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					CommonUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Glide loads the path asynchronously and ties the request to this activity's
			// lifecycle.
			Glide.with(ImageViewPagerActivity.this).load(imagePaths.get(position)).into(imageView);
			//加入viewPager中
			container.addView(imageView);
			return imageView;
		}
		//销毁，object是instantiateItem返回的对象
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}
	}
}
