/*
 * Contract for objects that can be returned to a starting state through reset.
 */
package unnamed;

public interface Resettable
{
    void reset();
}
