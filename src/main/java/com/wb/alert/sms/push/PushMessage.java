/*
 * Data model that Gson fills from a push message's JSON content. type picks the action in
 * PushParse and param is its argument. The version bounds gate the message, and silent decides
 * between acting at once and showing a notification.
 */
package com.wb.alert.sms.push;

public class PushMessage {
	
	/**
	 * 消息的类型
	 */
	public transient static final String TYPE_UPDATE = "update";
	/**
	 * Gson skips static fields, so these type constants are never read from or written to the
	 * JSON.
	 */
	public transient static final String TYPE_CONTENT = "content";
	public transient static final String TYPE_WEB = "web";
	public transient static final String TYPE_ACTIVITY = "activity";
	
	public String title;
	public String summary;
	public String type;
	
	/**
	 * 参数
	 */
	public String param;
	
	/**
	 * -1 means no bound on that side; PushParse.checkValidVersion interprets both bounds.
	 */
	public int minVersion = -1;
	public int maxVersion = -1;
	
	/**
	 * Defaults to 1, so a message whose JSON omits silent is acted on immediately instead of being
	 * shown.
	 */
	public int silent = 1;
	
	@Override
	public String toString() {
		return "type = " + type + ", param = " + param;
	}
	
}
