/*
 * Renders a custom ad through a two-step exchange. First a SYN request, carrying a proxy over the
 * render context, is submitted on the executor. Then an ACK request reuses the SYN's options and
 * returns a future tied to a shared result object. A render task holding that same result is
 * handed on through a holder that the render context also receives.
 */
package unnamed;

public final class AdRenderLoader<AdT> implements AdRenderer<AdT> {

  public final AdRequestClient client;
  public final TaskExecutor executor;
  public final AdConfig config;
  public final AdRendererFactory<AdT> rendererFactory;

  public AdRenderLoader(
      AdRequestClient client,
      TaskExecutor executor,
      AdConfig config,
      AdRendererFactory<AdT> rendererFactory) {
    this.client = client;
    this.executor = executor;
    this.config = config;
    this.rendererFactory = rendererFactory;
  }

  @Override
  public boolean canLoad(AdRequestParams params, AdResponse response) {
    // A null config, or a response without data or payload, means this loader can't take the
    // response. loadRenderedAd reads response.data.timeoutMillis and payload without checking
    // them, so it relies on this test passing first.
    return config != null
        && response.data != null
        && response.data.payload != null;
  }

  @Override
  public AdFuture<AdT> loadRenderedAd(AdRequestParams params, AdResponse response) {
    final AdRenderCallbackHolder callbackHolder = new AdRenderCallbackHolder();
    final AdFutureResult<AdT> result = new AdFutureResult<>();

    AdRenderTask task =
        new AdRenderTask(this, result, params, response, callbackHolder);

    // The task is stored under the holder's own lock because the same holder is passed into the
    // render context built next.
    synchronized (callbackHolder) {
      callbackHolder.renderTask = task;
    }

    AdRenderContext context = new AdRenderContext(
        callbackHolder,
        response.data.timeoutMillis,
        response.data.payload);

    AdRequestBuilder synBuilder = client.createBuilder(AdTaskType.CUSTOM_RENDER_SYN);
    AdRenderProxy proxy = new AdRenderProxy(this, context);
    AdRequestHandle synHandle = synBuilder.submit(new AdRequestWrapper(proxy), executor);
    AdTaskOptions ackOptions = synHandle.options();
    // The ACK is sent through the client held by the SYN handle rather than this loader's client,
    // and the future it returns is built around the same result object given to the render task.
    return synHandle.client.sendRequest(AdTaskType.CUSTOM_RENDER_ACK, ackOptions).withResult(result).build();
  }
}
