/*
 * Builds and shares an image of the solar report once the map snapshot is ready. It copies the
 * report container's drawing cache into a new bitmap, draws the map snapshot over it and saves the
 * result through ScreenshotHelper. It then either posts the saved path to Facebook or opens a
 * share chooser. The activity's sharingOnFacebook flag picks the path and is cleared when used.
 */
package com.melsario.re.view.manageleads.reports;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import app.ui.helper.ScreenshotHelper;

import com.melsario.re.R;

class ScreenshotCallback implements com.google.android.gms.maps.GoogleMap.SnapshotReadyCallback {
        final ReSolarReportActivity activity;

        ScreenshotCallback(final ReSolarReportActivity reSolarReportActivity) {
            this.activity=reSolarReportActivity;
        }

        @Override
        public void onSnapshotReady(Bitmap mapSnapshot) {
            try {
                View containerView = this.activity.findViewById(R.id.report_container_view);
                containerView.setDrawingCacheEnabled(true);
                Bitmap drawingCache = containerView.getDrawingCache();
                // A separate bitmap of the same size and config is needed because the cache is
                // destroyed right after it is copied.
                Bitmap combined = Bitmap.createBitmap(drawingCache.getWidth(), drawingCache.getHeight(), drawingCache.getConfig());
                Canvas canvas = new Canvas(combined);
                canvas.drawBitmap(drawingCache, 0.0F, 0.0F, null);
                containerView.destroyDrawingCache();
                containerView.setDrawingCacheEnabled(false);
                // The map is drawn second, so it lies over the copied container image at x 0 and y
                // equal to the map view's top.
                canvas.drawBitmap(mapSnapshot, 0.0F, this.activity.mapView.getTop(), null);
                String imagePath = ScreenshotHelper.save(combined, this.activity, null);
                if (this.activity.sharingOnFacebook) {
                    // The flag is cleared first, so the next snapshot goes to the share chooser
                    // unless the flag is set again.
                    this.activity.sharingOnFacebook = false;
                    this.activity.postToFacebook(imagePath);
                } else {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/jpg");
                    shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + imagePath));
                    this.activity.startActivity(Intent.createChooser(shareIntent, "Share MelsaRio Lite report Image"));
                }
            } catch (Exception e) {
                // Any failure, such as a null drawing cache, is printed and nothing is shared.
                e.printStackTrace();
            }
        }
}
