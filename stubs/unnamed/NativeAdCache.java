// Stand-in for the Flurry ads SDK's native ad cache (only its log tag is used).
package unnamed;

public class NativeAdCache {
    public static String getTag() {
        return "AdCacheNative";
    }
}
