/*
 * Opens the system share sheet with plain text, optionally wrapped in an invitation message signed
 * with the user's stored first and last name. With no connectivity it shows a dialog instead and
 * starts nothing.
 */
package app.payments;

import android.content.Context;
import android.content.Intent;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.DialogFactory;

public class ShareHelper {
    public static void share(Context context, String text, Boolean includeIntro) throws Exception{
        //check for internet
        if(NetworkUtils.getConnectivityStatus(context) == 0)
                DialogFactory.showOkDialog(context, PrefKeys.alertTitle, PrefKeys.noInternetMessage);
        else{
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // includeIntro is unboxed here, so it must not be null. With the intro the subject is
            // set and the caller's text follows the signature on its own line: first name, last
            // name, then the text.
            if(includeIntro) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Have you heard about Nestwise?");
                text = String.format(
                        "I want to introduce you to an amazing app that can help you save money and " +
                                "increase your home value. \n\nNestwise is the world’s leading DIY energy savings " +
                                "app that provides a clear picture of a home’s energy use and a " +
                                "personalized path to lower utility bills, increased energy efficiency, " +
                                "available rebates and a higher home value all in as little as 5 minutes. " +
                                "\n\nI am here to help! Feel free to reach out if you’d like to do a " +
                                "Nestwise together or if you would like to review your report with me. " +
                                "\n\nYours Truly,\n%s %s\n%s",
                        Preferences.getString2(context, PrefKeys.sharedDataPrefsName, PrefKeys.userFirstNameKey),
                        Preferences.getString2(context, PrefKeys.sharedDataPrefsName, PrefKeys.userLastNameKey),
                        text);
            }

            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            // Wrapping in a chooser asks the user each time instead of going straight to a default
            // app.
            context.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
    }
}
