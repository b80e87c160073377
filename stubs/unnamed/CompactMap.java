// Stand-in for a Play services internal type used by CursorMapLoader.
package unnamed;
import androidx.collection.ArrayMap;
public class CompactMap<K, V> extends ArrayMap<K, V> { public CompactMap(int capacity) { super(capacity); } }
