package app.ui;

import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import config.AppConfig;
import files.FileUtils;

/**
 * ReferenceDataLoader — async task for loading and updating the reference list JSON data.
 *
 * Operates in two modes:
 * - ASYNC_TASK_LOAD_INITIAL_DATA (0): loads from local cache or bundled asset
 * - ASYNC_TASK_CHECK_NEW_DATA    (1): downloads the latest version from a remote URL
 */
public final class ReferenceDataLoader extends AsyncTask<Void, Void, JSONObject> {

	/** Task mode — load from cache/asset, or check for remote updates */
	public final int    mode;

	/** Remote URL — only used when mode == ASYNC_TASK_CHECK_NEW_DATA */
	public final String url;

	/**
	 * The owner is read from the background thread in doInBackground.
	 */
	public final ReferenceFragment owner;

	/**
	 * Loads the initial reference data from local file or bundled asset.
	 */
	public ReferenceDataLoader(ReferenceFragment owner) {
		super();
		this.owner = owner;
		Log.d("n2", "AsyncTaskExecutor() - called");
		this.mode = 0;
		// Mode 0 never reads the url.
		this.url  = "";
	}

	/**
	 * Checks a remote URL for updated reference data and downloads it.
	 *
	 * @param owner  The enclosing ReferenceFragment instance
	 * @param url    Remote URL to download the reference JSON from
	 */
	public ReferenceDataLoader(ReferenceFragment owner, String url) {
		super();
		this.owner = owner;
		Log.d("n2", "AsyncTaskExecutor() - called");
		this.mode = 1;
		this.url  = url;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Runs on a background thread.
	 *
	 * Mode 0 (ASYNC_TASK_LOAD_INITIAL_DATA):
	 * - Tries the local cache file first
	 * - Falls back to the bundled asset if no cache exists or it cannot be parsed
	 * Mode 1 (ASYNC_TASK_CHECK_NEW_DATA):
	 * - Downloads the latest reference data from the stored URL
	 *
	 * @return Parsed JSONObject or null on failure
	 */
	@Override
	public JSONObject doInBackground(Void... params) {
		JSONObject jSONObject;
		String path = null;
		FragmentActivity activity = owner.getActivity();
		// A detached fragment yields null. onPostExecute then leaves the adapter unchanged.
		if (activity == null) {
			return null;
		}
		// Both modes share this cache file, so a successful download replaces what mode 0 reads
		// next time.
		path = owner.getActivity().getCacheDir().toString() + "/reference_list.json";
		if (mode == 0) {
			Log.d("n2", "doInBackground() - ASYNC_TASK_LOAD_INITIAL_DATA");

			File referenceFile = new File(path);
			Log.d(
					"n2",
					"Trying to load reference data from local file: "
							+ path);
			if (referenceFile.exists()) {
				Log.d(
						"n2", "Local file " + path + " exists.");
				try {
					String referenceData="";
					referenceData= FileUtils.readFile(path);
					jSONObject=
							new JSONObject(URLDecoder.decode(referenceData, "UTF-8"));
					Log.d(
							"n2", "Local file " + path + " parsed successfully.");
					return jSONObject;
				} catch (Exception e) {
					e.printStackTrace();

					Log.d(
							"n2", "Failed to parse local file: " + path);
				}
			}

			Log.d(
					"n2",
					"Copying reference data from asset file to local file: "
							+ path);

			// A missing or unparsable cache is overwritten with the bundled asset, then read back
			// through the same path.
			String fileData = FileUtils.readAsset(owner.getActivity(), "reference_list.json");

			FileUtils.writeFile(fileData, path);

			try {
				String referenceData="";

				referenceData= FileUtils.readFile(path);

				jSONObject = new JSONObject(URLDecoder.decode(referenceData, "UTF-8"));
				Log.d("n2", "Local file " + path + " parsed successfully.");
			} catch (Exception e) {
				e.printStackTrace();

				Log.d("n2", "Failed to parse local file: " + path);
				jSONObject = null;
			}
		} else {
			if (1 == mode) {
				Log.d("n2", "doInBackground() - ASYNC_TASK_CHECK_NEW_DATA");
				String content = "";
				if (this.url != null) {
					try {
						StringBuilder sb = new StringBuilder();
						HttpURLConnection conn =
								(HttpURLConnection) new URL(this.url).openConnection();
						// The connect and read timeouts are 30 seconds each.
						conn.setConnectTimeout(30000);
						conn.setReadTimeout(30000);
						// Any non-200 response leaves content empty. Parsing "" throws, so the
						// result is null and the cache is untouched.
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BufferedReader rd =
									new BufferedReader(
											new InputStreamReader(conn.getInputStream()), 8192);
							while (true) {
								String line = rd.readLine();
								if (line == null) {
									break;
								}
								// readLine drops line breaks, so lines are joined without
								// separators.
								sb.append(line);
							}
							rd.close();

							content = sb.toString();
							Log.d("b", "ReadStringFromUrl() - URL: " + this.url + ", Data Received: " + content);
						}
					} catch (Exception localException) {
						localException.printStackTrace();
					}
				}
				Log.d("n2", "Downloaded reference file from URL");
				try {
					jSONObject = new JSONObject(URLDecoder.decode(content, "UTF-8"));
					Log.d("n2", "Downloaded file parsed successfully");

					Log.d(
							"n2", "Writing downloaded file data to local file: " + path);

					// The cache is written only after parsing succeeds. The raw, still-encoded
					// text is stored, so mode 0 decodes it the same way.
					FileUtils.writeFile(content, path);
				} catch (Exception e) {
					e.printStackTrace();

					Log.d("n2", "Failed to parse downloaded file!");
					jSONObject = null;
				}
			} else {
				// Any mode other than 0 or 1 yields null.
				jSONObject = null;
			}
		}
		return jSONObject;
	}

	/**
	 * Runs on the UI thread after background work completes.
	 *
	 * Fills the list adapter with the loaded data. After the initial load,
	 * starts a download when a newer file version is available.
	 *
	 * @param result Parsed JSONObject or null on failure
	 */
	@Override
	public void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		Log.d("n2", "onPostExecute() - called");

		if (result != null) {
			ReferenceListAdapter adapter = owner.adapter;
			ArrayList<String> baseUrls = adapter.baseUrls;

			ArrayList<ReferenceEntry> dataList = adapter.entries;
			String title = "";
			String component = "";

			// The lists are cleared only for a non-null result. A null result keeps the previous
			// entries.
			dataList.clear();
			baseUrls.clear();
			try {
				int version = result.getInt("Version");
				adapter.fileVersion = version;

				JSONArray baseUrlList = result.getJSONArray("BaseUrlList");
				for (int i = 0; i < baseUrlList.length(); i++) {
					JSONObject baseUrl = baseUrlList.getJSONObject(i);
					String row = baseUrl.getString("R");
					baseUrls.add(row);
				}

				JSONArray data = result.getJSONArray("DataList");
				for (int i = 0; i < data.length(); i++) {
					JSONObject dataRow = data.getJSONObject(i);
					title = dataRow.getString("T");
					component = dataRow.getString("P");
					// BUI is an index into baseUrls, filled just above.
					Integer baseUrlIndex = dataRow.getInt("BUI");
					ReferenceEntry entry = new ReferenceEntry(title,component,baseUrlIndex);
					dataList.add(entry);
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();

				// Any missing or mistyped field empties the lists and sets the version to -1. Any
				// available version of 0 or more then counts as newer below.
				adapter.fileVersion = -1;
				baseUrls.clear();
				dataList.clear();
				adapter.notifyDataSetChanged();
			}
		}
		// The version check runs only after the initial load, so a finished download never starts
		// another. It also runs when the result was null, using whatever fileVersion already held.
		if (this.mode == 0 && this.owner.getActivity() != null && this.owner.isAdded()) {
			int currFileVer = this.owner.adapter.fileVersion;
			long newFileVer =
					(long) AppConfig.getInstance().remoteConfig.getLong("app_reference_file_version_available");
			Log.d("n2", "Current file version: " + currFileVer);
			Log.d("n2", "Available file version: " + (newFileVer));
			// The comparison is done in long. For example, current 3 and available 4 starts a
			// mode-1 download.
			if (newFileVer > (long) currFileVer) {
				Log.d("n2", "A newer version (" + (newFileVer) + ") is available. Downloading...");
				new ReferenceDataLoader(this.owner,
						AppConfig.getInstance().remoteConfig.getString("app_reference_file_url")).execute(new Void[0]);
			}
		}
	}
}
