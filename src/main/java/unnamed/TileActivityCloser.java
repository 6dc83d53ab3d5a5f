package unnamed;

import com.flurry.android.FlurryTileAdActivity;

public final class TileActivityCloser implements com.flurry.sdk.ads.it.ue43 {
  public final FlurryTileAdActivity activity;

  /**
   * Holds this exact activity so the callback later finishes that same instance.
   */
  public TileActivityCloser(FlurryTileAdActivity activity) {
    this.activity = activity;
  }

  // Finishes the tile ad activity when the callback fires.
  @Override
  public final void a() {
    this.activity.finish();
  }
}
