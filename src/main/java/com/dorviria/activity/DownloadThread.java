/*
 * Downloads the update package from the checker's apkUrl into savePath, deleting any earlier file
 * of the same name first. It reports through the checker's handler: 2 for progress, 4 when the
 * stream ends, 5 after a cancel, and 3 with the error text on a bad URL or an I/O failure.
 */
package com.dorviria.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {

	final UpdateChecker owner;

	DownloadThread(final UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	public void run() {
		try {
			owner.resolveSavePath();
			final URL url = new URL(owner.apkUrl);
			final HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			conn.connect();
			final int length = conn.getContentLength();
			final InputStream is = conn.getInputStream();

			final File file = new File(owner.savePath, "dorviria.apk");
			if (file.exists()) {
				file.delete();
			}
			final FileOutputStream fos = new FileOutputStream(file);
			// Progress is the byte count as a share of the content length; for example, 1024 of
			// 4096 bytes gives (1024/4096)*100 = 25.
			int count = 0;
			final byte buf[] = new byte[512];
			do {
				final int numread = is.read(buf);
				count += numread;
				// 更新進度
				owner.downloadProgress = (int) (((float) count / length) * 100);
				// 更新進度
				owner.handler.sendMessage(owner.handler
						.obtainMessage(2));
				// read returns -1 at the end of the stream, which posts message 4 and leaves the
				// loop before anything more is written.
				if (numread <= 0) {
					// 下載完成
					owner.handler.sendEmptyMessage(4);
					break;
				}
				// 写入文件
				fos.write(buf, 0, numread);
			} while (!owner.cancelled);// 点击取消就停止下载.
			// The cancelled flag is read after each written chunk, so a cancel stops the loop
			// within one 512-byte chunk and is reported as message 5.
			if (owner.cancelled) {
				owner.handler.sendEmptyMessage(5);
			}
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			owner.handler.sendMessage(owner.handler.obtainMessage(
					3, e.getMessage()));
		} catch (IOException e) {
			e.printStackTrace();
			owner.handler.sendMessage(owner.handler.obtainMessage(
					3, e.getMessage()));
		}
	}
}
