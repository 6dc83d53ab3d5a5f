package unnamed;

/**
 * One tile of a group, with its session and the group's name.
 */
public class AdTileItem {
    public final AdTile tile;
    public final TileSession session;
    public final String groupName;

    public AdTileItem(AdTile tile, TileSession session, String groupName) {
        this.tile = tile;
        this.session = session;
        this.groupName = groupName;
    }
}
