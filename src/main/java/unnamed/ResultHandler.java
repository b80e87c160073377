/*
 * Single listener type that receives both success and failure callbacks.
 */
package unnamed;

public interface ResultHandler<T> extends SuccessListener<T>, FailureListener<T> {}
