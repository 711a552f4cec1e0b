/*
 * Button whose look and reported value come from a state number from 0 to 5, set from the first
 * TheButton XML attribute or by setState. Clicks go to the button itself and then to an
 * ItemClickListener, which gets the view and the current state. The public setOnClickListener is
 * overridden to do nothing, so other listeners cannot replace this routing.
 */
package com.melsario.re.view.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import app.listeners.ItemClickListener;

import com.melsario.re.R;

public class TheButton extends AppCompatButton implements View.OnClickListener {

    /**
     * Always 0 to 5, because setState stores 0 for any other value.
     */
    private byte state;

    private ItemClickListener eventListener;

    /**
     * No attributes are read here, so the state is 0 while the default button background stays
     * until setState is called.
     */
    public TheButton(Context context) {
        super(context);
        // Calls super because this class's own setOnClickListener ignores its argument.
        super.setOnClickListener(this);
    }

    public TheButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
        super.setOnClickListener(this);
    }

    public TheButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
        super.setOnClickListener(this);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        final int[] attrsArray = R.styleable.TheButton;


        // Reads the first attribute in R.styleable.TheButton. If it is absent, the state is 0.
        final int index = 0;
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray,  0, 0);
        try {
            // The int is cast to byte before setState checks it; for example, 257 becomes 1 and
            // gives the green look.
            state = (byte) ta.getInt(index, 0);
            setState(state);
        } finally {
            // Recycling in finally returns the TypedArray even if setState throws.
            ta.recycle();
        }
    }

    public byte getState() {
        return state;
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks do nothing.
        if (eventListener != null)
            eventListener.onItemClick2(view, state);
    }

    public void setOnClickEventListener(ItemClickListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // not available
    }

    /**
     * Example: setState((byte) 4) gives the transparent background with translucent text and
     * stores 4.
     */
    public void setState(byte state) {
        if (state == 1) {
            this.state = state;
            setBackground(getResources().getDrawable(R.drawable.bg_circular_edge_green_btn));
            setTextColor(getResources().getColor(R.color.white));
        } else if (state == 2) {
            setBackground(getResources().getDrawable(R.drawable.bg_circular_edge_blue_btn));
            setTextColor(getResources().getColor(R.color.white));
            this.state = state;
        } else if (state == 3) {
            setBackground(getResources().getDrawable(R.drawable.bg_connect_to_facebook_button));
            setTextColor(getResources().getColor(R.color.white));
            this.state = state;
        } else if (state == 4) {
            setBackground(getResources().getDrawable(R.drawable.bg_circular_edge_transparent_btn));
            setTextColor(getResources().getColor(R.color.translucent));
            this.state = state;
        } else if (state == 5) {
            setBackground(getResources().getDrawable(R.drawable.bg_circular_edges_login_blue));
            setTextColor(getResources().getColor(R.color.white));
            this.state = state;
        } else if (state == 0) {
            setBackground(getResources().getDrawable(R.drawable.bg_circular_edge_grey_btn));
            setTextColor(getResources().getColor(R.color.white));
            this.state = 0;
        } else {
            // other values only reset the state and keep the current look
            this.state = 0;
        }

    }
}
