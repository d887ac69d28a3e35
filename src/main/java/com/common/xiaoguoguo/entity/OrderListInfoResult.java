/*
 * Holds a plain list of orders matching the sample above, with no order count beside it, unlike
 * AgencyOrderListInfoResult and DaiQuOrderListInfoResult.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

import java.util.List;

public class OrderListInfoResult extends BaseEntity {

    /**
     * spkOrderList : [{"payment":"","takeTime":"","cancelTime":"","deliveryuserName":"","deliveryuserService":"","orderPrice":0,"couponName":"","orderNumber":"","couponId":0,"deliveryId":0,"depositName":"","deliveryType":0,"payTime":"","state":0,"deliveryNum":0,"receivingName":"","activityValue":0,"ordercompletionTime":"","gratuity":0,"delFlag":0,"receivingPhone":"","sid":0,"couponValue":0,"deliveryuserPrice":0,"orderTime":"","receivingAddress":"","deliveryuserId":0,"depositId":0,"payId":"","deliveryuserPhone":"","activityName":"","userId":0,"receivingId":0,"activityId":0,"deliveryuserAddress":"","deliveryuserTime":"","stateStr":"","takeCode":""}]
     */

    public List<Order> spkOrderList;

    /**
     * Has the same fields and types as AgencyOrderListInfoResult.Order but is a distinct class, so
     * a change to one does not carry over to the other.
     */
    public class Order {
        /**
         * payment :
         * takeTime :
         * cancelTime :
         * deliveryuserName :
         * deliveryuserService :
         * orderPrice : 0
         * couponName :
         * orderNumber :
         * couponId : 0
         * deliveryId : 0
         * depositName :
         * deliveryType : 0
         * payTime :
         * state : 0
         * deliveryNum : 0
         * receivingName :
         * activityValue : 0
         * ordercompletionTime :
         * gratuity : 0
         * delFlag : 0
         * receivingPhone :
         * sid : 0
         * couponValue : 0
         * deliveryuserPrice : 0
         * orderTime :
         * receivingAddress :
         * deliveryuserId : 0
         * depositId : 0
         * payId :
         * deliveryuserPhone :
         * activityName :
         * userId : 0
         * receivingId : 0
         * activityId : 0
         * deliveryuserAddress :
         * deliveryuserTime :
         * stateStr :
         * takeCode :
         */

        public String payment;
        public String takeTime;
        public String cancelTime;
        public String deliveryuserName;
        public String deliveryuserService;
        /**
         * A double here, as in the other list result types, but a String in OrderInfoResult, so
         * code moving a price between them must convert it.
         */
        public double orderPrice;
        public String couponName;
        public String orderNumber;
        /**
         * Ids such as couponId and deliveryId are numbers in the sample but Strings here.
         */
        public String couponId;
        public String deliveryId;
        public String depositName;
        public String deliveryType;
        public String payTime;
        /**
         * The sample shows state as a number, but it is kept as text and must be compared as text.
         */
        public String state;
        /**
         * 状态描述
         */
        public String stateStr;
        /**
         * Primitive int and the only numeric field besides orderPrice, so it is 0 when never
         * assigned.
         */
        public int deliveryNum;
        public String receivingName;
        public String activityValue;
        public String ordercompletionTime;
        public String gratuity;
        /**
         * Money-like values such as gratuity, couponValue and deliveryuserPrice are Strings and
         * need parsing, for example "1.5" to 1.5, before arithmetic.
         */
        public String delFlag;
        public String receivingPhone;
        public String sid;
        public String couponValue;
        public String deliveryuserPrice;
        public String orderTime;
        public String receivingAddress;
        public String deliveryuserId;
        /**
         * A String here but an int in OrderInfoResult.
         */
        public String depositId;
        public String payId;
        public String deliveryuserPhone;
        public String activityName;
        public String userId;
        public String receivingId;
        public String activityId;
        public String deliveryuserAddress;
        public String deliveryuserTime;
        public String takeCode;
    }
}
