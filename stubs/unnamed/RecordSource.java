// Stand-in for a Play services internal type used by FieldWriter.
package unnamed;
public class RecordSource {}
