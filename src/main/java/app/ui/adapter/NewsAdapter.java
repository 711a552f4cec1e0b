/*
 * Lists news feed items as a title, a publication date and a thumbnail fetched from the item's url
 * field. The inflater is taken once, at construction, from the context, which must be an Activity.
 * Rows are recycled through a ViewHolder, and NewsImageCallback hides a sibling view of the
 * thumbnail once the image loads.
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

public class NewsAdapter extends BaseAdapter {
    private ArrayList<FeedItem> items;
    private LayoutInflater inflater;

    public NewsAdapter(Context context, ArrayList<FeedItem> items) {
        // Casting the context to Activity throws ClassCastException at construction for any other
        // Context.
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
            itemView = this.inflater.inflate(R.layout.layout_news_item, null);

            holder = new ViewHolder();

            holder.thumb = (ImageView) itemView.findViewById(R.id.postThumb);
            holder.title = (TextView) itemView.findViewById(R.id.postTitleLabel);
            holder.date = (TextView) itemView.findViewById(R.id.date_text_label);

            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        // Both title and date are reset on every bind so that recycled rows never keep stale text.
        holder.title.setText(this.items.get(position).title);
        holder.date.setText(this.items.get(position).pubDate);

        // The callback reaches into the thumbnail's parent, so the layout must place postThumb
        // inside a FrameLayout that has at least two children.
        UrlImageViewHelper.setUrlDrawable(holder.thumb,
                this.items.get(position).url,
                new NewsImageCallback(this));

        return itemView;
    }

    static class ViewHolder {
        TextView title;
        ImageView thumb;
        TextView date;
    }

}
