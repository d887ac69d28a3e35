/*
 * Holds the answer to order submission: a result string plus the created order in spkOrder.
 * ExpressFragmentModel.orderSubmit types its listener with this class.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

public class SubmitOrderInfoResult extends BaseEntity {

    public String result;
    public Order spkOrder;


    /**
     * Order is a non-static inner class, so plain construction needs an enclosing
     * SubmitOrderInfoResult. Only orderPrice (double) and deliveryNum (int) are numeric; ids,
     * times, amounts such as deliveryuserPrice and gratuity, and state codes are all strings.
     */
    public class Order {

        public String orderNumber;
        public String receivingId;
        public String depositId;
        public String payId;
        public String deliveryId;
        public String couponId;
        public String activityId;
        public String orderTime;
        public double orderPrice;
        public String payment;
        public String deliveryType;
        public String payTime;
        public String takeCode;
        /**
         * state and stateStr are separate fields, and nothing here keeps one in step with the
         * other.
         */
        public String stateStr;
        public String state;
        public int deliveryNum;
        public String userId;
        public String cancelTime;
        public String delFlag;
        public String receivingName;
        public String depositName;
        public String activityName;
        public String activityValue;
        public String couponName;
        public String couponValue;
        public String receivingAddress;
        public String deliveryuserId;
        public String deliveryuserName;
        public String deliveryuserTime;
        public String deliveryuserAddress;
        public String deliveryuserPrice;
        public String deliveryuserPhone;
        public String deliveryuserService;
        public String gratuity;
        public String receivingPhone;
        public String sid;
        public String ordercompletionTime;
        public String takeTime;

    }
}
