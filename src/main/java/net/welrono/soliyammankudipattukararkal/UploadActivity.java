/*
 * Lets the user review a family member's details and a picked photo or video passed in by the
 * previous screen, then send an edit request for that member. The upload button starts
 * ASYNCSaveMemberdetailsupdate, which calls stored procedures over JDBC and mirrors the edit into
 * the local SQLite FamilyMembers table. When the picked image differs from the one already stored,
 * that task first obtains an image id (IUId), and its onPostExecute starts UploadFileToServer to
 * send the image under the name built from that id. The tasks share state through this activity's
 * fields (RId, IUId, RIdtoOverRided, totalSize) and through Constants.imgtobepassed and
 * Constants.imgcollectedfromdb, so they must run in that order.
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadActivity extends Activity {
	// LogCat tag
	private static final String TAG = UploadActivity.class.getSimpleName();

	private ProgressBar progressBar;
	private String filePath = null;
	private TextView txtPercentage;
	private ImageView imgPreview;
	private VideoView vidPreview;
	private Button btnUpload;
	/**
	 * Full byte length of the multipart body, set in uploadFile before the request runs, so that
	 * the progress listener can turn bytes sent into a percentage.
	 */
	long totalSize = 0;
	TextView fmuc_snoid, fmuc_nameid, fmuc_relationshipid, fmuc_genderid, fmuc_dobid, fmuc_bloodgroupid, fmuc_emailid,
			fmuc_mobilenoid, fmuc_aadharnoid, fmuc_qualificationid, fmuc_professionid;
	/**
	 * Lookup ids received as int extras; the screen shows the matching names, and these ids are
	 * what get saved.
	 */
	int RelationshipID, Genderid, BloodGroupID;
	Integer memberid;
	/**
	 * Modal spinner shown while the database task runs, separate from the progressBar used for the
	 * file upload.
	 */
	ProgressDialog progressBarsql;
	/**
	 * RId stays null until the edit procedure returns its id, and onPostExecute treats null as
	 * failure; IUId is the image id from InsertImageUploads and is set only when the image
	 * changed.
	 */
	Integer RId, IUId, LedgerId;
	private Integer CurItemCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);

		txtPercentage = findViewById(R.id.txtPercentage);
		btnUpload = findViewById(R.id.btnUpload);
		progressBar = findViewById(R.id.progressBar);
		imgPreview = findViewById(R.id.imgPreview);
		vidPreview = findViewById(R.id.videoPreview);
		progressBarsql = new ProgressDialog(UploadActivity.this);
		fmuc_snoid = findViewById(R.id.fmuc_snoid);
		fmuc_nameid = findViewById(R.id.fmuc_nameid);
		fmuc_relationshipid = findViewById(R.id.fmuc_relationshipid);
		fmuc_genderid = findViewById(R.id.fmuc_genderid);
		fmuc_dobid = findViewById(R.id.fmuc_dobid);
		fmuc_bloodgroupid = findViewById(R.id.fmuc_bloodgroupid);
		fmuc_emailid = findViewById(R.id.fmuc_emailid);
		fmuc_aadharnoid = findViewById(R.id.fmuc_aadharnoid);
		fmuc_mobilenoid = findViewById(R.id.fmuc_mobilenoid);
		fmuc_qualificationid = findViewById(R.id.fmuc_qualificationid);
		fmuc_professionid = findViewById(R.id.fmuc_professionid);
		final Intent fmuc = getIntent();
		// Each of these extras must be present, because calling toString on a missing value throws
		// here, outside any try block.
		fmuc_snoid.setText(fmuc.getExtras().get("snoid").toString());
		fmuc_dobid.setText(fmuc.getExtras().get("dobid").toString());
		fmuc_nameid.setText(fmuc.getExtras().get("nameid").toString());
		fmuc_emailid.setText(fmuc.getExtras().get("emailid").toString());
		fmuc_aadharnoid.setText(fmuc.getExtras().get("aadharnoid").toString());
		fmuc_mobilenoid.setText(fmuc.getExtras().get("mobilenoid").toString());
		fmuc_qualificationid.setText(fmuc.getExtras().get("qualificationid").toString());
		fmuc_professionid.setText(fmuc.getExtras().get("professionid").toString());
		fmuc_relationshipid.setText(fmuc.getExtras().getString("relationshipname"));
		fmuc_genderid.setText(fmuc.getExtras().getString("gendername"));
		fmuc_bloodgroupid.setText(fmuc.getExtras().getString("bloodgroupname"));
		// Member type code sent with the edit; a value containing "FH" also updates
		// Constants.appimagevalue when a new image id is issued.
		final String st = fmuc.getExtras().getString("st");
		RelationshipID = fmuc.getExtras().getInt("relationshipid");
		Genderid = fmuc.getExtras().getInt("genderid");
		BloodGroupID = fmuc.getExtras().getInt("bloodgroupid");
		// Receiving the data from previous activity
		boolean isImage = true;
		// Failures in this block are only printed, so the screen still opens without a preview
		// when filePath or memberid is missing or not a number.
		try {
			filePath = fmuc.getExtras().get("filePath").toString();
			isImage = fmuc.getBooleanExtra("isImage", true);
			memberid = Integer.parseInt(fmuc.getExtras().get("memberid").toString());
			// Displaying the image or video on the screen
			if (filePath != null) {
				// Later code compares this picked URI with Constants.imgcollectedfromdb to decide
				// whether the image changed and must be uploaded.
				Constants.imgtobepassed = Uri.parse(filePath);
				previewMedia(isImage);
			} else {
				Toast.makeText(getApplicationContext(), "Sorry, file path is missing!", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether or not the try block succeeded: it shows the image view, hides the video
		// view and loads Constants.imgtobepassed into it.
		imgPreview.setVisibility(View.VISIBLE);
		vidPreview.setVisibility(View.GONE);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;
		imgPreview.setImageURI(Constants.imgtobepassed);
		btnUpload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// doInBackground reads the fields by position: 3 SNO, 4 name, 5 date of birth, 6
				// email, 7 mobile, 8 Aadhaar, 9 qualification and 10 profession; it takes st and
				// the member id from the intent extras.
				new ASYNCSaveMemberdetailsupdate().execute(st, String.valueOf(Constants.LedgerId),
						String.valueOf(memberid), fmuc_snoid.getText().toString(), fmuc_nameid.getText().toString(),
						fmuc_dobid.getText().toString(), fmuc_emailid.getText().toString(),
						fmuc_mobilenoid.getText().toString(), fmuc_aadharnoid.getText().toString(),
						fmuc_qualificationid.getText().toString(), fmuc_professionid.getText().toString());

			}
		});
	}

	/**
	 * Displaying captured image/video on the screen
	 */
	private void previewMedia(boolean isImage) {
		// Checking whether captured media is image or video
		if (isImage) {
			imgPreview.setVisibility(View.VISIBLE);
			vidPreview.setVisibility(View.GONE);
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inSampleSize = 8;

			BitmapFactory.decodeFile(filePath, options);
			// Glide loads the picture into imgPreview asynchronously; the transparent colour
			// filter keeps it shown without a visible tint.
			Glide.with(UploadActivity.this).load(Uri.parse(filePath)).into(imgPreview);
			imgPreview.setColorFilter(ContextCompat.getColor(UploadActivity.this, android.R.color.transparent));
		} else {
			imgPreview.setVisibility(View.GONE);
			vidPreview.setVisibility(View.VISIBLE);
			// For a video the image view is hidden and playback starts straight from the file
			// path.
			vidPreview.setVideoPath(filePath);
			// start playing
			vidPreview.start();
		}
	}

	Connection conn = null;
	Statement stmt;
	/**
	 * Set from the edit procedure's output; a value above 0 selects the longer confirmation text,
	 * the one used when the member already had an earlier edit request.
	 */
	Integer RIdtoOverRided = 0;

	/**
	 * Final step after a successful image upload: it marks the result as RESULT_OK with extra
	 * "result" = 5000 for the calling activity, then shows a non-cancelable dialog whose OK button
	 * finishes this activity.
	 */
	private void showAlert(String result) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("result", 5000);
		this.setResult(Activity.RESULT_OK, returnIntent);
		AlertDialog.Builder builder = new AlertDialog.Builder(UploadActivity.this);
		builder.setMessage(R.string.dialog_message).setTitle(R.string.dialog_title);
		String messagetoDup = "இதே உறுப்பினருக்கு தாங்கள் முன்னர் செய்திருந்த திருத்தங்களுக்குப் பதில் தற்போது செய்துள்ள திருத்தங்கள் கவனத்தில் கொள்ளப்படும், திருத்தங்கள், நெறியாளர்களின் பார்வைக்குப் பின்பு பதிவேற்றம் செய்யப்படும் (குறைந்த பட்சம் மூன்று வேளை நாட்களுக்குள்). அவ்வாறு பதிவேற்றம்  செய்யப்படவில்லை எனில் அவை நிராகரிக்கப்பட்டதாக கருதவும்.";
		String message = "நீங்கள் செய்த திருத்தங்கள், நெறியாளர்களின் பார்வைக்குப் பின்பு பதிவேற்றம் செய்யப்படும் (குறைந்த பட்சம் மூன்று வேளை நாட்களுக்குள்). அவ்வாறு பதிவேற்றம்  செய்யப்படவில்லை எனில் அவை நிராகரிக்கப்பட்டதாக கருதவும்.";
		// The message is chosen only from RIdtoOverRided; the same choice is repeated in the
		// database task's onPostExecute for the case with no upload.
		builder.setMessage(RIdtoOverRided > 0 ? messagetoDup : message).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						UploadActivity.this.finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.setTitle("தங்கள் கவனத்திற்கு....");
		alert.show();
	}

	/**
	 * Runs the edit on a worker thread; its progress strings are stage names shown in the spinner
	 * dialog, and its return value is always null, so callers rely on the RId field instead.
	 */
	private class ASYNCSaveMemberdetailsupdate extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... dataToUpdate) {
			publishProgress("Connecting");
			// Cleared on each run, so a failure anywhere before the edit procedure returns leaves
			// RId null and onPostExecute reports that nothing was sent.
			RId = null;
			try {
				// Loads the JDBC driver class named in Constants before DriverManager opens the
				// connection.
				Class.forName(Constants.driver).newInstance();
				conn = DriverManager.getConnection(Constants.connString, Constants.DBusername, Constants.DBpassword);
				stmt = conn.createStatement();
				publishProgress("Updating");
				Bundle ExtraData = getIntent().getExtras();
				String st = ExtraData.getString("st");
				int MemberId = ExtraData.getInt("memberid");
				// The image counts as new when no stored name exists or the picked URI string does
				// not contain it; for example stored "emp_12.jpg" and picked ".../emp_12.jpg"
				// count as unchanged, so no new IUId is requested.
				if (Constants.imgcollectedfromdb.toString().length() == 0
						|| !Constants.imgtobepassed.toString().contains(Constants.imgcollectedfromdb.toString())) {
					// The procedure hands out a new image id through the IUId output parameter;
					// the "Dummy" input only fills the second parameter slot.
					CallableStatement cst1 = conn.prepareCall("{call dbo.InsertImageUploads(?,?)}");
					cst1.registerOutParameter("IUId", java.sql.Types.INTEGER);
					cst1.setString("Dummy", "Dummy");
					cst1.execute();
					IUId = cst1.getInt("IUId");
					// The local row gets the server-side file name emp_<IUId>.jpg straight away,
					// matching the name UploadFileToServer later uses for the copy it sends.
					SQLiteDatabase mydatabase2 = openOrCreateDatabase(Constants.SQLDBLiteName, MODE_PRIVATE, null);
					mydatabase2.execSQL("update FamilyMembers set ImagePath='emp_" + IUId
							+ ".jpg' where  MemberId=" + MemberId + " and EmpId=" + Constants.LedgerId);
					mydatabase2.close();
					if (st.contains("FH")) {
						Constants.appimagevalue = "emp_" + IUId + ".jpg";
					}

				}

				// Parameters are bound by name, so the order of the set calls below does not
				// matter.
				CallableStatement cst = conn
						.prepareCall("{call dbo.InsertFamilyMembersDetaisUpdate(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
				// The ids are registered as DOUBLE but read back with getInt, so the driver
				// converts them.
				cst.registerOutParameter("RId", java.sql.Types.DOUBLE);
				cst.registerOutParameter("RIdtoOverRided", java.sql.Types.DOUBLE);
				cst.registerOutParameter("@RaisedOn", java.sql.Types.DATE);
				cst.setDouble("LedgerID", Constants.LedgerId);
				cst.setString("MemberType", st);
				cst.setDouble("MemberID", MemberId);
				cst.setInt("SNO", Integer.parseInt(dataToUpdate[3]));
				// The file name is sent only for a changed image; otherwise an empty string tells
				// the procedure to keep the current image.
				if (!Constants.imgtobepassed.toString().contains(Constants.imgcollectedfromdb.toString()))
					cst.setString("ImageFileName", "emp_" + IUId + ".jpg");
				else
					cst.setString("ImageFileName", "");
				cst.setString("Name", dataToUpdate[4]);
				cst.setInt("RelationshipID", RelationshipID);
				cst.setInt("GenderID", Genderid);
				String dob = "";
				// A date such as "12-05-1990" is split on "-" and rebuilt as "12-" +
				// GetMonthName.GetMonthName(5) + "-1990"; shorter text sends SQL NULL and leaves
				// the local dob empty.
				if (dataToUpdate[5].length() >= 8) {
					cst.setString("DOB", dataToUpdate[5].split("-")[0] + "-"
							+ GetMonthName.GetMonthName(Integer.parseInt(dataToUpdate[5].split("-")[1])) + "-"
							+ dataToUpdate[5].split("-")[2]);
					dob = dataToUpdate[5].split("-")[0] + "-"
							+ GetMonthName.GetMonthName(Integer.parseInt(dataToUpdate[5].split("-")[1])) + "-"
							+ dataToUpdate[5].split("-")[2];
				} else
					cst.setNull("DOB", java.sql.Types.DATE);
				cst.setInt("BloodGroupID", BloodGroupID);
				cst.setString("EMail", dataToUpdate[6]);
				cst.setString("MobileNo", dataToUpdate[7]);
				cst.setString("AadharNo", dataToUpdate[8]);
				cst.setString("EducationalQualification", dataToUpdate[9]);
				cst.setString("Profession", dataToUpdate[10]);
				cst.execute();
				// From here on RId is non-null, which lets onPostExecute go ahead even if the
				// local SQLite update below fails.
				RId = cst.getInt("RId");
				RIdtoOverRided = cst.getInt("RIdtoOverRided");

				SQLiteDatabase mydatabase1 = openOrCreateDatabase(Constants.SQLDBLiteName, MODE_PRIVATE, null);
				SQLiteStatement sqlUpdateStatement1;
				// Flags the local row with IsAP=1 by MemberId and EmpId; the full update below
				// sets IsAP=1 again while writing the edited fields.
				mydatabase1.execSQL("update FamilyMembers set IsAP=1 where  MemberId=" + MemberId + " and EmpId="
						+ Constants.LedgerId);
				// Mirrors the submitted values into the local copy of the member, so the app shows
				// the edited data before the server copy changes.
				String updateSql = "UPDATE FamilyMembers SET SNO=? ,Name=?,RelationshipId=?,GenderID=?,DOB=?,BGId=? ,EMail=?,MobileNo=?,AadhaarNo=?,EduQualification=?,Profession=?,ST=?,IsAP=? WHERE MemberId=?";
				sqlUpdateStatement1 = mydatabase1.compileStatement(updateSql);
				sqlUpdateStatement1.bindLong(1, Integer.parseInt(dataToUpdate[3]));
				sqlUpdateStatement1.bindString(2, dataToUpdate[4]);
				sqlUpdateStatement1.bindLong(3, RelationshipID);
				sqlUpdateStatement1.bindLong(4, Genderid);
				sqlUpdateStatement1.bindString(5, dob);
				sqlUpdateStatement1.bindLong(6, BloodGroupID);
				sqlUpdateStatement1.bindString(7, dataToUpdate[6]);
				sqlUpdateStatement1.bindString(8, dataToUpdate[7]);
				sqlUpdateStatement1.bindString(9, dataToUpdate[8]);
				sqlUpdateStatement1.bindString(10, dataToUpdate[9]);
				sqlUpdateStatement1.bindString(11, dataToUpdate[10]);
				sqlUpdateStatement1.bindString(12, st);
				sqlUpdateStatement1.bindLong(13, 1L);
				sqlUpdateStatement1.bindLong(14, MemberId);
				sqlUpdateStatement1.executeUpdateDelete();
				mydatabase1.close();

			} catch (Exception ex) {
				ex.printStackTrace();
				Log.println(1, "kkk", String.valueOf(ex.getMessage()));
			} finally {
				// The connection is closed on every path, including after an exception in the
				// steps above.
				try { if (conn != null) conn.close(); } catch (Exception e) { e.printStackTrace(); }
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so the spinner opened in onPreExecute can be
			// dismissed here.
			progressBarsql.dismiss();
			if (RId == null) { // the request did not reach the trust: nothing to tell as sent, no photo to upload
				Toast.makeText(UploadActivity.this, "The request could not be sent, please try again", Toast.LENGTH_LONG).show();
				return;
			}
			// An unchanged image needs no upload; only the confirmation is shown
			if (Constants.imgcollectedfromdb == null || Constants.imgcollectedfromdb.toString().length() == 0
					|| !Constants.imgtobepassed.toString().contains(Constants.imgcollectedfromdb.toString())) {
				// The same changed-image test as in doInBackground decides whether an upload
				// follows; on that path the confirmation comes from showAlert once the upload
				// succeeds.
				new UploadFileToServer().execute();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(UploadActivity.this);
				builder.setMessage(R.string.dialog_message).setTitle(R.string.dialog_title);
				String messagetoDup = "இதே உறுப்பினருக்கு தாங்கள் முன்னர் செய்திருந்த திருத்தங்களுக்குப் பதில் தற்போது செய்துள்ள திருத்தங்கள் கவனத்தில் கொள்ளப்படும், திருத்தங்கள், நெறியாளர்களின் பார்வைக்குப் பின்பு பதிவேற்றம் செய்யப்படும் (குறைந்த பட்சம் மூன்று வேளை நாட்களுக்குள்). அவ்வாறு பதிவேற்றம்  செய்யப்படவில்லை எனில் அவை நிராகரிக்கப்பட்டதாக கருதவும்.";
				String message = "நீங்கள் செய்த திருத்தங்கள், நெறியாளர்களின் பார்வைக்குப் பின்பு பதிவேற்றம் செய்யப்படும் (குறைந்த பட்சம் மூன்று வேளை நாட்களுக்குள்). அவ்வாறு பதிவேற்றம்  செய்யப்படவில்லை எனில் அவை நிராகரிக்கப்பட்டதாக கருதவும்.";
				builder.setMessage(RIdtoOverRided > 0 ? messagetoDup : message).setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								UploadActivity.this.finish();
							}
						});
				AlertDialog alert = builder.create();
				alert.setTitle("தங்கள் கவனத்திற்கு....");
				alert.show();

			}
		}

		@Override
		protected void onPreExecute() {
			// Non-cancelable, so the user cannot leave the spinner while the connection and
			// procedures run.
			progressBarsql.setCancelable(false);
			progressBarsql.setMessage("Updating Please wait ...");
			progressBarsql.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBarsql.setProgress(0);
			progressBarsql.setMax(100);
			progressBarsql.show();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			progressBarsql.setMessage(values[0]);
			// With the spinner style only the message text is visible; the fixed 75 does not track
			// real progress.
			progressBarsql.setProgress(75);
		}
	}

	/**
	 * Uploading the file to server
	 */
	private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
		/**
		 * Holds the HTTP status from uploadFile; it stays 0 when the request throws, which
		 * onPostExecute treats as a failed upload.
		 */
		int statusCode;

		@Override
		protected void onPreExecute() {
			progressBar.setProgress(0);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Making progress bar visible
			progressBar.setVisibility(View.VISIBLE);

			// updating progress bar value
			progressBar.setProgress(progress[0]);

			// updating percentage value
			txtPercentage.setText(String.valueOf(progress[0]) + "%");
		}

		@Override
		protected String doInBackground(Void... params) {
			return uploadFile();
		}

		@SuppressWarnings("deprecation")
		private String uploadFile() {
			String responseString = null;

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("https://files.example/individualapp/fileUpload.php");

			try {
				AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {

					@Override
					public void transferred(long num) {
						// Converts bytes written to a whole percentage; for example 5000 of 20000
						// bytes gives 25.
						publishProgress((int) ((num / (float) totalSize) * 100));
					}
				});

				// Copy the picked file to the server-assigned name before sending
				File original = new File(Constants.imgtobepassed.getPath());
				// The copy goes into the same directory as the original, named emp_<IUId>.jpg, and
				// that copy is the file that gets sent.
				String absolutePathforOriginal = original.getAbsolutePath();
				String truncateFileName=original.getName();
				File duplicateWithdirectory = new File(absolutePathforOriginal.replace(truncateFileName, "")+"emp_" + IUId + ".jpg");
				try {
					FileUtils.copyFile(original, duplicateWithdirectory);
				} catch (IOException e) {
					e.printStackTrace();
					// A failed copy returns the exception text before any request is made, so
					// statusCode stays 0.
					return e.toString();
				}
				FileBody fileBody = new FileBody(duplicateWithdirectory);
				FormBodyPart formPart = new FormBodyPart("image", fileBody);
				// The part is sent under form name "image" with an extra "fname" header field
				// added to it.
				formPart.addField("fname", "NEWNAMEOFILE.jpg");
				entity.addPart(formPart);

				// Extra parameters passed to server
				entity.addPart("website", new StringBody("www.company.example"));
				entity.addPart("email", new StringBody("contact@mail.example"));

				// Measured after all parts are added, so the value the listener divides by covers
				// the whole body.
				totalSize = entity.getContentLength();
				httppost.setEntity(entity);

				// Making server call
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity r_entity = response.getEntity();

				// Only HTTP 200 keeps the response body; any other status becomes an error string
				// returned as the result.
				statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					// Server response
					responseString = EntityUtils.toString(r_entity);
				} else {
					responseString = "Error occurred! Http Status Code: " + statusCode;
				}

			} catch (ClientProtocolException e) {
				responseString = e.toString();
			} catch (IOException e) {
				responseString = e.toString();
			}
			// Releases the client's connections once the request has finished or failed.
			httpclient.getConnectionManager().shutdown();

			return responseString;

		}

		@Override
		protected void onPostExecute(String result) {
			Log.e(TAG, "Response from server: " + result);
			// Any non-200 status, including the 0 left by an exception, shows a retry message and
			// skips the confirmation dialog.
			if (statusCode != HttpStatus.SC_OK) { // the photo did not reach the server: nothing to tell as sent
				Toast.makeText(UploadActivity.this, "The photo could not be uploaded, please try again", Toast.LENGTH_LONG).show();
				return;
			}

			// showing the server response in an alert dialog
			showAlert(result);

			super.onPostExecute(result);
		}

	}

}
