/*
 * Backs a picker list of SavingsEstimate rows. Each row shows the first address line, a "city,
 * state zip" line, and a checked or unchecked icon. Whether a row is selected is decided by
 * matching lite ids against a second list. The adapter stores both caller-owned list references as
 * they are, so changes made by the caller show up on the next getView pass. Row views are recycled
 * through a ViewHolder kept in each view's tag.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.homeprofile.model.SavingsEstimate;

import com.melsario.re.R;

import java.util.ArrayList;

public class CompareLiteAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a new row view has to be created.
     */
    private final Activity context;
    private final ArrayList<SavingsEstimate> items;
    /**
     * Read by isSelected on every bind and never changed here.
     */
    private final ArrayList<SavingsEstimate> selectedItems;

    public CompareLiteAdapter(Activity context,
                              ArrayList<SavingsEstimate> items,
                              ArrayList<SavingsEstimate> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    /**
     * Scans selectedItems linearly and compares lite ids with ==, so a different SavingsEstimate
     * instance with the same lite id still counts as selected. An empty selection list gives
     * false.
     */
    private boolean isSelected(int savingsId) {
        for (SavingsEstimate item : this.selectedItems) {
            if (item.getLiteId() == savingsId) {
                return true;
            }
        }

        return false;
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
        // The position doubles as the id, so ids follow list order rather than the estimate
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View itemView = convertView;

        // A null convertView means nothing can be recycled. The row is inflated and its three
        // child views are looked up once and cached in the tag; a recycled view just reads the
        // cached holder back.
        if (itemView == null) {
            LayoutInflater inflater = this.context.getLayoutInflater();

            itemView = inflater.inflate(R.layout.layout_compare_lite_list_item, null);

            mHolder = new ViewHolder();
            mHolder.icon = (ImageView) itemView.findViewById(R.id.selector_icon);
            mHolder.address = (TextView) itemView.findViewById(R.id.address);
            mHolder.cityZip = (TextView) itemView.findViewById(R.id.city_and_zip);

            itemView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) itemView.getTag();
        }

        SavingsEstimate item = this.items.get(position);

        mHolder.address.setText(item.getAddress1());
        // Plain concatenation, so "Austin", "TX" and "78701" become "Austin, TX 78701", and a null
        // part prints as "null".
        mHolder.cityZip.setText(item.getCity()+", "+item.getState()+" "+item.getZip());
        // Set on every bind so that a recycled row never keeps the icon of the estimate it showed
        // before.
        mHolder.icon.setImageResource(
                this.isSelected(item.getLiteId()) ?
                        R.drawable.social_checked : R.drawable.icon_page_list_unchecked);

        return itemView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView address;
        TextView cityZip;
    }
}
