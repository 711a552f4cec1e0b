package app.data.util;

/**
 * Decoder of the app's encrypted raw data. This build holds no key or cipher for it, so every call
 * is refused; the DAOs' catch blocks log it.
 */
public class Decryptor {

    public String decrypt(String data) {
        throw new UnsupportedOperationException("Encrypted data cannot be decoded in this build");
    }
}
