// Stand-in for a Play services internal type used by ValueSupplier2.
package unnamed;
public class ValueHolder { public Object value; }
