/*
 * Holds one payout account row as text. The setters store values as given, and every field is null
 * until set.
 */
package com.elravex.Model;

/**
 * One payout account of the driver (bank account, Paytm or Google Pay) as a radio row.
 * checked is "1" for the chosen row, "0" otherwise.
 */
public class M_Rediobtn {

    String id;
    String acc_no;
    String acc_name;
    String ifsc_code;
    String user_id;
    /**
     * type is compared as text, so "1" and "01" are different values.
     */
    String type;
    String paytm_mo_no;
    /**
     * google_pay_no is separate from paytm_mo_no; setting one leaves the other unchanged.
     */
    String google_pay_no;
    String created;
    String checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAcc_no() {
        return acc_no;
    }

    public void setAcc_no(String acc_no) {
        this.acc_no = acc_no;
    }

    public String getAcc_name() {
        return acc_name;
    }

    public void setAcc_name(String acc_name) {
        this.acc_name = acc_name;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    /**
     * user_id and created can be set but have no getters in this class.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPaytm_mo_no() {
        return paytm_mo_no;
    }

    public void setPaytm_mo_no(String paytm_mo_no) {
        this.paytm_mo_no = paytm_mo_no;
    }

    public String getGoogle_pay_no() {
        return google_pay_no;
    }

    public void setGoogle_pay_no(String google_pay_no) {
        this.google_pay_no = google_pay_no;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getChecked() {
        return checked;
    }

    /**
     * This changes only this row's flag. Keeping a single row at "1" means the caller must also
     * set every other row to "0".
     */
    public void setChecked(String checked) {
        this.checked = checked;
    }
}
