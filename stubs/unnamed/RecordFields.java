// Stand-in for a Play services internal type used by FieldWriter.
package unnamed;
public class RecordFields { public String label; public RecordSource source; }
