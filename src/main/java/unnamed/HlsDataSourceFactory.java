package unnamed;

/**
 * Creates a data source for the given type.
 */
public interface HlsDataSourceFactory {
	/**
	 * dataType alone selects which DataSource the implementation returns.
	 */
	public DataSource createDataSource( int dataType );
}
