// Stand-in for an ads SDK internal type used by RequestRegistry.
package unnamed;
public class Request {}
