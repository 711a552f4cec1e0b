/*
 * After an answer upload, requests that home's data again through fetchHomeData when the reply is
 * an ArrayList, and ignores any other reply. homeKey and addressId hold the user id and home id
 * that syncData passed.
 */
package com.melsario.app.infrastructure.application;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;

class HomeDataCallback implements WebServiceExecutor.ResultListener {
    final EdmApplication owner;
    final String homeKey;
    final int addressId;

    HomeDataCallback(EdmApplication owner, String homeKey, int addressId) {
        this.owner = owner;
        this.homeKey = homeKey;
        this.addressId = addressId;
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof ArrayList) {
            EdmApplication.fetchHomeData(homeKey, addressId);
        }
    }
}
