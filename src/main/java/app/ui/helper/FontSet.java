/*
 * Loads three typefaces from the fonts folder of the app assets when constructed and exposes them
 * as public fields; createFromAsset throws if a named file is absent.
 */
package app.ui.helper;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Simple class that holds the font files used in the application
 */
public class FontSet {

    public Typeface regularFont;
    public Typeface boldFont;
    public Typeface lightFont;

    public FontSet(Context context)
    {
        regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSansRegular.ttf");
        boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/GillSansBold.ttf");
        lightFont = Typeface.createFromAsset(context.getAssets(), "fonts/GillSansLight.ttf");
    }
}
