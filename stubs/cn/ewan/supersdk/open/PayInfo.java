/*
 * Stand-in for the sign-in and billing platform, which cannot be had here: only the members that
 * the channel adapter calls.
 */
package cn.ewan.supersdk.open;

public class PayInfo {
    private float price;
    private String serverId;
    private String productName;
    private int productNumber;
    private String cutsomInfo;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public String getCutsomInfo() {
        return cutsomInfo;
    }

    public void setCutsomInfo(String cutsomInfo) {
        this.cutsomInfo = cutsomInfo;
    }
}
