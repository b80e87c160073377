// Stand-in for a Guava collection internal used by ImmutableSetBase.
package unnamed;
import java.util.Set;
public class Sets { public static int hashCodeImpl(Set<?> s) { int h = 0; for (Object o : s) h += o != null ? o.hashCode() : 0; return h; } }
