// Stand-in for GMS tasks' OnCompleteListener.
package tasks;

public interface OnCompleteListener {
    void onComplete(VipDialog task);
}
