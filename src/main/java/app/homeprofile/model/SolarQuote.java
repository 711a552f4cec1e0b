/*
 * Models a solar quote read from JSON: int ids, latitude and longitude text, a created-date
 * string, and nested address and savings objects held in the inner SolarAddress and SolarSavings
 * classes. Callers must run parseCoordinates after deserialization, because getLatitude and
 * getLongitude read only the numeric fields and return 0.0 until then. flags, version, notes,
 * status2 and source have no key annotation.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Solar quote. Coordinates arrive as JSON strings (the numeric fields are transient, so Gson maps
 * only the text) and become doubles only after parseCoordinates runs.
 */
public class SolarQuote extends BaseRecord implements Serializable {
    @SerializedName("sid")
    private int solarId;
    @SerializedName("homeselfeid")
    private int melsaRioId;
    @SerializedName("aid")
    private int addressId;
    @SerializedName("liteid")
    private int liteId;
    @SerializedName("agentid")
    private int agentId;
    @SerializedName("latitude")
    private String latitudeText;
    /**
     * transient also hides this value from Java serialization. After a Serializable round trip,
     * latitude is back to 0.0 while latitudeText survives, so parseCoordinates must run again.
     */
    private transient double latitude;
    @SerializedName("longitude")
    private String longitudeText;
    private transient double longitude;
    /**
     * createdDate stays as the server's text, and no date parsing happens in this class.
     */
    @SerializedName("createddate")
    private String createdDate;
    @SerializedName("address")
    private SolarAddress address;
    @SerializedName("savings")
    private SolarSavings savings;
    private int flags;
    private int version;
    private String notes;
    /**
     * This field is written by setStatus and read by getStatus2.
     */
    private String status2;
    private String source;

    public void setAddress(SolarAddress address) {
        this.address = address;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * This sets only the number and leaves latitudeText unchanged, so a later parseCoordinates
     * call overwrites the value whenever the text is non-empty. setLongitude behaves the same way.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSavings(SolarSavings savings) {
        this.savings = savings;
    }

    public void setSolarId(int solarId) {
        this.solarId = solarId;
    }

    public void setStatus(String status2) {
        this.status2 = status2;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMelsaRioId(int melsaRioId) {
        this.melsaRioId = melsaRioId;
    }

    public void setLiteId(int liteId) {
        this.liteId = liteId;
    }

    public int getAgentId() {
        return agentId;
    }

    public int getAddressId() {
        return addressId;
    }

    public int getMelsaRioId() {
        return melsaRioId;
    }

    public int getSolarId() {
        return solarId;
    }

    public int getFlags() {
        return flags;
    }

    public int getVersion() {
        return version;
    }

    public int getLiteId() {
        return liteId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getNotes() {
        return notes;
    }

    public String getSource() {
        return source;
    }

    public String getStatus2() {
        return status2;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public SolarAddress getAddress() {
        return address;
    }

    public SolarSavings getSavings() {
        return savings;
    }

    // copies the coordinate strings from the server into the numeric fields
    public void parseCoordinates() {
        // A null or empty string skips the parse and keeps the previous number, which is 0.0 on a
        // fresh object. For example, latitudeText "37.5" gives 37.5, while "" leaves latitude as
        // it was.
        if (latitudeText != null && latitudeText.length() > 0) {
            // Double.parseDouble trims surrounding whitespace but throws NumberFormatException on
            // text such as "n/a". Because latitude is parsed first, a failure here also leaves
            // longitude unparsed.
            latitude = Double.parseDouble(latitudeText);
        }
        if (longitudeText != null && longitudeText.length() > 0) {
            longitude = Double.parseDouble(longitudeText);
        }
    }

    /**
     * As an inner class, each instance holds a reference to its enclosing SolarQuote, and Java
     * serialization writes that quote along with it. SolarAddress works the same way.
     */
    public class SolarSavings implements Serializable {
        /**
         * savings, electricBill and yearlyHours are ints, so a fractional JSON number for any of
         * them fails Gson's int reading. eleccost, dailyradiation and systemsize are doubles and
         * accept fractions.
         */
        @SerializedName("savings")
        private int savings;
        @SerializedName("eleccost")
        private double electricCost;
        @SerializedName("electricbill")
        private int electricBill;
        @SerializedName("yearlyhours")
        private int yearlyHours;
        @SerializedName("dailyradiation")
        private double dailyRadiation;
        @SerializedName("systemsize")
        private double systemSize;

        public void setDailyRadiation(double dailyRadiation) {
            this.dailyRadiation = dailyRadiation;
        }

        public void setElectricBill(int electricBill) {
            this.electricBill = electricBill;
        }

        public void setElectricCost(double electricCost) {
            this.electricCost = electricCost;
        }

        public void setSavings(int savings) {
            this.savings = savings;
        }

        public void setSystemSize(double systemSize) {
            this.systemSize = systemSize;
        }

        public void setYearlyHours(int yearlyHours) {
            this.yearlyHours = yearlyHours;
        }

        public double getDailyRadiation() {
            return dailyRadiation;
        }

        public double getElectricCost() {
            return electricCost;
        }

        public double getSystemSize() {
            return systemSize;
        }

        public int getElectricBill() {
            return electricBill;
        }

        public int getSavings() {
            return savings;
        }

        public int getYearlyHours() {
            return yearlyHours;
        }
    }

    /**
     * This class uses the same four keys as Review.ReviewAddress, with address mapped to street,
     * but the two are separate types and cannot be used in place of each other.
     */
    public class SolarAddress implements Serializable {
        @SerializedName("address")
        private String street;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        @SerializedName("zip")
        private String zip;

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }
    }
}
