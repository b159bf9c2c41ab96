/*
 * Abstract DaoBitmap implementation whose only member reports an empty list of required
 * converters.
 */
package com.ps.viewer.common.roomdb;

import java.util.Collections;
import java.util.List;

public abstract class DaoBitmap_Impl implements DaoBitmap {

	public static List getRequiredConverters() {
		return Collections.emptyList();
	}
}
