/*
 * Shows a non-cancelable offer dialog whose text is an HTML string resource, on a transparent
 * window, closing only through its positive button.
 */
package com.melsario.app.ui.view.custom_views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melsario.re.R;

import java.lang.ref.WeakReference;

public class OfferDialog extends Dialog implements View.OnClickListener {
    /**
     * Used in onCreate to read the string resource.
     */
    private WeakReference<Context> contextRef;

    public OfferDialog(Context context) {
        super(context);
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hs_offer);
        try {
            // A transparent window background lets the layout's own background show; a failure is
            // printed and the default stays.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        TextView offerText = (TextView) findViewById(R.id.offer_text);
        offerText.setText(Html.fromHtml(contextRef.get().getResources().getString(R.string.offer_dialog_text)));
        findViewById(R.id.positive_button).setOnClickListener(this);
        // With cancel off, back presses don't close it, leaving the button as the way out.
        setCancelable(false);
    }
}
