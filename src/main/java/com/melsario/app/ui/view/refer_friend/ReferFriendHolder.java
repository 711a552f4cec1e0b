package com.melsario.app.ui.view.refer_friend;

// Used by the activity's error reporting to look up the enclosing method name
class ReferFriendHolder {
    final ReferFriendActivity activity;
    /**
     * Built only in the activity's catch block, once per reported failure.
     */
    ReferFriendHolder (ReferFriendActivity activity) {
        this.activity = activity;
    }
}
