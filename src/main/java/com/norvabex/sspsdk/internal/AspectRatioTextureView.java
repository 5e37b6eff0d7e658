/*
 * Sizes a TextureView so it keeps the aspect ratio set by setVideoSize while still fitting the
 * parent's measure specs. setVideoSize and setRotation call requestLayout only when the value
 * actually changes. onMeasure then recomputes the size from videoWidth and videoHeight. scaleMode
 * 1 bypasses the ratio logic entirely.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * 一个自定义的 {@link TextureView} 子类，自动调整内容宽高比以正确适配视频画面。
 */
public final class AspectRatioTextureView extends TextureView {
    public int videoHeight = 0;
    public int videoWidth = 0;
    /**
     * Only the value 1 is checked: it makes onMeasure fall back to the default TextureView
     * measurement.
     */
    public int scaleMode = 0;

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    /**
     * 设置视频的宽高比。如果设置了视频尺寸，则 TextureView 在测量时会以指定的宽高比为基准进行测量。
     *
     * @param width  视频宽度（像素）
     * @param height 视频高度（像素）
     */
    public final void setVideoSize(int width, int height) {
        // Unchanged sizes are skipped, so repeated calls with the same size trigger no layout
        // pass.
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不按视频比例调整，使用默认测量
        if (scaleMode == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        // Until both video dimensions are positive, these default sizes are kept, so an unset
        // video size measures like a plain view.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                // Cross-multiplying compares the video ratio with the box ratio without division,
                // and the side too long for the video ratio is shrunk. Example: box 1080x1920 and
                // video 1920x1080 give 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 =
                // 607.
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                int resolvedHeight = width * videoHeight / videoWidth;
                // With the width fixed, the height follows the ratio unless it would exceed an
                // AT_MOST limit. In that case the height stays at the limit and the width is
                // scaled down instead.
                if (heightMode != MeasureSpec.AT_MOST || resolvedHeight <= height) {
                    height = resolvedHeight;
                } else {
                    width = height * videoWidth / videoHeight;
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                int resolvedWidth = height * videoWidth / videoHeight;
                if (widthMode != MeasureSpec.AT_MOST || resolvedWidth <= width) {
                    width = resolvedWidth;
                } else {
                    height = width * videoHeight / videoWidth;
                }
            } else {
                // Neither side is EXACTLY, so the view starts from the video's own pixel size and
                // scales it down to fit any AT_MOST bound, height first, then width.
                int resolvedWidth = videoWidth;
                int resolvedHeight = videoHeight;
                if (heightMode == MeasureSpec.AT_MOST && videoHeight > height) {
                    resolvedWidth = height * videoWidth / videoHeight;
                } else {
                    height = resolvedHeight;
                }
                if (widthMode != MeasureSpec.AT_MOST || resolvedWidth <= width) {
                    width = resolvedWidth;
                } else {
                    height = width * videoHeight / videoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final void setRotation(float rotation) {
        // As in setVideoSize, a layout request is issued only when the rotation really changes.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
