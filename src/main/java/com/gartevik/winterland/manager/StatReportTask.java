/*
 * Reports a device event to a remote endpoint on an AsyncTask thread and treats the reply as
 * remote configuration. The reply is a list of key=value pairs joined by '&'. Each recognized key
 * sets a field on the AdManager passed in the StatReporterVO, and some also queue a banner or
 * ad-view rebuild on the UI thread. The version keys feed the UpdateChecker singleton, which then
 * decides between a forced and an optional update prompt. Any exception stops parsing, but keys
 * applied before it stay applied.
 */
package com.gartevik.winterland.manager;

import android.os.AsyncTask;

import com.gartevik.winterland.data.vo.StatReporterVO;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class StatReportTask extends AsyncTask {
	
	private AdManager adManager;
	final protected Object doInBackground(Object... paramArrayOfParams) {
		return reportEventAndLoadConfig((StatReporterVO[])paramArrayOfParams);
	}

	private Void reportEventAndLoadConfig(StatReporterVO...params) {
		String newLine;  
		String result = "";		
		String androidId = params[0].androidId;
		String model = params[0].model;
		String version = params[0].version;
		adManager = params[0].adManager;
		
		try {
			
			HttpClient httpclient = new DefaultHttpClient();
			// rnd gets a fresh Math.random() value, so no two requests share a URL. androidId and
			// version are inserted without encoding.
			String url = "https://api.example/ios/event.php?app_id=33&udid=" + androidId +
						 "&model=" + URLEncoder.encode("Android " + model) + "&version=" + version + "&rnd=" + Math.random();
			
			HttpGet request = new HttpGet(url);
			
			HttpResponse response = httpclient.execute(request);

			BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			
			StringBuffer sb = new StringBuffer("");
		  		  
			// The separators appended with this value are stripped again after reading, so lines
			// join with nothing between them: "a=1" and "b=2" on separate lines become "a=1b=2".
			newLine = System.getProperty("line.separator");
			String line;  
		  
			while (  (line = br.readLine()) != null)
			    sb.append(line + newLine);  

			br.close();
			httpclient.getConnectionManager().shutdown();
			
			result = sb.toString();
			result = result.replaceAll("\n","");
			result = result.replaceAll("\r","");
			
			int tmpVersion = 0;
			Boolean forceUpdate = false;
			
			if(result.length() > 0)
			  {
				String[] arr = result.split("&");
				for(int i=0; i < arr.length; i++)
				{
					// A part with no '=' makes pairs[1] throw and ends parsing. With more than one
					// '=', the text after the second is dropped. Example: "version=12" gives p
					// "version" and val "12".
					String[] pairs = arr[i].split("=");
					String p = pairs[0];
					String val = pairs[1];
					
					if(p.equalsIgnoreCase("ad_type"))
					{
						adManager.adNetwork = val.trim();
					}
					
					if(p.equalsIgnoreCase("version"))
					{
						tmpVersion = Integer.valueOf(val.trim());
						UpdateChecker.getInstance().latestVersion = tmpVersion;
					}
					
					
					if(p.equalsIgnoreCase("force_update"))
					{
						// Only the value 1 means true. The result is applied after the loop, so
						// the order of the keys does not matter.
						forceUpdate = Integer.valueOf(val.trim()) == 1 ? true : false;
					}
					
		
					if(p.equalsIgnoreCase("directory_exit"))
					{
						if( Integer.valueOf(val.trim()) == 1)
						{
							adManager.adsEnabled = true;
						}else
						{
							adManager.adsEnabled = false;
						}
					}
					
					
					if(p.equalsIgnoreCase("hide_ad"))
					{
						if( Integer.valueOf(val.trim()) == 1)
						{
							adManager.bannerHidden = true;
						}else
						{
							adManager.bannerHidden = false;
						}
					}
					
					if(p.equalsIgnoreCase("hide_ad_buddiz"))
					{
						if( Integer.valueOf(val.trim()) == 1)
						{
							adManager.cpcDisabled = true;
						}else
						{
							adManager.cpcDisabled = false;
						}
					}
					
					if(p.equalsIgnoreCase("samll_ad_size"))
					{
						if( Integer.valueOf(val.trim()) == 1)
						{
							adManager.bannerEnabled = true;
						}else
						{
							adManager.bannerEnabled = false;
						}
						// Android views must be changed on the UI thread, so changes that rebuild
						// ad views are posted with runOnUiThread instead of being run on this
						// background thread.
						adManager.activity.runOnUiThread(new BannerRefreshTask(adManager));
					}
					
					if(p.equalsIgnoreCase("admobe_key"))
					{
						adManager.bannerAdUnitId = val.trim();
						adManager.activity.runOnUiThread(new AdViewRecreateTask(adManager));
					}
					
					if(p.equalsIgnoreCase("i_admobe_key"))
					{
						adManager.interstitialAdUnitId = val.trim();
						adManager.activity.runOnUiThread(new InterstitialRecreateTask(adManager));
					}
					
					if(p.equalsIgnoreCase("prime_ad_percentage"))
					{
						adManager.cpcThreshold = Integer.parseInt(val.trim());	
					}
				}
				
				// Prompts only when a positive version arrived. Example: with currentVersion 10,
				// version=12 and force_update=1 calls showUpdateDialog, version=12 alone calls
				// showUpdatePrompt, and version=10 shows nothing.
				if(tmpVersion > 0)
				{
					UpdateChecker instance = UpdateChecker.getInstance();
					instance.forceUpdate = forceUpdate;
					if(  instance.currentVersion < instance.latestVersion)
					{
						if(instance.forceUpdate)
						{
							//force update
							instance.activity.showUpdateDialog();
						}else
						{
							//update is available... user can update or not ...
							instance.activity.showUpdatePrompt();
						}
					}
				}
					
			   }
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
				
		return null;
	}

}
