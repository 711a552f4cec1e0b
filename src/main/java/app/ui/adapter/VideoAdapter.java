/*
 * Lists video feed items as a title and a thumbnail loaded from the item's thumbUrl. The inflater
 * is taken once from the context, which must be an Activity. Rows are recycled through a
 * ViewHolder, and VideoThumbCallback hides a sibling of the thumbnail once it loads.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.homeprofile.model.FeedItem;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import com.melsario.re.R;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter {
    private ArrayList<FeedItem> items;
    private LayoutInflater inflater;

    public VideoAdapter(Context context, ArrayList<FeedItem> items) {
        // Throws ClassCastException at construction if the context is not an Activity.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView = convertView;

        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.layout_video_item, null);

            holder = new ViewHolder();

            holder.thumb = (ImageView) itemView.findViewById(R.id.postThumb);
            holder.title = (TextView) itemView.findViewById(R.id.postTitleLabel);

            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        holder.title.setText(this.items.get(position).title);

        // Re-issued on every bind so that a recycled row loads the current item's thumbnail. The
        // layout must place postThumb in a FrameLayout with at least two children for the
        // callback.
        UrlImageViewHelper.setUrlDrawable(holder.thumb,
                this.items.get(position).thumbUrl,
                new VideoThumbCallback(this));

        return itemView;
    }

    static class ViewHolder {
        TextView title;
        ImageView thumb;
    }
}
