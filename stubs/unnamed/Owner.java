// Stand-in for the SDK object that OwnerCallback refreshes: it counts its refreshes.
package unnamed;

public class Owner {
    public int refreshes;

    public static void refresh(Owner owner) {
        owner.refreshes++;
    }
}
