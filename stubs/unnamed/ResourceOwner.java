// Stand-in for the SDK object that ReleaseTask releases.
package unnamed;

public class ResourceOwner {
    public boolean released;

    public static void release(ResourceOwner owner) {
        owner.released = true;
    }
}
