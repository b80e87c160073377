/*
 * Maps each Context to its ContextState; with weak keys, a context that is no longer referenced
 * elsewhere drops its entry.
 */
package unnamed;

import android.content.Context;

import java.util.WeakHashMap;

public final class ContextObjectStore {
    public WeakHashMap<Context, ContextState> store = new WeakHashMap<>();
}
