/*
 * Holds one wallet transaction as text fields. The setters store values unchecked, and the getters
 * return them as stored, or null until set.
 */
package com.elravex.Model;

/**
 * One wallet transaction. The key trannsaction_type keeps the server's spelling.
 */
public class Wallet_model {

    String id;
    String driver_name;
    /**
     * trans_status is free text; this class enforces no fixed set of values.
     */
    String trans_status;
    String transactionid;
    String trannsaction_type;
    /**
     * amount is text, so any sign or currency handling, and any parsing, is up to the reader.
     */
    String amount;
    String created;

    /**
     * id and driver_name can be set but have no getters in this class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getTrans_status() {
        return trans_status;
    }

    public void setTrans_status(String trans_status) {
        this.trans_status = trans_status;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public String getTrannsaction_type() {
        return trannsaction_type;
    }

    public void setTrannsaction_type(String trannsaction_type) {
        this.trannsaction_type = trannsaction_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
