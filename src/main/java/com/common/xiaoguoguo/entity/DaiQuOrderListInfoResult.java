/*
 * Holds an order count and a list of user orders, each pairing one order with the list of express
 * items attached to it; field names follow the keys in the sample above.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

import java.util.List;

public class DaiQuOrderListInfoResult extends BaseEntity {

    /**
     * orderNum : 0
     * userOrderList : [{"spkOrder":{"payment":"","takeTime":"","cancelTime":"","deliveryuserName":"","deliveryuserService":"","orderPrice":0,"couponName":"","orderNumber":"","couponId":0,"deliveryId":0,"depositName":"","deliveryType":0,"payTime":"","state":0,"deliveryNum":0,"receivingName":"","activityValue":0,"ordercompletionTime":"","gratuity":0,"delFlag":0,"receivingPhone":"","sid":0,"couponValue":0,"deliveryuserPrice":0,"orderTime":"","receivingAddress":"","deliveryuserId":0,"depositId":0,"payId":"","deliveryuserPhone":"","activityName":"","userId":0,"receivingId":0,"activityId":0,"deliveryuserAddress":"","deliveryuserTime":"","stateStr":"","takeCode":""},"spkOrderexpressList":[{"expressMessage":"","orderId":0,"state":0,"expressId":0,"delFlag":0,"receiveMessage":"","sid":0,"expressPrice":0}]}]
     */

    public int orderNum;
    /**
     * Each entry nests both parts, so reading an order's price goes through
     * userOrderList.get(i).spkOrder.orderPrice.
     */
    public List<UserOrder> userOrderList;

    /**
     * The long key list below documents the nested Order, not UserOrder itself, whose only fields
     * are spkOrder and spkOrderexpressList.
     */
    public class UserOrder {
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

        public Order spkOrder;
        /**
         * Express items belonging to the spkOrder beside it, in the shape of the sample's
         * spkOrderexpressList.
         */
        public List<OrderExpress> spkOrderexpressList;
        /**
         * Every field here is a String, including expressPrice and orderId, while
         * OrderInfoResult.OrderExpress holds several of them as int and double.
         */
        public class OrderExpress {

            /**
             * expressMessage :
             * orderId : 0
             * state : 0
             * expressId : 0
             * delFlag : 0
             * receiveMessage :
             * sid : 0
             * expressPrice : 0
             */

            public String expressMessage;
            public String orderId;
            public String state;
            public String expressId;
            public String delFlag;
            public String receiveMessage;
            public String sid;
            public String expressPrice;
        }
        /**
         * Nested two levels deep, so its type is DaiQuOrderListInfoResult.UserOrder.Order and it
         * is not interchangeable with the Order classes of the other result types, even where the
         * fields match.
         */
        public class Order {

            public String payment;
            public String takeTime;
            public String cancelTime;
            public String deliveryuserName;
            public String deliveryuserService;
            /**
             * Only orderPrice and deliveryNum are numeric; gratuity, couponValue, activityValue
             * and deliveryuserPrice are Strings and must be parsed before arithmetic.
             */
            public double orderPrice;
            public String couponName;
            public String orderNumber;
            /**
             * Ids shown as numbers in the sample, such as couponId, deliveryId and depositId, are
             * kept as Strings.
             */
            public String couponId;
            public String deliveryId;
            public String depositName;
            public String deliveryType;
            public String payTime;
            /**
             * Numeric in the sample but held as text; stateStr below carries its description.
             */
            public String state;
            public String stateStr;
            /**
             * Primitive int, so an unassigned value stays 0.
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
}
