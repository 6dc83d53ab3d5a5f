// Stand-in for the Flurry ads SDK's video media controller (com.flurry.sdk.ads.hs): a
// MediaController whose layout and button hooks its subclasses fill.
package com.flurry.sdk.ads;

import android.content.Context;
import android.widget.MediaController;

public class hs extends MediaController {

    /** Told when one of the controller's four buttons is clicked. */
    public interface ue28 {
        void onStartButtonClicked();

        void onEndButtonClicked();

        void onMiddleButtonClicked();

        void onCenterButtonClicked();
    }

    public hs(Context context) {
        super(context);
    }

    /** Builds the layout for the orientation. */
    public void ॱ(int orientation) {
    }

    public void ศ(float dx, float dy) {
    }

    public void і() {
    }

    public void ฦ() {
    }

    public void ศ(int visibility) {
    }

    /** Clears the offsets. */
    public void ࢦ() {
    }

    /** ߌ, ॱ, ใ, Ҭ hide and ป, ศ, ۅ, ű show the start, center, middle and end buttons. */
    public void ߌ() {
    }

    public void ॱ() {
    }

    public void ใ() {
    }

    public void Ҭ() {
    }

    public void ป() {
    }

    public void ศ() {
    }

    public void ۅ() {
    }

    public void ű() {
    }

    public void resetState() {
        ࢦ();
    }
}
