/*
 * Copies a home-screen layout from another launcher's settings provider into this launcher's own
 * provider. The setup methods read favorites rows, and optionally screen rows, from cursors into
 * two in-memory lists. While reading, item types are rechecked against installed activities and
 * dock and hotseat positions are remapped. Screen rows can instead be derived from the desktop
 * favorites. moveData then replaces the destination tables with the buffered rows, so a setup
 * method has to fill a list before moveData will write anything.
 */
package com.jallevia.launcher.importdb;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.jallevia.launcher.LauncherSettings;

import java.util.ArrayList;
import java.util.List;

public final class ImportManager {

	/**
	 * Column names shared by the cursor reads in setupFavoritesData and the ContentValues writes
	 * in moveData, so source and destination rows use the same keys.
	 */
	private String ID = "_id";
	private String ITEMTYPE = "itemType";
	private String CONTAINER = "container";
	private String SCREEN = "screen";
	private String CELLX = "cellX";
	private String CELLY = "cellY";
	private String SPANX = "spanX";
	private String SPANY = "spanY";
	private String TITLE = "title";
	private String INTENT = "intent";
	private String HOTSEATRANK = "hotseatRank";
	private String ICONTYPE = "iconType";
	private String ICONPACKAGE = "iconPackage";
	private String ICONRESOURCE = "iconResource";
	private String ICON = "icon";

	/**
	 * Filled by the setup methods, each of which clears it first, and read by moveData.
	 */
	private List<FavoritesData> mFavoritesDataList = new ArrayList<FavoritesData>();
	private List<WorkspaceScreensData> mWorkspaceScreensDataList = new ArrayList<WorkspaceScreensData>();

	/**
	 * Deletes go through the notify=true URIs and every per-row insert through the notify=false
	 * ones.
	 */
	public final static Uri URI_KK_WORKSPACESCREENS_NOTIFY = Uri.parse("content://com.model.x.launcher.settings/workspaceScreens?notify=true");
	public final static Uri URI_KK_WORKSPACESCREENS_UNNOTIFY = Uri.parse("content://com.model.x.launcher.settings/workspaceScreens?notify=false");
	public final static Uri URI_KK_FAVORITES_NOTIFY = Uri.parse("content://com.model.x.launcher.settings/favorites?notify=true");
	public final static Uri URI_KK_FAVORITES_UNNOTIFY = Uri.parse("content://com.model.x.launcher.settings/favorites?notify=false");

	public ImportManager() {
	}

	/**
	 * Returns ITEM_TYPE_APPLICATION when the intent names a component and at least one activity
	 * resolves for it. With no component or no match, the stored type comes back unchanged. Any
	 * exception, such as from an unparsable URI, is printed and the stored type is also kept.
	 */
	private static int recheckItemType(Context context, int itemType, String intentStr) {
		try {
			Intent intent = Intent.parseUri(intentStr, 0);
			ComponentName componentName = intent.getComponent();
			
			// intent string does not contain ComponentName, keep the item type as is
			if(componentName == null ){
				return itemType;
			}
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
			// a resolvable activity makes this item an application
			if (list.size() > 0) {
				itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemType;
	}

	/**
	 * Each table is rewritten only when its list is non-empty; an empty list leaves that
	 * destination table untouched.
	 */
	public final void moveData(Context context, ContentResolver cr) {

		if (mFavoritesDataList.size() > 0) {
			// Removes all existing favorites first, so the destination ends up holding only
			// imported rows, each keeping its source _id.
			cr.delete(URI_KK_FAVORITES_NOTIFY, null, null);
			for (FavoritesData favoritesData : mFavoritesDataList) {
				ContentValues values = new ContentValues();
				values.put(ID, Long.valueOf(favoritesData.mId));
				values.put(ITEMTYPE, Integer.valueOf(favoritesData.mItemType));
				values.put(CONTAINER, Integer.valueOf(favoritesData.mContainer));
				// desktop items are shifted by one screen
				if (favoritesData.mContainer == LauncherSettings.Favorites.CONTAINER_DESKTOP)
				    favoritesData.mScreen++;
				// For desktop items mScreen was just incremented on the buffered object itself.
				// For example, a source screen 0 is written as 1.
				values.put(SCREEN, Integer.valueOf(favoritesData.mScreen));
				values.put(CELLX, Integer.valueOf(favoritesData.mCellX));
				values.put(CELLY, Integer.valueOf(favoritesData.mCellY));
				values.put(SPANX, Integer.valueOf(favoritesData.mSpanX));
				values.put(SPANY, Integer.valueOf(favoritesData.mSpanY));
				if (favoritesData.mTitle != null) values.put(TITLE, favoritesData.mTitle);
				if (favoritesData.mIntent != null) values.put(INTENT, favoritesData.mIntent);
				values.put(ICONTYPE, Integer.valueOf(favoritesData.mIconType));
				if (favoritesData.mIconPackage != null) {
					values.put(ICONPACKAGE, favoritesData.mIconPackage);
				}
				if (favoritesData.mIconResource != null) {
					values.put(ICONRESOURCE, favoritesData.mIconResource);
				}
				
				// Put even when null, unlike title, intent and the icon package and resource,
				// which are omitted when null.
				values.put(ICON, favoritesData.mIcon);				
				
				cr.insert(URI_KK_FAVORITES_UNNOTIFY, values);				
			}
			
			// Written only when favorites were imported; commit() writes the flag synchronously
			// before the screens table is touched.
			SharedPreferences sp = context.getSharedPreferences("com.model.x.launcher.prefs",Context.MODE_PRIVATE);
            SharedPreferences.Editor spEd = sp.edit();          
            spEd.putBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", true);                       
            spEd.commit();
		}

		// Rows come from setupWorkspaceScreensData or setupWorkspaceScreensDataByFavorites,
		// whichever ran last.
		if (mWorkspaceScreensDataList.size() > 0) {
			cr.delete(URI_KK_WORKSPACESCREENS_NOTIFY, null, null);
			for (WorkspaceScreensData workspaceScreensData : mWorkspaceScreensDataList) {
				ContentValues values = new ContentValues();
				values.put("_id", Long.valueOf(workspaceScreensData.mScreenId));
				values.put("screenRank", Integer.valueOf(workspaceScreensData.mRank));
				cr.insert(URI_KK_WORKSPACESCREENS_UNNOTIFY, values);	
			}
			
		}
	}

	/**
	 * Column lookups sit outside the try, so a missing required column throws
	 * IllegalArgumentException to the caller.
	 */
	public final void setupFavoritesData(Context context, Cursor cursor, ImportDesktopDb importDesktopDb) {
		if (cursor != null) {
			int id = cursor.getColumnIndexOrThrow(ID);
			int intent = cursor.getColumnIndexOrThrow(INTENT);
			int title = cursor.getColumnIndexOrThrow(TITLE);
			int iconType = cursor.getColumnIndexOrThrow(ICONTYPE);
			int icon = cursor.getColumnIndexOrThrow(ICON);
			int iconPackage = cursor.getColumnIndexOrThrow(ICONPACKAGE);
			int iconResource = cursor.getColumnIndexOrThrow(ICONRESOURCE);
			int container = cursor.getColumnIndexOrThrow(CONTAINER);
			int itemType = cursor.getColumnIndexOrThrow(ITEMTYPE);
			int screen = cursor.getColumnIndexOrThrow(SCREEN);
			int cellX = cursor.getColumnIndexOrThrow(CELLX);
			int cellY = cursor.getColumnIndexOrThrow(CELLY);
			int spanX = cursor.getColumnIndexOrThrow(SPANX);
			int spanY = cursor.getColumnIndexOrThrow(SPANY);
			// Optional column: getColumnIndex returns -1 when the source has no hotseat rank, and
			// the screen column is then used for every row.
			int hostseatRank = cursor.getColumnIndex(HOTSEATRANK);

			try {
				// Each call replaces earlier results instead of appending to them.
				mFavoritesDataList.clear();				
				while (cursor.moveToNext()) {					
					FavoritesData favoriteData = new FavoritesData();
					favoriteData.mCellX = cursor.getInt(cellX);
					favoriteData.mCellY = cursor.getInt(cellY);
					favoriteData.mContainer = cursor.getInt(container);
					favoriteData.mIcon = cursor.getBlob(icon);
					favoriteData.mIconPackage = cursor.getString(iconPackage);
					favoriteData.mIconResource = cursor.getString(iconResource);
					favoriteData.mIconType = cursor.getInt(iconType);
					favoriteData.mId = cursor.getLong(id);
					favoriteData.mIntent = cursor.getString(intent);
					favoriteData.mItemType = cursor.getInt(itemType);					
					// Rechecked as soon as the intent and stored type are read, so the remapping
					// below sees the corrected type.
					favoriteData.mItemType = recheckItemType(context, favoriteData.mItemType, favoriteData.mIntent);
					favoriteData.mSpanX = cursor.getInt(spanX);
					favoriteData.mSpanY = cursor.getInt(spanY);
					favoriteData.mTitle = cursor.getString(title);			
					
					// hotseat items (-101) take their screen from the hotseat rank when available
					if (hostseatRank != -1 && favoriteData.mContainer == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
						favoriteData.mScreen = cursor.getInt(hostseatRank);
					} else {
						favoriteData.mScreen = cursor.getInt(screen);
					}
                    
                    // ADW stores its dock items in container -200; map them to the hotseat
                    if( (importDesktopDb instanceof AdwDesktopDb)&&favoriteData.mContainer == -200){     
                        
                        // Dock rows become hotseat rows (-101). A cellY of -1 becomes 0, and cellX
                        // moves one place right, with 5 wrapping to 0. For example, dock cellX 4
                        // becomes 5 and then 0.
                        favoriteData.mContainer=-101;
                        
                        if (favoriteData.mCellY == -1)
                            favoriteData.mCellY = 0;
                        
                        favoriteData.mCellX+=1;
                        
                        if( favoriteData.mCellX==5 )
                            favoriteData.mCellX=0;
                    
                        // A dock row with no screen takes its shifted cellX as the screen. For
                        // example, cellX 0 becomes 1, so screen -1 becomes 1.
                        if (favoriteData.mScreen == -1 && favoriteData.mCellX != -1) {
                            favoriteData.mScreen = favoriteData.mCellX;                   
                        }
                    }
					
					// the middle hotseat cell is skipped
					if (favoriteData.mContainer == LauncherSettings.Favorites.CONTAINER_HOTSEAT&&favoriteData.mCellX==2) {						 
						// Hotseat rows at cellX 2 are dropped after remapping. This includes dock
						// rows that started at cellX 1.
						continue;
					}
					
					mFavoritesDataList.add(favoriteData);
				}
			} catch (Exception e) {				
				// Any read error stops the loop. Rows added before it stay in the list, and the
				// finally block still closes the cursor.
				return;
			} finally {
				cursor.close();
			}
		}
	}

    /**
     * Reads every screen row; any exception while reading is swallowed, keeping the rows read so far.
     */
    public final void setupWorkspaceScreensData(Cursor cursor) {
		if (cursor != null) {
			try {
				mWorkspaceScreensDataList.clear();
				// Looked up inside the try, so a missing column is swallowed and the list stays
				// empty after the clear above.
				int id = cursor.getColumnIndexOrThrow("_id");
				int screenRank = cursor.getColumnIndexOrThrow("screenRank");
				while (cursor.moveToNext()) {
					WorkspaceScreensData workspaceScreensData = new WorkspaceScreensData();

					workspaceScreensData.mScreenId = cursor.getLong(id);
					workspaceScreensData.mRank = cursor.getInt(screenRank);

					mWorkspaceScreensDataList.add(workspaceScreensData);
				}
			} catch (Exception e) {
			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * Builds one screen row per distinct desktop screen number, ranked by first appearance. When
	 * there are favorites but none on the desktop, the list is cleared and left empty. With no
	 * favorites at all, nothing changes.
	 */
	public final void setupWorkspaceScreensDataByFavorites() {
		if (mFavoritesDataList.size() > 0) {
			List<Integer> screenIds = new ArrayList<Integer>();
			mWorkspaceScreensDataList.clear();

			// collect the distinct desktop screens in order of appearance
			for (FavoritesData favoriteData : mFavoritesDataList) {
				if (favoriteData.mContainer == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
					// Integer equality on the boxed screen number. For example, desktop screens 3,
					// 1, 3, 0 give ids [3, 1, 0].
					if (!screenIds.contains(favoriteData.mScreen)) {
						screenIds.add(Integer.valueOf(favoriteData.mScreen));
					}
				}
			}

			final int len = screenIds.size();
			for (int i = 0; i < len; i++) {
				// The screen number becomes the screen _id. In the example above, ids 3, 1, 0 get
				// ranks 0, 1, 2.
				long screenId = screenIds.get(i).intValue();
				WorkspaceScreensData workspaceScreensData = new WorkspaceScreensData();
				workspaceScreensData.mScreenId = screenId;
				workspaceScreensData.mRank = i;
				mWorkspaceScreensDataList.add(workspaceScreensData);
			}
		}
	}

	/**
	 * One favorites row held between reading and writing; mScreen is changed in place by both
	 * setupFavoritesData and moveData.
	 */
	private final class FavoritesData {
		public long mId;
		public int mItemType;
		public int mContainer;
		public int mScreen;
		public int mCellX;
		public int mCellY;
		public int mSpanX;
		public int mSpanY;
		public String mTitle;
		public String mIntent;
		public int mIconType;
		public byte[] mIcon;
		public String mIconPackage;
		public String mIconResource;
	}
	
	/**
	 * One workspace screen row, either read from a cursor or derived from desktop favorites.
	 */
	private final class WorkspaceScreensData {

		public long mScreenId;
		public int mRank;
	}
}
