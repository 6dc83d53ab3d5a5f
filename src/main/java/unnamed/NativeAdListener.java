package unnamed;

import android.view.ViewGroup;

import com.dravorio.game.base.AddManager;

/** Fills the native-ad area the same way as a banner. */
public class NativeAdListener extends BannerAdListener {
    public NativeAdListener(AddManager manager, ViewGroup layout, String slot, AddManager.LoadListener<Object> listener) {
        super(manager, layout, slot, listener);
    }
}
