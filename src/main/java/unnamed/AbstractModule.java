/*
 * Forwards the SdkModule lifecycle calls init and destroy to abstract hooks that subclasses
 * implement, passing the context through unchanged.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractModule implements SdkModule {

  @Override
  public void init(Context context) throws ModuleException {
    onModuleInit(context);
  }

  @Override
  public void destroy() {
    onModuleDestroy();
  }

  public abstract void onModuleInit(Context context);

  public abstract void onModuleDestroy();
}
