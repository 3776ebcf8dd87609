/*
 * Gson fills the country, city, region and the caller's IP as strings, and the coordinates as a
 * nested GeoTagLocation; the setters let code change each one.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the geo-location function: where the request came from.
 */
public class GeoTagResponse {

    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;
    @SerializedName("region")
    private String region;
    /**
     * The IP is kept as the string the answer gives, with no parsing.
     */
    @SerializedName("user_ip")
    private String userIp;
    /**
     * An absent location object leaves this field null, so check it before reading coordinates.
     */
    @SerializedName("location")
    private GeoTagLocation location;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public GeoTagLocation getLocation() {
        return location;
    }

    public void setLocation(GeoTagLocation location) {
        this.location = location;
    }
}
