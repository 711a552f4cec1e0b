/*
 * Click listener that sets the clicked view's icon to match the mute state from AudioHelper. The
 * clicked view must be an ImageView, or the cast throws.
 */
package com.melsario.app.ui.view.report;

import android.view.View;
import android.widget.ImageView;

import app.util.AudioHelper;

import com.melsario.re.R;

class SoundToggleListener implements View.OnClickListener {
    final SavingsRebatesFragment fragment;
    SoundToggleListener(SavingsRebatesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if(AudioHelper.isMuted(fragment.tabbar)) {
            ((ImageView) v).setImageResource(R.drawable.volume_off);
        } else {
            ((ImageView) v).setImageResource(R.drawable.navbar_icon_speaker);
        }
    }
}
