package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Base for proto messages. Subclasses override computeSerializedSize and writeTo, and this class
 * builds on them: it caches the last computed size, clones through copy, serializes into a byte
 * array that must be filled exactly, and prints itself through ProtoUtil.
 */
public class MessageLite {
    /**
     * -1 means no size has been computed yet; each getSerializedSize call overwrites it.
     */
    public volatile int cachedSize = -1;

    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public int computeSerializedSize() {
        return 0;
    }

    public MessageLite copy() throws CloneNotSupportedException {
        return (MessageLite) super.clone();
    }

    /**
     * Always recomputes rather than reading cachedSize, then stores the result for later readers.
     */
    public final int getSerializedSize() {
        int size = computeSerializedSize();
        this.cachedSize = size;
        return size;
    }

    public void writeTo(ByteArrayOutput output) throws IOException {
    }

    /**
     * The array region must be filled exactly: with length 10 and only 7 bytes written, remaining
     * is 3 and an IllegalStateException reports it.
     */
    public static final void writeToArray(MessageLite message, byte[] data, int length) {
        try {
            ByteArrayOutput output = new ByteArrayOutput(data, 0, length);
            message.writeTo(output);
            if (output.buffer.remaining() == 0) {
                return;
            }
            throw new IllegalStateException(String.format("Did not write as much data as expected, %s bytes remaining.", new Object[]{Integer.valueOf(output.buffer.remaining())}));
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            ProtoUtil.print(null, this, new StringBuffer(), stringBuffer);
            return stringBuffer.toString();
        } catch (IllegalAccessException e) {
            String prefix = "Error printing proto: ";
            // String.valueOf turns a null message into the text "null", so only an empty message
            // leaves the bare prefix.
            String message = String.valueOf(e.getMessage());
            if (message.length() != 0) {
                return prefix.concat(message);
            }
            return new String(prefix);
        } catch (InvocationTargetException e) {
            String prefix = "Error printing proto: ";
            String message = String.valueOf(e.getMessage());
            if (message.length() != 0) {
                return prefix.concat(message);
            }
            return new String(prefix);
        }
    }
}
