/*
 * Binds MediaType items in a RecyclerView through BaseMultiItemQuickAdapter, which picks a layout
 * per item type: 1, 2 and 3 map to the image, video and empty item layouts. Only type 1 items get
 * data: their URL is loaded with Glide, and the delete icon is shown or hidden by the deletable
 * flag.
 */
package com.valmemex.shopperassistant.ui.shop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.model.bean.shop.MediaType;

import java.util.Collections;
import java.util.List;

public class MediaTypeAdapter extends BaseMultiItemQuickAdapter {
    private boolean deletable;

    public MediaTypeAdapter(List data) {
        super(data);
        deletable = false;
        addItemType(1, R.layout.layout_add_media_image_item);
        addItemType(2, R.layout.layout_add_media_video_item);
        addItemType(3,  R.layout.layout_add_media_null_item);
    }

    /**
     * Moves the item one slot at a time with adjacent swaps, so the items in between keep their
     * order. Example: moving [a,b,c,d] from 1 to 3 gives [a,c,d,b].
     */
    public void moveItem(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    protected void bindMedia(BaseViewHolder helper,  MediaType media){
        if(media.getItemType() == 1){
            // Loads without animation and without the memory cache.
            Glide.with(helper.itemView.getContext())
                    .load(media.getUrl())
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .into((ImageView) helper.getView(R.id.image));
            helper.setVisible(R.id.delete, deletable);
            // Routes delete icon clicks to the adapter's item-child click listener.
            helper.addOnClickListener(R.id.delete);
        }
    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their icon state until
     * they are rebound.
     */
    public void setDeletable(boolean deletable ){
        this.deletable = deletable;
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a MediaType, or this cast throws ClassCastException.
        bindMedia(helper, (MediaType) item);
    }
}
