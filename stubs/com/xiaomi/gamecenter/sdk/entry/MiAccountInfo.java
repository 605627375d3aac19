// Stand-in for Xiaomi's game-centre SDK: a logged-in account, with ids made afresh at each login.
package com.xiaomi.gamecenter.sdk.entry;

import java.util.UUID;

public class MiAccountInfo {
	private final String uid = UUID.randomUUID().toString();
	private final String sessionId = UUID.randomUUID().toString();

	public String getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}
}
