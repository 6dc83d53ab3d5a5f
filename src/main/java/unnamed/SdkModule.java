package unnamed;

import android.content.Context;

/**
 * A module of the SDK agent: initialised with the application context, destroyed at shutdown.
 */
public interface SdkModule {
    void init(Context context) throws ModuleException;

    void destroy();
}
