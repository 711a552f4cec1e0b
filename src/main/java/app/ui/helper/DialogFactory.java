package app.ui.helper;

import android.content.Context;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

/**
 * Utility class that creates and shows dialogs
 */
public class DialogFactory {

    /**
     * Method that creates a {@link ConfirmDialog} with the given title and message and the progress shown.
     * The dialog cannot be cancelled by the user.
     * @param context context to create the dialog in
     * @param title  to set the dialog title to
     * @param message  to set the dialog message to
     * @return the actual ConfirmDialog
     */
    public static ConfirmDialog createDialog(Context context, String title, String message) {
        // Back key and outside touch cannot close it, and no buttons or listener are set, so only
        // code can dismiss this dialog. It is returned unshown.
        ConfirmDialog ck = new ConfirmDialog(context);
        ck.setCancelable(false);
        ck.setCanceledOnTouchOutside(false);
        ck.setTitleText(title);
        ck.setMessageText(message);
        ck.setProgressVisible(true);
        return ck;
    }

    /**
     * Method that creates a {@link ConfirmDialog} with the given title and message.
     * The dialog's timer is started with 3000 ms.
     * @param context context to create the dialog in
     * @param title  to set the dialog title to
     * @param message  to set the dialog message to
     * @param listener listener for the dialog's actions
     * @return the actual ConfirmDialog
     */
    public static ConfirmDialog createDialogWithListener(Context context, String title, String message, ConfirmDialog.DialogActionListener listener) {
        ConfirmDialog ck = new ConfirmDialog(context);
        ck.setCancelable(false);
        ck.setCanceledOnTouchOutside(false);
        ck.setTitleText(title);
        ck.setMessageText(message);
        // The timer starts here at 3000 ms; the dialog is still returned unshown, and the caller
        // calls show().
        ck.startTimer(3000);
        ck.setListener(listener);
        return ck;
    }

    /**
     * Method that creates a {@link ConfirmDialog} with the given title, message and positive option (like "OK").
     * The dialog cannot be cancelled by the user.
     * @param context context to create the dialog in
     * @param title  to set the dialog title to
     * @param message  to set the dialog message to
     * @param listener listener for the dialog's actions
     * @return the actual ConfirmDialog
     */
    public static ConfirmDialog createDialogWithOption(Context context, String title, String message, String positiveOption, ConfirmDialog.DialogActionListener listener) {
        // Returned unshown, so the caller calls show(). Back key and outside taps cannot close it,
        // so it closes only through its button or code.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setPositiveText(positiveOption);
        dialog.setListener(listener);

        return dialog;
    }

    /**
     * Method that creates a {@link ConfirmDialog} with the given title, message and the positive and negative option (like "OK" and "Cancel").
     * The dialog cannot be cancelled by the user.
     * @param context context to create the dialog in
     * @param title  to set the dialog title to
     * @param message  to set the dialog message to
     * @param listener listener for the dialog's actions
     * @return the actual ConfirmDialog
     */
    public static ConfirmDialog createDialogWithTwoOptions(Context context, String title, String message, String positiveOption, String negativeOption, ConfirmDialog.DialogActionListener listener) {
        // Same as createDialogWithOption plus a negative button, and likewise returned unshown.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setPositiveText(positiveOption);
        dialog.setNegativeText(negativeOption);
        dialog.setListener(listener);
        return dialog;
    }

    /**
     * Method that creates a {@link ConfirmDialog} with the given title and message and shows it up.
     * The dialog displays the positive option ("OK") and cannot be cancelled by the user.
     * @param context context to create the dialog in
     * @param title  to set the dialog title to
     * @param message  to set the dialog message to
     * @return the actual ConfirmDialog
     */
    public static ConfirmDialog showOkDialog(Context context, String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setPositiveText("OK");
        // The only factory method that shows the dialog itself. No listener is attached here.
        dialog.show();
        return dialog;

    }
}
