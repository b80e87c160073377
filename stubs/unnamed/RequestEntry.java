// Stand-in for an ads SDK internal type used by RequestRegistry.
package unnamed;
public class RequestEntry { public Request request; public Handle handle; public interface Handle { void cancel(); } }
