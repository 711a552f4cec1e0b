package com.melsario.re.view.loginandonboarding.login;

import static com.melsario.re.view.loginandonboarding.Onboarding.*;
import static org.junit.Assert.assertEquals;


import app.util.Messages;
import app.util.PrefKeys;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Forgot password: ForgetPassword for a known e-mail, the e-mail messages otherwise. */
@RunWith(AppTestRunner.class)
public class ReForgotPasswordActivityTest {

    private ReForgotPasswordActivity submit(String email) {
        ReForgotPasswordActivity a = Robolectric.buildActivity(ReForgotPasswordActivity.class).setup().get();
        type(a, R.id.id_singUpEmail, email);
        a.findViewById(R.id.id_ForgotPwdButton).performClick();
        return a;
    }

    @Test
    public void aKnownEmailGetsTheResetMail() throws Exception {
        newAgent("Eve", "Park", "eve.reset@example.com");
        int mails = rows("mail").length();
        submit("eve.reset@example.com");
        waitFor("the message", () -> dialogMessage().equals(PrefKeys.PASSWORD_RESET_SUCCESS));
        assertEquals(mails + 1, rows("mail").length());
        assertEquals("eve.reset@example.com", rows("mail").getJSONObject(mails).getString("to"));
    }

    @Test
    public void invalidOrUnknownEmailsShowTheEmailMessage() throws Exception {
        submit("eve.reset@");
        assertEquals(PrefKeys.INVALID_EMAIL_MESSAGE, dialogMessage());
        submit("nobody@example.com");
        waitFor("the answer", () -> dialogMessage().equals(PrefKeys.EMAIL_INVALID));
        submit("");
        assertEquals(Messages.INCOMPLETE_FORM, ShadowToast.getTextOfLatestToast());
    }
}
