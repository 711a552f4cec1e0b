/*
 * Builds a scrollable alphabet index: it inflates a column of letter views, registers itself as
 * the click listener of each one, and turns a click into a character code for one registered
 * listener. The listener gets 'A' to 'Z' as 65 to 90, '#' as 35, or -1 for a child whose id
 * matches none of the cases. Only one listener is held, and setting another replaces it.
 */
package com.melsario.re.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melsario.re.R;

public class ListIndexerLayout extends ScrollView implements View.OnClickListener {

    /**
     * Null until setIndexClickListener is called; clicks before then are dropped.
     */
    private IndexClickListener indexListener;

    public ListIndexerLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public ListIndexerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }


    public ListIndexerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    public ListIndexerLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this ScrollView puts the inflated tree under it, which lets the
        // findViewById below find the indexer row.
        inflater.inflate(R.layout.layout_list_indexer, this,  true);

        LinearLayout indexer = (LinearLayout) findViewById(R.id.list_indexer_layout);
        // Only the direct children of the row get this listener; views nested inside them are not
        // wired.
        for (int i = 0; i < indexer.getChildCount(); i++) {
            indexer.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {

        // Stays -1 when the clicked view's id matches no case, and it is still passed to the
        // listener.
        int index = -1;
        switch (view.getId()) {
            case R.id.a:
                // Example: tapping the view with id a gives index 65, the character code of 'A'.
                index = 'A';
                break;
            case R.id.b:
                index = 'B';
                break;
            case R.id.c:
                index = 'C';
                break;
            case R.id.d:
                index = 'D';
                break;
            case R.id.e:
                index = 'E';
                break;
            case R.id.f:
                index = 'F';
                break;
            case R.id.g:
                index = 'G';
                break;
            case R.id.h:
                index = 'H';
                break;
            case R.id.i:
                index = 'I';
                break;
            case R.id.j:
                index = 'J';
                break;
            case R.id.k:
                index = 'K';
                break;
            case R.id.l:
                index = 'L';
                break;
            case R.id.m:
                index = 'M';
                break;
            case R.id.n:
                index = 'N';
                break;
            case R.id.o:
                index = 'O';
                break;
            case R.id.p:
                index = 'P';
                break;
            case R.id.q:
                index = 'Q';
                break;
            case R.id.r:
                index = 'R';
                break;
            case R.id.s:
                index = 'S';
                break;
            case R.id.t:
                index = 'T';
                break;
            case R.id.u:
                index = 'U';
                break;
            case R.id.v:
                index = 'V';
                break;
            case R.id.w:
                index = 'W';
                break;
            case R.id.x:
                index = 'X';
                break;
            case R.id.y:
                index = 'Y';
                break;
            case R.id.z:
                index = 'Z';
                break;
            case R.id.num:
                // The last case needs no break; the result is 35.
                index = '#';
        }

        // The listener is read at click time, so a listener set after construction still receives
        // clicks.
        if (indexListener != null) {
            indexListener.onIndexSelected(index);
        }
    }

    public void setIndexClickListener(IndexClickListener indexListener) {
        this.indexListener = indexListener;
    }

    public interface IndexClickListener {
        void onIndexSelected(int index);
    }
}
