// Stand-in for an ads SDK internal type used by RequestRegistry (decompiled outside code).
package unnamed;
public class Request {}
