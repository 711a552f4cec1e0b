package app.data.util;

import android.content.Context;

/**
 * Reader of the app's encrypted raw data (R.raw.enc_sa_*). The data is not shipped in readable form
 * and this build has no way to open it, so every read is refused; the DAOs' catch blocks log it.
 */
public final class RawFileReader {

    private RawFileReader() {
    }

    public static String readRawFile(Context context, int rawId) {
        throw new UnsupportedOperationException("Encrypted raw resource " + rawId + " cannot be read in this build");
    }
}
