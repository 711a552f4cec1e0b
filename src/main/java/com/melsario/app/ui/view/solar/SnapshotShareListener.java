/*
 * Builds and shares an image of the solar report once the map snapshot is ready. The report
 * container is rendered through its drawing cache onto a new bitmap of the same size, and the map
 * snapshot is drawn over it at the map view's top offset. The result is saved through
 * ScreenshotHelper. It then goes either to the fragment's Facebook flow, when that share is
 * pending, or to a send chooser as a file URI.
 */
package com.melsario.app.ui.view.solar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.melsario.re.R;

import app.ui.helper.ScreenshotHelper;

class SnapshotShareListener implements GoogleMap.SnapshotReadyCallback {
    final SolarReportFragment fragment;
    SnapshotShareListener(SolarReportFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        try {
            View v1 = fragment.rootView.findViewById(R.id.report_container_view);
            v1.setDrawingCacheEnabled(true);
            Bitmap headerBitmap = v1.getDrawingCache();


            Bitmap merge = Bitmap.createBitmap(headerBitmap.getWidth(), headerBitmap.getHeight(), headerBitmap.getConfig());

            // Draw the report and lay the map snapshot over the map view's position
            Canvas canvas = new Canvas(merge);
            canvas.drawBitmap(headerBitmap, 0f, 0f, null);
            // The cached pixels are already drawn onto merge, so the view's cache can be released
            // here without losing them.
            v1.destroyDrawingCache();
            v1.setDrawingCacheEnabled(false);
            canvas.drawBitmap(bitmap, 0f, fragment.mapView.getTop(), null);

            String path = ScreenshotHelper.save(merge, fragment.activity, fragment);
            // The flag is cleared before posting, so a later plain share goes to the chooser.
            if (fragment.pendingFacebookShare) {
                fragment.pendingFacebookShare = false;
                fragment.postToFacebook(path);
            } else {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/jpg");
                i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                fragment.startActivity(Intent.createChooser(i, "Share Brightnest Lite report Image"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
