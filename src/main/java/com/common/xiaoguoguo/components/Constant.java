package com.common.xiaoguoguo.components;

import com.common.xiaoguoguo.R;

/**
 * **********************************************
 * 类说明：APP 配置常量类
 * **********************************************
 */
public interface Constant {
    // ================================================//
    // app 的默认的通用配置
    // ================================================//

    /** 当前依赖的引导图片版本号 */
    int GUIDE_VERSION = 0;
    /** 是否启用广告功能 */
    boolean SHOW_AD = false ;



    /**第一次启动应用*/
    String KEY_A = "key_a";
    /**是否手机号注册*/
    String KEY_B = "key_b";
    /**后台返回添加微信信息头部缺失*/
    String KEY_C = "key_c";
    /**快递信息证件照*/
    String KEY_D = "key_d";
    /**社区团购*/
    String KEY_E = "key_e";
    /**刷新配送反馈*/
    String KEY_F = "key_f";
    /**钱包界面*/
    String KEY_G = "key_g";

    /** 上下拉刷新 每页数量 */
    int PAGE_SIZE = 15;

    // ================================================//
    // 图片显示默认加载、错误图片
    // ================================================//

    /** 图片显示默认加载图片 */
    int PLACEHOLDER_IMG = R.drawable.image_placeholder;
    /** 图片显示默认加载错误图片 */
    int ERROR_IMG = R.drawable.image_placeholder;

}
