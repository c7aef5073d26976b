/*
 * Plain holder for the values of a quick order: address, order text, user, date, coupon, fund
 * number and payment method with a sub-method. No field carries Gson annotations, and each field
 * has a setter and a getter with nothing else in between.
 */
package ir.lanlenia.android.app.models;

public class QuickOrderModel {
    private String address;
    private String order;
    private String user;

    private String date;
    private String coupon;
    /**
     * An int, so an unset fund number reads as 0 rather than null.
     */
    private int fund_no;
    private String payment_method;
    private String sub_method;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getAddress() {
        return address;
    }

    public String getOrder() {
        return order;
    }

    public String getUser() {
        return user;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setFund_no(int fund_no) {
        this.fund_no = fund_no;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setSub_method(String sub_method) {
        this.sub_method = sub_method;
    }

    public String getDate() {
        return date;
    }

    public String getCoupon() {
        return coupon;
    }

    public int getFund_no() {
        return fund_no;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getSub_method() {
        return sub_method;
    }

}
