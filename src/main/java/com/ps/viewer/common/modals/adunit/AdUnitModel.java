/*
 * Wraps one AdDetailsModel, which stays null until setRelease or a deserializer sets it.
 */
package com.ps.viewer.common.modals.adunit;

public class AdUnitModel {

    private AdDetailsModel release;


    public AdDetailsModel getRelease() {
        return release;
    }

    public void setRelease(AdDetailsModel release) {
        this.release = release;
    }
}
