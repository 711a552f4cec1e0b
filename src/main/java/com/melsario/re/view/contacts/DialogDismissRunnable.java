/*
 * Dismisses the fragment's import dialog only if it is showing, and ignores any exception the
 * dismiss throws.
 */
package com.melsario.re.view.contacts;

class DialogDismissRunnable
  implements Runnable {
  final ImportContactsFragment fragment;
  
  DialogDismissRunnable(ImportContactsFragment fragment) {
    this.fragment = fragment;
  }
  
  public void run() {
    if (this.fragment.importDialog.isShowing()) {
      try {
        this.fragment.importDialog.dismiss();
      } catch (Exception e) {}
    }
  }
}
