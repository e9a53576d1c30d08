/*
 * Downloads one decoration archive and unpacks it for preview on a background thread. The
 * constructor derives the URL from the DecorateBean, plus two paths under a hidden working
 * directory. doInBackground streams the archive to mFile and extracts it into mOutFile.
 * onPostExecute then runs on the main thread and either reports failure, or makes the
 * ShowDecoratePreview load the extracted images and tag itself with the bean.
 */
package com.jallevia.launcher.diytheme.task;

import android.os.AsyncTask;

import com.jallevia.launcher.diytheme.model.DecorateBean;
import com.jallevia.launcher.diytheme.model.OnLoadDataListener;
import com.jallevia.launcher.diytheme.ui.ShowDecoratePreview;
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

public final class DecorateWorkerTask extends AsyncTask {
    private URL mUrl;
    private File mFile;
    private File mOutFile;
    private FileOutputStream mOutputStream;
    private DecorateBean bean;
    private OnLoadDataListener mLoadistener;
    private ShowDecoratePreview mDecoratePreview;

    public DecorateWorkerTask(DecorateBean bean, ShowDecoratePreview view,OnLoadDataListener mLoadistener) {
        this.bean=bean;
        mDecoratePreview=view;
        this.mLoadistener=mLoadistener;
        try {
            // A malformed URL skips everything below, leaving mUrl, mFile and mOutFile null.
            mUrl=new URL(bean.icon_decorate_url);
            File file=new File(FileUtil.ROOT_PATH+"/.DIY_decorate_temple");
            if (!file.exists()){
                file.mkdirs();
            }
            String name=bean.name;
            // The archive is stored under the bean name and extracted into a dot-prefixed folder
            // beside it. For example, name heart gives .DIY_decorate_temple/heart and
            // .DIY_decorate_temple/.heart.
            mFile=new File(FileUtil.ROOT_PATH+"/.DIY_decorate_temple/",name);
            mOutFile=new File(FileUtil.ROOT_PATH+"/.DIY_decorate_temple/."+name);
            // A name that resolves outside the working directory nulls both paths, so
            // downloadAndUnzip returns null and the listener takes the failure path.
            if (!isInside(file, mFile) || !isInside(file, mOutFile)) {
                mFile = null;
                mOutFile = null;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares canonical paths with a trailing separator. With dir /r/d, the names ../x (canonical
     * /r/x) and ../d2 (canonical /r/d2) are both rejected, and so is dir itself.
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
     */
    private static int copy(InputStream from, OutputStream to) throws IOException {
        // Copies in chunks of up to 8192 bytes and sums the counts read returns; a 20000-byte
        // stream may arrive as 8192, 8192 and 3616. Both passed-in streams are closed through
        // their buffered wrappers whether or not copying succeeds. A read or write error is
        // printed and rethrown.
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
     * Returns TRUE once the archive is written and extraction has run. Returns null when the
     * connection is null, when mFile was nulled, or when any IOException occurs here. Extraction
     * errors are handled inside unzip and do not reach this result.
     */
    private Boolean downloadAndUnzip() {
        try {
            final URLConnection connection = mUrl.openConnection();
            if (connection != null&&mFile!=null) {
                mOutputStream = new FileOutputStream(mFile);
                copy(connection.getInputStream(), mOutputStream);
                mOutputStream.close();
                // Runs only after the archive is fully written, since unzip opens mFile.
                unzip();
                return Boolean.TRUE;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Extracts each entry of mFile below mOutFile and returns the bytes written. mOutFile is
     * created on the first entry, so an archive with no entries leaves it uncreated.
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
                if (!mOutFile.exists()) {
                    mOutFile.mkdirs();
                }
                // An entry name such as ../../x.png resolves outside mOutFile and is dropped by
                // the check below.
                File file = new File(mOutFile, entry.getName());
                // 跳过解压到目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(mOutFile.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (!entry.isDirectory()) {
                    // The parent folder must already exist from an earlier directory entry.
                    // Otherwise this throws, and the IOException ends the whole extraction,
                    // keeping the files written so far.
                    FileOutputStream fos = new FileOutputStream(file);
                    total += copy(zipFile.getInputStream(entry), fos);
                    fos.close();
                } else {
                    if (!file.exists()) {
                        file.mkdirs();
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
     * Runs on the main thread after doInBackground. On success the preview loads images by
     * bean.name, the same name the output folder was built from. It then keeps the bean as its
     * tag, and the listener receives loadDataSuccess with no value.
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
        if (mDecoratePreview!=null){
            mDecoratePreview.LoadBitmap(bean.name);
            mDecoratePreview.setTag(bean);
        }
        if (mLoadistener!=null){
            mLoadistener.loadDataSuccess(null);
        }
    }

    @Override
    protected Boolean doInBackground(Object[] params) {
        return downloadAndUnzip();
    }
}
