/*
 * Adapts a Bitmap transformation to Drawable resources. The drawable is turned into a Bitmap
 * resource by yf0.a, using the object from z90.c(context).f(); the Bitmap transformation runs on
 * that, and a changed result is wrapped back into a Drawable resource through fg0.e.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Applies a {@link Bitmap} transformation to the bitmap behind a {@link Drawable}.
 */
public class DrawableTransformation implements ob0<Drawable> {
  public final ob0<Bitmap> bitmapTransformation;
  public final boolean isRequired;

  public DrawableTransformation(ob0<Bitmap> bitmapTransformation, boolean isRequired) {
    this.bitmapTransformation = bitmapTransformation;
    this.isRequired = isRequired;
  }

  @NonNull
  @Override
  public ad0<Drawable> a(@NonNull Context context, @NonNull ad0<Drawable> resource,
                               int outHeight, int outWidth) {
    jd0 bp = z90.c(context).f();
    Drawable drawable = resource.get();
    ad0<Bitmap> bitmapResource = yf0.a(bp, drawable, outHeight, outWidth);
    if (bitmapResource != null) {
      ad0<Bitmap> result = bitmapTransformation.a(context, bitmapResource, outHeight, outWidth);
      // When the transformation hands back the same resource, that temporary bitmap resource is
      // recycled and the original drawable resource is returned untouched.
      if (!result.equals(bitmapResource)) {
        return wrapBitmap(context, result);
      }

      result.recycle();
      return resource;
    } else {
      // A drawable that yf0.a cannot convert passes through unchanged unless isRequired is set.
      if (isRequired) {
        throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
      }
      return resource;
    }
  }

  @Override
  public void b(@NonNull MessageDigest messageDigest) {
    // The digest covers only the bitmap transformation, so isRequired does not affect it.
    bitmapTransformation.b(messageDigest);
  }

  public final ad0<Drawable> wrapBitmap(Context context, ad0<Bitmap> toWrap) {
    return (ad0<Drawable>) (ad0) fg0.e(context.getResources(), toWrap);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof DrawableTransformation) {
      DrawableTransformation other = (DrawableTransformation) o;
      return bitmapTransformation.equals(other.bitmapTransformation);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return bitmapTransformation.hashCode();
  }

  public ob0<BitmapDrawable> asBitmapDrawable() {
    // Returns this same object under a BitmapDrawable type through an unchecked cast.
    return (ob0<BitmapDrawable>) (ob0) this;
  }
}
