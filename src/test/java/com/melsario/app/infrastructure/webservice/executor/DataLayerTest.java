package com.melsario.app.infrastructure.webservice.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.homeprofile.model.HomeProfile;
import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.Stats;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.OptionSelectionRepository;
import com.melsario.app.infrastructure.sqlite.dao.StateStore;
import com.melsario.app.infrastructure.sqlite.dao.UserHomeDao;
import com.melsario.re.AppTestRunner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Requests built by WebServiceExecutor, answered by the backend stand-in and parsed into the stores. */
@RunWith(AppTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Object send(WebServiceExecutor.RequestType type, String... params) throws Exception {
        final Object[] reply = new Object[1];
        final boolean[] done = new boolean[1];
        new WebServiceExecutor(context, result -> { reply[0] = result; done[0] = true; }).send(type, null, params);
        for (long end = System.currentTimeMillis() + 20000; !done[0] && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no reply to " + type, done[0]);
        return reply[0];
    }

    @Test
    public void statesListIsStored() throws Exception {
        assertTrue(send(WebServiceExecutor.RequestType.GetStatesList, "") instanceof ArrayList);
        assertTrue(new StateStore(context).findAllAbbreviations().contains("OH"));
    }

    @Test
    public void agentSignsUpAndLogsIn() throws Exception {
        Object signUp = send(WebServiceExecutor.RequestType.AgentRegistration,
                "Ann", "Lee", "", "ann.lee@example.com", "", "Lee Homes", "0");
        assertTrue(String.valueOf(signUp), signUp instanceof LeadDetails);
        // The stand-in mails the new password; a test may read its outbox.
        String mails = Class.forName("com.melsario.backend.BackendStandIn").getMethod("rows", String.class)
                .invoke(null, "mail").toString();
        JSONArray outbox = new JSONArray(mails);
        String password = outbox.getJSONObject(outbox.length() - 1).getString("password");

        Object login = send(WebServiceExecutor.RequestType.ProLogin, "ann.lee@example.com", password);
        assertTrue(String.valueOf(login), login instanceof LeadDetails);
        int agentId = ((LeadDetails) login).getAge();
        LeadDetails stored = new AgentRepository(context).findByAgentId(String.valueOf(agentId));
        assertNotNull(stored);
        assertEquals("Ann", stored.getName());
        assertEquals("ann.lee@example.com", stored.getCompany());
    }

    @Test
    public void answersAreUploadedAndReadBack() throws Exception {
        Stats answer = new Stats();
        answer.setPassed(7);
        answer.setAnswered(31);
        answer.setFailed(4);
        answer.setNote("2");
        answer.setTotalCount(55);
        answer.setRank(9);
        answer.setModifiedTime(2);
        answer.setCreatedTime(1);
        new OptionSelectionRepository(context).saveOptionSelection(answer);

        Object upload = send(WebServiceExecutor.RequestType.UpdateHomeData, "7", "55", "9");
        assertTrue(String.valueOf(upload), upload instanceof ArrayList);
        assertEquals(1, ((ArrayList<?>) upload).size());

        Object download = send(WebServiceExecutor.RequestType.GetHomeData, "55", "9");
        JSONObject option = ((JSONObject) download).getJSONObject("data").getJSONArray("objlstUserSelOptions").getJSONObject(0);
        assertEquals(7, option.getInt("questionid"));
        assertEquals(31, option.getInt("selected_mapped_ids"));
        assertEquals("2", option.getString("exclusivevalue"));
    }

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
