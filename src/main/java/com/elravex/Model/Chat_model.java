package com.elravex.Model;

import java.util.ArrayList;

/**
 * Server reply holding the whole chat of one booking, oldest message first.
 */
public class Chat_model {

    /**
     * Stays null unless the reply fills it, so check for null before looping.
     */
    ArrayList<chat_list> chat_list;

    public ArrayList<chat_list> getChat_list() {
        return chat_list;
    }
}
