package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the Xiaomi push SDK's message: the payload a PushMessageReceiver is handed.
 */
public class MiPushMessage implements Serializable {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** No topic or alias push is sent here. */
	public String getTopic() {
		return null;
	}

	public String getAlias() {
		return null;
	}
}
