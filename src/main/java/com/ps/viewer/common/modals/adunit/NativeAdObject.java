/*
 * A mutable holder for one native ad's unit id, width and height. It has public fields plus plain
 * getters and setters with no validation. A new instance has a null id and zero size.
 */
package com.ps.viewer.common.modals.adunit;

public class NativeAdObject {


    public String adUnitId;

    public int adWidth;
    public int adHeight;

    public int getAdHeight() {
        return adHeight;
    }

    public String getAdUnitId() {
        return adUnitId;
    }


    public int getAdWidth() {
        return adWidth;
    }


    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdUnitId(String adUnitId) {

        this.adUnitId = adUnitId;
    }


    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }



}
