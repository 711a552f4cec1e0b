/*
 * Shows the fragment's import dialog only when it is not already showing.
 */
package com.melsario.re.view.contacts;

class DialogShowRunnable
  implements Runnable {
  final ImportContactsFragment fragment;
  
  DialogShowRunnable(ImportContactsFragment fragment) {
    this.fragment = fragment;
  }
  
  public void run() {
    if (!this.fragment.importDialog.isShowing()) {
      this.fragment.importDialog.show();
    }
  }
}
