/*
 * Downloads images over HTTP off the UI thread and sets them on an ImageView. loadImage queues a
 * DownloadThread on a pool shared by every loader. The thread decodes the response into a bitmap
 * and hands it to ImageSetRunnable on the activity's UI thread.
 */
package app.asynctask;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Async Image Loader
 */
public class ImageLoader {

    /**
     * Held weakly so that a queued download does not keep the activity alive; if the activity has
     * been collected, showBitmap drops the bitmap.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Static, so all ImageLoader instances share at most 50 concurrent downloads.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(50);

    public ImageLoader(Activity activityRef) {
        this.activityRef = new WeakReference<Activity>(activityRef);
    }

    public void loadImage(String imageUrl, ImageView imageView) {
        executor.execute(new DownloadThread(imageUrl, imageView));
    }

    // Download background thread
    class DownloadThread extends Thread {
        private final String url;
        final ImageView imageView;

        private DownloadThread(String imageUrl, ImageView imageView) {
            this.url = imageUrl;
            this.imageView = imageView;
        }

        private void showBitmap(final Bitmap bitmap) {
            if (activityRef.get() == null) return;
            activityRef.get().runOnUiThread(new ImageSetRunnable(this, bitmap));
        }

        @Override
        public void run() {
            try {
                URL imageUrl = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) imageUrl.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                try (InputStream inputStream = urlConnection.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, and that null is still
                    // passed on to the view.
                    Bitmap bm = BitmapFactory.decodeStream(inputStream);
                    showBitmap(bm);
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
