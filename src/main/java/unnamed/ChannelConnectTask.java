/*
 * Async step that creates an ad overlay view with the default size, attaches it to the owning
 * loader, then loads the given address and path and returns a future for that view.
 */
package unnamed;

public final class ChannelConnectTask implements AsyncTransform {
    public final WebViewAdLoader owner;
    public final String address;
    public final String path;

    @Override
    public final ResultFuture apply(Object arg) throws ViewCreationException {
        AdOverlayController view = owner.viewFactory.create(AdSizeSpec.defaultSpec(), false);
        ViewFuture future = new ViewFuture<>(view);
        owner.attach(view);
        // Layout spec 5 is used when the config carries a size override, 4 otherwise.
        if (owner.config.sizeOverride != null) {
            view.setLayoutSpec(new ViewLayoutSpec(5, 0, 0));
        } else {
            view.setLayoutSpec(new ViewLayoutSpec(4, 0, 0));
        }
        // The listener receives the future and is registered before loading starts, so completion
        // of this load is reported through the returned future.
        view.getClient().setLoadListener(new LoadCompleteListener(owner, view, future));
        view.loadContent(address, path, null);
        return future;
    }

    public ChannelConnectTask(WebViewAdLoader owner, String address, String path) {
        this.owner = owner;
        this.address = address;
        this.path = path;
    }
}
