package com.ps.viewer.common.utils.ads;

/**
 * Provided to ShowEpsActivity by the app component; the app has no rewarded ad flow yet, so it
 * has no members.
 */
public class RewardAdsUtil {
}
