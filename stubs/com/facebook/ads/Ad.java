// Stand-in for the Facebook Audience Network SDK's ad type (audience-network-sdk): what its
// listeners are handed.
package com.facebook.ads;

public interface Ad {
}
