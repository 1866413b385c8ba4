/*
 * Returns iterators over fixed, one-element provider lists for coroutines: an Android exception
 * pre-handler and an Android main dispatcher factory. Each call constructs new provider instances.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

// Fixed provider lists; any failure while building them is reported as a ServiceConfigurationError.
public final class ServiceLoaders {
  /**
   * Raw Iterator whose single element is a CoroutineExceptionHandler.
   */
  public static Iterator loadExceptionHandlers() {
    try {
      return Arrays.asList(
        new CoroutineExceptionHandler[]{
                new AndroidExceptionPreHandler()
        }).iterator();
    } catch (Throwable e) {
      // Keeps the original throwable as the cause, so constructor failures stay traceable.
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
  }

  public static java.util.Iterator<MainDispatcherFactory> loadDispatcherFactories() {
    try {
      return java.util.Arrays.asList(new MainDispatcherFactory[]{
        new AndroidDispatcherFactory()
      }).iterator();
    } catch (Throwable e) {
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
  }
}
