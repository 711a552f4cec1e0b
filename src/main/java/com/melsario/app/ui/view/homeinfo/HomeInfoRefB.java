/*
 * Holds the UserHomeFragment given at construction in a final field; nothing more.
 */
package com.melsario.app.ui.view.homeinfo;

class HomeInfoRefB {

    final UserHomeFragment owner;

    HomeInfoRefB(UserHomeFragment home) {
        owner = home;
    }

}
