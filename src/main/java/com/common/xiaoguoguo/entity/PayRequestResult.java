/*
 * Holds the payment order string and result text of a pay request.
 */
package com.common.xiaoguoguo.entity;

public class PayRequestResult {

    /** 同步获取支付宝支付时所需的字符串 */
    public String orderStr;
    /** 业务请求处理结果（success代表成功） */
    public String result;
}
