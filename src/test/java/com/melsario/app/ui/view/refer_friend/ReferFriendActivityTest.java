package com.melsario.app.ui.view.refer_friend;

import static com.melsario.app.ui.view.Homeowner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Refer a friend: ReferOrInvite with first, last name and e-mail; a bad e-mail is not sent. */
@RunWith(AppTestRunner.class)
public class ReferFriendActivityTest {

    private static ReferFriendActivity refer(String email) {
        ReferFriendActivity a = Robolectric.buildActivity(ReferFriendActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.id_firstName)).setText("Kim");
        ((EditText) a.findViewById(R.id.id_lastName)).setText("Friend");
        ((EditText) a.findViewById(R.id.id_singUpEmail)).setText(email);
        a.findViewById(R.id.referFriend).performClick();
        return a;
    }

    @Test
    public void referralIsSentAndScreenCloses() throws Exception {
        agent("ann.refer@example.com");
        loggedIn("hal.refer@example.com");
        // the homeowner's agent sends the friend the invitation
        String agentId = Preferences.getString(RuntimeEnvironment.getApplication(), PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID);
        ReferFriendActivity a = refer("kim.friend@example.com");
        waitFor(() -> dialogMessage() != null);
        assertEquals("1 invitation(s) sent.", dialogMessage());
        JSONObject sent = last("invite");
        assertEquals(agentId, sent.getString("from"));
        JSONObject friend = sent.getJSONArray("contactlist").getJSONObject(0);
        assertEquals("Kim", friend.getString("firstname"));
        assertEquals("kim.friend@example.com", friend.getString("emailaddress"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void badEmailIsNotSent() throws Exception {
        int before = rows("invite").length();
        refer("kim@");
        assertEquals(PrefKeys.EMAIL_INVALID, dialogMessage());
        assertEquals(before, rows("invite").length());
    }
}
