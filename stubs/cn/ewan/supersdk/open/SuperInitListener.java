/*
 * Stand-in for the sign-in and billing platform, which cannot be had here: only the members that
 * the channel adapter calls.
 */
package cn.ewan.supersdk.open;

public interface SuperInitListener {
    void onSuccess();
    void onFail(String reason);
}
