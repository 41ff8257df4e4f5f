/*
 * Holds the lists of choices that Gson fills from a user's channel_settings JSON. Each fragment
 * reads one list, and any list the server leaves out stays null.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The choices that the server offers for a user's profile and search.
 */
public class ChannelSettings {
    private List<String> genders;
    /**
     * The annotation maps a snake_case JSON key. Fields without it use their own names, such as
     * genders and distances.
     */
    @SerializedName("looking_for_genders")
    private List<String> lookingForGenders;
    private List<AvailableItem> religions;
    @SerializedName("religion_seriousness")
    private List<AvailableItem> religionSeriousness;
    private List<AvailableItem> ethnicities;
    private List<Integer> distances;
    private List<String> countries;

    public List<String> getGenders() {
        return genders;
    }

    public List<String> getLookingForGenders() {
        return lookingForGenders;
    }

    public List<AvailableItem> getReligions() {
        return religions;
    }

    public List<AvailableItem> getReligionSeriousness() {
        return religionSeriousness;
    }

    public List<AvailableItem> getEthnicities() {
        return ethnicities;
    }

    public List<Integer> getDistances() {
        return distances;
    }

    public List<String> getCountries() {
        return countries;
    }
}
