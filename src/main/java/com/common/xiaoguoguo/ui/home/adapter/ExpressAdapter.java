/*
 * Binds one express list row from a map: the "expressInfo" entry must hold an
 * ExpressListInfoResult.Express and the "message" entry supplies the description text. The row
 * shows the goods type, the description and an icon chosen by the row's position.
 */
package com.common.xiaoguoguo.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.entity.ExpressListInfoResult;
import com.common.xiaoguoguo.utils.FileUtils;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.Map;

public class ExpressAdapter extends BaseAdapter<Map<String,Object>> {
     private Context mContext;
     public ExpressAdapter(Context context) {
          super(context,R.layout.item_express);
          mContext      = context;

     }


     @Override
     protected void bindData(BaseViewHolder holder, Map<String,Object> map) {
          ExpressListInfoResult.Express expressInfo = (ExpressListInfoResult.Express) map.get("expressInfo");
          String expressDes = map.get("message").toString();
          holder.setText(R.id.express_type_tv,expressInfo.goodsType);
          holder.setText(R.id.express_code_tv,expressDes);

          //获取适配器中当前的位置
          int adapterPosition = holder.getAdapterPosition();
          // The icon name uses the 1-based position, so position 0 gives "express1_icon" and
          // position 2 gives "express3_icon". FileUtils.getImages turns that name into the
          // resource id set on the image.
          String tempResoucre     =    "express"+(adapterPosition+1)+"_icon";
          //获取holder中的图片
          ImageView expressIv    = holder.getView(R.id.express_iv);
          expressIv.setImageResource  (FileUtils.getImages(tempResoucre));
     }
}
