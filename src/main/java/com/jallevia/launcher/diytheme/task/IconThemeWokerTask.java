/*
 * Downloads an icon-pack archive and extracts it under the theme directory on a background thread,
 * for either a preview or a full install. The constructor picks the preview or full URL by whether
 * a DIYThemeIconPreview is given, and fixes the archive and output paths. doInBackground downloads
 * to mFile and unzips into mOutFile. onPostExecute reports to the listener and refreshes the
 * preview. The two static config addresses are the ones DIYThemeBiz fetches.
 */
package com.jallevia.launcher.diytheme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jallevia.launcher.diytheme.model.OnLoadDataListener;
import com.jallevia.launcher.diytheme.model.ThemeIconBeans;
import com.jallevia.launcher.diytheme.ui.DIYThemeIconPreview;
import com.jallevia.launcher.diytheme.ui.DIYThemeView;
import com.jallevia.launcher.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class IconThemeWokerTask extends AsyncTask{

    /**
     * Config addresses fetched by DIYThemeBiz: path for the icon-pack list in getThemeIcon,
     * decoratePath for the decoration list in getDecorate.
     */
    public static String path = "http://cdn.diytheme.example/diy_theme_icons_pack_cloud_cfg.txt";
    public static String decoratePath = "http://cdn.diytheme.example/diy_theme_base_up_mask_cloud_conf.txt";
    private URL mUrl;
    private File mFile;
    private File mOutFile;
    /**
     * When set, it names the output folder and enables the rule in unzip that skips the three base
     * icons.
     */
    private String mDiyFileName;
    private FileOutputStream mOutputStream;
    private DIYThemeIconPreview mPreview;
    private ThemeIconBeans bean;
    private OnLoadDataListener mLoadistener;


    public IconThemeWokerTask(ThemeIconBeans bean, DIYThemeIconPreview view, String diyFileName,OnLoadDataListener mLoadistener) {
        mPreview=view;
        this.bean=bean;
        this.mLoadistener=mLoadistener;
        mDiyFileName=diyFileName;
        final File file=new File(FileUtil.THEME_FILE_PATH);
        if (!file.exists()){
            file.mkdirs();
        }
        try {
            // Without a preview view the full archive at apk_url is fetched; with one, only the
            // preview archive at icon_preview_url.
            if (mPreview==null){
                mUrl=new URL(bean.apk_url);
            }else {
                mUrl=new URL(bean.icon_preview_url);
            }
            // The archive keeps the last segment of the URL path, so a URL ending in
            // /packs/blue.zip is saved as blue.zip in the theme directory.
            final String name=new File(mUrl.getFile()).getName();
            mFile=new File(file.getAbsolutePath(),name);
            // The output folder is mDiyFileName when given, else the theme name plus _preview,
            // e.g. Ocean_preview.
            if (mDiyFileName!=null){
                mOutFile=new File(file.getAbsolutePath()+"/"+mDiyFileName);
            }else {
                mOutFile=new File(file.getAbsolutePath()+"/"+bean.theme_name_cn+"_preview");
            }
            // If the output folder would resolve outside the theme directory, both paths are
            // nulled. Otherwise the folder is created now, before any download.
            if (!isInside(file, mOutFile)) {
                mFile = null;
                mOutFile = null;
            } else if (!mOutFile.exists()){
                mOutFile.mkdirs();
            }
        } catch (MalformedURLException e) {
            // A malformed URL leaves mUrl, mFile and mOutFile null.
            e.printStackTrace();
        }

    }

    /**
     * Same canonical-path test as in DecorateWorkerTask. It is true only for paths strictly below
     * dir, so ../x and dir itself are rejected.
     */
    private static boolean isInside(File dir, File f) {
        try {
            return f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @return 拷贝字节数
     * 自定义拷贝
     */
    private static int copy(InputStream from, OutputStream to) throws IOException {
        // Reads up to 8192 bytes at a time and returns the sum of read counts as an int. Both
        // streams are closed in every case, and an IOException is printed and rethrown.
        byte[] buf = new byte[8192];
        int total = 0;
        BufferedInputStream bis =new BufferedInputStream(from,8192);
        BufferedOutputStream bfos = new BufferedOutputStream(to,8192);
        try {
            while (true) {
                int r = bis.read(buf, 0,8192);
                if ((r == -1)) {
                    break;
                }
                bfos.write(buf, 0, r);
                total += r;
            }
            bfos.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }finally {
            try {
                bfos.close();
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Returns the byte count of the downloaded archive, not of the extracted files. Returns null
     * on any IOException during the download, which onPostExecute turns into loadDataFailed.
     * Extraction errors stay inside unzip.
     */
    private Long downLoad() {
        long total=0l;
        try {
            final URLConnection connection = mUrl.openConnection();
            if (connection != null&&mFile!=null) {
                mOutputStream = new FileOutputStream(mFile);
                total=copy(connection.getInputStream(), mOutputStream);
                mOutputStream.close();
                unzip();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return total;
    }

    /**
     * Unlike the decoration task, mOutFile is not created here because the constructor already
     * made it.
     */
    private long unzip() {
        long total = 0;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(mFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            ZipEntry entry;
            while (entries.hasMoreElements()) {
                entry = entries.nextElement();
                File file = new File(mOutFile, entry.getName());
                // 跳过解压到目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(mOutFile.getCanonicalPath() + File.separator)) {
                    continue;
                }
                // The exact-name match covers only top-level entries, so x/theme_up_icon.png is
                // still written. With no DIY folder name, or with useSelectdTheme other than -1,
                // all three files are written.
                if (mDiyFileName!=null&&DIYThemeView.useSelectdTheme==-1&&
                        (TextUtils.equals(entry.getName(),"theme_up_icon.png")
                        ||TextUtils.equals(entry.getName(),"theme_mask_icon.png")
                       ||TextUtils.equals(entry.getName(),"theme_back_icon.png"))){
                    // 未选主题时不覆盖前景、遮罩和底板图标
                }else {

                    if (!entry.isDirectory()) {
                        // A file entry whose folder was not created by an earlier directory entry
                        // makes this throw, which ends extraction at that entry.
                        FileOutputStream fos = new FileOutputStream(file);
                        total += copy(zipFile.getInputStream(entry), fos);
                        fos.close();
                    } else {
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    }
                }

            }
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }  finally {
            try {
                if(zipFile!=null)
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    /**
     * On success the preview loads bitmaps by theme_name_cn, the same name the default output
     * folder is built from. No tag is set, and the listener receives null.
     */
    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // A failed download (no result) takes the listener's failure path.
        if (o == null) {
            if (mLoadistener!=null){
                mLoadistener.loadDataFailed();
            }
            return;
        }
        if (mPreview!=null){
            mPreview.LoadBitmap(bean.theme_name_cn);
        }
        if (mLoadistener!=null){
            mLoadistener.loadDataSuccess(null);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downLoad();
    }
}
