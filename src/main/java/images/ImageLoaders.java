/*
 * Static helpers that forward image and image-byte loads to a DivImageLoader and return its
 * LoadReference. The priority argument is accepted but never passed on, and isDisabled reports
 * false for every loader.
 */
package images;

import com.yandex.div.core.images.DivImageDownloadCallback;
import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.images.LoadReference;

public abstract class ImageLoaders {
  public static LoadReference loadImage(DivImageLoader target, String imageUrl, DivImageDownloadCallback callback, int priority) {
    return target.loadImage(imageUrl, callback);
  }

  public static LoadReference loadImageBytes(DivImageLoader target, String imageUrl, DivImageDownloadCallback callback, int priority) {
    return target.loadImageBytes(imageUrl, callback);
  }

  public static Boolean isDisabled(DivImageLoader target) {
    return false;
  }
}
