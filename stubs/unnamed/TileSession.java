// Stand-in for a Flurry tile ad session.
package unnamed;

public class TileSession {
}
