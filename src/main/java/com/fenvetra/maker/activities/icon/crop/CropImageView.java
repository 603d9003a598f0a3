/*
 * Holds a bitmap, draws it scaled to fit and centred, and outlines the frame that getFrame
 * computes in image pixels from the current mode. getCroppedBitmap cuts out that same frame, so
 * the returned image matches the outline on screen. Setting the image, changing the mode and
 * rotating all invalidate, so the outline follows the change.
 */
package com.fenvetra.maker.activities.icon.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an image, centred and as large as fits, with the crop frame of the chosen mode: the
 * largest frame of that ratio inside the image, centred. Free and fit-image frame the whole image.
 */
public class CropImageView extends View {
    public enum CropMode {RATIO_FREE, RATIO_FIT_IMAGE, CIRCLE, RATIO_1_1, RATIO_16_9, RATIO_4_3}

    public enum RotateDegrees {ROTATE_90D}

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.RATIO_1_1;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        // Each call turns the image a further 90 degrees clockwise and swaps its width and height;
        // getFrame reads the new size on the next draw.
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        invalidate();
    }

    /**
     * The frame in image pixels.
     */
    private Rect getFrame() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio;
        switch (cropMode) {
            case CIRCLE:
            case RATIO_1_1:
                ratio = 1f;
                break;
            case RATIO_16_9:
                ratio = 16f / 9f;
                break;
            case RATIO_4_3:
                ratio = 4f / 3f;
                break;
            default:
                return new Rect(0, 0, width, height);
        }
        int frameWidth = width;
        // Starts from the full width and derives the height; if that is too tall, it fits the
        // height instead. For a 1000x500 image at 16:9, 563 exceeds 500, so the frame becomes
        // 889x500 at left 55, top 0.
        int frameHeight = Math.round(width / ratio);
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = Math.round(height * ratio);
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * The framed part of the image (outside the circle transparent in circle mode); null without
     * an image.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Rect frame = getFrame();
        Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
        if (cropMode != CropMode.CIRCLE) return cropped;
        // In circle mode the ratio is 1, so the frame is square and a circle of half its width
        // fills it. Pixels outside the circle stay transparent because a new ARGB_8888 bitmap
        // starts cleared.
        Bitmap circle = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(frame.width() / 2f, frame.height() / 2f, frame.width() / 2f, paint);
        return circle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        // The smaller of the two ratios fits the whole image in the view. A 2000x1000 image in a
        // 1000x1000 view gets 0.5 and is shifted down 250 pixels.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        canvas.save();
        canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The stroke width is applied in image pixels after scaling, so dividing by scale keeps
        // the outline about 4 screen pixels wide.
        framePaint.setStrokeWidth(4f / scale);
        if (cropMode == CropMode.CIRCLE) canvas.drawOval(new RectF(getFrame()), framePaint);
        else canvas.drawRect(getFrame(), framePaint);
        canvas.restore();
    }
}
