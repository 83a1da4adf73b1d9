/*
 * Holds a recharge plan or a past recharge as text fields with plain getters and setters. No field
 * is parsed, and dates stay in whatever form they were set.
 */
package com.elravex.Model;

/**
 * A recharge plan, or one past recharge (then plan_date and expired_date are its dates).
 */
public class Rechareg_model {

    String id;
    String title;
    String amount;
    /**
     * days and amount are text, so comparing or summing them needs parsing first; "30" and "30.0"
     * are different strings.
     */
    String days;
    String is_active;
    String expired_date;
    String plan_date;
    String status;
    String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getIs_active() {
        return is_active;
    }

    /**
     * is_active is stored as text, and whoever reads it decides what its values mean.
     */
    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public String getPlan_date() {
        return plan_date;
    }

    public void setPlan_date(String plan_date) {
        this.plan_date = plan_date;
    }

    /**
     * status and created have setters but no getters in this class.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
