/*
 * Reports the outcome of a Facebook link share started by the slider fragment and closes the
 * progress dialog shown for it. An error or a success each shows a dialog on the slider's
 * activity. A cancel only closes the progress dialog.
 */
package com.melsario.re.view.insights.infographics;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import app.util.PrefKeys;
import app.facebook.FacebookManager;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import app.ui.helper.DialogFactory;

class FacebookShareListener implements FacebookManager.ShareListener {

    final InfographicsSliderFragment slider;
    final ConfirmDialog progressDialog;

    FacebookShareListener(InfographicsSliderFragment slider, ConfirmDialog progressDialog) {
        this.slider = slider;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(FacebookException arg0) {
        DialogFactory.showOkDialog(slider.activity, PrefKeys.errorTitle, arg0.getMessage());
        // Any exception from dismissing the progress dialog is ignored, so the error dialog above
        // stays as the visible result.
        try{progressDialog.dismiss();}catch(Exception e){}
    }

    @Override
    public void onSuccess(Sharer.Result arg0) {
        String title = PrefKeys.shareSuccessTitle;
        String message = PrefKeys.shareSuccessMessage;
        DialogFactory.createDialogWithListener(slider.activity, title, message, null).show();
        try{progressDialog.dismiss();}catch(Exception e){}
    }

    @Override
    public void onCancel() {
        try{progressDialog.dismiss();}catch(Exception e){}
    }

}
