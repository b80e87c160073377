// Stand-in for an ads SDK internal type used by AdRenderLoader.
package unnamed;
public enum AdTaskType { CUSTOM_RENDER_SYN, CUSTOM_RENDER_ACK }
