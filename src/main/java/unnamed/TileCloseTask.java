package unnamed;

public final class TileCloseTask extends Task {
  public final TileAdHost host;

  public TileCloseTask(TileAdHost host) {
    this.host = host;
  }

  @Override
  public final void execute() {
    // Closes the host captured at construction, whenever the task runs.
    TileAdHost.closeTile(this.host);
  }
}
