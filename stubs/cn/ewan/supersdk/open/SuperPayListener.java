/*
 * Stand-in for the sign-in and billing platform, which cannot be had here: only the members that
 * the channel adapter calls.
 */
package cn.ewan.supersdk.open;

public interface SuperPayListener {
    void onComplete();
    void onCancel();
    void onFail(String reason);
}
