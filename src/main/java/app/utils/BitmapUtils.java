/*
 * Static one-call wrappers over platform APIs: creating a bitmap with a chosen config, alpha flag
 * and colour space, and an adaptive-bitmap icon.
 */
package app.utils;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.drawable.Icon;

public final class BitmapUtils {
  public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace){
    return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
  }
  public static Icon createAdaptiveIcon(Bitmap bitmap){
    return Icon.createWithAdaptiveBitmap(bitmap);
  }
}
