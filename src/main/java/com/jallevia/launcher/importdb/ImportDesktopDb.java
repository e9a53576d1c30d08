package com.jallevia.launcher.importdb;

/** A launcher whose home screen can be imported: its provider authority, package and name. */
public abstract class ImportDesktopDb {

	/**
	 * Content provider authority that holds the launcher's home screen rows.
	 */
	public abstract String getAuthority();

	public abstract String getPackageName();

	public abstract String getAppName();
}
