// Stand-in for Facebook Audience Network (Ad).
package com.facebook.ads;

public interface Ad {
}
