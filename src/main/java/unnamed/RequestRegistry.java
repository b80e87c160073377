/*
 * Keeps a list of request entries, but its static lookups go through the global registry in
 * AppServices rather than through any particular instance. findEntry scans that registry in list
 * order and matches requests by reference, not equals, and dispose cancels the handle of the first
 * match. dispose returns whether a match was found.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RequestRegistry implements Iterable<RequestEntry> {
    public final List<RequestEntry> entries = new ArrayList<>();

    public static boolean dispose(Request request) {
        RequestEntry entry = findEntry(request);
        if (entry != null) {
            entry.handle.cancel();
            return true;
        } else {
            return false;
        }
    }

    public static RequestEntry findEntry(Request request) {
        Iterator iterator = AppServices.instance.requestRegistry.iterator();

        while (iterator.hasNext()) {
            RequestEntry entry = (RequestEntry) iterator.next();
            if (entry.request == request) {
                return entry;
            }
        }

        return null;
    }

    @Override
    public final Iterator<RequestEntry> iterator() {
        return this.entries.iterator();
    }
}
