/*
 * Holds one review record read from JSON: several int ids, stars and rating ints, remarks text,
 * and a nested address object mapped into the inner ReviewAddress. note and extra have no key
 * annotation, so outside Gson's field-name mapping they are filled only through their setters.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

public class Review extends BaseRecord {
    @SerializedName("homeselfeid")
    private int melsaRioId;
    @SerializedName("aid")
    private int addressId;
    @SerializedName("liteid")
    private int liteId;
    @SerializedName("agentid")
    private int agentId;
    /**
     * stars and rating are separate ints. Nothing in this class ties one to the other or limits
     * their range.
     */
    @SerializedName("stars")
    private int stars;
    @SerializedName("rating")
    private int rating;
    @SerializedName("remarks")
    private String remarks;
    /**
     * Here the key address holds a nested object, while inside ReviewAddress the same key name
     * holds the street string.
     */
    @SerializedName("address")
    private ReviewAddress address;
    private String note;
    private String extra;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setMelsaRioId(int melsaRioId) {
        this.melsaRioId = melsaRioId;
    }

    public void setLiteId(int liteId) {
        this.liteId = liteId;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setAddress(ReviewAddress address) {
        this.address = address;
    }

    public int getAddressId() {
        return addressId;
    }

    public int getAgentId() {
        return agentId;
    }

    public int getMelsaRioId() {
        return melsaRioId;
    }

    public int getLiteId() {
        return liteId;
    }

    public int getRating() {
        return rating;
    }

    public int getStars() {
        return stars;
    }

    public String getExtra() {
        return extra;
    }

    public String getNote() {
        return note;
    }

    public String getRemarks() {
        return remarks;
    }

    public ReviewAddress getAddress() {
        return address;
    }

    /**
     * This is a non-static inner class, so code that creates one needs an enclosing Review, as in
     * review.new ReviewAddress().
     */
    public class ReviewAddress {
        @SerializedName("address")
        private String street;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        @SerializedName("zip")
        private String zip;

        public void setStreet(String street) {
            this.street = street;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getStreet() {
            return street;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getZip() {
            return zip;
        }
    }
}
