// Stand-in for a Play services internal type used by FieldWriter.
package unnamed;
public class RecordBuilder { public Header header; public RecordFields fields; public String name; public static class Header { public int code; } }
