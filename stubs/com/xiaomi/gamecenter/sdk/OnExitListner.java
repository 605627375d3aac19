// Stand-in for Xiaomi's game-centre SDK: the exit callback, spelled as the game's code spells it.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
	void onExit(int code);
}
