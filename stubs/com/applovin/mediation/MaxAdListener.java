package com.applovin.mediation;

/**
 * Stands in for the AppLovin MAX ad listener type that a mediation adapter reports to.
 */
public interface MaxAdListener {
}
