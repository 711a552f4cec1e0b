/*
 * Shows a filterable contact list with letter section headers, a checkbox and an email-state icon
 * per row. allContacts keeps the list passed in. visibleContacts starts as that same list and is
 * later replaced by ContactFilter's results; count, items, rows and section lookup all read
 * visibleContacts. A row looks checked according to the contact's excluded flag together with the
 * caller-owned checkedEmails and excludedEmails lists. showMarketing picks which active email icon
 * is drawn.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.homeprofile.model.Contact;

import com.melsario.re.R;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter implements SectionIndexer, Filterable {
    /**
     * Replaced wholesale by ContactFilter.publishResults and never edited in place.
     */
    private ArrayList<Contact> visibleContacts;
    /**
     * Filtering always starts from this full list, so widening a query brings back contacts that
     * an earlier, narrower query hid.
     */
    private ArrayList<Contact> allContacts;
    /**
     * Consulted only for contacts whose isExcluded is true: listing an email here shows that
     * contact as checked.
     */
    private ArrayList<String> checkedEmails;
    private Context context;
    /**
     * Consulted only for contacts that are not excluded: listing an email here shows that contact
     * as unchecked.
     */
    private ArrayList<String> excludedEmails;
    private boolean showMarketing;
    private ContactFilter contactFilter;

    public ContactListAdapter(Context context, ArrayList<Contact> contacts, ArrayList<String> checkedEmails, ArrayList<String> excludedEmails, boolean showMarketing) {
        this.visibleContacts = contacts;
        this.checkedEmails = checkedEmails;
        this.excludedEmails = excludedEmails;
        this.context = context;
        this.showMarketing = showMarketing;
        this.allContacts = contacts;
    }

    /**
     * Only the blank test trims. The letter is the first character of the upper-cased string
     * exactly as passed. For example, "bob" gives 'B', while null, "" and "   " all give '#'.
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
        return this.visibleContacts.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily on first request and reused after that, so every caller shares one
        // filter.
        if (this.contactFilter == null) {
            this.contactFilter = new ContactFilter();
        }

        return this.contactFilter;
    }

    @Override
    public Object getItem(int position) {
        return this.visibleContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used. Each row therefore
        // starts from the layout's defaults, which is why the code below only ever makes the
        // section header visible and never hides it.
        View itemView = ((Activity) this.context).getLayoutInflater()
                .inflate(R.layout.layout_contact_list_item, null);

        TextView sectionName = (TextView) itemView.findViewById(R.id.section_name);
        TextView nameText = (TextView) itemView.findViewById(R.id.name_text);
        TextView emailText = (TextView) itemView.findViewById(R.id.email_text);

        ImageView checkedIcon = (ImageView) itemView.findViewById(R.id.check_icon);
        ImageView contactEmailState = (ImageView) itemView.findViewById(R.id.email_icon);
        //Prepare view
        Contact contact = this.visibleContacts.get(position);
        String fullName = contact.getFullName().trim();
        char letter = sectionLetter(fullName);

        // A header appears on the first row and wherever the letter differs from the previous
        // row's. For "Amy", "Alan", "Bob" this gives 'A' at 0 and 'B' at 2. The grouping only
        // comes out right when visibleContacts is sorted by name.
        if (position == 0 || letter != sectionLetter(this.visibleContacts.get(position - 1).getFullName())) {
            sectionName.setText(String.valueOf(letter));
            sectionName.setVisibility(View.VISIBLE);
        }

        nameText.setText(fullName);
        emailText.setText(contact.getEmailAddress());

        contactEmailState.setVisibility(View.VISIBLE);

        // An excluded contact is unchecked unless its email is in checkedEmails. Any other contact
        // is checked unless its email is in excludedEmails. Both lookups use contains, so the
        // email must match exactly, including case.
        if (contact.isExcluded()) {
            if (!this.checkedEmails.contains(contact.getEmailAddress())) {
                checkedIcon.setImageResource(R.drawable.page_list_checkbox_unchecked);
                contactEmailState.setImageResource(R.drawable.icon_email_inactive);
            } else {
                checkedIcon.setImageResource(R.drawable.social_checked);
                contactEmailState.setImageResource(
                        this.showMarketing ?
                                R.drawable.icon_email_marketing_active :
                                R.drawable.icon_email_invites_active);
            }
        } else {
            if (this.excludedEmails.contains(contact.getEmailAddress())) {
                checkedIcon.setImageResource(R.drawable.page_list_checkbox_unchecked);
                contactEmailState.setImageResource(R.drawable.icon_email_inactive);
            } else {
                checkedIcon.setImageResource(R.drawable.social_checked);
                contactEmailState.setImageResource(
                        this.showMarketing ?
                                R.drawable.icon_email_marketing_active :
                                R.drawable.icon_email_invites_active);
            }
        }

        return itemView;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < this.visibleContacts.size(); i++) {
            char letter = sectionLetter(this.visibleContacts.get(i).getFullName());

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

    /**
     * Matches the query case-insensitively as a substring of either the full name or the email,
     * checked over allContacts. A null or empty query yields allContacts itself rather than a
     * copy.
     */
    private class ContactFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence filterString) {

            FilterResults results = new FilterResults();
            if (filterString != null && filterString.length() > 0) {
                ArrayList<Contact> filterList = new ArrayList<>();
                for (int i = 0; i < allContacts.size(); i++) {
                    // A query of "smi" matches a contact named "John Smith" because both sides are
                    // upper-cased before contains.
                    if (allContacts.get(i).getFullName().toUpperCase().contains(filterString.toString().toUpperCase())
                            ||
                            allContacts.get(i).getEmailAddress().toUpperCase().contains(filterString.toString().toUpperCase())
                    ) {
                        filterList.add(allContacts.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = allContacts.size();
                results.values = allContacts;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list is swapped first and then the views are notified, so the redraw reads the
            // new list.
            visibleContacts = (ArrayList<Contact>) results.values;
            ContactListAdapter.this.notifyDataSetChanged();
        }
    }
}
