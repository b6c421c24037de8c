/*
 * Requests update info through Interface.doGetCheckUpdate and reads the first row of the first
 * list. Flag "1" or "2" shows a dialog that cannot be cancelled; any other flag reports
 * UPDATE_NONE. The listener gets one code per check, either from the callback or from a dialog
 * button. If no listener is set, the result is dropped. The download itself is handed to the
 * system DownloadManager.
 */
package com.jaltero.open;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.jaltero.common.util.StringUtil;
import com.jaltero.net.Interface;
import com.jaltero.net.XmlKey;
import com.jaltero.todaynet.R;

import java.util.List;
import java.util.Map;

/**
 * 检查更新: 问服务器有没有新版本,有就提示"更新"或"以后再说",更新时下载 upgrade_url。
 * 结果总会回调一次(请求失败也回调),调用者据此决定是否继续。
 */
public class UpdateManager {
	/** upgrade_flag: 有新版本,可以以后再更新 */
	private static final String FLAG_UPGRADE = "1";
	/** upgrade_flag: 有新版本,必须更新 */
	private static final String FLAG_FORCE_UPGRADE = "2";

	/** 已开始下载新版本 */
	public static final int UPDATE_DOWNLOAD = 1;
	/** 必须更新却选了不更新: 调用者关闭 */
	public static final int UPDATE_EXIT = 2;
	/** 以后再更新 */
	public static final int UPDATE_LATER = 3;
	/** 检查失败 */
	public static final int UPDATE_FAILED = 4;
	/** 已是最新版 */
	public static final int UPDATE_NONE = 5;

	private Context context;
	private OnUpdateListener onUpdateListener;

	public interface OnUpdateListener {
		public void onUpdate(int type);
	}

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
		this.onUpdateListener = onUpdateListener;
	}

	public void checkUpdateInfo() {
		Interface.getInstance().doGetCheckUpdate(context, new Interface.DataCallBack() {
			@Override
			public void data(int returnCode, String type,
					List<List<Map<String, Object>>> lists) {
				// When returnCode is non-zero, the lists are never touched. Otherwise lists must
				// hold at least one entry, because get(0) runs before the blank check.
				if (returnCode != 0 || StringUtil.isBlank(lists.get(0))) {
					update(UPDATE_FAILED);
					return;
				}
				// Only the first row of the first list is read; any other rows are ignored.
				Map<String, Object> info = lists.get(0).get(0);
				String flag = (String) info.get(XmlKey.UPGRADE_FLAG);
				// Flag "2" makes force true, which turns the "later" button into UPDATE_EXIT. A
				// missing or unknown flag counts as already up to date.
				if (FLAG_UPGRADE.equals(flag) || FLAG_FORCE_UPGRADE.equals(flag)) {
					showNoticeDialog((String) info.get(XmlKey.UPGRADE_PROMPR),
							(String) info.get(XmlKey.UPGRADE_URL),
							FLAG_FORCE_UPGRADE.equals(flag));
				} else {
					update(UPDATE_NONE);
				}
			}
		});
	}

	private void showNoticeDialog(String prompt, final String url, final boolean force) {
		// Because of setCancelable(false), the back key cannot close the dialog, so only a button
		// press can end it, and either button sends the callback.
		new AlertDialog.Builder(context)
				.setTitle(R.string.upgrade_title)
				.setMessage(prompt)
				.setCancelable(false)
				.setPositiveButton(R.string.upgrade_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download is queued with the system service before the listener hears
						// UPDATE_DOWNLOAD. The listener can therefore close the screen without
						// stopping the download.
						download(url);
						update(UPDATE_DOWNLOAD);
					}
				})
				.setNegativeButton(R.string.upgrade_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						update(force ? UPDATE_EXIT : UPDATE_LATER);
					}
				}).show();
	}

	private void download(String url) {
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// url comes straight from the server reply, and a null value makes Uri.parse throw.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(context.getString(R.string.app_name));
		// The APK MIME type lets the system treat the finished file as an installable package.
		request.setMimeType("application/vnd.android.package-archive");
		downloadManager.enqueue(request);
	}

	private void update(int type) {
		if (onUpdateListener != null) {
			onUpdateListener.onUpdate(type);
		}
	}
}
