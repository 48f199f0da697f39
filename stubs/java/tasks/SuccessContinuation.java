// Stand-in for GMS tasks' SuccessContinuation.
package tasks;

public interface SuccessContinuation {
    VipDialog then(Object result) throws Exception;
}
