/*
 * A marker interface with no methods, so implementing it adds no behaviour.
 */
package com.ps.viewer.common.listeners;

public interface InAppListener {
}
