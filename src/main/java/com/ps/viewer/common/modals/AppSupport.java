/*
 * Plain holder of public app-support fields; the string fields stay null until assigned.
 */
package com.ps.viewer.common.modals;

public class AppSupport {

    public boolean altAppE = false; // by default false

    public String appSupStopDate;
    public String altAppPackage;


    public String specificVerToUpdate;
}
