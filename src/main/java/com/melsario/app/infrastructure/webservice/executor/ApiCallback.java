package com.melsario.app.infrastructure.webservice.executor;

import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Merges Retrofit's two outcomes into one path. Either way, a new ParseResponseTask runs with a
 * string.
 */
class ApiCallback implements Callback<String> {

    final WebServiceExecutor apiCommunicator;

    ApiCallback(WebServiceExecutor apiCommunicator) {
        this.apiCommunicator = apiCommunicator;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Failures reach the same handler as successes, with errorResponse in place of a body. The
        // error is logged only after that hand-off.
        apiCommunicator.new ParseResponseTask().execute(WebServiceExecutor.errorResponse);
        t.printStackTrace();
        Log.w("ErrorTracker", "||Class||<<APICommunicator>>::||Method||<<RetrofitCallback>>::||Error||->" + t);
        // A failed error report is not reported again, or every failure would send another one.
        if (!call.request().url().encodedPath().endsWith("/error"))
            EdmApplication.logError("APICommunicator", "onFailure()", t.toString());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String body = response.body();
        // Retrofit gives a null body for non-2xx responses, and EmptyBodyConverter gives null for
        // an empty one. Both therefore arrive as errorResponse, and an error body is dropped.
        if (body == null)
            body = WebServiceExecutor.errorResponse;
        apiCommunicator.new ParseResponseTask().execute(body);

    }
}
