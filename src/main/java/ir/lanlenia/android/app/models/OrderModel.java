package ir.lanlenia.android.app.models;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The order being checked out: basket JSON, address, delivery date, coupon and payment method.
 * address is -1 until one is chosen.
 */
public class OrderModel {
    private int address = -1;
    private String order;
    private String date;
    private String coupon;
    private String payment_method;
    private String sub_method;

    public OrderModel() {
    }

    /**
     * The current Gregorian date and time as "yyyy/MM/dd HH:mm", the same form the payment
     * screen's date picker gives.
     */
    public String NowDate() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date());
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getSub_method() {
        return sub_method;
    }

    public void setSub_method(String sub_method) {
        this.sub_method = sub_method;
    }
}
