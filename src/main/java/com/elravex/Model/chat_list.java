package com.elravex.Model;

/**
 * One chat message. user_type tells who wrote it ("2" is this driver app).
 */
public class chat_list {

    /**
     * Compare with "2".equals(user_type) so that a null type counts as the other side.
     */
    String user_type;
    String msg;
    String created;

    public String getUser_type() {
        return user_type;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreated() {
        return created;
    }
}
