/*
 * Once a news thumbnail loads, hides the child at index 1 of the thumbnail's FrameLayout parent.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;

class NewsImageCallback implements UrlImageViewCallback {
    final NewsAdapter owner;

    NewsImageCallback(NewsAdapter newsAdapter) {
        this.owner = newsAdapter;
    }

    /**
     * The parent cast fails unless the ImageView sits directly in a FrameLayout, and getChildAt(1)
     * is null if that frame has fewer than two children.
     */
    @Override
    public void onLoaded(ImageView imageView, Bitmap bitmap, String s, boolean b) {
        ((FrameLayout)imageView.getParent()).getChildAt(1).setVisibility(View.INVISIBLE);
    }
}
