package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Context;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ZipCodeCheckCallback implements WebServiceExecutor.ResultListener {
    final ProfileActions owner;
    final Context context;
    final String[] values;

    ZipCodeCheckCallback(ProfileActions a, Context c, String[] v) {
        owner = a;
        context = c;
        values = v;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof JSONArray) {
            try {
                // Only the first returned match is examined. values needs at least six entries for
                // the zip comparison.
                JSONObject resultObj = ((JSONArray) result).getJSONObject(0);
                // Accept the address only if the returned zip code matches values[5]
                if (resultObj.getJSONObject(context.getString(R.string.components))
                        .getString(context.getString(R.string.zipcode))
                        .contentEquals(values[5])) {
                    // Direct mode without the alternate key adds the address before the profile
                    // update. Otherwise the profile update (address included) goes out at once.
                    if (owner.directMode && !owner.useAltKey) {
                        owner.addAddress(context, values);
                    } else {
                        owner.updateProfile(context, values);
                    }
                } else {
                    DialogFactory.showOkDialog(context, PrefKeys.ERROR_TITLE, context.getString(R.string.incalid_address_combinations));
                    // Null tells the owner's callback that the address was rejected.
                    owner.callback.onResult(null);
                }
            } catch (JSONException e) {
                // On a JSON error the address is treated as rejected.
                e.printStackTrace();
                DialogFactory.showOkDialog(context, PrefKeys.ERROR_TITLE, context.getString(R.string.incalid_address_combinations));
                owner.callback.onResult(null);
            }
        } else {
            DialogFactory.showOkDialog(context, PrefKeys.ERROR_TITLE, (String) result);
            owner.callback.onResult(null);
        }
    }
}
