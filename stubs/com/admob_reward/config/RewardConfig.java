// Stand-in for the rewarded-ad library's config: it only remembers whether the user is prime.
package com.admob_reward.config;

public class RewardConfig {
    private static boolean sPrimeUser;

    public static void setPrimeUser(boolean prime) {
        sPrimeUser = prime;
    }
}
