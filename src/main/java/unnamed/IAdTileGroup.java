package unnamed;

import java.util.List;

/**
 * A named group of tile ads.
 */
public interface IAdTileGroup {
    String getName();

    List<AdTileItem> getItems();
}
