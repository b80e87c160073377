// Stand-in for a protobuf internal type used by ProtoConfig.
package unnamed;
public abstract class GeneratedMessageLite<M, B> {
  public abstract Object dynamicMethod(int method, Object arg0, Object arg1);
  public static <T> void registerDefaultInstance(Class<T> c, T instance) {}
  public static class Builder<M, B> { public Builder(M defaultInstance) {} }
  public static class DefaultInstanceBasedParser<T> implements Parser<T> { public DefaultInstanceBasedParser(T defaultInstance) {} }
}
