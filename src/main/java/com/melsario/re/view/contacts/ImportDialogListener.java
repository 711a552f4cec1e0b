/*
 * Confirm-dialog listener for the import fragment. On a positive press it starts the email contact
 * import, but only while the email-auth-pending preference is set; timeout and negative presses
 * are ignored.
 */
package com.melsario.re.view.contacts;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class ImportDialogListener implements ConfirmDialog.DialogActionListener {
    final ImportContactsFragment f;
    ImportDialogListener(ImportContactsFragment fragment) {
       this.f = fragment;
    }
      @Override
      public void onTimeout() {
      }

      @Override
      public void onPositive() {
          if(!Preferences.getBoolean(f.activity, PrefKeys.PREFS_NAME, PrefKeys.EMAIL_AUTH_PENDING)) {
              return;
          }
          f.importEmailContacts();
      }

      @Override
      public void onNegative() {
      }
  }
