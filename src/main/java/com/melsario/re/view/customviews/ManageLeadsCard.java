/*
 * Card that inflates its own layout, shows lead and contact texts with an optional new-lead badge,
 * and reports taps on its tutorial view. Every constructor inflates the layout and looks up the
 * text views first, so the setters can be called once the card exists. Each tap goes to the
 * listener with the fixed action code 12.
 */
package com.melsario.re.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.ViewActionListener;

import com.melsario.re.R;

public class ManageLeadsCard extends RelativeLayout implements View.OnClickListener {

    /**
     * Null until setEventListener is called; taps are ignored until then.
     */
    private ViewActionListener eventListener;

    private TextView contactsText;
    private TextView leadsText;
    private TextView newLeadCountText;


    public ManageLeadsCard(Context context) {
        super(context);
        initViews(context);
    }

    public ManageLeadsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ManageLeadsCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ManageLeadsCard(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    /**
     * The three text views are looked up once here, and the setters below write to them.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.card_manage_leads, this,  true);

        leadsText = (TextView) findViewById(R.id.leads_text);
        contactsText = (TextView) findViewById(R.id.contacts_text);
        newLeadCountText = (TextView) findViewById(R.id.new_lead_count_text);

        // Only the tutorial view is wired to onClick; the text views do not react to taps.
        findViewById(R.id.tutorial).setOnClickListener(this);
    }

    // give 'null' text to hide the text view
    public void setNewLeadCount(boolean isEnabled, String nCount) {
        // Example: (true, "3") shows "3"; (true, null) or (false, "3") sets GONE, so the badge
        // also takes no space in the layout.
        if (isEnabled && nCount != null) {
            newLeadCountText.setText(nCount);
            newLeadCountText.setVisibility(View.VISIBLE);
        } else
            newLeadCountText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The code is always 12 because the tutorial view is the only view given this listener.
        if (eventListener != null)
            eventListener.onViewAction(view, 12);
    }

    public void setContactsText(String text) {
        // A null text shows the placeholder "--" instead of clearing the view.
        if (text != null)
            contactsText.setText(text);
        else
            contactsText.setText("--");
    }

    public void setEventListener(ViewActionListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setLeadsText(String text) {
        // Same null rule as setContactsText: null shows "--".
        if (text != null)
            leadsText.setText(text);
        else
            leadsText.setText("--");
    }
}
