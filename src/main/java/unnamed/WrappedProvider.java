package unnamed;

public final class WrappedProvider implements Factory {
  public final Provider<EventTarget> provider;

  public WrappedProvider(Provider<EventTarget> provider) {
    this.provider = provider;
  }

  @Override // unnamed.Factory
  public final Object get() {
    EventTarget target = this.provider.get();
    return new ListenerWithExecutor(target, AsyncTasks.defaultExecutor);
  }
}
