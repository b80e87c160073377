/*
 * Load callback that, while holding the loader's lock, applies the engine config to both the
 * holder's config handler and the engine state's configurator, then installs that engine state as
 * the holder's engine. Because the state check and the writes happen under the same lock, no other
 * holder of that lock sees a half-applied load.
 */
package unnamed;

import java.util.Map;

public final class JsEngineLoadListener implements Callback {

    public final JsEngineHolder loader;
    public final EngineState engineState;
    public final EngineConfig engineConfig;

    public JsEngineLoadListener(JsEngineHolder engineLoader, EngineState engineState, EngineConfig engineConfig) {
        this.loader = engineLoader;
        this.engineState = engineState;
        this.engineConfig = engineConfig;
    }

    @Override
    public final void onSuccess(Object newEngine, Map cookie) {
        synchronized (loader.lock) {
            // Returning here leaves loader.state, its config and loader.engine all unchanged.
            if (engineState.getState() == -1 || engineState.getState() == 1) {//if engine state is -1 or 1
                return;
            }

            loader.state = 0;
            loader.configHandler.apply(engineConfig);//applies config
            engineState.configurator.configure(engineConfig);//configures engine
            // The engine is published only after both config steps, so readers under the lock
            // never see it unconfigured.
            loader.engine = engineState;

            //logs success message
            ProtoUtil.log("Successfully loaded JS Engine.");
        }
    }


}
