/*
 * Supplies fixed settings provider authority, package name and display name strings for a vendor
 * launcher as an ImportDesktopDb source, overriding only those three getters.
 */
package com.jallevia.launcher.importdb;

public final class SecDesktopDb extends ImportDesktopDb {
	
	private final String AUTHORITY = "com.sec.android.app.launcher.settings";
	private final String PACKAGE_NAME = "com.sec.android.app.launcher";
	private final String APP_NAME = "Sec Launcher";

	@Override
    public final String getAuthority() {
		return AUTHORITY;
	}
	
	@Override
    public final String getPackageName() {
		return PACKAGE_NAME;
	}
	
	@Override
    public final String getAppName() {
		return APP_NAME;
	}
}
