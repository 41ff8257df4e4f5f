package com.mingle.twine.models;

/**
 * One choice that the server offers: the name a row shows, and the value sent back.
 */
public class AvailableItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
