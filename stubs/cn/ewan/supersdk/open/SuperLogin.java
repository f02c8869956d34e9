/*
 * Stand-in for the sign-in and billing platform, which cannot be had here: only the members that
 * the channel adapter calls.
 */
package cn.ewan.supersdk.open;

/** A signed-in account as the platform reports it. */
public class SuperLogin {
    private final String openid;
    private final String token;
    private final String sign;

    public SuperLogin(String openid, String token, String sign) {
        this.openid = openid;
        this.token = token;
        this.sign = sign;
    }

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }
}
