package unnamed;

/**
 * Initializes one mediation adapter against the manager's activity. The sdk and activity are
 * looked up when the task runs, not when it is built.
 */
public class AdapterInitTask implements Runnable {

    /**
     * Store a reference to the AdapterManager.
     */
    public final AdapterManager manager;

    /**
     * Store a reference to the adapter to initialize.
     */
    public final MediationAdapter adapter;

    /**
     * Constructor
     *
     * @param manager the manager auto-initializing the adapter.
     * @param adapter the adapter to auto-initialize.
     */
    public AdapterInitTask(final AdapterManager manager,
                           final MediationAdapter adapter) {
        /*
         * Make sure to hold a reference to the adapter manager.
         */
        this.manager = manager;
        /*
         * Store the adapter, so we can try to use it.
         */
        this.adapter = adapter;
    }

    /**
     * Run the task.
     * Note: initializes the adapter through the manager's mediation service.
     */
    @Override
    public void run() {

        /*
         * Log what we are about to do.
         */
        AdapterManager.log(manager, "Auto-initing adapter: " + adapter);
        /*
         * Do the initialization here.
         */
        AdapterManager.getSdk(manager).getMediationService().initializeAdapter(
                adapter,
                AdapterManager.getActivity(manager)
        );

    }
}
