/*
 * Called by UrlImageViewHelper when an infographic image finishes loading, and makes the target
 * ImageView visible regardless of the bitmap or URL it receives.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;

class InfographicImageCallback implements UrlImageViewCallback {
    final InfographicsAdapter owner;

    InfographicImageCallback(InfographicsAdapter infographicsAdapter) {
        this.owner = infographicsAdapter;
    }

    @Override
    public void onLoaded(ImageView imageView, Bitmap bitmap, String s, boolean b) {
        imageView.setVisibility(View.VISIBLE);
    }
}
