package com.renrilin.pyyx.api.model;

import java.io.Serializable;

/**
 * One entry of a recommended person's "reason_list". No caller reads its fields yet; it is
 * Serializable because RecommendPageData is.
 */
public class RecommendItem implements Serializable {
}
