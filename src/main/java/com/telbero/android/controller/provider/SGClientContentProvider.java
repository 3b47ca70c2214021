/*
 * Returns the application's package name as this content provider's authority. The name is read
 * once, when the class initializes, and is logged at verbose level on each request.
 */
package com.telbero.android.controller.provider;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.provider.SGContentProvider;

public class SGClientContentProvider extends SGContentProvider
{
	/** Authority of this content provider. */
	private static final String authority = SGAbstractApplication.getAppContext().getPackageName();

	@Override
	public final String getAuthority()
	{
		AppLogger.verbose("init", "SGClientContentProvider/getAuthority: " + authority);
		return authority;
	}
}
