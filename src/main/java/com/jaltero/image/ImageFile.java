/*
 * Manages image files under a folder named by root on external storage. The temp folder holds
 * files ending in .ini, and the download folder holds copies without that suffix. transferFile
 * copies a temp file into download, and isSaved and getPath build the same paths to check or name
 * a file. getFile creates an empty download file, and cleanSdcard deletes old .ini files from
 * temp. getFileName turns a URL into the file name that all these paths share.
 */
package com.jaltero.image;

import android.os.Environment;

import com.jaltero.common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFile {
	String tag = "ImageFile";
	/**
	 * Folder name under the external storage root; every path in this class is built from it.
	 */
	String root = "news_is";

	/**
	 * Returns true only when the SD card exists and the copy from temp to download succeeded.
	 */
	public boolean transferFile(String url) {
		boolean flag = false;
		if (FileUtils.isSdcardExists()) {
			File sdDir = Environment.getExternalStorageDirectory();
			// flag is set to true before the copy, so only an exception from the private
			// transferFile turns it back to false.
			flag = true;
			if (sdDir != null) {
				String oldPath = sdDir.toString() + "/" + root
						+ "/temp/";
				String newPath = sdDir.toString() + "/" + root
						+ "/download/";
				if (oldPath != null && newPath != null) {
					try {
						transferFile(oldPath, newPath, url);
					} catch (Exception e) {
						flag = false;
					}

				}
			}
		}

		return flag;
	}

	public void cleanSdcard(int time) {
		if (FileUtils.isSdcardExists()) {
			File sdDir = Environment.getExternalStorageDirectory();
			// time is an age in milliseconds, compared in delAllFile against each file's
			// lastModified value.
			delAllFile(sdDir + "/" + root + "/temp/", time);

		}
	}

	private void transferFile(String oldPath, String newPath, String url)
			throws Exception {
		String fileName = getFileName(url);
		// The source keeps the .ini suffix and the copy at newPath + fileName drops it, so for url
		// a/b.jpg, temp/b.jpg.ini becomes download/b.jpg.
		File oldFile = new File(oldPath + fileName + ".ini");
		File newFile = new File(newPath);
		if (!newFile.exists()) {
			newFile.mkdirs();
		}
		int byteread = 0;
		FileInputStream in = null;
		FileOutputStream fout = null;
		try {
			if (!oldFile.exists()) {
				throw new Exception("需要转移的文件不存在!");
			}
			in = new FileInputStream(oldFile);
			fout = new FileOutputStream(newPath + fileName);
			// Copies in 1024-byte chunks and writes only byteread bytes of each read, so the last
			// partial chunk is not padded.
			byte[] buffer = new byte[1024];
			while ((byteread = in.read(buffer)) != -1) {
				fout.write(buffer, 0, byteread);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so the public transferFile can catch it and return false.
			throw e;
		} finally {
			if (in != null)
				in.close();
			if (fout != null)
				fout.close();
		}
	}

	public void delAllFile(String path, int time) {
		File file = new File(path);
		if (file.exists() && file.isDirectory()) {
			String[] tempList = file.list();
			File temp = null;

			for (int i = 0; i < tempList.length; i++) {
				if (path.endsWith(File.separator)) {
					temp = new File(path + tempList[i]);
				} else {
					temp = new File(path + File.separator + tempList[i]);
				}
				if (temp.isFile()) {
					long modifiedTime = temp.lastModified();
					long curSystemTime = System.currentTimeMillis();
					// A file is deleted only if it is older than time milliseconds and its name
					// contains .ini anywhere. With time 60000, a file changed two minutes ago is
					// removed and one changed 30 seconds ago stays.
					if ((curSystemTime - modifiedTime) > time
							&& temp.getName().indexOf(".ini") != -1) {
						temp.delete();
					}
				}
				if (temp.isDirectory()) {
					// Recurses into each subfolder with the same age limit.
					delAllFile(path + "/" + tempList[i], time);
				}
			}
		}
	}

	public File getFile(String url) throws IOException {
		File file;
		if (!FileUtils.isSdcardExists())
			file = null;
		else {
			File sdDir = Environment.getExternalStorageDirectory();
			File dir = new File(sdDir + "/" + root + "/download");
			if (!dir.exists())
				dir.mkdirs();
			file = new File(sdDir.toString() + "/" + root
					+ "/download/" + getFileName(url));
			// An empty file is created when none exists, so the caller gets a File that is on
			// disk. The method returns null when there is no SD card.
			if (!file.exists())
				file.createNewFile();
		}
		return file;
	}

	public String getFileName(String url) {
		String tempString[] = url.split("/");
		String fileName = tempString[tempString.length - 1];
		if (fileName == null || fileName.trim().length() < 1) {
			fileName = "default.jpg";
		}
		return fileName;
	}

	public boolean isSaved(String url, int flagSavedWhere) {
		File file;
		boolean flag = false;
		if (url != null && FileUtils.isSdcardExists()) {
			String fileName = "";
			File sdDir = Environment.getExternalStorageDirectory();
			if (sdDir != null) {
				// 0 checks the .ini file in temp; any other value checks the copy in download.
				if (flagSavedWhere == 0)
					fileName = sdDir.toString() + "/" + root
							+ "/temp/" + getFileName(url)+".ini";
				else
					fileName = sdDir.toString() + "/" + root
							+ "/download/" + getFileName(url);
				file = new File(fileName);
				if (file.exists())
					flag = true;
				else
					flag = false;
			}
		}
		return flag;
	}
	
	public String getPath(String url) {
		String path = null;
		if (FileUtils.isSdcardExists()) {
			File sdDir = Environment.getExternalStorageDirectory();
			if (sdDir != null) {
				// Unlike the temp path in isSaved, this one has no .ini suffix. The result is null
				// when there is no SD card or no storage directory.
				path = sdDir + "/" + root
						+ "/temp/" + getFileName(url);
			}
		}
		return path;
	}
}
