/*
 * Holds a type code and two counts, tag_num and imp_num, as plain serializable fields with
 * accessors. toString prints all three.
 */
package com.renrilin.pyyx.models;

import java.io.Serializable;

public class PyImpressionAndQuestionCount implements Serializable {

    private int type;
    private long tag_num;
    private long imp_num;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTag_num() {
        return tag_num;
    }

    public void setTag_num(long tag_num) {
        this.tag_num = tag_num;
    }

    public long getImp_num() {
        return imp_num;
    }

    public void setImp_num(long imp_num) {
        this.imp_num = imp_num;
    }


    @Override
    public String toString() {
        return "PyImpressionAndQuestionCount{" +
                "type=" + type +
                ", tag_num=" + tag_num +
                ", imp_num=" + imp_num +
                '}';
    }
}
