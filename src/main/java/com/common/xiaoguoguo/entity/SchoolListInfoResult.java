/*
 * Carries a list of schools that can be fed straight to a picker view, because each SpkSchool
 * supplies its own display text.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class SchoolListInfoResult extends BaseEntity{
    public List<SpkSchool> spkSchoolList;

    public class SpkSchool implements IPickerViewData{

        public String sid;
        public String name;
        public String address;
        public String schoolCode;
        public String creationTime;
        public String updateTime;
        public String delFlag;
        public String state;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
