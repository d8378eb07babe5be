/*
 * Has no screen logic of its own; it nests AdData, a plain bean of four strings with getters and
 * setters, plus one static list that every user of the class shares.
 */
package pearl.photo.slidewall;

import android.app.Activity;

import java.util.ArrayList;

public class TapToStartActivity extends Activity {

	/**
	 * One promoted app. The exit list is shared, so the exit screen fetches it only once.
	 */
	public static class AdData {
		/**
		 * Static, so it lasts as long as the process and outlives every activity; ExitTest
		 * replaces it with an empty list before each test.
		 */
		private static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();
		private String app_name;
		private String app_desc;
		private String package_name;
		private String app_icon;

		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}

		/**
		 * Swaps the reference, not the contents, so a list read earlier through getArrAdDataExit
		 * keeps its old entries.
		 */
		public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
			AdData.arrAdDataExit = arrAdDataExit;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getApp_desc() {
			return app_desc;
		}

		public void setApp_desc(String app_desc) {
			this.app_desc = app_desc;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
	}
}
