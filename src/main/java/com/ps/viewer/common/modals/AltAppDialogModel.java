package com.ps.viewer.common.modals;

/**
 * Mutable holder with public fields; both flags start as false.
 */
public class AltAppDialogModel {
    public boolean isDialogShown; // by default false

    public boolean isForceUpdate;
}
