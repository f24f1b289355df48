/*
 * Mutable holder for app registration data whose four fields Gson maps to the snake_case JSON keys
 * bundle_id, os, platform and check_archived.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppRegister {

    @Expose
    @SerializedName("bundle_id")
    private String bundleId;

    @Expose
    @SerializedName("os")
    private String os;

    @Expose
    @SerializedName("platform")
    private String platform;

    /**
     * A primitive, so it reads false until set, while the three String fields stay null until
     * their setters run.
     */
    @Expose
    @SerializedName("check_archived")
    private boolean checkArchived;

    public String getBundleId() {
        return bundleId;
    }

    public boolean getCheckArchived() {
        return checkArchived;
    }

    public String getOs() {
        return os;
    }

    public String getPlatform() {
        return platform;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setCheckArchived(boolean checkArchived) {
        this.checkArchived = checkArchived;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
