/*
 * Shows contacts with letter section headers and a check icon that reflects membership in a
 * caller-owned selectedContacts list. It uses the same header logic as the other contact list, but
 * has no filtering and no email icon. Selection is tested with contains, so it relies on Contact's
 * equals.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.homeprofile.model.Contact;

import com.melsario.re.R;

import java.util.ArrayList;

public class SelectableContactAdapter extends BaseAdapter implements SectionIndexer {
    private ArrayList<Contact> contacts;
    private ArrayList<Contact> selectedContacts;
    private Context context;

    public SelectableContactAdapter(Context context, ArrayList<Contact> contacts, ArrayList<Contact> selectedContacts) {
        this.contacts = contacts;
        this.selectedContacts = selectedContacts;
        this.context = context;
    }

    /**
     * The blank test trims, but the letter comes from the untrimmed, upper-cased string. For
     * example, "eve" gives 'E', and null or whitespace gives '#'.
     */
    private char sectionLetter(String val) {
        if (val != null && val.trim().length() != 0) {
            return val.toUpperCase().charAt(0);
        } else {
            return '#';
        }
    }

    @Override
    public int getCount() {
        return this.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated every time instead of reusing convertView, so the header starts
        // with the layout's default visibility on each call.
        View itemView = ((Activity) this.context).getLayoutInflater()
                .inflate(R.layout.layout_contact_list_item, null);

        TextView sectionName = (TextView) itemView.findViewById(R.id.section_name);
        TextView nameText = (TextView) itemView.findViewById(R.id.name_text);
        TextView emailText = (TextView) itemView.findViewById(R.id.email_text);

        ImageView checkedIcon = (ImageView) itemView.findViewById(R.id.check_icon);

        //Prepare view
        Contact contact = this.contacts.get(position);
        String fullName = contact.getFullName().trim();
        char letter = sectionLetter(fullName);

        // A header shows on row 0 and wherever the letter changes from the previous row. The
        // sections only group correctly if contacts are sorted by name.
        if (position == 0 || letter != sectionLetter(this.contacts.get(position - 1).getFullName())) {
            sectionName.setText(String.valueOf(letter));
            sectionName.setVisibility(View.VISIBLE);
        }

        nameText.setText(fullName);
        emailText.setText(contact.getEmailAddress());

        // contains uses equals, so with Object's default equals only the very same Contact
        // instances appear checked.
        checkedIcon.setImageResource(
                this.selectedContacts.contains(contact) ?
                        R.drawable.social_checked :
                        R.drawable.page_list_checkbox_unchecked);

        return itemView;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first row whose letter's char code equals sectionIndex, or -1 if none. For
        // example, 77 ('M') finds the first name starting with M.
        for (int i = 0; i < this.contacts.size(); i++) {
            char letter = sectionLetter(this.contacts.get(i).getFullName());

            if (letter == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
