/*
 * Scales design-time pixel positions to the current screen by the ratio of the screen's pixel size
 * to a fixed reference size: 320 by 480 for portrait, 960 wide for tablet.
 */
package app.ui.helper;

import android.util.DisplayMetrics;

public class DisplayScaler {
    private final int portraitHeight = 480;
    private final int portraitWidth = 320;
    private final int tabletHeight = 1704;
    private final int tabletWidth = 960;
    private final DisplayMetrics metrics;

    public DisplayScaler(DisplayMetrics newMetrics) {
        metrics = newMetrics;
    }

    public float scaleFloatToPortrait(float location)
    {
        // The dpi factor cancels out, leaving location times widthPixels divided by 320 and by
        // scaledDensity. For example, 10 on a 640-pixel-wide screen with scaledDensity 2 gives 10.
        return ((location*metrics.xdpi)*metrics.widthPixels)/(metrics.xdpi*portraitWidth*metrics.scaledDensity);
    }

       public int scaleToTabletWidth(int location)
    {
        // Uses the same ratio against a 960-pixel reference width and truncates toward zero. For
        // example, 100 on a 1080-pixel-wide screen gives 112.5, which is returned as 112.
        return (int)(((location*metrics.xdpi)*metrics.widthPixels)/(metrics.xdpi*tabletWidth));
    }

    public int scaleToTabletWidthCopy(int location)
    {
        return (int)(((location*metrics.xdpi)*metrics.widthPixels)/(metrics.xdpi*tabletWidth));
    }

        public int scaleToPortraitHeight(int location)
    {
        // Uses ydpi and heightPixels against a 480-pixel reference height. For example, 48 on an
        // 800-pixel-tall screen gives 80.
        return (int)(((location*metrics.ydpi)*metrics.heightPixels)/(metrics.ydpi*portraitHeight));
    }

    public int scaleToPortraitWidth(int location)
    {
        // 10 on a 640-pixel-wide screen gives 20. The two methods below compute the same value.
        return (int)(((location*metrics.xdpi)*metrics.widthPixels)/(metrics.xdpi*portraitWidth));
    }

    public int scaleToPortraitWidthCopy(int location)
    {
        return (int)(((location*metrics.xdpi)*metrics.widthPixels)/(metrics.xdpi*portraitWidth));
    }

        public int scaleToPortraitWidthAlt(int location)
    {
        return (int)(((location*metrics.xdpi)*metrics.widthPixels)/(metrics.xdpi*portraitWidth));
    }
}
