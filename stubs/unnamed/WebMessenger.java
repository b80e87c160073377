// Stand-in for an ads SDK internal type used by BridgeCallFunction.
package unnamed;
public interface WebMessenger extends MessageSender {}
