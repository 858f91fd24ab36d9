// Stand-in for the AWS Mobile SDK for Android (not served by Maven Central): Regions.
package com.amazonaws.regions;

public enum Regions {
    /**
     * The SDK lists every region.
     */
    AP_SOUTHEAST_1("ap-southeast-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
