package com.applovin.mediation;

/**
 * Stands in for the AppLovin MAX reward given to a user.
 */
public interface MaxReward {
}
