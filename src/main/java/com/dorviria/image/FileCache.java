/*
 * Keeps downloaded images as files named by the decimal hashCode of their url. The folder is
 * exampleapp/cache on external storage when it is mounted, and the app's cache dir otherwise.
 * saveStream copies a stream into a temporary file named with the writing thread's id, then
 * renames it to the final name, so that name appears only once a copy has finished. clear deletes
 * the folder's direct entries.
 */
package com.dorviria.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi") public class FileCache
{
    private File cacheDir;

    public FileCache(Context context)
    {
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            this.cacheDir = new File(Environment.getExternalStorageDirectory(),"exampleapp/cache");
        else
            this.cacheDir = context.getCacheDir();
        if (!this.cacheDir.exists())
            this.cacheDir.mkdirs();
    }

    public File getFile(String url)
    {
        // Urls with equal hashCodes share one file, and a negative hash gives a name that begins
        // with a minus sign.
        return new File(this.cacheDir, String.valueOf(url.hashCode()));
    }

    public void saveStream(String url, InputStream input)
    {
        // A null stream writes nothing and leaves any existing file alone.
        if (input == null)
            return;

        String name = String.valueOf(url.hashCode());
        // Written under its own name and renamed when whole, so no reader sees it half-written.
        File file = new File(this.cacheDir, name + "." + Thread.currentThread().getId());
        try
        {
            // A failure here is ignored; the FileOutputStream below creates the file itself or
            // throws.
            file.createNewFile();
        }
        catch (IOException e)
        {
        }
        // hidden while being written
        file.setReadable(false);
        FileOutputStream output = null;
        try
        {
            output = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns 0 or -1.
            byte[] buffer = new byte[1024];
            while (true)
            {
                int read = input.read(buffer, 0, buffer.length);
                if (read <= 0)
                    break;
                output.write(buffer, 0, read);
            }
        }        
        catch (IOException e)
        {
            // a failed download leaves no partial file behind
            try
            {
                input.close();
                if (output != null)
                    output.close();
                file.setReadable(true);
                file.delete();
                return;
            }
            catch (IOException e1)
            {
                return;
            }
        }        
        catch (Throwable e)
        {
            // Other throwables close both streams and rethrow. The partial file is kept under its
            // own name and made readable again.
            try
            {
                input.close();
                if (output != null)
                    output.close();
                file.setReadable(true);
            }
            catch (IOException e1)
            {
            }
            throw e;
        }
        try
        {
            // After a whole copy both streams are closed and the file made readable before the
            // rename gives it the url's name.
            input.close();
            output.close();
            file.setReadable(true);
            file.renameTo(new File(this.cacheDir, name));
        }
        catch (IOException e)
        {
        }
    }

    public void clear()
    {
        File[] files = this.cacheDir.listFiles();
        if (files == null)
            return;
        // listFiles returns null when the folder is missing or cannot be listed, and then nothing
        // is deleted.
        int count = files.length;
        int index = 0;
        while (index < count)
        {
            File file = files[index];
            file.delete();
            index++;
        }
    }
}
