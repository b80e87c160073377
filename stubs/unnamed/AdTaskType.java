// Stand-in for an ads SDK internal type used by AdRenderLoader (decompiled outside code).
package unnamed;
public enum AdTaskType { CUSTOM_RENDER_SYN, CUSTOM_RENDER_ACK }
