package com.melsario.app.ui.view.registration;

import static com.melsario.app.ui.view.Homeowner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.util.PrefKeys;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password: ForgetPassword mails a new password; an unknown or bad address is refused. */
@RunWith(AppTestRunner.class)
public class ForgotPasswordActivityTest {

    private static ForgotPasswordActivity request(String email) {
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.id_singUpEmail)).setText(email);
        a.findViewById(R.id.id_ForgotPwdButton).performClick();
        return a;
    }

    @Test
    public void resetIsMailedAndScreenCloses() throws Exception {
        signedUp("hal.forgot@example.com");
        ForgotPasswordActivity a = request("hal.forgot@example.com");
        waitFor(() -> dialogMessage() != null);
        assertEquals(PrefKeys.PASSWORD_RESET_SUCCESS, dialogMessage());
        JSONObject mail = last("mail");
        assertEquals("hal.forgot@example.com", mail.getString("to"));
        assertEquals("Password reset", mail.getString("subject"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownOrBadAddress() throws Exception {
        ForgotPasswordActivity a = request("nobody.here@example.com");
        waitFor(() -> dialogMessage() != null);
        assertEquals(PrefKeys.EMAIL_INVALID, dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertFalse(a.isFinishing());
        int mails = rows("mail").length();
        request("not-an-email");
        assertEquals(PrefKeys.EMAIL_INVALID, dialogMessage());
        assertEquals(mails, rows("mail").length());
    }
}
