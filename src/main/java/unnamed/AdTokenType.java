/*
 * Lists the kinds of ad token or zone a value can be classified as.
 */
package unnamed;

public enum AdTokenType {
    UNKNOWN,
    APPLOVIN_PRIMARY_ZONE,
    APPLOVIN_CUSTOM_ZONE,
    APPLOVIN_MULTIZONE,
    REGULAR_AD_TOKEN,
    DECODED_AD_TOKEN_JSON
}
