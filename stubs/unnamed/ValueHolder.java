// Stand-in for a Play services internal type used by HeldValueSupplier.
package unnamed;
public class ValueHolder { public Object value; }
