package com.common.xiaoguoguo.base;

/**
 * 抽象出Model，View与主导器的接口
 *
 */

public interface BaseView {
}
