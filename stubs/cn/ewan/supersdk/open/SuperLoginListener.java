/*
 * Stand-in for the sign-in and billing platform, which cannot be had here: only the members that
 * the channel adapter calls.
 */
package cn.ewan.supersdk.open;

public interface SuperLoginListener {
    void onLoginSuccess(SuperLogin login);
    void onLoginFail(String reason);
    void onLoginCancel();
    void onSwitchAccountSuccess(SuperLogin login);
    void onNoticeGameToSwitchAccount();
}
