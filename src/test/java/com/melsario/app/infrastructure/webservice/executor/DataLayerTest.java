package com.melsario.app.infrastructure.webservice.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.homeprofile.model.HomeProfile;

import com.melsario.app.infrastructure.sqlite.dao.UserHomeDao;
import com.melsario.re.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A home profile stored and read back through the content provider. */
@RunWith(AppTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void homeProfileRoundTripThroughProvider() throws Exception {
        HomeProfile home = new HomeProfile();
        home.setMelsaRioId(12);
        home.setAddressId(3);
        home.setUserId(55);
        home.setFirstName("Sam");
        home.setCity("Dayton");
        UserHomeDao dao = new UserHomeDao(context);
        dao.save(home);
        HomeProfile read = dao.findByHomeId(12);
        assertNotNull(read);
        assertEquals("Sam", read.getFirstName());
        assertEquals("Dayton", read.getCity());
        assertEquals(3, read.getAddressId());
    }
}
