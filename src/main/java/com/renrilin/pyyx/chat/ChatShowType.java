/*
 * Chat display mode with a fixed integer code. valueOf(int) searches for that code and falls back
 * to REAL_NAME, so valueOf(5) gives REAL_NAME.
 */
package com.renrilin.pyyx.chat;

public enum ChatShowType {
    REAL_NAME(0),
    ANONYMOUS(1),
    STRANGER(2);

    private int value;

    ChatShowType(int value){
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }

    public static ChatShowType valueOf(int value){
        for(ChatShowType t : ChatShowType.values()){
            if(value == t.getValue()){
                return t;
            }
        }

        return REAL_NAME;
    }
}
