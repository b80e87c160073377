/*
 * Callback applied to a finished Task that maps it to a new result and may throw.
 */
package unnamed;

public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult then(Task<TResult> task) throws Exception;
}
