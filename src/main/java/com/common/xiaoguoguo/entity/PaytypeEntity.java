/*
 * Describes one selectable payment type with its icon, name and default flag.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

public class PaytypeEntity extends BaseEntity {
    public int iconID ;
    public String iconUri ;
    public int pay_type ; /// 1:微信; 2:支付宝
    public String pay_name ;
    /**
     * The initializer is always overwritten, since both constructors assign isDefault.
     */
    public boolean isDefault = false ;

    public PaytypeEntity(int id , int pay_type , String pay_name , int iconID , boolean isDefault) {
        this._id = id ;
        this.pay_type = pay_type;
        this.pay_name = pay_name;
        this.iconID = iconID;
        this.isDefault = isDefault ;
    }

    /**
     * Delegates with id 0; neither constructor sets iconUri, which stays null.
     */
    public PaytypeEntity(int pay_type , String pay_name , int iconID , boolean isDefault) {
        this(0 , pay_type , pay_name , iconID , isDefault) ;
    }
}
