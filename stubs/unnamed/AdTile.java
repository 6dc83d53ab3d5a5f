// Stand-in for a Flurry tile ad.
package unnamed;

public class AdTile {
}
