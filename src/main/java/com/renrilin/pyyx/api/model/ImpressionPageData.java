/*
 * Names the PageData type for pages of Impression items and adds no fields.
 */
package com.renrilin.pyyx.api.model;

import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.PageData;

public class ImpressionPageData extends PageData<Impression> {
}
