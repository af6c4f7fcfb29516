package app.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target of loadBitmapBlocking: stores the loaded bitmap in DialogUtil.lastBitmap.
 */
public class BitmapTarget extends CustomTarget<Bitmap> {

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Each finished load replaces the shared bitmap, so the latest load wins.
        DialogUtil.lastBitmap = resource;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Nothing shown by this target; lastBitmap keeps whatever was stored.
    }
}
