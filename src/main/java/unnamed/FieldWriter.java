/*
 * An Initializer that copies four stored values into a RecordBuilder: the code into its header,
 * the label and source into its fields object, and the name onto the builder itself.
 */
package unnamed;

public final class FieldWriter implements Initializer {
    public final int code;
    public final String label;
    public final RecordSource source;
    public final String name;

    @Override
    public final void apply(RecordBuilder target) {
        target.header.code = code;
        RecordFields recordFields = target.fields;
        recordFields.label = label;
        recordFields.source = source;
        target.name = name;
    }

    public FieldWriter(int code, String label, RecordSource source, String name) {
        this.code = code;
        this.label = label;
        this.source = source;
        this.name = name;
    }
}
