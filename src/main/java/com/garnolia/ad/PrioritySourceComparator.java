/*
 * Orders AdProviders so those whose source equals the owner's prioritySource come first, and any
 * other pair compares equal. With prioritySource "fb", an "fb" provider sorts before an "admob"
 * one, while two "admob" providers compare 0 and keep their order in a stable sort.
 */
package com.garnolia.ad;

import android.text.TextUtils;

import java.util.Comparator;

final class PrioritySourceComparator implements Comparator {
    final AdManager owner;

    PrioritySourceComparator(AdManager adManager) {
        this.owner = adManager;
    }

    public final int compare(Object o, Object o2) {
        AdProvider adProvider = (AdProvider) o;
        AdProvider adProvider2 = (AdProvider) o2;
        if (TextUtils.equals(adProvider.source, adProvider2.source)) {
            return 0;
        }
        if (TextUtils.equals(adProvider.source, this.owner.prioritySource)) {
            return -1;
        }
        return TextUtils.equals(adProvider2.source, this.owner.prioritySource) ? 1 : 0;
    }
}
