/*
 * Each RoomDbUtil instance builds its own BitmapDatabase on the file bitmap_path_db, using the
 * application context.
 */
package com.ps.viewer.common.roomdb;

import androidx.room.Room;

import com.ps.viewer.common.app.ViewerApplication;

public class RoomDbUtil {

	public BitmapDatabase bitmapDatabase;

	public RoomDbUtil() {
		bitmapDatabase = Room.databaseBuilder(ViewerApplication.getInstance().getApplicationContext(),
				BitmapDatabase.class, "bitmap_path_db")
				.build();
	}
}
