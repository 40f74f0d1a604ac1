package com.brivivan.data.model;

/**
 * 印象的数据对象
 */
public class ImpressionPageData extends PageData<Impression> {
}
