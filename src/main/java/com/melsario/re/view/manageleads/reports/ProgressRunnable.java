/*
 * Animates a cost progress bar one step at a time and then reveals the matching dollar value. Each
 * run adds 1 to the bar and reposts itself on the shared Handler about 7 ms later. On the
 * hundredth run it takes the yearly or the expected cost from the SavingsEstimate and formats it
 * with the report's numberFormat. It then styles valueView with the report's layout helper and
 * fonts and fades it in.
 */
package com.melsario.re.view.manageleads.reports;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.homeprofile.model.SavingsEstimate;

import com.melsario.re.R;

class ProgressRunnable implements Runnable {
    final MelsaRioLiteReport report;
    /**
     * Base time in uptime milliseconds. run adds its own elapsed time back, so each repost targets
     * the current time plus 7 ms.
     */
    final long startTime;
    final ProgressBar progressBar;
    final Handler handler;
    final SavingsEstimate costData;
    final TextView valueView;
    private Animation fadeIn;
    /**
     * Counts runs. Only the run that brings it to exactly 100 shows the value, so the reveal
     * happens once.
     */
    int tick;

    ProgressRunnable(MelsaRioLiteReport report, long startTime, ProgressBar progressBar, Handler handler, SavingsEstimate costData, TextView valueView) {
        this.report = report;
        this.startTime = startTime;
        this.progressBar = progressBar;
        this.handler = handler;
        this.costData = costData;
        this.valueView = valueView;
        this.tick = 0;
        this.fadeIn = new AlphaAnimation(0.0F, 1.0F);
    }

    @Override
    public void run() {
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        this.progressBar.incrementProgressBy(1);
        // startTime + elapsed equals the current uptime, so the next run is scheduled 7 ms from
        // now. The reveal therefore comes at least 100 × 7 = 700 ms after the first run.
        this.handler.postAtTime(this, this.startTime + elapsed + 7L);
        ++this.tick;
        if (this.tick == 100) {
            // The fade lasts 1007 ms and starts from alpha 0, as set in the constructor.
            this.fadeIn.setDuration(1007L);
            String costText;
            // The bar's view id picks the value: yearly-cost bars show getYearlyCost, upgrade-cost
            // bars show getExpectedCost, and any other bar gets no text. The fade runs on valueView.
            if (!this.progressBar.equals(this.report.findViewById(R.id.yearlyCostValue)) && !this.progressBar.equals(this.report.findViewById(R.id.yearlyCostValue1)) && !this.progressBar.equals(this.report.findViewById(R.id.yearlyCostValue2)) && !this.progressBar.equals(this.report.findViewById(R.id.yearlyCostValue3))) {
                if (this.progressBar.equals(this.report.findViewById(R.id.upgradeCostValue)) || this.progressBar.equals(this.report.findViewById(R.id.upgradeCostValue1)) || this.progressBar.equals(this.report.findViewById(R.id.upgradeCostValue2)) || this.progressBar.equals(this.report.findViewById(R.id.upgradeCostValue3))) {
                    // The text is a dollar sign plus the formatted expected cost. The exact digits
                    // depend on numberFormat.
                    costText = "$" + this.report.numberFormat.format(this.costData.getExpectedCost());
                    this.valueView.setText(costText);
                    this.report.layoutHelper.applyTextStyle(this.valueView, new int[]{0, 0, 0, 0}, new int[]{51, 5, 31, 0}, 10, this.report.fonts.regularFont, 1);
                    // 0 is View.VISIBLE, so the text is made visible before its fade starts.
                    this.valueView.setVisibility(0);
                    this.valueView.startAnimation(this.fadeIn);
                }
            } else {
                costText = "$" + this.report.numberFormat.format(this.costData.getYearlyCost());
                this.valueView.setText(costText);
                this.report.layoutHelper.applyTextStyle(this.valueView, new int[]{0, 0, 0, 0}, new int[]{51, 5, 31, 0}, 10, this.report.fonts.regularFont, 1);
                this.valueView.setVisibility(0);
                this.valueView.startAnimation(this.fadeIn);
            }
        }

    }
}
