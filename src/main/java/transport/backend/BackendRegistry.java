package transport.backend;

import support.MultiHandler;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import config.BackendConfig;

import java.util.HashMap;

import time.Clock;

public final class BackendRegistry {
  public final BackendConfig config;
  
  public final MultiHandler factories;
  
  public final HashMap backends;
  
  public BackendRegistry(Context context, BackendConfig backendConfig) {
    MultiHandler handler = new MultiHandler(context, 19);
    this.backends = new HashMap<>();
    this.factories = handler;
    this.config = backendConfig;
  }
  
  // Returns the cached backend for the name, creating and caching it on first use.
  public final synchronized Backend getBackend(String name) {
    // The method is synchronized so that concurrent callers asking for the same name share one
    // backend rather than each creating and caching their own.
    if (this.backends.containsKey(name))
      return (Backend) this.backends.get(name); 
    CctBackendFactory factory = this.factories.findFactory(name);
    // When no factory is found, null is returned and nothing is cached, so the next call for that
    // name looks up the factory again.
    if (factory == null)
      return null; 
    BackendConfig backendConfig = this.config;
    Context context = (Context) backendConfig.context;
    Clock wallClock = (Clock) backendConfig.wallClock;
    Clock monotonicClock = (Clock) backendConfig.monotonicClock;
    Backend backend = factory.create(new BackendContext(context, wallClock, monotonicClock, name));
    this.backends.put(name, backend);
    return backend;
  }
}
