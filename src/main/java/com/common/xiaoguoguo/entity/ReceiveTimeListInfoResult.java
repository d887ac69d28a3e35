/*
 * Holds a list of receive times that can be shown in a picker, each labelled by its timeSet text.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ReceiveTimeListInfoResult extends BaseEntity {

    /**
     * spkReceivetimeList : [{"creattionTime":"","delFlag":"","schoolId":"","timeSet":"","sid":0,"state":"","updateTime":"","userId":0}]
     */

    public List<ReceiveTime> spkReceivetimeList;

    public class ReceiveTime implements IPickerViewData{
        /**
         * creattionTime :
         * delFlag :
         * schoolId :
         * timeSet :
         * sid : 0
         * state :
         * updateTime :
         * userId : 0
         */

        public String creattionTime;
        public String delFlag;
        public String schoolId;
        public String timeSet;
        public int sid;
        public String state;
        public String updateTime;
        /**
         * A double, so an id of 12 prints as 12.0 when concatenated; sid is an int.
         */
        public double userId;

        /**
         * Returns timeSet, so a null timeSet hands the picker a null label.
         */
        @Override
        public String getPickerViewText() {
            return timeSet;
        }
    }
}
