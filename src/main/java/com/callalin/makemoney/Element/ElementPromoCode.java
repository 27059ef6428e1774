package com.callalin.makemoney.Element;

/**
 * One user who signed up with the signed-in account's promo code, as the server lists them.
 */
public class ElementPromoCode {
    private int id;
    private String email;
    private String amount;

    public ElementPromoCode(int id, String email, String amount) {
        this.id = id;
        this.email = email;
        this.amount = amount;
    }

    public String getEmail() {
        return email;
    }

    public String getAmount() {
        return amount;
    }
}
