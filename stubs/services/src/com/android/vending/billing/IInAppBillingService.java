// Stand-in for the Play billing v3 AIDL interface (IInAppBillingService), with only the two calls
// the game makes. There is no Play Store here: Stub is the service the activity binds, and it
// answers every purchase unpaid. A test may put its own implementation in gameActivity.mService.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
			throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	class Stub implements IInAppBillingService {

		public static final int BILLING_RESPONSE_RESULT_OK = 0;
		public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

		/** Answers OK with no product details, so the shop keeps its default prices. */
		@Override
		public Bundle getSkuDetails(final int apiVersion, final String packageName,
				final String type, final Bundle skusBundle) throws RemoteException {
			final Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
			return answer;
		}

		/** Answers that the player cancelled: there is no BUY_INTENT, so nothing is paid. */
		@Override
		public Bundle getBuyIntent(final int apiVersion, final String packageName,
				final String sku, final String type, final String developerPayload)
				throws RemoteException {
			final Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
			return answer;
		}
	}
}
