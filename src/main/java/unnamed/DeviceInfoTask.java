package unnamed;

import android.os.AsyncTask;
import android.os.Build;

/**
 * Starts the device-info fetch as an AsyncTask.
 */
public class DeviceInfoTask implements Runnable {

    /**
     * Store instance reference of the current context
     */
    public final DeviceContext context;

    /**
     * Store instance reference of the current listener
     */
    public final DeviceInfoListener listener;

    public DeviceInfoTask(DeviceContext context,
                          DeviceInfoListener listener) {
        /*
         * Store context reference.
         */
        this.context = context;
        /*
         * Store listener reference.
         */
        this.listener = listener;
    }

    /**
     * Run the current task
     */
    @Override
    public void run() {

        try {

            /*
             * Start the device info task
             */
            if (context.deviceInfo.getApiLevel() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Below API 14, plain execute() is used. Newer versions run on
                // THREAD_POOL_EXECUTOR, so the fetch runs alongside other AsyncTasks instead of
                // waiting on the serial default.
                new DeviceInfoFetcher.FetchTask(
                        listener,
                        false
                ).execute();
            } else {
                final DeviceInfoFetcher.FetchTask infoInitTask = new DeviceInfoFetcher.FetchTask(
                        listener,
                        false
                );
                /*
                 * Run it on the thread pool executor
                 */
                infoInitTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        new Void[]{}
                );
            }

        } catch (final RuntimeException err) {
            /*
             * Log the failure and disable the SDK.
             */
            new Logger.Builder()
                    .append("Error retrieving device info, disabling AdColony.")
                    .log(Logger.ERROR_LOG);


            // A runtime failure while starting the fetch disables the SDK as a whole; nothing is
            // retried.
            SdkState.disable();
        }
    }
}
