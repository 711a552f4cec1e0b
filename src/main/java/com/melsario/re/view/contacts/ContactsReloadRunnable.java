/*
 * Passes the captured token to the fragment's requestAuthToken when it is posted and run on a
 * thread.
 */
package com.melsario.re.view.contacts;

class ContactsReloadRunnable
  implements Runnable {
  final ImportContactsFragment fragment;
  final String token;
  
  ContactsReloadRunnable(ImportContactsFragment fragment, String token) {
    this.fragment = fragment;
    this.token = token;
  }
  
  public void run() {
    this.fragment.requestAuthToken(this.token);
  }
}
