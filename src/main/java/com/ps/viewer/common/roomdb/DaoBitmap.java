/*
 * Empty DAO interface, implemented by DaoBitmap_Impl, declaring no queries.
 */
package com.ps.viewer.common.roomdb;

public interface DaoBitmap {

}
