// Stand-in for glide-transformations 2.x for Glide 3 (jp.wasabeef.glide.transformations), not the real library.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Rounds the chosen corners of the image by radius px, inset by margin px (transparent outside). */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.eraseColor(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Corners that stay square are painted back over the rounding.
        float r = radius;
        if (!rounds(true, true)) {
            canvas.drawRect(rect.left, rect.top, rect.left + r, rect.top + r, paint);
        }
        if (!rounds(true, false)) {
            canvas.drawRect(rect.right - r, rect.top, rect.right, rect.top + r, paint);
        }
        if (!rounds(false, true)) {
            canvas.drawRect(rect.left, rect.bottom - r, rect.left + r, rect.bottom, paint);
        }
        if (!rounds(false, false)) {
            canvas.drawRect(rect.right - r, rect.bottom - r, rect.right, rect.bottom, paint);
        }
        return result;
    }

    private boolean rounds(boolean top, boolean left) {
        switch (cornerType) {
            case ALL:
                return true;
            case TOP_LEFT:
                return top && left;
            case TOP_RIGHT:
                return top && !left;
            case BOTTOM_LEFT:
                return !top && left;
            case BOTTOM_RIGHT:
                return !top && !left;
            case TOP:
                return top;
            case BOTTOM:
                return !top;
            case LEFT:
                return left;
            default:
                return !left;
        }
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType.name() + ")";
    }
}
