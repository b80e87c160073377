// Stand-in for an ads SDK internal type used by AdRenderLoader.
package unnamed;
public interface AdRequestBuilder {
  AdRequestHandle submit(AdRequestWrapper w, TaskExecutor e); AdRequestBuilder withResult(AdFutureResult<?> r); <T> AdFuture<T> build();
}
