/*
 * Gives subclasses a photo grid whose content is the shared list held by
 * BitmapDataListInstanceUtils, read directly rather than copied. A tap on the trailing add cell
 * starts the camera or a gallery pick. Results come back through onActivityResult to
 * onBitmapUtilsMyActivityResult, which turns them into a file path, appends a FileItem and
 * refreshes the grid. The camera path is kept in photoPath between starting a capture and
 * receiving its result. Because the list is shared, each change here goes through
 * onNotifyDataSetChanged so the adapter re-reads it.
 */
package mole.com.gajlocation.Activity.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.norlevel.base.BitmapDataListInstanceUtils;
import com.norlevel.base.FileItem;
import com.norlevel.base.MyImgAdapterBaseAbs;
import com.norlevel.base.TakePhotosUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import mole.com.gajlocation.Activity.BaseActivity;
import mole.com.gajlocation.View.PopupDialog;

/**
 * Base of screens that attach photos: InitBitmapView gives a 4-column grid of the photos in
 * BitmapDataListInstanceUtils plus an "add" cell (while fewer than maxPic). The add cell takes a
 * photo, or with capture false offers 拍照 / 从相册选择; tapping a photo offers 删除.
 */
public abstract class MyBaseBitmapAct extends BaseActivity implements IPopMenuUtils {
    /**
     * Request codes that tell a camera result from a gallery result in
     * onBitmapUtilsMyActivityResult.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int PICK_PHOTO = 2;
    /**
     * Once the shared list holds this many photos, the add cell disappears and new results are
     * dropped.
     */
    private int maxPic = 9;
    private boolean capture;
    /**
     * Empty until a capture starts; the length check in the result handler relies on this to
     * ignore a camera result with no recorded path.
     */
    private String photoPath = "";
    private BitmapAdapter adapter;

    @Override
    public View InitBitmapView() {
        // The default form offers the camera/gallery choice instead of going straight to the
        // camera.
        return InitBitmapView(false);
    }

    @Override
    public View InitBitmapView(boolean capture) {
        this.capture = capture;
        GridView grid = new GridView(this) {
            // AT_MOST with Integer.MAX_VALUE >> 2, the largest size that fits beside a
            // MeasureSpec's two mode bits, lets the grid take its full content height.
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // all rows, so the grid can sit in a scrolling page
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        grid.setNumColumns(4);
        // 4dp in pixels, for example 8px at density 2.0.
        int space = dp(4);
        grid.setHorizontalSpacing(space);
        grid.setVerticalSpacing(space);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new BitmapAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell just past the photos is the add cell; getCount includes it only while
                // below maxPic, so at the limit this index never occurs.
                if (position == photos().size()) {
                    addPhoto();
                } else {
                    // The tapped position travels as the dialog's order object and comes back in
                    // onDialogItem, where it picks the photo to delete; the only item is 删除, so
                    // its index is not checked.
                    PopupDialog dialog = new PopupDialog(MyBaseBitmapAct.this, position, new String[]{"删除"});
                    dialog.setOnDialogItemListener(new PopupDialog.OnDialogItemListener() {
                        @Override
                        public void onDialogItem(int item, Object order) {
                            BitmapDataListInstanceUtils.getRefInstance().Del((Integer) order);
                            onNotifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
            }
        });
        return grid;
    }

    private void addPhoto() {
        if (capture) {
            takePhoto();
            return;
        }
        PopupDialog dialog = new PopupDialog(this, null, new String[]{"拍照", "从相册选择"});
        dialog.setOnDialogItemListener(new PopupDialog.OnDialogItemListener() {
            @Override
            public void onDialogItem(int position, Object order) {
                // Index 0 is 拍照; any other index opens the gallery through ACTION_GET_CONTENT for
                // any image type.
                if (position == 0) {
                    takePhoto();
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, PICK_PHOTO);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onNotifyDataSetChanged() {
        // Guards calls made before InitBitmapView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void takePhoto() {
        // The returned path is kept because the result handler checks this file instead of reading
        // the camera's result intent.
        photoPath = TakePhotosUtils.takePhoto(this, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onBitmapUtilsMyActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBitmapUtilsMyActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results add nothing and leave photoPath as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // A camera result counts only if a path was recorded and that file now exists, so an
        // abandoned capture adds nothing.
        if (requestCode == TAKE_PHOTO && photoPath.length() > 0 && new File(photoPath).exists()) {
            path = photoPath;
        } else if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
            path = copyToFile(data.getData());
        }
        // The limit is checked again here, since a result can arrive after other photos filled the
        // grid.
        if (path != null && photos().size() < maxPic) {
            BitmapDataListInstanceUtils.getRefInstance().add(new FileItem(path));
            onNotifyDataSetChanged();
        }
    }

    /** Copies a picked image into the app's cache, since the upload needs a file path. */
    private String copyToFile(Uri uri) {
        // The cache copy is named by the current time in milliseconds.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports no more bytes; try-with-resources closes
            // both streams.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setMaxPic(int maxPic) {
        // Changes later counts and results only; photos already shown are recounted on the next
        // onNotifyDataSetChanged.
        this.maxPic = maxPic;
    }

    private static List<FileItem> photos() {
        // Every reader in this class sees the same singleton list that the rest of the app edits.
        return BitmapDataListInstanceUtils.getRefInstance().getListRef();
    }

    private int dp(int dp) {
        // Converts dp to pixels by display density, truncated; for example 80dp at density 1.5
        // gives 120.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /** The picked photos, read straight from the shared list, plus the add cell. */
    private class BitmapAdapter extends MyImgAdapterBaseAbs<FileItem> {
        @Override
        public int getCount() {
            // With maxPic 9: 3 photos give 4 cells, the last being the add cell; 9 photos give 9
            // cells and no add cell.
            return photos().size() < maxPic ? photos().size() + 1 : photos().size();
        }

        @Override
        public FileItem getItem(int position) {
            // null marks the add cell, which getView draws as an icon.
            return position < photos().size() ? photos().get(position) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                // Cells are built in code, 80dp high and cropped to fill; a recycled cell keeps
                // these settings.
                image = new ImageView(MyBaseBitmapAct.this);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(80)));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            FileItem item = getItem(position);
            if (item == null) {
                // a recycled cell may still be loading a photo, which would cover the add picture
                ImageLoader.getInstance().cancelDisplayTask(image);
                // The icon matches what the add cell does: a camera when capture-only, a plus
                // otherwise.
                image.setImageResource(capture ? android.R.drawable.ic_menu_camera : android.R.drawable.ic_menu_add);
            } else {
                getAsyncBitMap(image, "file://" + item.getFileLocalPath());
            }
            return image;
        }
    }
}
