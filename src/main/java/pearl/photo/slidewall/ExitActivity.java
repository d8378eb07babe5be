/*
 * Shows a full-screen exit prompt with Yes and No buttons above a list of promoted apps. On
 * creation it uses the ad list cached in AdData. If that list is empty, an AsyncTask posts this
 * app's package name to the ad service, parses the JSON reply into AdData items, stores them back
 * through AdData.setArrAdDataExit and then fills the list on the UI thread. Tapping a row asks for
 * confirmation, reports the click to the service on a background task and opens the app's store
 * page. Yes broadcasts ACTION_CLOSE and finishes, while No only finishes.
 */
package pearl.photo.slidewall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pearl.photo.slidewall.TapToStartActivity.AdData;

public class ExitActivity extends Activity implements View.OnClickListener {
	ListView listView;
	Button btnYes, btnNo;
	/**
	 * Base address; both service calls append their script name to it.
	 */
	public static final String HOST_URL = "http://adservice.example/ad_service/";
	private Context mContext;
	/**
	 * Ads shown in the list. initViews and showAd replace it with the AdData cache, and
	 * getAdDataExit appends to it.
	 */
	ArrayList<AdData> arrAdData = new ArrayList<AdData>();
	/**
	 * Last "success" value read from the service reply; getAdDataExit parses items only when it is
	 * 1.
	 */
	int success=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the platform refuses
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adview_layout_exit);
		mContext = this;
		// Must run after the layout is set, because it looks up views with findViewById.
		initViews();
	}

	private void initViews() {

		btnYes = (Button) findViewById(R.id.btnyes);
		btnNo = (Button) findViewById(R.id.btnno);
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		// Ads fetched earlier are kept in AdData, so a cached list is shown at once without
		// another request.
		arrAdData = AdData.getArrAdDataExit();
		if(arrAdData.size()>0){
			showAd();
		}else{
			// The fetch runs off the main thread because Android refuses network calls there. Its
			// onPostExecute calls showAd afterwards.
			new AdDataExitFetch().execute();
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnyes:
			// Finishing closes only this screen; the broadcast lets receivers registered for the
			// "ACTION_CLOSE" action react to the user's choice to exit.
			Intent myIntent = new Intent("ACTION_CLOSE");
			sendBroadcast(myIntent);
			finish();
			break;

		case R.id.btnno:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored; the user has to answer Yes or No.
	}

	private void callWhenAdNotVisible() {

	}

	private void showAd() {
		// Re-reads the cache so that after a fetch the list shows whatever getAdDataExit stored.
		// An empty list, for example after a failed request, leaves the list view without an
		// adapter.
		arrAdData = AdData.getArrAdDataExit();
		boolean isAdVisible = arrAdData.size() > 0;
		if (isAdVisible) {
			listView = (ListView) findViewById(R.id.listView1);
			ListViewAdapter adapter = new ListViewAdapter(mContext,
					R.layout.adview_listitem_exit, arrAdData);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes arrAdData directly, which matches the rows because the
					// adapter was built on the same list.
					gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
				}
			});
		} else {
			callWhenAdNotVisible();
		}
	}

	// update counter
	private void updateCounter(String clickedpackagename) {
		// Must run off the main thread, which UpdateCounter provides. It posts the host package,
		// the clicked package and adtype 2 as form fields. The reply is only logged, and network
		// or protocol errors are dropped silently.
		String adurl = HOST_URL + "updatecount.php";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(adurl);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("frompackagename",mContext.getPackageName()));
			nameValuePairs.add(new BasicNameValuePair("clickedpackagename",clickedpackagename));
			nameValuePairs.add(new BasicNameValuePair("adtype",2+""));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			String responseString = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + responseString);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}
	private void gotoAppStore(final String appname, final String packagename) {
		// The dialog cannot be cancelled by Back or by an outside touch, so it closes only through
		// Yes or No.
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setTitle(appname);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder
				.setMessage("Are you sure you want to open "+appname+" in Play Store?")
				.setCancelable(false)
				.setPositiveButton("Yes",	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// The click report runs on its own task, so the store page opens
								// without waiting for the network.
								new UpdateCounter().execute(packagename);
								try {
									mContext.startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
											.parse("market://details?id="
													+ packagename)));
								} catch (ActivityNotFoundException anfe) {
									// Reached when no installed app handles the market: scheme.
									// The same package id is then opened as a Play Store web page.
									mContext.startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("http://play.google.com/store/apps/details?id="
													+ packagename)));
								}
							}
						})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id)	{
						dialog.dismiss();
					}
				}
				);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	private void getAdDataExit() {

		// Runs on the AdDataExitFetch worker thread. Any network, protocol or JSON error ends the
		// method quietly, and whatever items were already appended stay in the list.
		String adurl = HOST_URL + "getadexit.php";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(adurl);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("packagename",mContext.getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			String responseString = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + responseString);
			JSONObject j=new JSONObject(responseString);
			success=j.getInt("success");
			if(success==1){
				// Each element must carry app_name, app_desc, package_name and app_icon. getString
				// throws JSONException on a missing key, which stops the loop.
				JSONArray jArray=j.getJSONArray("data");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jItem = jArray.getJSONObject(i);
					String app_name = jItem.getString("app_name");
					String app_desc = jItem.getString("app_desc");
					String package_name = jItem.getString("package_name");
					String app_icon = jItem.getString("app_icon");
					AdData adData=new AdData();
					adData.setApp_name(app_name);
					adData.setApp_desc(app_desc);
					adData.setPackage_name(package_name);
					adData.setApp_icon(app_icon);
					arrAdData.add(adData);
					// The list is stored in AdData after every item, so the cache already holds
					// items parsed before a later entry fails.
					AdData.setArrAdDataExit(arrAdData);
				}

			}
		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} catch (JSONException e) {

		}
	}

	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	static class RecordHolder {
		ImageView appIcon;
		ImageView appRating;
		TextView appName;
		TextView appDescription;
	}
	private class ListViewAdapter extends ArrayAdapter<AdData> {
		Context context;
		int layoutResourceId;
		ArrayList<AdData> data = new ArrayList<AdData>();

		public ListViewAdapter(Context context, int layoutResourceId,ArrayList<AdData> data) {
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			RecordHolder holder = null;
			// A null convertView means no row is available for reuse, so a new row is inflated and
			// its views are looked up once.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new RecordHolder();
				holder.appIcon = (ImageView) row.findViewById(R.id.appicon);
				holder.appRating = (ImageView) row.findViewById(R.id.apprating);
				holder.appName = (TextView) row.findViewById(R.id.appname);
				holder.appDescription = (TextView) row.findViewById(R.id.appdescription);

				row.setTag(holder);
			} else {
				holder = (RecordHolder) row.getTag();
			}
			AdData item = data.get(position);
			// Picasso loads the icon URL asynchronously into the row's image view.
			Picasso.with(mContext).load(item.getApp_icon()).into(holder.appIcon);
			holder.appName.setText(item.getApp_name());
			holder.appDescription.setText(item.getApp_desc());
			Typeface font = Typeface.createFromAsset(context.getAssets(),"Aller_Rg.ttf");
			holder.appName.setTypeface(font);
			holder.appDescription.setTypeface(font);
			holder.appName.setTextSize(18);
			holder.appDescription.setTextSize(12);
			holder.appRating.setImageResource(R.drawable.ad_star3);
			int min = 0, max = 2;
			Random r = new Random();
			// With min 0 and max 2, nextInt(2) returns 0 or 1. Each bind therefore shows ad_star3
			// or ad_star2, picked afresh every time a row is drawn.
			int RandomNumber= r.nextInt(max-min)+min;
			switch (RandomNumber) {
			case 0:
				holder.appRating.setImageResource(R.drawable.ad_star3);
				break;
			case 1:
				holder.appRating.setImageResource(R.drawable.ad_star2);
				break;
			case 2:
				holder.appRating.setImageResource(R.drawable.ad_star1);
				break;
			default:
				holder.appRating.setImageResource(R.drawable.ad_star3);
				break;
			}
			return row;
		}



	}
	/**
	 * onPostExecute runs on the UI thread, so showAd can touch views after doInBackground has
	 * filled the cache.
	 */
	private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			getAdDataExit();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showAd();
		}
	}
	
	
	/**
	 * Takes the clicked package name as its argument; only the first element is used.
	 */
	private class UpdateCounter extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... clickedpackagename) {
			updateCounter(clickedpackagename[0]);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
}
