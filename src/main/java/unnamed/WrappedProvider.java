/*
 * Supplier that, on each get, fetches an event target and returns a new listener pairing it with
 * the default async executor.
 */
package unnamed;

public final class WrappedProvider implements ValueSupplier {
  public final ValueSupplier<EventTarget> provider;

  public WrappedProvider(ValueSupplier<EventTarget> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    EventTarget target = this.provider.get();
    return new ListenerWithExecutor(target, AsyncTasks.defaultExecutor);
  }
}
