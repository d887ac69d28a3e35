/*
 * Holds one order and its express items, in the shape of the sample above; it adds phoneNumber and
 * contactPerson to the order fields used by the list result types.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

import java.util.List;

public class OrderInfoResult extends BaseEntity {

    /**
     * spkOrder : {"payment":"","takeTime":"","cancelTime":"","deliveryuserName":"","deliveryuserService":"","orderPrice":0,"couponName":"","orderNumber":"","couponId":0,"phoneNumber":"","deliveryId":0,"depositName":"","deliveryType":0,"payTime":"","state":0,"deliveryNum":0,"receivingName":"","activityValue":0,"ordercompletionTime":"","gratuity":0,"delFlag":0,"receivingPhone":"","sid":0,"couponValue":0,"deliveryuserPrice":0,"orderTime":"","receivingAddress":"","deliveryuserId":0,"depositId":0,"payId":"","deliveryuserPhone":"","activityName":"","userId":0,"receivingId":0,"activityId":0,"deliveryuserAddress":"","deliveryuserTime":"","stateStr":"","takeCode":"","contactPerson":0}
     * spkOrderexpressList : [{"expressMessage":"","orderId":0,"state":0,"expressId":0,"delFlag":0,"receiveMessage":"","sid":0,"expressPrice":0}]
     */

    public Order spkOrder;
    /**
     * Items of the single spkOrder, typed as the OrderExpress class below, which differs from the
     * all-String one in DaiQuOrderListInfoResult.
     */
    public List<OrderExpress> spkOrderexpressList;

    /**
     * Separate from the Order classes of the list results, so values must be copied field by field
     * to move between them.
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
         * phoneNumber :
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
         * contactPerson : 0
         */

        public String payment;
        public String takeTime;
        public String cancelTime;
        public String deliveryuserName;
        public String deliveryuserService;
        /**
         * A String here, while the list result types hold orderPrice as a double; parse it before
         * arithmetic, for example "12.5" to 12.5.
         */
        public String orderPrice;
        public String couponName;
        public String orderNumber;
        public String couponId;
        public String phoneNumber;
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
         * Primitive int, so it reads 0 when never assigned.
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
        /**
         * An int here, while the list result types keep depositId as a String.
         */
        public int depositId;
        public String payId;
        public String deliveryuserPhone;
        public String activityName;
        public String userId;
        public String receivingId;
        public String activityId;
        public String deliveryuserAddress;
        public String deliveryuserTime;
        public String takeCode;
        /**
         * Numeric in the sample but held as a String.
         */
        public String contactPerson;
    }

    /**
     * Unlike its counterpart in DaiQuOrderListInfoResult, orderId, expressId, delFlag and sid are
     * int and expressPrice is a double, so the two cannot share code that reads them.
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
        public int orderId;
        public String state;
        public int expressId;
        public int delFlag;
        public String receiveMessage;
        public int sid;
        /**
         * A double, so several item prices can be summed directly; for example, 3.0 plus 2.5 gives
         * 5.5.
         */
        public double expressPrice;
    }
}
