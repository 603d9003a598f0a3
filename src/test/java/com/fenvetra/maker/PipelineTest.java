/*
 * Checks two pieces the screens rely on. SettingObject.getCachedIcon returns a bundled 96-pixel
 * placeholder until a PNG exists under dataDir/cachedApps, named by the package, and that file's
 * bitmap afterwards. BlendColorFilters.create keeps the colour and blend mode it is given.
 */
package com.fenvetra.maker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.fenvetra.maker.objects.SettingObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import colorfilter.BlendColorFilters;

/**
 * The build's resources and classes as the app uses them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipelineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cachedIconIsTheCachedFileElseTheBundledPlaceholder() throws Exception {
        SettingObject setting = new SettingObject();
        setting.appPackage = "com.example.cached";

        Bitmap placeholder = setting.getCachedIcon(context);
        assertEquals(96, placeholder.getWidth());
        // The placeholder's centre pixel, at 48,48 of 96, is expected to be the solid colour
        // rgb(63, 81, 181).
        assertEquals(Color.rgb(63, 81, 181), placeholder.getPixel(48, 48));

        // The file name is the bare package with no extension, so getCachedIcon must look the file
        // up by appPackage.
        File file = new File(context.getApplicationInfo().dataDir + "/cachedApps/com.example.cached");
        file.getParentFile().mkdirs();
        Bitmap cached = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        cached.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            cached.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap icon = setting.getCachedIcon(context);
        // A height of 20 from the 10 by 20 file shows the bitmap was decoded as written, not
        // scaled to the placeholder's 96.
        assertEquals(20, icon.getHeight());
        assertEquals(Color.RED, icon.getPixel(5, 5));
    }

    @Test
    public void blendColorFilterKeepsColourAndMode() {
        BlendModeColorFilter filter = BlendColorFilters.create(Color.BLUE, BlendMode.SRC_IN);
        assertEquals(Color.BLUE, filter.getColor());
        assertEquals(BlendMode.SRC_IN, filter.getMode());
    }
}
