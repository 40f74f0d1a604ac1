/*
 * Enum of report reasons, each tied to an integer code from 1 to 6 that getType returns.
 */
package com.brivivan.data.model;

public enum ReportType {
    VULGAR(1),
    POLITICS(2),
    RUMOR(3),
    PERSONAL_ATTACKS(4),
    PRIVACY(5),
    OTHER(6);

    private final int mType;

    ReportType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Unknown codes fall back to OTHER, so getReportType(9) and getReportType(6) both give OTHER.
     */
    public static ReportType getReportType(int type) {
        for (ReportType reportType : ReportType.values()) {
            if (type == reportType.getType()) return reportType;
        }
        return OTHER;
    }
}
