/*
 * Keeps the price rules as a raw Gson JsonArray for callers to read.
 */
package com.common.xiaoguoguo.entity;

import com.google.gson.JsonArray;

public class PriceCalculationResult {
    /**
     * pm:每单价格
     * pe:每单不足一个起价加收
     * be:单单不足一元给起步价
     * bm:多单不足一元加收费用
     */
    public JsonArray priceCalculation;
}
