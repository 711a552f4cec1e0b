/*
 * Runs on the UI thread to put a downloaded bitmap into the ImageView of the DownloadThread that
 * fetched it, cropped to fill the view; any exception while setting it is swallowed.
 */
package app.asynctask;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageSetRunnable implements Runnable {

    final ImageLoader.DownloadThread holder;
    final Bitmap bitmap;

    ImageSetRunnable(ImageLoader.DownloadThread downloadThread, Bitmap bitmap) {
        this.holder = downloadThread;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            this.holder.imageView.setImageBitmap(this.bitmap);
            this.holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }catch (Exception e){
            e.getStackTrace();
        }
    }
}
