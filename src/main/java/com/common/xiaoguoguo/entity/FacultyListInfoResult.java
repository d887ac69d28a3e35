/*
 * Holds a list of faculties that can be shown directly in a picker, each labelled by its fname.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class FacultyListInfoResult extends BaseEntity {

    /**
     * spkFacultyList : [{"creationTime":"","updateTime":"","sid":0,"state":"","fname":"","schoolId":0,"delFlag":""}]
     */

    public List<SpkFaculty> spkFacultyList;

    public class SpkFaculty implements IPickerViewData {

        /**
         * creationTime :
         * updateTime :
         * sid : 0
         * state :
         * fname :
         * schoolId : 0
         * delFlag :
         */

        public String creationTime;
        public String updateTime;
        public String sid;
        public String state;
        public String fname;
        public String schoolId;
        public String delFlag;

        /**
         * Returns fname as the picker label, so an entry with a null fname passes null to the
         * picker; every other field, including sid and schoolId, is a String.
         */
        @Override
        public String getPickerViewText() {
            return fname;
        }
    }
}
