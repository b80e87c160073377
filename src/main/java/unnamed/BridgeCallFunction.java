/*
 * Sends one named method call with JSON arguments over a messenger and returns a pending result,
 * which a callback registered under a fresh call id completes later.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONObject;

public final class BridgeCallFunction implements BridgeFunction {
    public final JsBridge bridge;
    public final String methodName;
    public final JSONObject args;

    public BridgeCallFunction(JsBridge bridge, String name, JSONObject args) {
        this.bridge = bridge;
        methodName = name;
        this.args = args;
    }

    @Override
    public final AdFuture apply(Object messenger) {
        // The messenger argument must be a WebMessenger; any other type throws ClassCastException
        // here.
        MessageSender sender = (WebMessenger) messenger;
        CallbackRegistry callbacks = bridge.callbacks;
        Objects.requireNonNull(callbacks);
        PendingResult result = new PendingResult<>();
        String callId = IdGenerator.newId();
        // The result is completed when a reply with this id arrives
        callbacks.register(callId, new ResultCallback(result));
        // The callback is registered before sending, so a reply can find it. If building or
        // sending the message throws, the result is failed and still returned rather than the
        // exception propagating.
        try {
            JSONObject message = new JSONObject();
            message.put("", callId);
            message.put("args", args);
            sender.send(methodName, message);
        } catch (Exception e) {
            result.fail(e);
        }
        return result;
    }
}
