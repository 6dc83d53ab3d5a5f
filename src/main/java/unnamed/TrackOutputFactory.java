package unnamed;

/**
 * Creates a data source for the given type.
 */
public interface TrackOutputFactory {
	/**
	 * trackType alone selects which DataSource the implementation returns.
	 */
	public DataSource createTrackOutput( int trackType );
}
