// Stand-in for Google Play services' AccountPicker: it builds the chooser intent, but no activity
// answers it here.
package com.google.android.gms.common;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class AccountPicker {

	public static Intent newChooseAccountIntent(final Account selectedAccount,
			final ArrayList<Account> allowableAccounts, final String[] allowableAccountTypes,
			final boolean alwaysPromptForAccount, final String descriptionOverrideText,
			final String addAccountAuthTokenType, final String[] addAccountRequiredFeatures,
			final Bundle addAccountOptions) {
		final Intent intent = new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
		intent.setPackage("com.google.android.gms");
		return intent;
	}
}
