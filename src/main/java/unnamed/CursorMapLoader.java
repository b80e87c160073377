package unnamed;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A utility class to load a {@link Cursor} into a {@link Map}.
 */
public final class CursorMapLoader implements ValueSupplier {

  public final ContentConfigSource source;

  @Override
  public final Object get () {
    // Reads column 0 as key and column 1 as value, so PROJECTION must list them in that order.
    Cursor cursor = source.contentResolver.query (source.uri, ContentConfigSource.PROJECTION, null, null, null);
    if (cursor == null) {
      return Collections.emptyMap ();
    }

    try {

      int cursorSize = cursor.getCount ();
      // An empty result returns the shared immutable empty map, not a new mutable map.
      if (cursorSize == 0) {
        return Collections.emptyMap ();
      }

      Map<String, String> configMap;
      // Small results use ArrayMap; larger ones use a HashMap with load factor 1.0 sized to the
      // row count. Duplicate keys keep the last row's value.
      if (cursorSize <= 256) {
        configMap = new ArrayMap<> (cursorSize);
      } else {
        configMap = new HashMap<> (cursorSize, 1.0F);
      }

      while (cursor.moveToNext()) {
        configMap.put(cursor.getString (0), cursor.getString (1));
      }

      return configMap;
    } finally {
      cursor.close ();
    }
  }

  public CursorMapLoader (ContentConfigSource source) {
    this.source = source;
  }
}
