package com.jallevia.launcher.importdb;

/**
 * Describes ADW Launcher as an import source; its dock rows use container -200.
 */
public final class AdwDesktopDb extends ImportDesktopDb {

	/**
	 * ADW Launcher's content provider authority, returned as this source's authority.
	 */
	private final String AUTHORITY = "org.adw.launcher.settings";
	private final String PACKAGE_NAME = "org.adw.launcher";
	private final String APP_NAME = "ADW Launcher";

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
