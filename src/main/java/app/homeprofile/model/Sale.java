/*
 * Holds one sale record from a JSON list: sale, address, lite, agent, customer and melsaRio ids, a
 * category, IP and MAC address strings, a quantity and a manufacturer, each bound to a short
 * server key. flag has no annotation, so its JSON key depends on Gson's field-naming policy, and
 * otherwise it is set through setFlag.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

public class Sale extends BaseRecord {
    /**
     * Keys are abbreviated (said, aid, cid), and the annotation value, not the field name, must
     * match the server's key.
     */
    @SerializedName("said")
    private int saleId;
    @SerializedName("aid")
    private int addressId;
    @SerializedName("liteid")
    private int liteId;
    @SerializedName("agentid")
    private int agentId;
    @SerializedName("cid")
    private int customerId;
    @SerializedName("category")
    private String category;
    /**
     * ipAddress and macAddress are kept as plain strings, and no format check happens in this
     * class.
     */
    @SerializedName("ip")
    private String ipAddress;
    @SerializedName("mac")
    private String macAddress;
    /**
     * quantity is a long, so whole numbers beyond the int range parse correctly, but a fractional
     * JSON number still fails Gson's integer reading.
     */
    @SerializedName("quantity")
    private long quantity;
    @SerializedName("manufacturer")
    private String manufacturer;
    @SerializedName("homeselfeid")
    private int melsaRioId;
    private int flag;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setMelsaRioId(int melsaRioId) {
        this.melsaRioId = melsaRioId;
    }

    public void setLiteId(int liteId) {
        this.liteId = liteId;
    }

    public void setSaleId(int saleId) {
        this.saleId = saleId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public int getSaleId() {
        return saleId;
    }

    public int getAddressId() {
        return addressId;
    }

    public int getAgentId() {
        return agentId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getFlag() {
        return flag;
    }

    public int getMelsaRioId() {
        return melsaRioId;
    }

    public int getLiteId() {
        return liteId;
    }

    public String getCategory() {
        return category;
    }

    public long getQuantity() {
        return quantity;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
