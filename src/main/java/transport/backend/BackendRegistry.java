/*
 * Caches transport backends by name. getBackend returns a stored backend, otherwise finds a
 * factory for the name and builds the backend from the config's context, wall and monotonic clocks
 * and the name, then stores it. The method is synchronized, so concurrent callers for one name
 * share a single instance.
 */
package transport.backend;

import support.MultiHandler;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import config.BackendConfig;

import java.util.HashMap;

public final class BackendRegistry {
  public final BackendConfig config;
  
  public final MultiHandler factories;
  
  public final HashMap backends;
  
  public BackendRegistry(Context context, BackendConfig backendConfig) {
    this.backends = new HashMap<>();
    this.factories = new MultiHandler(context, 19);
    this.config = backendConfig;
  }
  
  // Returns the cached backend for the name, creating and caching it on first use.
  public final synchronized Backend getBackend(String name) {
    // A name without a factory is never stored, so each call for it repeats the lookup and returns
    // null.
    if (this.backends.containsKey(name))
      return (Backend) this.backends.get(name); 
    CctBackendFactory factory = this.factories.findFactory(name);
    if (factory == null)
      return null; 
    Backend backend = factory.create(new BackendContext(this.config.context, this.config.wallClock, this.config.monotonicClock, name));
    this.backends.put(name, backend);
    return backend;
  }
}
