// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
public class ParsableByteArray {
  public byte[] data; public int position, limit;
  public ParsableByteArray() { data = new byte[0]; }
  public ParsableByteArray(int n) { this(new byte[n]); }
  public ParsableByteArray(byte[] d) { data = d; limit = d.length; }
  public void reset(int n) { setData(capacity() < n ? new byte[n] : data, n); }
  public void setData(byte[] d, int n) { data = d; limit = n; position = 0; }
  public int bytesLeft() { return limit - position; }
  public int capacity() { return data.length; }
  /**
   * Accepts any position; ExoPlayer's setPosition rejects values below zero or past the limit.
   */
  public void setPosition(int p) { position = p; }
  public void setLimit(int n) { limit = n; }
  public int readUnsignedByte() { return data[position++] & 0xFF; }
  public int readUnsignedInt() { return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte(); }
  public long readUnsignedLong() { return readUnsignedInt() & 0xFFFFFFFFL; }
}
