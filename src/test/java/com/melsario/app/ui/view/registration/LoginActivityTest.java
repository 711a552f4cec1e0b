package com.melsario.app.ui.view.registration;

import static com.melsario.app.ui.view.Homeowner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.navigationdrawer.client_home.ProClientHome;
import com.melsario.app.ui.view.navigationdrawer.profile.MyProfileActivity;
import com.melsario.app.ui.view.refer_friend.ReferFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Log in: UserLogin, GetHomeData, then the client home and what it opens; wrong password and bad e-mail show their message. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity login(String email, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.id_singUpEmail)).setText(email);
        ((EditText) a.findViewById(R.id.id_singUpPassword)).setText(password);
        a.findViewById(R.id.id_LoginButton).performClick();
        return a;
    }

    @Test
    public void logsInAndOpensClientHomeWithTheAgent() throws Exception {
        agent("ann.agent@example.com");
        LoginActivity a = login("hal.login@example.com", signedUp("hal.login@example.com"));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProClientHome.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // the client home shows the agent who brought the homeowner
        ProClientHome home = Robolectric.buildActivity(ProClientHome.class, next).setup().get();
        assertEquals("Ann Lee", ((TextView) home.findViewById(R.id.agentName)).getText().toString());
        assertEquals(String.format(home.getString(R.string.pro_refer_friend_text), "Ann"),
                ((TextView) home.findViewById(R.id.referFriendText)).getText().toString());
        // from it: the home's tabs, the solar request (through the profile) and refer-a-friend
        home.findViewById(R.id.melsario_button).performClick();
        assertEquals(BottomTabbar.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.discover_solar_button).performClick();
        Intent solar = shadowOf(home).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), solar.getComponent().getClassName());
        assertTrue(solar.getBooleanExtra("fromSolar", false));
        home.findViewById(R.id.card_three).performClick();
        assertEquals(ReferFriendActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        signedUp("hal.wrong@example.com");
        LoginActivity a = login("hal.wrong@example.com", "not-it");
        waitFor(() -> dialogMessage() != null);
        assertEquals("The password is incorrect.", dialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void badEmailIsNotSent() throws Exception {
        int before = rows("customer").length();
        login("not-an-email", "secret");
        assertEquals("Please enter a valid email address.\n", dialogMessage());
        assertEquals(before, rows("customer").length());
    }
}
