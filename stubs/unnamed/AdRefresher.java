// Stand-in for the Flurry ads SDK's ad refresh: the ad asks its requester for a new ad.
package unnamed;

public class AdRefresher {
    public static void refresh(BannerAdObject ad) {
        ad.adRequester.requestAd(ad, ad.getAdContext(), ad.getAdContainer());
    }
}
