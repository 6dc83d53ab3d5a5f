// Stand-in for the Flurry ads SDK object that loads one ad and refreshes it.
package unnamed;

public class AdLoader {
    public BannerAdObject adObject;
}
