/*
 * Contract for a positioned collection of ad items with one current item.
 */
package unnamed;

public interface AdCollection {

    void setItems(AdItem[] items);

    int size();

    AdItem getCurrentItem();
    
    void setCurrentItem(AdItem adItem);

    int getPosition();

    void clear();

}
