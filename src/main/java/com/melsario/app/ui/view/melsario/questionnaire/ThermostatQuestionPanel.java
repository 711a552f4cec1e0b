/*
 * Shows two stacked temperature controls, heating and cooling, built from two copies of the same
 * inflated layout, each with a reading, a thermometer image and plus and minus buttons. Because
 * both copies share view ids, the builders give each subpanel's views their own numeric ids, which
 * onClick switches on. Heating steps by one between 60 and 80 and cooling between 55 and 75, and
 * every change swaps the thermometer drawable for one named after the new value. Saved
 * temperatures are loaded once after construction, first from a per-question mapping and otherwise
 * from stored selections, and every click reports both values to the parent as strings.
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
import app.data.dao.MappingSubsecQueOptDAO;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.OptionSelectionRepository;
import com.melsario.re.R;

import java.util.ArrayList;

/**
 * Controller class for the thermostat question panel.
 */
public class ThermostatQuestionPanel implements View.OnClickListener {
    /**
     * Starting values, which are also the lower limits of the minus buttons; they show until
     * loadTemperatures replaces them.
     */
    private int coolingTemperature = 55;
    private int heatingTemperature = 60;
    private BaseContainerView container;
    private ImageView heatingThermometer;
    private DisplayScaler displayMetrics;
    private FontSet textSizer;
    private ThermostatListener listener;
    private TextView heatingReading;
    private ImageView coolingThermometer;
    private TextView coolingReading;
    private ArrayList<OptionItem> options;
    /**
     * Question id from the bundle's "currentQuesId" entry, used as the key for the first lookup in
     * loadTemperatures; getInt gives 0 if the entry is absent.
     */
    private int questionId;

    /**
     * Builds the heating and cooling subpanels and stacks them vertically in the given layout.
     */
    @SuppressLint("InflateParams")
    public ThermostatQuestionPanel(Bundle params, BaseContainerView container, LinearLayout layout) {
        this.container = container;
        // The cast fails with ClassCastException unless the container implements
        // ThermostatListener.
        listener = (ThermostatListener) container;
        options = (ArrayList<OptionItem>) params.getSerializable("Options");
        questionId = params.getInt("currentQuesId");
        displayMetrics = new DisplayScaler(this.container.getResources().getDisplayMetrics());
        textSizer = new FontSet(this.container);
        // The same layout is inflated twice with no parent, so both copies hold views with
        // identical ids until the builders renumber them.
        LinearLayout heatingThermostat = (LinearLayout) this.container.getLayoutInflater()
                .inflate(R.layout.thermostat_temperature_layout, null);
        LinearLayout coolingThermostat = (LinearLayout) this.container.getLayoutInflater()
                .inflate(R.layout.thermostat_temperature_layout, null);
        // Vertical orientation stacks heating above cooling, in the order they are added.
        layout.setOrientation(LinearLayout.VERTICAL);
        buildHeatingPanel(heatingThermostat);
        layout.addView(heatingThermostat);
        buildCoolingPanel(coolingThermostat);
        layout.addView(coolingThermostat);
        // Both subpanels get the same weight of 1, so they share the layout's height equally;
        // these params replace the ones addView gave.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        heatingThermostat.setLayoutParams(layoutParams);
        coolingThermostat.setLayoutParams(layoutParams);
        // onReady fires before saved temperatures load, so at that point the readings still show
        // the 60 and 55 defaults.
        listener.onReady();
        // Must follow both builders, because it writes into the reading and thermometer fields
        // they assign.
        loadTemperatures();
    }

    /**
     * Callbacks to the container.
     */
    public interface ThermostatListener {
        void onReady();

        void onTemperatureChanged(View buttonOrValue, String heating, String cooling);
    }

    /**
     * Sets up the heating subpanel of the thermostat question block.
     */

    private LinearLayout buildHeatingPanel(LinearLayout sourceLayout) {
        // Assigns the heating fields; the buttons stay local because onClick identifies them by
        // the ids set below.
        heatingThermometer = (ImageView) sourceLayout.findViewById(R.id.thermometer);
        ImageView plus = (ImageView) sourceLayout.findViewById(R.id.thermoPlus);
        ImageView minus = (ImageView) sourceLayout.findViewById(R.id.thermoMinus);
        // Thermometer sized 120 high by 47 wide, as applyLayout takes height before width.
        applyLayout(heatingThermometer, new int[]{}, new int[]{}, 120, 47);
        applyLayout(plus, new int[]{}, new int[]{}, 30, 30);
        applyLayout(minus, new int[]{}, new int[]{}, 30, 30);
        TextView tempText = (TextView) sourceLayout.findViewById(R.id.coolWarmText);
        tempText.setText("Heating Setting");
        heatingReading = (TextView) sourceLayout.findViewById(R.id.thermoReading);
        heatingReading.setText(String.valueOf(heatingTemperature));
        applyTextLayout(tempText, new int[]{}, new int[]{}, 16, textSizer.regularFont, Typeface.NORMAL);
        applyTextLayout(heatingReading, new int[]{}, new int[]{}, 40, textSizer.regularFont, Typeface.BOLD);
        // Ids 1 to 4 mark heating views and 11 to 44 mark cooling views; without them, clicks on
        // either panel's plus would carry the same layout id and could not be told apart.
        heatingThermometer.setId(1);
        heatingReading.setId(2);
        plus.setId(3);
        minus.setId(4);
        plus.setOnClickListener(this);
        minus.setOnClickListener(this);
        return sourceLayout;
    }

    /**
     * Sets up the cooling subpanel of the thermostat question block.
     */

    private LinearLayout buildCoolingPanel(LinearLayout source) {
        // Same steps as the heating builder, run on the second copy and filling the cooling
        // fields.
        coolingThermometer = (ImageView) source.findViewById(R.id.thermometer);
        ImageView plus = (ImageView) source.findViewById(R.id.thermoPlus);
        ImageView minus = (ImageView) source.findViewById(R.id.thermoMinus);
        applyLayout(coolingThermometer, new int[]{}, new int[]{}, 120, 47);
        applyLayout(plus, new int[]{}, new int[]{}, 30, 30);
        applyLayout(minus, new int[]{}, new int[]{}, 30, 30);
        TextView tempText = (TextView) source.findViewById(R.id.coolWarmText);
        tempText.setText("Cooling Setting");
        coolingReading = (TextView) source.findViewById(R.id.thermoReading);
        coolingReading.setText(String.valueOf(coolingTemperature));
        applyTextLayout(tempText, new int[]{}, new int[]{}, 16, textSizer.regularFont, Typeface.NORMAL);
        applyTextLayout(coolingReading, new int[]{}, new int[]{}, 40, textSizer.regularFont, Typeface.BOLD);
        // Two-digit ids keep the cooling views apart from the heating ids 1 to 4 in onClick.
        coolingThermometer.setId(11);
        coolingReading.setId(22);
        plus.setId(33);
        minus.setId(44);
        plus.setOnClickListener(this);
        minus.setOnClickListener(this);
        return source;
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
        // Sizes go straight onto the view's existing layout params.
        view.getLayoutParams().width = displayMetrics.scaleToPortraitWidthAlt(width);
        view.getLayoutParams().height = displayMetrics.scaleToPortraitWidthAlt(height);
    }

    /**
     * Do the same exercise for text controls
     */

    private void applyTextLayout(View view, int[] padding, int[] margins, int emSize, Typeface family, int weight) {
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

        // Font & style
        ((TextView) view).setTypeface(family, weight);
        ((TextView) view).setTextSize(displayMetrics.scaleFloatToPortrait((float) emSize));
    }

    /**
     * Loads the saved heating and cooling temperatures and updates readings and thermometers.
     */

    private void loadTemperatures() {
        // Builds the comma list of option counts, e.g. "3,7,9", though only the fallback lookup
        // below uses it.
        String queryParams = "";
        for (int i = 0; i < options.size(); i++) {
            if (queryParams != "")
                queryParams += ",";
            queryParams += options.get(i).getCount();
        }
        ArrayList<Stats> stats = new ArrayList<>();
        // The per-question mapping is tried first; only a null result, not an empty list, falls
        // back to the stored selections.
        stats = MappingSubsecQueOptDAO.getOptionHashmapList(questionId);
        if (stats == null) {
            OptionSelectionRepository selectedOptions = new OptionSelectionRepository(container);
            stats = selectedOptions.getSelectedOptions(queryParams,
                    Preferences.getInt(container, PrefKeys.PREFS_NAME, PrefKeys.SELECTION_KEY));
        }
        // Position 0 holds heating and position 1 holds cooling; each note must parse as an
        // integer, and an empty result keeps the defaults.
        if (stats.size() > 0) {
            String thermostat = stats.get(0).getNote();
            heatingTemperature = Integer.parseInt(thermostat);
            heatingReading.setText(thermostat);
            // The drawable name is built from the note text, e.g. note "68" selects
            // "thermostatwarmsetting_68"; if no drawable has that name, getIdentifier returns 0.
            heatingThermometer.setBackgroundResource(
                    container.getResources().getIdentifier(
                            "thermostatwarmsetting_" + thermostat, "drawable", container.getPackageName()));

            thermostat = stats.get(1).getNote();
            coolingTemperature = Integer.parseInt(thermostat);
            coolingReading.setText(thermostat);
            coolingThermometer.setBackgroundResource(
                    container.getResources().getIdentifier(
                            "thermostatcoolsetting_" + thermostat, "drawable", container.getPackageName()));
        }
    }


    @Override
    public void onClick(View view) {
        // Ids 1, 2, 11 and 22 belong to the thermometers and readings, which have no click
        // listener here, so those cases change nothing.
        switch (view.getId()) {
            case 1:
                break;

            case 2:
                break;

            case 3:
                // Heating rises by 1 up to 80 and falls by 1 down to 60, e.g. a plus press at 79
                // gives 80 and the next one is ignored; the reading and drawable update only when
                // the value changes.
                if (heatingTemperature < 80) {
                    heatingTemperature += 1;
                    heatingReading.setText(String.valueOf(heatingTemperature));
                    heatingThermometer.setBackgroundResource(container.getResources().getIdentifier(
                            "thermostatwarmsetting_" + String.valueOf(heatingTemperature), "drawable",
                            container.getPackageName()));
                }
                break;

            case 4:
                if (heatingTemperature > 60) {
                    heatingTemperature = heatingTemperature - 1;
                    heatingReading.setText(String.valueOf(heatingTemperature));
                    heatingThermometer.setBackgroundResource(container.getResources().getIdentifier(
                            "thermostatwarmsetting_" + String.valueOf(heatingTemperature), "drawable",
                            container.getPackageName()));
                }
                break;

            case 11:
                break;

            case 22:
                break;

            case 33:
                // Cooling moves the same way between 55 and 75, using the thermostatcoolsetting_
                // drawables.
                if (coolingTemperature < 75) {
                    coolingTemperature = coolingTemperature + 1;
                    coolingReading.setText(String.valueOf(coolingTemperature));
                    coolingThermometer.setBackgroundResource(container.getResources().getIdentifier(
                            "thermostatcoolsetting_" + String.valueOf(coolingTemperature), "drawable",
                            container.getPackageName()));
                }
                break;

            case 44:
                if (coolingTemperature > 55) {
                    coolingTemperature = coolingTemperature - 1;
                    coolingReading.setText(String.valueOf(coolingTemperature));
                    coolingThermometer.setBackgroundResource(container.getResources().getIdentifier(
                            "thermostatcoolsetting_" + String.valueOf(coolingTemperature), "drawable",
                            container.getPackageName()));
                }
                break;

            default:
                break;
        }
        // Runs after every click, whether or not a value changed, passing the clicked view with
        // both current temperatures, e.g. "68" and "72".
        listener.onTemperatureChanged(view, String.valueOf(heatingTemperature), String.valueOf(coolingTemperature));
    }
}
