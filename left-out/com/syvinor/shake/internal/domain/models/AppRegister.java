package com.syvinor.shake.internal.domain.models;

import hd.a_2;
import hd.c_2;

public class AppRegister {

    @a_2
    @c_2("bundle_id")
    private String bundleId;

    @a_2
    @c_2("os")
    private String os;

    @a_2
    @c_2("platform")
    private String platform;

    /**
     * Unlike the String fields, which stay null until set, this primitive reads false until
     * setCheckArchived is called.
     */
    @a_2
    @c_2("check_archived")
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

    /**
     * No check is made here, so null or empty values are stored as given.
     */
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
