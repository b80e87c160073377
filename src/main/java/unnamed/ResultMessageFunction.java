/*
 * Prepares an ad overlay view for a result page by registering the loader's /result handler,
 * wiring the loader's listener into four client callbacks plus an action handler, and returning
 * the view.
 */
package unnamed;

public final class ResultMessageFunction implements Transform {
    public final ResultPageLoader loader;

    @Override
    public final Object apply(Object arg) {
        AdOverlayController view = (AdOverlayController) arg;
        view.registerHandler("/result", loader.resultHandler);
        ViewClient client = view.getClient();
        AdEventListener listener = loader.listener;
        client.configure(null, listener, listener, listener, listener, false, null, new ActionHandler(loader.actionSource, null), null, null);
        return view;
    }

    public ResultMessageFunction(ResultPageLoader loader) {
        this.loader = loader;
    }
}
