/*
 * Abstract Room database type, extended by BitmapDatabase_Impl and built by RoomDbUtil.
 */
package com.ps.viewer.common.roomdb;

import androidx.room.RoomDatabase;

public abstract class BitmapDatabase extends RoomDatabase {

}
