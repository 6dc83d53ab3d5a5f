package unnamed;

/**
 * A {@link Task} that clears the asset cache manager.
 */
public final class AssetCacheClearTask extends Task {

    public final AssetCacheHost owner;

    public AssetCacheClearTask(AssetCacheHost owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // Clears the cache manager held by the AdManager singleton.
        AdManager.getInstance().getAssetCacheManager().clear();
    }

}
