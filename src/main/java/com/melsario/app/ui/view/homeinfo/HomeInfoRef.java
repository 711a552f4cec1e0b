/*
 * Holds the UserHomeFragment given at construction in a final field; nothing more.
 */
package com.melsario.app.ui.view.homeinfo;

class HomeInfoRef {

    final UserHomeFragment owner;

    HomeInfoRef(UserHomeFragment home) {
        owner = home;
    }

}
