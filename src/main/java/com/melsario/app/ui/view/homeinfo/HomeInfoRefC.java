/*
 * Holds the UserHomeFragment given at construction in a final field; nothing more.
 */
package com.melsario.app.ui.view.homeinfo;

class HomeInfoRefC {
    final UserHomeFragment owner;

    HomeInfoRefC(UserHomeFragment home) {
        owner = home;
    }
}
