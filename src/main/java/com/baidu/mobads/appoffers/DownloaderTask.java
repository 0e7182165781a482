package com.baidu.mobads.appoffers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.baidu.mobads.appoffers.util.AppLog;
import com.baidu.mobads.appoffers.util.NetUtil;

// 应用下载任务
class DownloaderTask {

    private static Map<String, Boolean> downloadingMap = new HashMap<String, Boolean>();
    private static Integer notifIdCounter = new Integer(0);
    private static String cacheDir = "";
    
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	private PendingIntent pendingIntent = null; //当通知被点击后被执行
	private int notifId = -1;
	private String title = "";
	private String urlKey = "";
	private String fileName = "";
	protected Context context;
	int progress = -1;
	private String mimeType = "";
	private String extension = "";
	WebView webView = null;
	private DownloadTask downloadTask = null;
	private String packageName;
	private int points;
	private String url;
	

    public DownloaderTask(Context context, String url, String name,
    			String packName, int points) {
        File f = Environment.getExternalStorageDirectory();
		if (f != null) {
			cacheDir = f.getAbsolutePath() + "/bdwallcache2";
		}
        
    	this.context = context;
        this.title = name;
        this.packageName = packName;
        this.points = points;
        this.url = url;
        
        AppLog.log("DownloaderTask", "the Url is:", url);
        urlKey = NetUtil.toUrlKey(this.url);
        
        Boolean downloadState = getDownloadState(urlKey);
        if (downloadState == null) {
        	AppLog.log("DownloaderTask", " add to download list");
        	progress = 0;
        	putDownloading(urlKey, false);
        	
        	synchronized (notifIdCounter) {
        		notifId = notifIdCounter ++;
			}
        	AppLog.log("DownloaderTask", " add to download list," +
        			"and notifId is:", notifId);
        	notificationManager = (NotificationManager) context
        			.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			Intent intent = new Intent();
			pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			notification.icon = android.R.drawable.stat_sys_download;
			notification.tickerText = title;

			notification.setLatestEventInfo(context, title, "正在下载: "
					+ 0 + "%", pendingIntent);
			notificationManager.notify(notifId, notification);
			
			Toast.makeText(context, "开始下载 " , Toast.LENGTH_SHORT).show();

			webView = new WebView(context);
	    	webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new DownloadWebViewClient(this));
			webView.loadUrl(url);
			webView.setDownloadListener(new DownloadStartListener());
			
			new Handler().postDelayed(new TimeoutRunnable(this), 60 * 1000);
        } else {
        	progress = -1;
        	AppLog.log("DownloaderTask", " duplicate download");
        	Toast.makeText(context, downloadState ? "此应用已经下载" : "此应用正在下载",
        			Toast.LENGTH_SHORT).show();
        }
    }

    class DownloadTask extends AsyncTask {

		/**
		 * 创建一个打开文件的intent.<br>
		 * 注意：调用方法需要try catch，防止找不到对应的应用程序.
		 */
		public Intent createOpenIntent(File file) {
			Uri data = Uri.fromFile(file);
			String type = mimeType;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(data, type);
			return intent;
		}

		protected Integer download(String ... params) {
			String url = params[0];
			Integer state = 100;
			try {
				if (extension == null || extension.equals("")
						|| (!extension.startsWith("."))) {
					extension = "." + getExtension(mimeType);
				}
				fileName = urlKey + extension;
				AppLog.log("DownloaderTask", "fileName=" + fileName);

				if (!cacheDir.contains("/")) {
					File f = Environment.getExternalStorageDirectory();
					if (f != null) {
						cacheDir = f.getAbsolutePath() + "/bdwallcache2";
					}
				}
				File f = new File(cacheDir);
				if (!f.exists()) {
					f.mkdir();
				}
				cleanCache(cacheDir);
				fileName = cacheDir + "/" + fileName + ".tmfile";
				AppLog.log("DownloaderTask", "fileName=" + fileName);
				File tmFile = new File(fileName);
				if (tmFile.exists()) {
					tmFile.delete();
				}
				HttpURLConnection conn = NetUtil.openConnection(
						context, url, 40 * 1000, 60 * 1000);
				conn.connect();
		    	InputStream is = conn.getInputStream();
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					long total = conn.getContentLength();
					AppLog.log("DownloaderTask", "the response contentlength is:"
							+ total);
					boolean success = writeStream(fileName, is, total);
					if (!success) {
						AppLog.log("DownloaderTask", "SD Card Error");
						state = -4;
					} else {
						notificationManager.cancel(notifId);
					}
				} else {
					AppLog.log("DownloaderTask", "SD Card Error");
					state = -2;
				}
				is.close();
				conn.disconnect();
			} catch (Exception e) {
				AppLog.log(e);
				state = -3;
			}
			return state;
		}

		protected void handleResult(Integer result) {
			super.onPostExecute(result);
			AppLog.log("DownloaderTask", "onPostExecute, result=", result);
			if (result != null) {
				progress = result;
			}

			switch (result) {
			case -2:
			case -3:
			case -4:
				finishWithMessage("下载失败，请检查网络与sd卡配置");
				break;
			case 100:
				putDownloading(urlKey, true);

				notificationManager.cancel(notifId);
				// 去掉 .tmfile 后缀
				if (fileName.endsWith(".tmfile")) {
					File tmFile = new File(fileName);
					fileName = fileName.substring(0, fileName.length() - 7);
					File f = new File(fileName);
					if (tmFile.exists()) {
						if (tmFile.renameTo(f)) {
							AppLog.log("DownloaderTask", "rename success");
						} else {
							AppLog.log("DownloaderTask", "rename failed");
						}
					} else {
						AppLog.log("DownloaderTask", "tmFile not exists");
					}
				}
				if (extension.equals(".apk")
						|| mimeType.equalsIgnoreCase("application/vnd.android.package-archive")) {
					//如果是apk这种到最后还是要在安装完成之后才能发积分
					//现在的做法是在安装完成以后会收到一个BroadcastReceiver
					//在那里发
					try {
						ApkInstaller.installApk(context, fileName);
						AppLog.log("DownloaderTask", "pkName:", packageName,
								"mUrl:", url, "points:", points);

						InstallReceiver.getInstance(context).addPackInfo(
								packageName, url, points);

					} catch (Exception e) {
						AppLog.log("DownloaderTask", e);
					}
				} else {
					if (mimeType.contains("video")
							|| mimeType.contains("image")) {
						Intent intent = createOpenIntent(new File(fileName));
						try {
							context.startActivity(intent);
						} catch (Exception e) {
							// 没有能打开此类文件的应用
							AppLog.log("DownloaderTask", e);
						}
					} else {
						Toast.makeText(context, "文件已存储到：" + fileName,
								Toast.LENGTH_LONG).show();
					}
				}
				if (webView != null) {
					webView.destroy();
				}
				break;
			}
		}

		public boolean writeStream(String fileName, InputStream is, long total) {
			File file = new File(fileName);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buf = new byte[2048];
				int count = 0;
				int numread = 0;
				while ((numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					int percent = (int) (count * 100L / total);
					if (percent > progress) {
						progress++;
						notification.setLatestEventInfo(context, title,
								"正在下载: " + percent + "%", pendingIntent);
						notificationManager.notify(notifId, notification);
					}
				}
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				AppLog.log(e);
				return false;
			} catch (IOException e) {
				AppLog.log(e);
				return false;
			}
			return true;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Object doInBackground(Object... params) {
			return download((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((Integer) result);
		}

    }

    public static String getCacheDir() {
		if (!cacheDir.contains("/")) {
			File f = Environment.getExternalStorageDirectory();
			if (f != null) {
				cacheDir = f.getAbsolutePath() + "/bdwallcache2";
			}
		}
		return cacheDir;
	}
    
    public static String getExtension(String mimeType) {
		String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
				mimeType);
		return extension == null ? "" : extension;
	}

	private static synchronized void putDownloading(String urlKey, Boolean value) {
        downloadingMap.put(urlKey, value);
    }

    final void finishWithMessage(String string) {
    	Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        if (notificationManager != null) {
            notificationManager.cancel(notifId);
        }
		removeDownloading(urlKey);
        if (webView != null) {
            webView.destroy();
        }
    }

    private static synchronized Boolean getDownloadState(String name) {
        return downloadingMap.get(name);
    }
    
    private long getAvailableSpace(){
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks*blockSize;
	}

    private static synchronized void removeDownloading(String uk) {
        downloadingMap.remove(uk);
    }
    
    private void cleanCache(String dirName){
    	FileFilter filter = new CacheFileFilter(this);
    	File dir = new File(dirName);
    	final File[] files = dir.listFiles(filter);
    	List<File> fileList = new ArrayList<File>();
    	for (File file : files) {
    		AppLog.log("cleanCache-->fileName:", file.getName());
    		fileList.add(file);
    	}
    	Collections.sort(fileList, new CacheFileComparator(this));
    	//排序结果写回 files
    	fileList.toArray(files);
    	long total = 0;
    	for (File file : files) {
    		AppLog.log("DownloaderTask", file.lastModified() , file.length(), file.toString());
    		total += file.length();
    	}
    	final long quota = 200 * 1024 * 1024; //200M
    	AppLog.log("DownloaderTask.cleanCache delete[", total, "/", quota, "avail", getAvailableSpace());
    	boolean lowSize = getAvailableSpace() < 10 * 1024 * 1024; //10M
    	//超出配额或空间不足时按顺序删除文件
    	if (total > quota || lowSize) {
    		for (File file : files) {
    			AppLog.log("DownloaderTask.cleanCache delete", file.length(), file.toString());
    			long len = file.length();
    			file.delete();
    			if (!file.exists()) {
    				total -= len;
    			}
    			if (total <= quota && (!lowSize || getAvailableSpace() >= 10 * 1024 * 1024)) {
    				break;
    			}
    		}
	    	AppLog.log("DownloaderTask.cleanCache delete]", total, "/", quota, "avail", getAvailableSpace());
    	}
    }
    
    public int getProgress() {
        return progress;
    }

    public void cancelDownload() {
        progress = -5;
        if (downloadTask != null) {
        	downloadTask.cancel(true);
        }
    	if (notifId >= 0) {
	    	webView.stopLoading();
	    	finishWithMessage("下载取消");
    	}
    }

	private class DownloadStartListener implements DownloadListener {
		@Override
		public void onDownloadStart(String sUrl, String sUserAgent,
			String sContentDisposition, String sMimetype, long iContentLength) {
			AppLog.log("DownloaderTask", "Come into onDownloadStart",
						sUrl, sUserAgent, sMimetype, iContentLength);
			try {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					progress = -2;
					finishWithMessage("下载失败，请检查网络与sd卡配置");
					return;
				}				
				mimeType = sMimetype;
				String downloadUrl = sUrl;

				int ix = sUrl.indexOf("?");
				if (ix > 0) {
					sUrl = sUrl.substring(0, ix);
					AppLog.log("DownloaderTask", "trunk url to:", sUrl);
				}
				ix = sUrl.lastIndexOf(".");
				if (ix > 0 && ix < sUrl.length() - 1) {
					String ex = sUrl.substring(ix, sUrl.length());
					AppLog.log("DownloaderTask", "trunk url to:", ex);
					if (!ex.contains("/") && !ex.contains("\\") && ex.length() < 5) {
						extension = ex;
					}
				}
				// 扩展名确定后再开始下载，下载线程据此命名文件
				downloadTask = new DownloadTask();
				downloadTask.execute(new String[] { downloadUrl });
			} catch (Exception e) {
				AppLog.log("DownloaderTask", e);
			}
		}
	}

}
