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
import com.melsario.re.view.dashboard.navigationdrawer.clienthomedemo.ProClientHomeDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Log in: UserLogin, GetHomeData, then the client home; wrong password and bad e-mail show their message. */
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
        assertEquals(ProClientHomeDemo.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // the client home shows the agent who brought the homeowner
        ProClientHomeDemo home = Robolectric.buildActivity(ProClientHomeDemo.class, next).setup().get();
        assertEquals("Ann Lee", ((TextView) home.findViewById(R.id.agentName)).getText().toString());
        assertEquals(String.format(home.getString(R.string.pro_refer_friend_text), "Ann"),
                ((TextView) home.findViewById(R.id.referFriendText)).getText().toString());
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
