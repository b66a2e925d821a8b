/*
 * RecyclerView adapter that shows remote attachment URLs in the cells and holders of
 * GridImageAdapter, with no add tile. The caller owns the list and supplies at construction the
 * listener that receives taps. Every URL goes through the image loader with options that cache in
 * memory and on disk and use one placeholder drawable while loading, on failure and for an empty
 * URI.
 */
package mole.com.gajlocation.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mole.com.gajlocation.R;

/**
 * Grid of already uploaded attachments given by URL (at most selectMax); a tap reports the
 * item's position. A URL that is not an image (a video) shows default_image_layer.
 */
public class GridUrlImageAdapter extends RecyclerView.Adapter<GridImageAdapter.Holder> {
    private final Context context;
    private final OnItemClickListener itemClickListener;
    /**
     * Built once per adapter; the same placeholder covers loading, failure and an empty URI, so a
     * link that cannot be decoded as an image ends on it.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image_layer)
            .showImageOnFail(R.drawable.default_image_layer)
            .showImageForEmptyUri(R.drawable.default_image_layer)
            .cacheInMemory(true).cacheOnDisk(true).build();
    private List<String> list = new ArrayList<>();
    private int selectMax = 9;

    public interface OnItemClickListener {
        void onGridUrlImageItemClick(int position, View v);
    }

    public GridUrlImageAdapter(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // URLs beyond selectMax are not shown; for example 12 URLs with the default 9 give 9
        // cells.
        return Math.min(list.size(), selectMax);
    }

    @Override
    public GridImageAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridImageAdapter.Holder(GridImageAdapter.cell(context));
    }

    @Override
    public void onBindViewHolder(final GridImageAdapter.Holder holder, int position) {
        ImageLoader.getInstance().displayImage(list.get(position), holder.image, options);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is given at construction and called here without a null check.
                itemClickListener.onGridUrlImageItemClick(holder.getAdapterPosition(), v);
            }
        });
    }
}
