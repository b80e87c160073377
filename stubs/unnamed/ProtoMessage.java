// Stand-in for a protobuf internal type used by EnumOrdinalMap, ResultSwitchMap.
package unnamed;
public class ProtoMessage {
  public enum MethodKind { GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE, NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER }
}
