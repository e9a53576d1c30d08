// Stand-in for the charging library's offer: an app recommended in the popup.
package com.charging.model;

public class OfferInfo {
    public String packageName;
    public String title;
    public String imageUrl;
}
