/*
 * Tells whether the current page is the last one by comparing the current and maximum page
 * strings.
 */
package com.jaltero.ui;

/*
 * 对服务器获取的数据进行处理
 */
public class HandlerData {
	/*
	 * 判断改页是否为最后一页,返回true或false
	 * current 当前页数 max最大页数
	 */
	public boolean isLastPage(String current,String max){
		boolean isLastPage;
		// This is an exact text match, so "5" and "05" count as different pages, and a null
		// current throws.
		if(current.equals(max)){
			isLastPage = true;
		}
		else{
			isLastPage = false;
		}
		return isLastPage;
	}

}
