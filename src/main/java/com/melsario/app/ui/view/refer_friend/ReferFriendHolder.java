package com.melsario.app.ui.view.refer_friend;

// Not used any more: the activity's error reports name the failing method themselves
class ReferFriendHolder {
    final ReferFriendActivity activity;
    /**
     * Keeps the activity it is given.
     */
    ReferFriendHolder (ReferFriendActivity activity) {
        this.activity = activity;
    }
}
