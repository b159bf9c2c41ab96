package com.ps.viewer.common.roomdb;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the BitmapPath table: the stored bitmap of one page of a file, keyed by the file path
 * with the page number.
 */
@Entity
public class BitmapPath {

    @PrimaryKey
    @NonNull
    public String filePathWithPageNumber;

    public String storedBitmapPath;
}
