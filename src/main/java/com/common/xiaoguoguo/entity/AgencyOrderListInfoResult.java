/*
 * Holds an order count and a list of orders whose fields follow the keys in the sample above. The
 * count is a separate field, so nothing here makes it equal the list size.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

import java.util.List;

public class AgencyOrderListInfoResult extends BaseEntity {

    /**
     * orderNum : 0
     * spkOrderList : [{"payment":"","takeTime":"","cancelTime":"","deliveryuserName":"","deliveryuserService":"","orderPrice":0,"couponName":"","orderNumber":"","couponId":0,"deliveryId":0,"depositName":"","deliveryType":0,"payTime":"","state":0,"deliveryNum":0,"receivingName":"","activityValue":0,"ordercompletionTime":"","gratuity":0,"delFlag":0,"receivingPhone":"","sid":0,"couponValue":0,"deliveryuserPrice":0,"orderTime":"","receivingAddress":"","deliveryuserId":0,"depositId":0,"payId":"","deliveryuserPhone":"","activityName":"","userId":0,"receivingId":0,"activityId":0,"deliveryuserAddress":"","deliveryuserTime":"","stateStr":"","takeCode":""}]
     */

    public int orderNum;
    /**
     * Each element is an Order defined below; unlike the outer class, Order does not extend
     * BaseEntity, so it has no _id and is not Serializable through that base.
     */
    public List<Order> spkOrderList;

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
         * Only orderPrice and deliveryNum are numeric; other amounts such as gratuity,
         * couponValue, activityValue and deliveryuserPrice are Strings and need parsing before
         * arithmetic.
         */
        public double orderPrice;
        public String couponName;
        public String orderNumber;
        /**
         * Ids such as couponId, deliveryId and depositId appear as numbers in the sample but are
         * kept as Strings, so compare them as text, for example with equals.
         */
        public String couponId;
        public String deliveryId;
        public String depositName;
        public String deliveryType;
        public String payTime;
        /**
         * The sample shows state as a number, but it is held as text; stateStr beside it holds the
         * description.
         */
        public String state;
        public String stateStr;// 状态描述
        /**
         * Primitive int, so it reads 0 when no value was assigned.
         */
        public int deliveryNum;
        public String receivingName;
        public String activityValue;
        public String ordercompletionTime;
        public String gratuity;
        public String delFlag;
        public String receivingPhone;
        public String sid;
        public String couponValue;
        public String deliveryuserPrice;
        public String orderTime;
        public String receivingAddress;
        public String deliveryuserId;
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
