/*
 * Groups the nested SearchResult, a name paired with the int imp_num; the outer class has no
 * members of its own.
 */
package com.renrilin.pyyx.models;

/**
 * Tags of a person that match a searched name.
 */
public class ImpSearchResult {
    public static class SearchResult {
        private String name;
        private int imp_num;

        public String getName() {
            return name;
        }

        public int getImp_num() {
            return imp_num;
        }
    }
}
