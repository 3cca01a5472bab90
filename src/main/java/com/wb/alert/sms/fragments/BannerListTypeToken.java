/*
 * Captures the generic type List<BannerItem> so Gson can deserialize a banner list into it.
 */
package com.wb.alert.sms.fragments;

import com.google.gson.reflect.TypeToken;
import com.wb.alert.sms.entity.BannerItem;

import java.util.List;

/**
 * 获取Banner的列表类型定义
 *
 */
class BannerListTypeToken extends TypeToken<List<BannerItem>>{

	final MainFragment fragment;
	
	BannerListTypeToken(MainFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
}
