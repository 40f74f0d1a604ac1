/*
 * Pairs each report category with a fixed integer code.
 */
package com.renrilin.pyyx.user;

/**
 * 举报类型
 */
public enum ReportType {
	VULGAR(1), POLITICS(2), RUMOR(3), PERSONAL_ATTACKS(4), PRIVACY(5), OTHER(6);

	private final int mType;

	ReportType(int type) {
		mType = type;
	}

	public int getType() {
		return mType;
	}

	/**
	 * Unrecognised codes fall back to OTHER, so getReportType(0) and getReportType(6) both return
	 * OTHER.
	 */
	public static ReportType getReportType(int type) {
		ReportType[] reportTypes = ReportType.values();
		for (ReportType reportType : reportTypes) {
			if (type == reportType.getType()) {
				return reportType;
			}
		}
		return OTHER;
	}
}
