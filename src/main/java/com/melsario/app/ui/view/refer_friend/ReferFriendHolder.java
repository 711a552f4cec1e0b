package com.melsario.app.ui.view.refer_friend;

class ReferFriendHolder {
    final ReferFriendActivity activity;
    /**
     * Keeps the activity it is given.
     */
    ReferFriendHolder (ReferFriendActivity activity) {
        this.activity = activity;
    }
}
