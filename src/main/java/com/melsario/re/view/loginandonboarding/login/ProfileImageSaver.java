/*
 * Stores the local path of the downloaded Facebook profile picture under the profile image path
 * key, using the owning callback's activity as context; onCreate clears that key.
 */
package com.melsario.re.view.loginandonboarding.login;

import app.asynctask.ImageDownloadTask;
import app.util.PrefKeys;
import app.util.Preferences;

class ProfileImageSaver implements ImageDownloadTask.DownloadCallback {
    final FacebookLoginCallback facebookCallback;

    ProfileImageSaver(FacebookLoginCallback _facebookCallback) {
        facebookCallback = _facebookCallback;
    }

    @Override
    public void onResult(String path) {
        Preferences.putString(facebookCallback.activity,
                PrefKeys.PREF_NAME,
                PrefKeys.PROFILE_IMAGE_PATH,
                path);
    }
}
