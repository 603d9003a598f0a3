/*
 * Wraps construction of an Android BlendModeColorFilter from a color and a blend mode in one
 * static call.
 */
package colorfilter;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class BlendColorFilters {
  public static BlendModeColorFilter create(int color, BlendMode blendMode) {
    return new BlendModeColorFilter(color, blendMode);
  }
}
