/*
 * Shows three percentage counters for bulb, CFL and LED lighting, each stepped in tens by its own
 * plus and minus buttons, with a running sum beneath them. The constructor inflates the layout,
 * scales sizes and fonts through the display scaler, adds the result to the caller's layout,
 * signals the parent, and then fills the readings from saved option selections. Every click
 * recomputes the total from the three counter fields, passes it to NetworkUtils.updateTotal and
 * reports the three values as strings to the parent, which must implement LightingListener.
 */
package com.melsario.app.ui.view.melsario.questionnaire;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.homeprofile.model.OptionItem;
import app.homeprofile.model.Stats;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.OptionSelectionRepository;
import com.melsario.re.R;

import java.util.ArrayList;

/**
 * Controller class for the lighting question panel.
 */
public class LightingQuestionPanel implements View.OnClickListener {
    /**
     * Converts the size, margin, padding and text-size numbers used below using the container's
     * display metrics.
     */
    private DisplayScaler displayMetrics;
    private FontSet textSizer;
    private BaseContainerView container;
    private ImageView bulbView;
    private ImageView cflView;
    private ImageView ledView;
    private ImageView bulbPlusButton;
    private ImageView cflPlusButton;
    private ImageView ledPlusButton;
    private ImageView bulbMinusButton;
    private ImageView cflMinusButton;
    private ImageView ledMinusButton;
    private TextView bulbText;
    private TextView cflText;
    private TextView ledText;
    private TextView bulbReading;
    private TextView cflReading;
    private TextView ledReading;
    private TextView totalText;
    private TextView totalOutput;
    /**
     * Option list from the constructor bundle; each item's count goes into the comma list used to
     * look up saved selections.
     */
    private ArrayList<OptionItem> options;
    /**
     * The same object as container, cast to the interface; the cast fails with ClassCastException
     * if the container does not implement LightingListener.
     */
    private LightingListener listener;
    /**
     * Recomputed as bulbValue + cflValue + ledValue after each load or click; the plus buttons
     * read it to cap additions.
     */
    private int totalValue = 0;
    /**
     * Counters in percent; clicks change them by 10, and updateTotals may overwrite them with
     * stored values.
     */
    private int cflValue = 0;
    private int bulbValue = 0;
    private int ledValue = 0;

    /**
     * Builds the lighting panel and adds it to the given layout.
     *
     * @param params    bundle holding the "Options" list
     * @param container container view, which also receives the listener callbacks
     * @param layout    layout the panel is added to
     */
    public LightingQuestionPanel(Bundle params, BaseContainerView container, LinearLayout layout) {
        this.container = container;
        // The bundle's "Options" entry must be an ArrayList of OptionItem, since updateTotals
        // later calls size() on it.
        options = (ArrayList<OptionItem>) params.getSerializable("Options");
        listener = (LightingListener) container;
        displayMetrics = new DisplayScaler(container.getResources().getDisplayMetrics());
        textSizer = new FontSet(container);
        // Building the layout assigns every view field, so it has to run before updateTotals
        // writes the readings.
        layout.addView(createLayout());
        // The parent is told it is ready before saved values are loaded, so at that moment the
        // counters still hold zero.
        listener.onReady();
        updateTotals();
    }

    /**
     * Status callbacks for the parent.
     */
    public interface LightingListener {
        void onReady();

        void onSettingsChanged(String bulb, String cfl, String led);
    }

    /**
     * Inflates the lighting layout and wires up its views.
     */
    @SuppressLint("InflateParams")
    private LinearLayout createLayout() {
        // Inflated with no parent; the root is attached only when the constructor adds it to the
        // caller's layout.
        LinearLayout theLayout = (LinearLayout) container.getLayoutInflater().inflate(R.layout.lightning_layout, null);
        bulbView = (ImageView) theLayout.findViewById(R.id.bulbImage);
        cflView = (ImageView) theLayout.findViewById(R.id.cflImage);
        ledView = (ImageView) theLayout.findViewById(R.id.ledImage);
        // Height 60 and width 35, since applyLayout takes height before width; the empty arrays
        // leave margins and padding as the layout defines them.
        applyLayout(bulbView, new int[]{}, new int[]{}, 60, 35);
        applyLayout(cflView, new int[]{}, new int[]{}, 60, 35);
        applyLayout(ledView, new int[]{}, new int[]{}, 60, 35);
        bulbPlusButton = (ImageView) theLayout.findViewById(R.id.blbPlus);
        cflPlusButton = (ImageView) theLayout.findViewById(R.id.cflPlus);
        ledPlusButton = (ImageView) theLayout.findViewById(R.id.ledPlus);
        applyLayout(bulbPlusButton, new int[]{}, new int[]{}, 30, 30);
        applyLayout(cflPlusButton, new int[]{}, new int[]{}, 30, 30);
        applyLayout(ledPlusButton, new int[]{}, new int[]{}, 30, 30);
        bulbMinusButton = (ImageView) theLayout.findViewById(R.id.blbMinus);
        cflMinusButton = (ImageView) theLayout.findViewById(R.id.cflMinus);
        ledMinusButton = (ImageView) theLayout.findViewById(R.id.ledMinus);
        applyLayout(bulbMinusButton, new int[]{}, new int[]{}, 30, 30);
        applyLayout(cflMinusButton, new int[]{}, new int[]{}, 30, 30);
        applyLayout(ledMinusButton, new int[]{}, new int[]{}, 30, 30);
        bulbText = (TextView) theLayout.findViewById(R.id.bulbText);
        cflText = (TextView) theLayout.findViewById(R.id.cflText);
        ledText = (TextView) theLayout.findViewById(R.id.ledText);
        // Labels get normal weight at size 14, the readings below are bold at 30, and the total
        // rows bold at 35, each scaled for the screen.
        applyTextLayout(bulbText, new int[]{}, new int[]{}, 14, textSizer.regularFont, Typeface.NORMAL);
        applyTextLayout(cflText, new int[]{}, new int[]{}, 14, textSizer.regularFont, Typeface.NORMAL);
        applyTextLayout(ledText, new int[]{}, new int[]{}, 14, textSizer.regularFont, Typeface.NORMAL);
        bulbReading = (TextView) theLayout.findViewById(R.id.bulbReading);
        cflReading = (TextView) theLayout.findViewById(R.id.cflReading);
        ledReading = (TextView) theLayout.findViewById(R.id.ledReading);
        applyTextLayout(bulbReading, new int[]{}, new int[]{}, 30, textSizer.regularFont, Typeface.BOLD);
        applyTextLayout(cflReading, new int[]{}, new int[]{}, 30, textSizer.regularFont, Typeface.BOLD);
        applyTextLayout(ledReading, new int[]{}, new int[]{}, 30, textSizer.regularFont, Typeface.BOLD);
        totalText = (TextView) theLayout.findViewById(R.id.totalText);
        totalOutput = (TextView) theLayout.findViewById(R.id.totalOutput);
        applyTextLayout(totalText, new int[]{}, new int[]{}, 35, textSizer.regularFont, Typeface.BOLD);
        applyTextLayout(totalOutput, new int[]{}, new int[]{}, 35, textSizer.regularFont, Typeface.BOLD);
        // Only the six plus and minus buttons get this object as click listener, so onClick sees
        // only their ids.
        bulbPlusButton.setOnClickListener(this);
        cflPlusButton.setOnClickListener(this);
        ledPlusButton.setOnClickListener(this);
        bulbMinusButton.setOnClickListener(this);
        cflMinusButton.setOnClickListener(this);
        ledMinusButton.setOnClickListener(this);
        return theLayout;
    }

    /**
     * Applies scaled margins, padding and size to a view.
     */
    private void applyLayout(View view, int[] padding, int[] margins, int height, int width) {
        // Margins and padding apply only when given as four values; an empty array skips them.
        if (margins.length == 4)
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(
                displayMetrics.scaleToPortraitWidthCopy(margins[0]),
                displayMetrics.scaleToPortraitWidthCopy(margins[1]),
                displayMetrics.scaleToPortraitWidthCopy(margins[2]),
                displayMetrics.scaleToPortraitWidthCopy(margins[3]));
        if (padding.length == 4)
            view.setPadding(
                displayMetrics.scaleToPortraitWidthCopy(padding[0]),
                displayMetrics.scaleToPortraitWidthCopy(padding[1]),
                displayMetrics.scaleToPortraitWidthCopy(padding[2]),
                displayMetrics.scaleToPortraitWidthCopy(padding[3]));
        // Width and height are set directly on the view's existing layout params, so the view must
        // already have params, as views inside an inflated layout do.
        view.getLayoutParams().width = displayMetrics.scaleToPortraitWidthAlt(width);
        view.getLayoutParams().height = displayMetrics.scaleToPortraitWidthAlt(height);
    }

    /**
     * Text layout settings
     */
    private void applyTextLayout(View view, int[] padding, int[] margins, int size, Typeface family, int style) {
        // Margins and padding apply only when given as four values; an empty array skips them.
        if (margins.length == 4)
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(
                displayMetrics.scaleToPortraitWidthCopy(margins[0]),
                displayMetrics.scaleToPortraitWidthCopy(margins[1]),
                displayMetrics.scaleToPortraitWidthCopy(margins[2]),
                displayMetrics.scaleToPortraitWidthCopy(margins[3]));
        if (padding.length == 4)
            view.setPadding(
                displayMetrics.scaleToPortraitWidthCopy(padding[0]),
                displayMetrics.scaleToPortraitWidthCopy(padding[1]),
                displayMetrics.scaleToPortraitWidthCopy(padding[2]),
                displayMetrics.scaleToPortraitWidthCopy(padding[3]));
        ((TextView) view).setTypeface(family, style);
        ((TextView) view).setTextSize(displayMetrics.scaleFloatToPortrait((float) size));
    }

    /**
     * Loads the saved percentages and updates the readings and the total.
     */
    private void updateTotals() {
        // Joins each option's count with commas, e.g. counts 3, 7 and 9 give "3,7,9"; an empty
        // option list leaves an empty string.
        String queryParams = "";
        for (int i = 0; i < options.size(); i++) {
            if (queryParams != "")
                queryParams += ",";
            queryParams += options.get(i).getCount();
        }
        ArrayList<Stats> stats = new ArrayList<Stats>();
        // Looks up stored selections for those option counts under the selection id saved in
        // preferences.
        OptionSelectionRepository selectedOptions = new OptionSelectionRepository(container);
        stats = selectedOptions.getSelectedOptions(queryParams,
                Preferences.getInt(container, PrefKeys.PREFS_NAME, PrefKeys.SELECTION_KEY));

        // Entries are read by position as bulb, CFL, then LED notes, each parsed as an integer;
        // with no entries the counters keep their current values.
        if (stats.size() > 0) {
            bulbValue = Integer.parseInt(stats.get(0).getNote());
            cflValue = Integer.parseInt(stats.get(1).getNote());
            ledValue = Integer.parseInt(stats.get(2).getNote());
        }

        bulbReading.setText(bulbValue + " %");
        cflReading.setText(cflValue + " %");
        ledReading.setText(ledValue + " %");
        // Example: stored notes 40, 30 and 20 show as "40 %", "30 %" and "20 %", with a total of
        // 90 %.
        totalValue = bulbValue + cflValue + ledValue;
        totalOutput.setText(totalValue + " %");
        NetworkUtils.updateTotal(totalValue);
    }

    @Override
    public void onClick(View view) {
        // Each case changes one counter by 10 and refreshes its reading; any other id changes
        // nothing but still reaches the total and the callback below.
        switch (view.getId()) {
            case R.id.blbPlus:
                // The cap checks the total before adding, so from a total of 90 one press gives
                // 100, and after that further plus presses are ignored.
                if (totalValue < 100) {
                    bulbValue += 10;
                    bulbReading.setText(bulbValue + " %");
                }
                break;
            case R.id.cflPlus:
                if (totalValue < 100) {
                    cflValue += 10;
                    cflReading.setText(cflValue + " %");
                }
                break;
            case R.id.ledPlus:
                if (totalValue < 100) {
                    ledValue += 10;
                    ledReading.setText(ledValue + " %");
                }
                break;
            case R.id.blbMinus:
                // Minus is blocked once a counter is 0, so counters that start at a multiple of 10
                // never go negative.
                if (bulbValue > 0) {
                    bulbValue -= 10;
                    bulbReading.setText(bulbValue + " %");
                }
                break;
            case R.id.cflMinus:
                if (cflValue > 0) {
                    cflValue -= 10;
                    cflReading.setText(cflValue + " %");
                }
                break;
            case R.id.ledMinus:
                if (ledValue > 0) {
                    ledValue -= 10;
                    ledReading.setText(ledValue + " %");
                }
                break;
        }
        // Recomputed after every click, even one the guards ignored, and the listener is called
        // each time with the three values as strings, e.g. "40", "30", "20".
        totalValue = (bulbValue + cflValue + ledValue);
        totalOutput.setText(totalValue + " %");
        NetworkUtils.updateTotal(totalValue);
        listener.onSettingsChanged(String.valueOf(bulbValue), String.valueOf(cflValue), String.valueOf(ledValue));
    }
}
