// Stand-in for an ads SDK internal type used by RequestRegistry (decompiled outside code).
package unnamed;
public class RequestEntry { public Request request; public Handle handle; public interface Handle { void cancel(); } }
