/*
 * Shows a dialog with two radio choices mapped to positions 0 and 1, which neither the back key
 * nor an outside touch can close. Continue reports the current choice to the PositionListener and
 * closes only once a choice exists; cancel closes without reporting. onCheckedChanged keeps
 * selectedOption current. Below Android M, styleRadioButton gives both buttons scaled bitmap
 * drawables for the checked and unchecked states.
 */
package com.melsario.re.view.customviews;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ui.helper.LayoutScaler;
import app.listeners.PositionListener;

import com.melsario.re.R;

import java.lang.ref.WeakReference;

public class SmartHomeOptionDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private final PositionListener listener;
    /**
     * -1 means nothing chosen yet; continue still passes -1 to the listener in that case.
     */
    private int selectedOption = -1;
    private WeakReference<FragmentActivity> activityRef;

    /**
     * Both resources are cast to BitmapDrawable, so they must be bitmap drawables. Each is scaled
     * to width by height via scaleSp. The checked image is added before the empty state set, which
     * matches any state, so it must come first to win when checked.
     */
    private void styleRadioButton(CompoundButton radioButton, int checkedDrawable, int uncheckedDrawable, int height, int width, int[] margins, int[] paddings){

        LayoutScaler layoutScaler = new LayoutScaler(activityRef.get());
        BitmapDrawable bmpCheckedDrawable = ((BitmapDrawable) activityRef.get().getResources().getDrawable(checkedDrawable));
        Bitmap bmpSrc = bmpCheckedDrawable.getBitmap();
        Bitmap bmpResult = Bitmap.createScaledBitmap(bmpSrc, layoutScaler.scaleSp(width), layoutScaler.scaleSp(height), true);
        Drawable myDrawable = new BitmapDrawable(activityRef.get().getResources(), bmpResult);

        BitmapDrawable bmpUnCheckedDrawable = ((BitmapDrawable) activityRef.get().getResources().getDrawable(uncheckedDrawable));
        Bitmap bmpSrc2 = bmpUnCheckedDrawable.getBitmap();
        Bitmap bmpResult2 = Bitmap.createScaledBitmap(bmpSrc2, layoutScaler.scaleSp(width), layoutScaler.scaleSp(height), true);
        Drawable myDrawable2 = new BitmapDrawable(activityRef.get().getResources(), bmpResult2);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, myDrawable);
        stateListDrawable.addState(new int[]{}, myDrawable2);
        radioButton.setCompoundDrawables(null, null, null, null);

        radioButton.setButtonDrawable(stateListDrawable);
        layoutScaler.applyMarginsAndPadding(radioButton, margins, paddings, radioButton.getParent());
    }

    public SmartHomeOptionDialog(FragmentActivity activity, PositionListener listener) {
        super(activity);
        this.listener = listener;
        this.activityRef = new WeakReference<FragmentActivity>(activity);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two radios leave selectedOption unchanged.
        switch (checkedId) {
            case R.id.radio_1:
                selectedOption = 0;
                break;
            case R.id.radio_2:
                selectedOption = 1;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Example: pressing continue with nothing checked calls onPositionChanged(-1) and keeps
        // the dialog open; after radio_2 it reports 1 and dismisses.
        if (v.getId() == R.id.continue_button) {
            listener.onPositionChanged(selectedOption);
            if (selectedOption <= -1) {
                return;
            }
        } else if (v.getId() != R.id.cancel_button) {
            return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smart_home_option);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.page_list);
        radioGroup.setOnCheckedChangeListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        RadioButton radio1 = (RadioButton) findViewById(R.id.radio_1);
        RadioButton radio2 = (RadioButton) findViewById(R.id.radio_2);

        // On API 23 and above, the layout's own radio drawables are left as they are.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // 40 by 40 units, left and top margins of 5, and an empty padding array.
            styleRadioButton(radio1, R.drawable.icon_page_list_checked, R.drawable.icon_page_list_unchecked, 40, 40, new int[]{5,5,0,0}, new int[]{});
            styleRadioButton(radio2, R.drawable.icon_page_list_checked, R.drawable.icon_page_list_unchecked, 40, 40, new int[]{5,5,0,0}, new int[]{});
        }

        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.continue_button).setOnClickListener(this);
    }
}
