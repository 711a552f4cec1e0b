package com.melsario.re.view.contacts;

/**
 * Hands the captured token to ImportContactsFragment.requestAuthToken when run on its thread.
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
    this.fragment.requestAuthToken(this.token);
  }
}
