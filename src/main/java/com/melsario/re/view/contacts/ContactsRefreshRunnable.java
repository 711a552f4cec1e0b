package com.melsario.re.view.contacts;

/**
 * Hands the captured token to ImportContactsFragment.access$4400 when run on its thread.
 */
class ContactsRefreshRunnable
  implements Runnable {
  final ImportContactsFragment fragment;
  final String token;
  
  ContactsRefreshRunnable(ImportContactsFragment fragment, String token) {
    this.fragment = fragment;
    this.token = token;
  }
  
  public void run() {
    ImportContactsFragment.access$4400(this.fragment, this.token);
  }
}
