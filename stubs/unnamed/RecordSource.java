// Stand-in for a Play services internal type used by FieldWriter (decompiled outside code).
package unnamed;
public class RecordSource {}
