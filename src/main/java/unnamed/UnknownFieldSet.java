/*
 * Holds raw protobuf fields as parallel tag and value arrays, appended in order by storeField and
 * written back out in that same order according to each tag's wire type. getSerializedSize adds up
 * the encoded size of each field and memoizes the total; nested groups recurse in both writing and
 * sizing. Equality and hashing consider only the first count entries.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public final class UnknownFieldSet {
    /**
     * Shared empty set; because isMutable is false, any storeField call on it throws.
     */
    public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);
    /**
     * Number of used slots; tags and values may be longer, and slots past count are spare.
     */
    public int count;
    public boolean isMutable;
    public int[] tags;
    public Object[] values;
    /**
     * -1 until getSerializedSize computes it, then the cached total in bytes.
     */
    public int memoizedSerializedSize;

    /**
     * The low three bits of a tag are the wire type and the rest the field number: tag 26 is field
     * 3 with wire type 2, written as bytes.
     */
    public static void writeField(int tag, Object value, ProtoWriter writer) throws IOException {
        int fieldNumber = tag >>> 3;
        switch (tag & 7) {
            case 0:
                ((OutputProtoWriter) writer).output.writeUInt64(fieldNumber, ((Long) value).longValue());
                return;
            case 1:
                ((OutputProtoWriter) writer).output.writeFixed64(fieldNumber, ((Long) value).longValue());
                return;
            case 2:
                ((OutputProtoWriter) writer).output.writeBytes(fieldNumber, (ProtoBytes) value);
                return;
            // A wire type 3 value is a nested UnknownFieldSet, written recursively between its
            // start and end tags.
            case 3:
                OutputProtoWriter groupWriter = (OutputProtoWriter) writer;
                // group start and end tags
                groupWriter.output.writeTag(fieldNumber, 3);
                ((UnknownFieldSet) value).writeTo(writer);
                groupWriter.output.writeTag(fieldNumber, 4);
                return;
            case 5:
                ((OutputProtoWriter) writer).output.writeFixed32(fieldNumber, ((Integer) value).intValue());
                return;
            // Wire types 4, 6 and 7 land here and are rejected through an unchecked exception.
            default:
                throw new RuntimeException(new InvalidProtocolMessageException("Protocol message tag had invalid wire type."));
        }
    }

    /**
     * Mutable, empty set with room for 8 entries before storeField must grow the arrays.
     */
    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    public final int getSerializedSize() {
        // Any value other than -1 is returned without recomputing.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            int fieldNumber = tag >>> 3;
            int fieldSize;
            switch (tag & 7) {
                case 0:
                    fieldSize = WireOutput.computeUInt64Size(fieldNumber, ((Long) this.values[i]).longValue());
                    break;
                case 1:
                    ((Long) this.values[i]).longValue();
                    fieldSize = WireOutput.computeFixed64Size(fieldNumber);
                    break;
                case 2:
                    fieldSize = WireOutput.computeBytesSize(fieldNumber, (ProtoBytes) this.values[i]);
                    break;
                case 3:
                    // A group costs its tag twice, once for the start and once for the end, plus
                    // the nested set's own size.
                    fieldSize = WireOutput.computeTagSize(fieldNumber) << 1;
                    fieldSize += ((UnknownFieldSet) this.values[i]).getSerializedSize();
                    break;
                case 5:
                    ((Integer) this.values[i]).intValue();
                    fieldSize = WireOutput.computeFixed32Size(fieldNumber);
                    break;
                default:
                    throw new IllegalStateException(new InvalidProtocolMessageException("Protocol message tag had invalid wire type."));
            }
            total = fieldSize + total;
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    public UnknownFieldSet() {
        this(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean isMutable) {
        this.memoizedSerializedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.isMutable = isMutable;
    }

    /**
     * Appends a tag and value, growing both arrays together when they are full: counts below 4
     * grow by 8 and larger ones by half, so 8 becomes 12 and 12 becomes 18.
     */
    public final void storeField(int tag, Object value) {
        if (this.isMutable) {
            int currentCount = this.count;
            if (currentCount == this.tags.length) {
                int growth;
                if (currentCount < 4) {
                    growth = 8;
                } else {
                    growth = currentCount >> 1;
                }
                currentCount += growth;
                this.tags = Arrays.copyOf(this.tags, currentCount);
                this.values = Arrays.copyOf(this.values, currentCount);
            }
            this.tags[this.count] = tag;
            this.values[this.count] = value;
            this.count++;
            return;
        }
        // Immutable sets such as DEFAULT_INSTANCE reject every store.
        throw new UnsupportedOperationException();
    }

    public final void writeTo(ProtoWriter writer) throws IOException {
        // An empty set writes nothing and, in that case, does not check the writer for null.
        if (this.count != 0) {
            Objects.requireNonNull(writer);
            for (int i = 0; i < this.count; i++) {
                writeField(this.tags[i], this.values[i], writer);
            }
        }
    }

    /**
     * Two sets are equal when their counts match and their first count tags and values match
     * pairwise; spare capacity is ignored.
     */
    public final boolean equals(Object obj) {
        boolean tagsEqual;
        boolean valuesEqual = false;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet other = (UnknownFieldSet) obj;
        int size = this.count;
        if (size == other.count) {
            int[] ownTags = this.tags;
            int[] otherTags = other.tags;
            int i = 0;
            while (true) {
                if (i >= size) {
                    tagsEqual = true;
                    break;
                } else if (ownTags[i] != otherTags[i]) {
                    tagsEqual = false;
                    break;
                } else {
                    i++;
                }
            }
            if (tagsEqual) {
                Object[] ownValues = this.values;
                Object[] otherValues = other.values;
                int valueCount = this.count;
                int j = 0;
                while (true) {
                    if (j >= valueCount) {
                        valuesEqual = true;
                        break;
                    } else if (!ownValues[j].equals(otherValues[j])) {
                        break;
                    } else {
                        j++;
                    }
                }
                return valuesEqual;
            }
            return false;
        }
        return false;
    }

    /**
     * Combines count with order-sensitive hashes of the tags and the values, each seeded with 17
     * and multiplied by 31, so an empty set hashes to ((0+527)*31+17)*31+17 = 506991.
     */
    public final int hashCode() {
        int tagsHash = 17;
        for (int i = 0; i < this.count; i++) {
            tagsHash = (tagsHash * 31) + this.tags[i];
        }
        int result = (((this.count + 527) * 31) + tagsHash) * 31;
        int valuesHash = 17;
        for (int i = 0; i < this.count; i++) {
            valuesHash = (valuesHash * 31) + this.values[i].hashCode();
        }
        return result + valuesHash;
    }
}
