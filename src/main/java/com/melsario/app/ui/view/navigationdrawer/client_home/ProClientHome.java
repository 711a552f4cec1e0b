package com.melsario.app.ui.view.navigationdrawer.client_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.refer_friend.ReferFriendActivity;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.navigationdrawer.clienthomedemo.ProClientHomeDemo;

/**
 * The homeowner's home: the agent who brought the app, as ProClientHomeDemo shows it, with the
 * ways to the home report and refer-a-friend; "Discover solar" works as in the demo.
 */
public class ProClientHome extends ProClientHomeDemo {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OK closes the agents' preview of this screen; the homeowner has nothing to close to.
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        findViewById(R.id.melsario_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.melsario_button:
                // The home tabs show the home stored under the home id at login.
                startActivity(new Intent(ProClientHome.this, BottomTabbar.class));
                break;
            case R.id.card_three:
                startActivity(new Intent(ProClientHome.this, ReferFriendActivity.class));
                break;
            default:
                super.onClick(v);
        }
    }
}
