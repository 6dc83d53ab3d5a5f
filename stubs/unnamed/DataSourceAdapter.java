package unnamed;

/**
 * Stand-in for older ExoPlayer's DefaultHlsDataSourceFactory on the project's types: every data
 * type is read with a data source from the one factory.
 */
public final class DataSourceAdapter implements HlsDataSourceFactory {

    public final DataSource.Factory dataSourceFactory;

    public DataSourceAdapter(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public DataSource createDataSource(int dataType) {
        return dataSourceFactory.createDataSource();
    }
}
