/*
 * Task that, when executed, passes its stored host to a static method of it.
 */
package unnamed;

import com.flurry.sdk.ads.it;

public final class TileCloseTask extends Task {
  public final it host;

  public TileCloseTask(it host) {
    this.host = host;
  }

  @Override
  public final void execute() {
    it.ใ(this.host);
  }
}
