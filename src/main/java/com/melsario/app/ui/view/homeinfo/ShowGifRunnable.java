/*
 * Runnable that sets the given GifImageView to visible when run, and keeps the UserHomeFragment
 * passed at construction.
 */
package com.melsario.app.ui.view.homeinfo;

import android.view.View;

import pl.droidsonroids.gif.GifImageView;

class ShowGifRunnable implements Runnable {

    final UserHomeFragment homeInfo;
    final GifImageView gifView;

    ShowGifRunnable(UserHomeFragment home, GifImageView gifView) {
        this.homeInfo = home;
        this.gifView = gifView;
    }

    @Override
    public void run() {
        gifView.setVisibility(View.VISIBLE);
    }
}
