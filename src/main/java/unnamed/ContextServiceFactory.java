/*
 * Builds a new ContextService on each get() call from a context, a dependency, options and
 * callbacks, each taken from its own supplier. The four suppliers are set once in the constructor,
 * and they are asked again on every call rather than cached.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements ValueSupplier {
    public final ValueSupplier<Context> contextProvider;
    public final ValueSupplier<ServiceDependency> serviceDependencyProvider;
    public final ValueSupplier<ServiceOptions> serviceOptionsProvider;
    public final ValueSupplier<ServiceCallbacks> serviceCallbacksProvider;

    public ContextServiceFactory(ValueSupplier<Context> contextProvider, ValueSupplier<ServiceDependency> serviceDependencyProvider, ValueSupplier<ServiceOptions> serviceOptionsProvider, ValueSupplier<ServiceCallbacks> serviceCallbacksProvider) {
        this.contextProvider = contextProvider;
        this.serviceDependencyProvider = serviceDependencyProvider;
        this.serviceOptionsProvider = serviceOptionsProvider;
        this.serviceCallbacksProvider = serviceCallbacksProvider;
    }

    @Override
    public final Object get() {
        // Suppliers are read in constructor order, and each call returns a distinct service
        // instance.
        return new ContextService(this.contextProvider.get(), this.serviceDependencyProvider.get(), this.serviceOptionsProvider.get(), this.serviceCallbacksProvider.get());
    }
}
