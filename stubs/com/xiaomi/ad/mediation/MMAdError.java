// Stand-in for Xiaomi's ad mediation SDK: an ad error.
package com.xiaomi.ad.mediation;

public class MMAdError {
	public final int errorCode;
	public final String errorMessage;

	public MMAdError(int errorCode) {
		this.errorCode = errorCode;
		this.errorMessage = "ad error " + errorCode;
	}
}
