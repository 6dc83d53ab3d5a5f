// Stand-in for the Flurry ads SDK object that asks for the asset cache to be cleared.
package unnamed;

public interface AssetCacheHost {
}
