package app.ui.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import app.homeprofile.model.AddressDetails;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class that converts coordinates to human-readable address
 */
public class AddressGeocoder {


    /**
     * Method that lookups the AddressDetails for a given location
     * @param context application context
     * @param lat latitude of location
     * @param lng longitude of location
     * @return AddressDetails if found
     * @throws IOException if the geocoder lookup fails
     */
    public static AddressDetails lookupAddress(Context context, double lat, double lng) throws IOException {

        AddressDetails addressDetails = new AddressDetails();

        // Locale.US asks for US English names whatever the device locale; the "USA" cut in
        // extractState depends on that wording.
        Geocoder geocoder = new Geocoder(context, Locale.US);
        // Blocks on network I/O, so call this off the main thread. At most one result is
        // requested.
        List<Address> addressList = geocoder.getFromLocation(lat, lng, 1);
        // Only the first result is used; an empty result list makes get(0) throw
        // IndexOutOfBoundsException to the caller.
        Address address = addressList.get(0);

        addressDetails.setStreet(formatStreet(address));
        addressDetails.setUnit(address.getLocality());
        addressDetails.setTown(address.getAdminArea());
        addressDetails.setCountry(address.getCountryName());


        addressDetails.setPostalCode(address.getPostalCode());
        addressDetails.setRegion(address.getFeatureName());
        addressDetails.setCounty(extractState(address));

        return addressDetails;
    }

    /**
     * Method that assembles all sub-street address lines
     * @param address Address of location of interest
     * @return String containing all street details
     */
    private static String formatStreet(Address address) {
        // Non-null parts are joined in order, each after " ,", e.g. premises "Tower A" and number
        // "12" give "Tower A ,12". With all three null the result is "".
        String street = "";

        if (address.getPremises() != null)
            street += address.getPremises();

        if (address.getSubThoroughfare() != null) {
            if (street.trim().length() > 0)
                street = street + " ,";
            street += address.getSubThoroughfare();
        }
        if (address.getSubLocality() != null) {
            if (street.trim().length() > 0)
                street = street + " ,";
            street += address.getSubLocality();
        }
        return street;
    }


    /**
     * Method to extract the state from an Address
     * @param address Address originating from a location
     * @return String containing state name
     */
    private static String extractState(Address address) {
        String state = null;
        String extractedAddress = "";
        // Every non-null line gets a leading space, so a two-letter code at the very start still
        // has a space before it for the pattern.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) != null)
                extractedAddress += " " + address.getAddressLine(i);
        }

        // Any two-letter word between spaces matches, such as "ST" in "MAIN ST", so the loop keeps
        // the last match as the state.
        Pattern p = Pattern.compile(" [A-Z]{2} ");
        // Text is cut before the first "USA", or else only its last character is dropped. Example:
        // " 1 Main St Springfield, IL 62701 USA" scans " 1 MAIN ST SPRINGFIELD, IL 62701 " and
        // yields "IL"; with no match, null is returned.
        Matcher m = p.matcher(extractedAddress.toUpperCase()
                .substring(0,
                        extractedAddress.contains("USA") ? extractedAddress
                                .toUpperCase().indexOf("USA") : Math.max(extractedAddress
                                .length() - 1, 0)));
        while (m.find()) {
            state = m.group().trim();
        }
        return state;
    }
}
