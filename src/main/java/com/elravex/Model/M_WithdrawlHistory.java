/*
 * Holds one withdrawal request as text fields, and nothing here validates or converts them.
 * adapter_withdralhistory builds each row from type, the account fields, request_amt, status,
 * rejection_reason and created.
 */
package com.elravex.Model;

/**
 * One withdrawal request with its payout account, status and any rejection reason.
 */
public class M_WithdrawlHistory {

    String id;
    String bank_detail_id;
    String acc_no;
    String acc_name;
    String ifsc_code;
    /**
     * type decides which account text the adapter shows. "1" uses acc_name, acc_no and ifsc_code,
     * and "3" shows a fixed label. Any other value, null included, uses paytm_mo_no.
     */
    String type;
    String paytm_mo_no;
    String request_amt;
    String user_id;
    String trans_id;
    String status;
    /**
     * The adapter treats null, "" and the text "null" all as no reason, and hides the line.
     */
    String rejection_reason;
    String created;

    /**
     * id, bank_detail_id, user_id and trans_id can be set but have no getters here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setBank_detail_id(String bank_detail_id) {
        this.bank_detail_id = bank_detail_id;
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

    public String getRequest_amt() {
        return request_amt;
    }

    /**
     * request_amt is stored as text; the adapter prefixes "₹ ", so "500" appears as "₹ 500".
     */
    public void setRequest_amt(String request_amt) {
        this.request_amt = request_amt;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRejection_reason() {
        return rejection_reason;
    }

    public void setRejection_reason(String rejection_reason) {
        this.rejection_reason = rejection_reason;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
