/*
 * Lists infographic entries as an image plus a title, recycling row views through a ViewHolder.
 * For each row, the image is loaded from the string returned by the entry's getPhone, and the
 * title is the string from getEmail. An InfographicImageCallback then makes the image visible once
 * it loads. The activity is held through a WeakReference so the adapter does not keep it alive on
 * its own.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.homeprofile.model.ContactInfo;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import com.melsario.re.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InfographicsAdapter extends BaseAdapter {
    /**
     * get() returns null once the activity has been collected. Inflating a new row therefore needs
     * the activity to still exist.
     */
    private WeakReference<Activity> activityRef;
    private ArrayList<ContactInfo> infographics;

    public InfographicsAdapter(Activity activity,
                               ArrayList<ContactInfo> infographics){
        this.activityRef = new WeakReference<>(activity);
        this.infographics = infographics;
    }

    @Override
    public int getCount() {
        return this.infographics.size();
    }

    @Override
    public Object getItem(int position) {
        return this.infographics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfographicsAdapter.ViewHolder holder;
        View itemView = convertView;

        if (itemView == null) {
            LayoutInflater inflater = this.activityRef.get().getLayoutInflater();

            // Passing a null root with attachToRoot false returns the inflated row unattached, so
            // the list can add it itself.
            itemView = inflater.inflate(R.layout.layout_infographics_item, null, false);

            holder = new ViewHolder();
            holder.image = (ImageView)itemView.findViewById(R.id.infogaphics_image);
            holder.title = (TextView)itemView.findViewById(R.id.infogaphics_title);

            itemView.setTag(holder);
        } else {
            holder = (ViewHolder)itemView.getTag();
        }

        // Runs on every bind, including recycled rows, so the helper points the reused ImageView
        // at the current entry's URL.
        UrlImageViewHelper.setUrlDrawable(holder.image,
                this.infographics.get(position).getPhone(),
                new InfographicImageCallback(this));
        holder.title.setText(this.infographics.get(position).getEmail());

        return itemView;
    }

    static class ViewHolder{
        ImageView image;
        TextView title;
    }
}
