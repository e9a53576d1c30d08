/*
 * Supplies the settings provider authority, package name and display name of the stock Android
 * launcher as an ImportDesktopDb source, overriding only those three getters.
 */
package com.jallevia.launcher.importdb;

public final class NativeDesktopDb extends ImportDesktopDb {

	private final String AUTHORITY = "com.android.launcher2.settings";
	private final String PACKAGE_NAME = "com.android.launcher";
	private final String APP_NAME = "Native Launcher";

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
