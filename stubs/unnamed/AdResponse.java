// Stand-in for an ads SDK internal type used by AdRenderLoader, AdViewController.
package unnamed;
import java.util.List;
public class AdResponse { public Data data; public List<?> sizes; public static class Data { public String payload; public long timeoutMillis; } }
