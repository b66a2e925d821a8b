/*
 * RecyclerView adapter over a caller-owned list of PictureSelector LocalMedia items plus one
 * trailing add tile. The cell count and the add tile's position follow from the list size and
 * selectMax; callers change or replace the list and then notify the adapter themselves. Each cell
 * is an ImageView made by cell, which GridUrlImageAdapter reuses together with Holder. Videos get
 * a frame thumbnail made from the file, and pictures load through the image loader, preferring the
 * compressed file.
 */
package mole.com.gajlocation.Adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos and videos picked with PictureSelector, followed by an "add" tile while
 * fewer than selectMax are picked. The add tile calls onAddPicClick, a picked item onItemClick.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.Holder> {
    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private OnItemClickListener itemClickListener;
    /**
     * Starts empty so counts work before setList; setList replaces the reference, so later edits
     * by the caller show after a notify.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9: 8 items give 9 cells, the last being the add tile; 9 items give 9
        // cells and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(cell(context));
    }

    /** A square-ish picture cell, 80dp high, with a small margin. */
    static ImageView cell(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        ImageView image = new ImageView(context);
        // Height is a fixed 80dp in pixels, for example 160px at density 2.0; the width fills the
        // column.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * density));
        int margin = (int) (4 * density);
        lp.setMargins(margin, margin, margin, margin);
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // This position exists only when getItemCount added the add tile.
        if (position == list.size()) {
            holder.image.setImageResource(android.R.drawable.ic_menu_add);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // Prefers the compressed file when PictureSelector produced one.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        // A result of 2 marks a video, whose mini thumbnail is made from its file instead of going
        // through the image loader.
        if (PictureMimeType.pictureToVideo(media.getPictureType()) == 2) {
            holder.image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
        } else {
            ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, holder.image);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, so it stays right even if items moved
                    // after binding.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
