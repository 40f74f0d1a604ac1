/*
 * Holds int codes one to six for report categories; the private constructor prevents instances
 * from being created.
 */
package com.renrilin.pyyx.models;

public final class PyReport {

    public static final int SEX = 1;
    public static final int POLITICS = 2;
    public static final int PERSON_LIBELOUS = 3;
    public static final int PERSON_ATTACK = 4;
    public static final int PRIVACY = 5;
    public static final int OTHER = 6;

    private PyReport() {
    }
}
