/*
 * Paging base entity holding page size, number and total, plus a next-page flag.
 */
package com.common.xiaoguoguo.base;

/**
 * 分页基类，用于分页公共内容
 */
public class BasePageEntity extends BaseEntity {

	public int pageSize;
	public int pageNo;
	public int totalSize;
	private boolean isHaveNextPage = false ;

	/*
	 * 设置是否有下一页
	 * */
	public void setHaveNextPage(boolean haveNextPage){
		this.isHaveNextPage = haveNextPage ;
	}

	/*
	 * 根据总数与当前已加载数量判断是否还有下一页
	 * */
	public boolean isHaveNextPage(int totalSize, int currTotalSize) {
		// Also stores the result: a total of 30 with 15 loaded gives true, and 30 with 30 loaded
		// gives false.
		isHaveNextPage = (currTotalSize < totalSize);
		return isHaveNextPage ;
	}
}
