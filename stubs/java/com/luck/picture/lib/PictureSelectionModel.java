// Stands in for PictureSelector 2.x (only versions with another API are served): the gallery settings the callers chain; forResult opens the system picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike PictureSelector 2.x, whose forResult starts the library's own gallery screen, this stub
 * gives Android's system picker only the media kind and whether several files may be picked, so
 * theme, grid, preview, crop, sound and Glide settings show nowhere and minSelectNum is not
 * checked; maxSelectNum and the earlier selection take effect only when obtainMultipleResult reads
 * the model that last called forResult.
 */
public class PictureSelectionModel {
    private final Activity activity;
    final int mimeType;
    int themeStyleId;
    int maxSelectNum = 9;
    int minSelectNum;
    int imageSpanCount = 4;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean previewImage, previewVideo, enablePreviewAudio, camera, zoomAnim, compress, gif, clickSound;
    boolean hideBottomControls, freeStyleCropEnabled, circleDimmedLayer, showCropFrame, showCropGrid, scaleEnabled;
    int compressMode, overrideWidth, overrideHeight, aspectRatioX, aspectRatioY, compressMaxKB, cropWidth, cropHeight;
    float sizeMultiplier = 1f;
    List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) { this.themeStyleId = themeStyleId; return this; }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) { this.maxSelectNum = maxSelectNum; return this; }

    public PictureSelectionModel minSelectNum(int minSelectNum) { this.minSelectNum = minSelectNum; return this; }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) { this.imageSpanCount = imageSpanCount; return this; }

    public PictureSelectionModel selectionMode(int selectionMode) { this.selectionMode = selectionMode; return this; }

    public PictureSelectionModel previewImage(boolean enable) { previewImage = enable; return this; }

    public PictureSelectionModel previewVideo(boolean enable) { previewVideo = enable; return this; }

    public PictureSelectionModel enablePreviewAudio(boolean enable) { enablePreviewAudio = enable; return this; }

    public PictureSelectionModel isCamera(boolean enable) { camera = enable; return this; }

    public PictureSelectionModel isZoomAnim(boolean enable) { zoomAnim = enable; return this; }

    public PictureSelectionModel compress(boolean enable) { compress = enable; return this; }

    public PictureSelectionModel compressMode(int compressMode) { this.compressMode = compressMode; return this; }

    public PictureSelectionModel compressMaxKB(int kb) { compressMaxKB = kb; return this; }

    public PictureSelectionModel glideOverride(int width, int height) { overrideWidth = width; overrideHeight = height; return this; }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) { this.sizeMultiplier = sizeMultiplier; return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { aspectRatioX = x; aspectRatioY = y; return this; }

    public PictureSelectionModel cropWH(int width, int height) { cropWidth = width; cropHeight = height; return this; }

    public PictureSelectionModel hideBottomControls(boolean hide) { hideBottomControls = hide; return this; }

    public PictureSelectionModel isGif(boolean enable) { gif = enable; return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) { freeStyleCropEnabled = enable; return this; }

    public PictureSelectionModel circleDimmedLayer(boolean enable) { circleDimmedLayer = enable; return this; }

    public PictureSelectionModel showCropFrame(boolean show) { showCropFrame = show; return this; }

    public PictureSelectionModel showCropGrid(boolean show) { showCropGrid = show; return this; }

    public PictureSelectionModel scaleEnabled(boolean enable) { scaleEnabled = enable; return this; }

    public PictureSelectionModel openClickSound(boolean enable) { clickSound = enable; return this; }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : selectionMedia;
        return this;
    }

    /** Opens the system picker; the picked files come back to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == PictureMimeType.ofImage()) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        PictureSelector.current = this;
        activity.startActivityForResult(intent, requestCode);
    }
}
