// Stand-in for an ads SDK internal type used by BridgeCallFunction.
package unnamed;
import java.util.UUID;
public class IdGenerator { public static String newId() { return UUID.randomUUID().toString(); } }
