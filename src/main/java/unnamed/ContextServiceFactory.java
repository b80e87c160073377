package unnamed;

import android.content.Context;

/**
 * Builds a new ContextService on each get call, reading all four providers fresh each time in
 * constructor order.
 */
public final class ContextServiceFactory implements InstanceFactory {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<ServiceDependency> serviceDependencyProvider;
    public final ValueProvider<ServiceOptions> serviceOptionsProvider;
    public final ValueProvider<ServiceCallbacks> serviceCallbacksProvider;

    public ContextServiceFactory(ValueProvider<Context> contextProvider, ValueProvider<ServiceDependency> serviceDependencyProvider, ValueProvider<ServiceOptions> serviceOptionsProvider, ValueProvider<ServiceCallbacks> serviceCallbacksProvider) {
        this.contextProvider = contextProvider;
        this.serviceDependencyProvider = serviceDependencyProvider;
        this.serviceOptionsProvider = serviceOptionsProvider;
        this.serviceCallbacksProvider = serviceCallbacksProvider;
    }

    @Override
    public final Object get() {
        // Each call pulls from every provider, so instances are not shared unless a provider
        // itself caches.
        return new ContextService(this.contextProvider.get(), this.serviceDependencyProvider.get(), this.serviceOptionsProvider.get(), this.serviceCallbacksProvider.get());
    }
}
