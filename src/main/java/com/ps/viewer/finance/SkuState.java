package com.ps.viewer.finance;

/**
 * Purchase state of a product, kept per product id by BillingClientWrapper.
 */
public enum SkuState {
	SKU_STATE_UNPURCHASED,
	SKU_STATE_PENDING,
	SKU_STATE_PURCHASED,
	SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
}
