/*
 * Mutable holder for a region, date and service name plus an access key ID and a secret access
 * key. Each field has a plain getter and setter that do no checks. Because the fields are also
 * public, callers can read or write them directly and skip the accessors.
 */
package com.xy.wifi.neighbourliness.ui.huoshan;

public class BNCredentials {
    // Service info
    public String region;
    public String date;
    public String service;

    // Secret info
    public String accessKeyID;
    /**
     * Nothing here gives a field a default value or checks it, so every field stays null until it
     * is set.
     */
    public String secretAccessKey;

    public String getAccessKeyID() {
        return this.accessKeyID;
    }

    public String getDate() {
        return this.date;
    }

    public String getRegion() {
        return this.region;
    }

    public String getSecretAccessKey() {
        return this.secretAccessKey;
    }

    public String getService() {
        return this.service;
    }

    public void setAccessKeyID(final String accessKeyID) {
        this.accessKeyID = accessKeyID;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public void setSecretAccessKey(final String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public void setService(final String service) {
        this.service = service;
    }
}
