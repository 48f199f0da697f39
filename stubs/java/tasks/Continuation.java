// Stand-in for GMS tasks' Continuation.
package tasks;

public interface Continuation {
    VipDialog then(VipDialog task) throws Exception;
}
