/*
 * Holds a named group of ad tiles, built once in the constructor as one item per tile, and returns
 * its name and item list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AdTileGroup implements IAdTileGroup {

  public String name;
  public List<AdTileItem> items;

  public AdTileGroup(String name, List<AdTile> tiles, TileSession tileSession) {
    this.name = name;
    this.items = new ArrayList<>();
    // Runs after name is set because every item is given the group name.
    populate(tiles, tileSession);
  }

  private void populate(List<AdTile> tiles,
      TileSession tileSession) {
    items.clear();
    for (AdTile tile : tiles) {
      items.add(new AdTileItem(tile, tileSession, name));
    }
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final List<AdTileItem> getItems() {
    return items;
  }
}
