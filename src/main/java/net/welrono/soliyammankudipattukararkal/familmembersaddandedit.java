/*
 * Shows one family member's details and sends an add or change request for them, with an optional
 * new photo. The "calltype" extra picks the mode: ADDMEMBERREQUEST opens every field for entry on
 * a fresh familymembers_data, and EDITMEMBERREQUEST fills the fields from the passed
 * "familymember" extra and keeps them disabled until the edit menu item is chosen. Submit and
 * delete both copy the form into memberdata and run ASYNCSaveMemberdetailsupdate, which calls
 * stored procedures over JDBC. When a new photo was picked, UploadFileToServer then renames the
 * local file to the image name the database gave and posts it. The two tasks pass IUId, RId,
 * RIdtoOverRided and the image URIs in Constants to each other.
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;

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

public class familmembersaddandedit extends AppCompatActivity {


    /**
     * Log tag for the image cache path in loadProfile and for the upload response in
     * UploadFileToServer.
     */
    private static final String TAG = familmembersaddandedit.class.getSimpleName();
    /**
     * Request code for ImagePickerActivity; onActivityResult matches it to read the picked image
     * URI.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * Value member of the chosen rasi. The star picker lists only those stars whose Rasi1id or
     * Rasi2id equals this value.
     */
    int selectedrasi;
    int selectedstar;

    /**
     * Chosen birth date. The save task compares it by reference with defaultdateofbirth to decide
     * whether DOB is sent as a date or as SQL NULL.
     */
    Date dateofbirth;
    EditText dateofbirthtextView;
    /**
     * The five lookup lists come from the defaulttables singleton in onCreate and are passed whole
     * to spinnersearch_list, except starlist, which is filtered first.
     */
    ArrayList<spinnersearch_data> bloodgrouplist;
    ArrayList<spinnersearch_data> rasilist;
    ArrayList<startdata> starlist;
    ArrayList<spinnersearch_data> genderlist;
    ArrayList<spinnersearch_data> relationshiplist;
    /**
     * Rebuilt on every star click from starlist, so it always matches the rasi chosen at that
     * moment.
     */
    ArrayList<spinnersearch_data> passedstarlist;
    /**
     * bloodgroupid, relatioinshipid and genderid start at 0 in onCreate. They are then set from
     * memberdata in edit mode, or from picker results.
     */
    int bloodgroupid;
    int relatioinshipid;
    int genderid;
    EditText genderet;
    EditText rasiet;
    EditText staret;
    EditText bloodgroupet;
    EditText relationshipet;
    familymembers_data memberdata;
    Button btnsubmit;
    Button btnmarkfordelete;
    ProgressBar pbar;
    TextView progresstexttv;

    Bitmap bitmap;
    /**
     * Byte length of the multipart body. It is set just before the request runs, so the progress
     * callback can turn bytes sent into a percent.
     */
    long totalSize = 0;
    Statement stmt;
    /**
     * Read from the intent. It selects add or edit behaviour, and the save dialog also uses it as
     * the result code.
     */
    int calltype;
    EditText snotv;
    TextView snolabelid;
    EditText nametextView;
    EditText emailtextView;
    EditText aadhartextView;
    EditText mobilenotextView;
    /**
     * onCreate also assigns this view with findViewById, so it is set whether or not the binding
     * runs.
     */
    @BindView(R.id.fm_memberimageid)
    ImageView memberimage;
    /**
     * A new connection is opened for each save and closed in the task's finally block.
     */
    Connection conn = null;
    /**
     * Becomes true only after a picked image has loaded in onActivityResult. It makes the save
     * task request an image id and makes onPostExecute consider an upload.
     */
    boolean ismemberimagechanged;



    /**
     * These two values are the accepted calltype codes; the five after them are request codes for
     * the spinnersearch_list pickers.
     */
    int EDITMEMBERREQUEST=2;
    int ADDMEMBERREQUEST=1;
    int requestcodeforselectingrasi=301;
    int requestcodeforselectingstar=302;
    int requestcodeforselectingbloodgroup=303;
    int requestcodeforselectinggender=304;
    int requestcodeforselectingrelationship=305;
    EditText eduqualificationview;
    EditText professionview;
    /**
     * Today's date, made once in onCreate. This exact object marks "no birth date given", so any
     * date picked or parsed must be a different object to be sent.
     */
    Date defaultdateofbirth;

    /**
     * Sent as isNewMemberRequest to the update procedure. It starts false, takes memberdata's flag
     * when present, and is forced true in add mode.
     */
    Boolean isNewMemberRequest;
    /**
     * True when the delete button started the save and false when submit did; it is passed
     * straight to the update procedure.
     */
    Boolean ismarkedfordelete;
    /**
     * Id returned by InsertImageUploads. The image name "emp_<IUId>.jpg" is built from it both for
     * the database and for the renamed upload file.
     */
    Integer IUId;
    /**
     * Initial date shown by the date picker, with a 0-based month as DatePicker uses, so 2019, 1,
     * 1 opens on 1 February 2019. It is replaced by each picked date or by the stored DOB.
     */
    Integer RId,mYear = 2019,mMonth = 1,mDay = 1;
    /**
     * Out value of the update procedure. A value above 0 picks the first of the two fixed Tamil
     * messages in the confirmation dialog.
     */
    Integer RIdtoOverRided=0;



    @Override
    public void onBackPressed() {
        // Back returns memberdata under "familymember" with result code 1 in both modes. For any
        // other calltype no result is set here.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("familymember",memberdata);

       if(calltype==EDITMEMBERREQUEST){
            setResult(1,returnIntent);
        }
        else if(calltype == ADDMEMBERREQUEST){
            setResult(1,returnIntent);
        }



        // setResult must come before super.onBackPressed, which finishes the activity; a result
        // set after that would be lost.
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familymemnersaddandedit);
        this.setTitle("குடும்ப உறுப்பினர்");
        // Reset so that only an image picked in this session counts as changed.
        ismemberimagechanged=false;

        staret=findViewById(R.id.horoscopenew_starid);
        rasiet=findViewById(R.id.horoscopenew_rasiid);
        bloodgroupet=findViewById(R.id.familymemberaddandedit_bloodgroupid);
        relationshipet=findViewById(R.id.familymemberaddandedit_relationshipid);
        genderet=findViewById(R.id.familymemberaddandedit_genderid);
        btnsubmit=findViewById(R.id.fmd_submitrequest);
        btnmarkfordelete=findViewById(R.id.fmd_deletememberrequest);
        pbar =findViewById(R.id.familymembersaddandedit_progressbarid);
        snotv=findViewById(R.id.fm_snoid);
        progresstexttv=findViewById(R.id.familymembersaddandedit_progresstextid);
        snolabelid=findViewById(R.id.snolabelid);
        nametextView=findViewById(R.id.fm_nameid);
        emailtextView=findViewById(R.id.fm_emailid);
        aadhartextView =findViewById(R.id.fm_aadharid);
        mobilenotextView=findViewById(R.id.fm_mobilenoid);
        dateofbirthtextView=findViewById(R.id.fm_dateofbirthid);
        eduqualificationview=findViewById(R.id.fm_qualificationid);
        professionview=findViewById(R.id.fm_Professionid);
        memberimage =findViewById(R.id.fm_memberimageid);

        bloodgroupid=0;
        relatioinshipid=0;
        genderid=0;

        // The intent must carry extras. If "calltype" is missing, getInt gives 0, which matches
        // neither mode: fields stay disabled and a new empty memberdata is created below.
        Bundle extras= getIntent().getExtras();
        calltype=extras.getInt("calltype");
        java.util.Date today = new java.util.Date();

        // Converted to java.sql.Date so it can share the dateofbirth field. Its identity, not its
        // value, is what the save task checks.
        defaultdateofbirth=new Date(today.getTime());

        defaulttables dt = defaulttables.getInstance();
        relationshiplist=dt.fetchrelationshiplist();

        bloodgrouplist=dt.fetchbloodgroups();

        rasilist=dt.fetchrasi();

        starlist=dt.fetchstar();

        genderlist=dt.fetchgenderlist();

        staret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only stars tied to selectedrasi are kept. For example, with selectedrasi 3,
                // every star whose Rasi1id or Rasi2id is 3 is listed, so a star that spans two
                // rasis appears under both.
                passedstarlist=new ArrayList<spinnersearch_data>();
                for(int i=0;i<starlist.size();i++){
                    if(starlist.get(i).getRasi1id()==selectedrasi || starlist.get(i).getRasi2id()==selectedrasi ){


                        spinnersearch_data starchoice= new spinnersearch_data();

                        starchoice.setValuemember(starlist.get(i).getStarid());
                        starchoice.setDisplaymember(starlist.get(i).getStarname());

                        passedstarlist.add(starchoice);

                    }
                }





                // spinnersearch_list returns the pick with result code 1 and the extras
                // "valuemember" and "displaymember", which onActivityResult reads for this request
                // code.
                Intent i = new Intent(familmembersaddandedit.this, spinnersearch_list.class);
                i.putExtra("title", "பிறந்த நட்சத்திரம்");
                i.putExtra("searchlist", passedstarlist);
                startActivityForResult(i,requestcodeforselectingstar);

            }
        });

        // The rasi, gender, blood group and relationship pickers pass their whole lists, each with
        // its own request code, so onActivityResult knows which field to fill.
        rasiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(familmembersaddandedit.this, spinnersearch_list.class);
                i.putExtra("title", "பிறந்த இராசி");
                i.putExtra("searchlist", rasilist);
                startActivityForResult(i,requestcodeforselectingrasi);
            }
        });
        genderet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(familmembersaddandedit.this, spinnersearch_list.class);
                i.putExtra("title", "பாலினம்");
                i.putExtra("searchlist", genderlist);
                startActivityForResult(i,requestcodeforselectinggender);
            }
        });

        bloodgroupet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(familmembersaddandedit.this, spinnersearch_list.class);
                i.putExtra("title", "இரத்தவகை");
                i.putExtra("searchlist", bloodgrouplist);
                startActivityForResult(i,requestcodeforselectingbloodgroup);
            }
        });


        relationshipet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(familmembersaddandedit.this, spinnersearch_list.class);
                i.putExtra("title", "உறவு முறை");
                i.putExtra("searchlist", relationshiplist);
                startActivityForResult(i,requestcodeforselectingrelationship);
            }
        });



        dateofbirthtextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at mYear, mMonth, mDay, so reopening the dialog shows the last date picked
                // or loaded.
                DatePickerDialog dobpickerdialog=new DatePickerDialog(familmembersaddandedit.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        // The picker values are stored so the next dialog opens on the same day.
                        mYear = year;
                        mMonth = month;
                        mDay = day;

                        // A new Date object is built on each pick, so dateofbirth is no longer the
                        // defaultdateofbirth object and the save task sends it. It starts from
                        // today's time and then has day, month and year overwritten.
                        dateofbirth=new Date(today.getTime());

                        dateofbirth.setDate(mDay);
                        dateofbirth.setMonth(month);
                        // Date.setYear counts years from 1900, so a picked 1985 is stored as 85.
                        dateofbirth.setYear(year-1900);
                        // Shown as day-month-year, for example 23-07-1985.
                        dateofbirthtextView.setText(DateFormat.format("dd-MM-yyyy", dateofbirth));
                    }
                },mYear,mMonth,mDay);


                dobpickerdialog.show();

            }
        });



        // Opens the camera-or-gallery chooser; the view is disabled until the mode or the edit
        // menu item enables it.
        memberimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePickerOptions();
            }
        });


        // Delete sends the same change request as submit, with every field copied from the form,
        // and adds ismarkedfordelete set to true. The button is hidden in add mode and disabled in
        // edit mode until the edit menu item is chosen.
        btnmarkfordelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // An empty serial number keeps memberdata's current SNo; otherwise the text is
                    // parsed, so "4" becomes 4.
                    memberdata.setSNo(snotv.getText().length() == 0 ? memberdata.getSNo() : Integer.parseInt(snotv.getText().toString()));
                    memberdata.setRelationShipId(relatioinshipid);
                    memberdata.setGenderId(genderid);
                    memberdata.setBGId(bloodgroupid);
                    memberdata.setRasiId(selectedrasi);
                    memberdata.setStarId(selectedstar);
                    memberdata.setName(nametextView.getText().toString());
                    memberdata.setEMail(emailtextView.getText().toString());
                    memberdata.setAadhaarNo(aadhartextView.getText().toString());
                    memberdata.setMobileNo(mobilenotextView.getText().toString());
                    memberdata.setEduQualification(eduqualificationview.getText().toString());
                    memberdata.setProfession(professionview.getText().toString());

                    // dateofbirth is copied as it is, including the defaultdateofbirth object when
                    // no date was given.
                    memberdata.setDOB(dateofbirth);
                    memberdata.setAP(true);
                ismarkedfordelete=true;
                // All memberdata fields must be set before the task starts, because doInBackground
                // reads them on another thread.
                new ASYNCSaveMemberdetailsupdate().execute();


            }
        });

        btnsubmit.setOnClickListener(view -> {

            // Takes the bitmap currently shown in the ImageView, whether the placeholder, a loaded
            // server image or a picked one, and keeps it in the bitmap field.
            memberimage.invalidate();
            BitmapDrawable drawable = (BitmapDrawable) memberimage.getDrawable();
            bitmap = drawable.getBitmap();

            // The same copy of form fields into memberdata as the delete button does, followed by
            // ismarkedfordelete set to false.
            memberdata.setSNo(snotv.getText().length() == 0 ? memberdata.getSNo() : Integer.parseInt(snotv.getText().toString()));
            memberdata.setRelationShipId(relatioinshipid);
            memberdata.setGenderId(genderid);
            memberdata.setBGId(bloodgroupid);
            memberdata.setRasiId(selectedrasi);
            memberdata.setStarId(selectedstar);
            memberdata.setName(nametextView.getText().toString());
            memberdata.setEMail(emailtextView.getText().toString());
            memberdata.setAadhaarNo(aadhartextView.getText().toString());
            memberdata.setMobileNo(mobilenotextView.getText().toString());
            memberdata.setEduQualification(eduqualificationview.getText().toString());
            memberdata.setProfession(professionview.getText().toString());
            memberdata.setDOB(dateofbirth);
            memberdata.setAP(true);
            ismarkedfordelete=false;
            new ASYNCSaveMemberdetailsupdate().execute();

        });




        // Everything is disabled first. Add mode re-enables the inputs just below, while edit mode
        // waits for the edit menu item.
        memberimage.setEnabled(false);
        btnsubmit.setEnabled(false);
        snotv.setEnabled(false);
        nametextView.setEnabled(false);
        btnmarkfordelete.setEnabled(false);
        emailtextView.setEnabled(false);
        aadhartextView.setEnabled(false);
        mobilenotextView.setEnabled(false);
        dateofbirthtextView.setEnabled(false);
        eduqualificationview.setEnabled(false);
        professionview.setEnabled(false);
        bloodgroupet.setEnabled(false);
        rasiet.setEnabled(false);
        staret.setEnabled(false);
        genderet.setEnabled(false);
        relationshipet.setEnabled(false);
        memberimage.setEnabled(false);


        if(calltype==ADDMEMBERREQUEST){
            memberimage.setEnabled(true);
            btnsubmit.setEnabled(true);
            snotv.setEnabled(true);
            nametextView.setEnabled(true);
            emailtextView.setEnabled(true);
            aadhartextView.setEnabled(true);
            mobilenotextView.setEnabled(true);
            dateofbirthtextView.setEnabled(true);
            eduqualificationview.setEnabled(true);
            professionview.setEnabled(true);
            rasiet.setEnabled(true);
            staret.setEnabled(true);
            genderet.setEnabled(true);
            relationshipet.setEnabled(true);
            memberimage.setEnabled(true);
            bloodgroupet.setEnabled(true);

            // There is nothing to delete while adding, so the delete button is removed from the
            // layout.
            btnmarkfordelete.setVisibility(View.GONE);


        }

        if(calltype==EDITMEMBERREQUEST){
            // Edit mode needs a familymembers_data under "familymember". The picker ids are copied
            // from it so that an untouched field keeps its stored value.
            memberdata=(familymembers_data)extras.get("familymember");
            bloodgroupid=memberdata.getBGId();
            relatioinshipid=memberdata.getRelationShipId();
            genderid=memberdata.getGenderId();
            snotv.setText(String.valueOf(memberdata.getSNo()));
            // A serial number of 0 hides both the field and its label; any other value shows them.
            if (memberdata.getSNo()==0){
                snotv.setVisibility(View.GONE);
                snolabelid.setVisibility(View.GONE);
            }
            else{
                snotv.setVisibility(View.VISIBLE);
                snolabelid.setVisibility(View.VISIBLE);
            }


            // The placeholder is loaded first and replaced only when the member has a stored image
            // path.
            loadProfileDefault();
            if(!TextUtils.isEmpty(memberdata.getImagePath())){
                // The image URL is Constants.familymembersimagepath followed by the stored file
                // name.
                String imageUrl = Constants.familymembersimagepath  + memberdata.getImagePath();
                Glide.with(this).load(imageUrl).into(memberimage);
                memberimage.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
                // Both URIs are set to the stored URL. A later pick changes imgtobepassed, so
                // onPostExecute can tell a new image from the one loaded here.
                Constants.imgtobepassed=Uri.parse(imageUrl);
                Constants.imgcollectedfromdb=Uri.parse(imageUrl);
            }

            nametextView.setText(memberdata.getName());
            emailtextView.setText(memberdata.getEMail());
            aadhartextView.setText(memberdata.getAadhaarNo());
            mobilenotextView.setText(memberdata.getMobileNo());
            eduqualificationview.setText(memberdata.getEduQualification());
            // The gender list is indexed by GenderId minus 1, so GenderId 2 reads index 1. This
            // needs GenderId to be between 1 and the list size, with the list in id order.
            genderet.setText(genderlist.get(memberdata.getGenderId()-1).getDisplaymember());


            selectedrasi=memberdata.getRasiId();
            selectedstar=memberdata.getStarId();
            bloodgroupid=memberdata.getBGId();
            relatioinshipid=memberdata.getRelationShipId();
            genderid=memberdata.getGenderId();


            // Each lookup scans its list for the matching value member. If nothing matches, the
            // field stays empty; if several match, the last one's text is shown.
            if(memberdata.getRasiId()>0){
                for(int i=0;i<rasilist.size();i++){
                    if(rasilist.get(i).getValuemember()==memberdata.getRasiId()){
                        rasiet.setText(rasilist.get(i).getDisplaymember());
                    }
                }
            }
            if(memberdata.getStarId()>0){
                for(int i=0;i<starlist.size();i++){
                    if(starlist.get(i).getStarid()==memberdata.getStarId()){
                        staret.setText(starlist.get(i).getStarname());
                    }
                }
            }

            if(memberdata.getBGId()>0){
                for(int i=0;i<bloodgrouplist.size();i++){
                    if(bloodgrouplist.get(i).getValuemember()==memberdata.getBGId()){
                        bloodgroupet.setText(bloodgrouplist.get(i).getDisplaymember());
                    }
                }
            }
            // This check is looser than the others, so relationship ids 0 and -1 are also looked
            // up.
            if(memberdata.getRelationShipId()>-2){
                for(int i=0;i<relationshiplist.size();i++){
                    if(relationshiplist.get(i).getValuemember()==memberdata.getRelationShipId()){
                        relationshipet.setText(relationshiplist.get(i).getDisplaymember());
                    }
                }
            }





            professionview.setText(memberdata.getProfession());
            // The stored DOB is parsed as yyyy-MM-dd. For example, "1985-07-23" is shown as
            // 23-07-1985 and stored in memberdata and dateofbirth as new Date objects, so it is
            // sent on save.
            if(memberdata.getStringDOB()!=null) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    dateofbirthtextView.setText(DateFormat.format("dd-MM-yyyy", formatter.parse(memberdata.getStringDOB())));
                    memberdata.setDOB(new Date(formatter.parse(memberdata.getStringDOB()).getTime()));
                    dateofbirth=new Date(formatter.parse(memberdata.getStringDOB()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The picker's start date is taken from the loaded DOB: getYear plus 1900, with
                // the month kept 0-based.
                mYear=dateofbirth.getYear()+1900;
                mMonth=dateofbirth.getMonth();
                mDay=dateofbirth.getDate();

            }

            else{
                // No stored DOB, so the marker object is used and DOB is sent as NULL unless a
                // date is picked.
                dateofbirth=defaultdateofbirth;
            }


        }
        else{
            // New members get ST "Member", which the save task sends as MemberType.
            memberdata= new familymembers_data();
            memberdata.setST("Member");

            loadProfileDefault();
            dateofbirth=defaultdateofbirth;
        }



    }

    /**
     * Compresses the bitmap to JPEG at quality 100 into a byte stream. It then inserts the bitmap
     * into MediaStore under a random UUID title and returns the content Uri parsed from the path
     * that insertImage gives.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, UUID.randomUUID().toString() + ".jpg", "drawing");
        return Uri.parse(path);
    }


    /**
     * Loading profile image
     */
    private void loadProfile(String url) {
        // Glide shows the picked image, the tint is cleared, and imgtobepassed is set to this URI.
        // UploadFileToServer later reads its path as the local file to rename and send.
        Log.d(TAG, "Image cache path: " + url);

        Glide.with(this).load(url)

                .into(memberimage);
        memberimage.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
        Constants.imgtobepassed=Uri.parse(url);

    }

    /**
     * Loading profile image
     */
    private void loadProfileDefault() {

        // The default account icon is tinted with profile_default_tint. loadProfile and the
        // edit-mode load replace that tint with a transparent one.
        Glide.with(this).load(R.drawable.baseline_account_circle_black_48)

                .into(memberimage);
        memberimage.setColorFilter(ContextCompat.getColor(this, R.color.profile_default_tint));


    }

    /**
     * ButterKnife click binding on two view ids, each opening the same image chooser.
     */
    @OnClick({2131296508, 2131296443})
    void onProfileImageClick() {
        showImagePickerOptions();
    }

    private void showImagePickerOptions() {
        // The chooser's callback starts ImagePickerActivity in camera or gallery mode; either
        // result comes back under REQUEST_IMAGE.
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });
    }

    private void launchCameraIntent() {
        Intent intent = new Intent(familmembersaddandedit.this, ImagePickerActivity.class);
        // The camera capture is cropped to a locked 1:1 ratio and its bitmap is capped at 1000 by
        // 1000 pixels.
        intent.putExtra("image_picker_option", ImagePickerActivity.REQUEST_IMAGE_CAPTURE);


        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y",1);



        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height",1000);


        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void launchGalleryIntent() {
        Intent intent = new Intent(familmembersaddandedit.this, ImagePickerActivity.class);
        // The gallery pick is also cropped 1:1, but no maximum width or height is passed.
        intent.putExtra("image_picker_option", ImagePickerActivity.REQUEST_GALLERY_IMAGE);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picker result with code 1 stores the id from "valuemember" and the text from
        // "displaymember" for its field; any other result code leaves the field as it was.
        if(requestCode == requestcodeforselectingstar && resultCode == 1){
            String s = data.getStringExtra("displaymember");

            Bundle b = data.getExtras();
            selectedstar = b.getInt("valuemember");
            staret.setText(s);
        }
        else  if(requestCode == requestcodeforselectingrasi && resultCode == 1){
            String s = data.getStringExtra("displaymember");

            Bundle b = data.getExtras();
            selectedrasi = b.getInt("valuemember");
            rasiet.setText(s);
        }

        else  if(requestCode == requestcodeforselectinggender && resultCode == 1){
            String s = data.getStringExtra("displaymember");

            Bundle b = data.getExtras();
            genderid = b.getInt("valuemember");
            genderet.setText(s);
        }

        else  if(requestCode == requestcodeforselectingbloodgroup && resultCode == 1){
            String s = data.getStringExtra("displaymember");

            Bundle b = data.getExtras();
            bloodgroupid = b.getInt("valuemember");
            bloodgroupet.setText(s);
        }

        else  if(requestCode == requestcodeforselectingrelationship && resultCode == 1){
            String s = data.getStringExtra("displaymember");

            Bundle b = data.getExtras();
            relatioinshipid = b.getInt("valuemember");
            relationshipet.setText(s);
        }





        // The image branch runs on its own after the picker branches. It needs RESULT_OK and a Uri
        // under "path".
        if (requestCode == REQUEST_IMAGE) {

                if (resultCode == RESULT_OK) {
                    Uri uri = data.getParcelableExtra("path");
                    try {
                        // Reading the bitmap checks that the image can be opened. On IOException
                        // the preview is not updated and ismemberimagechanged stays as it was.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        // loading profile image from local cache
                        loadProfile(uri.toString());
                        ismemberimagechanged=true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }



        }


        else if(requestCode == 5000 ){
            finish();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_familydetails, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_editfamilydatdata) {
            // The edit item enables every input and the delete button, which edit mode leaves
            // disabled in onCreate.
            memberimage.setEnabled(true);
            btnsubmit.setEnabled(true);
            snotv.setEnabled(true);
            nametextView.setEnabled(true);
            btnmarkfordelete.setEnabled(true);
            emailtextView.setEnabled(true);
            aadhartextView.setEnabled(true);
            mobilenotextView.setEnabled(true);
            dateofbirthtextView.setEnabled(true);
            eduqualificationview.setEnabled(true);
            professionview.setEnabled(true);
            rasiet.setEnabled(true);
            staret.setEnabled(true);
            genderet.setEnabled(true);
            relationshipet.setEnabled(true);
            memberimage.setEnabled(true);
            bloodgroupet.setEnabled(true);
            // Confirms that the fields can now be edited.
            Toast.makeText(familmembersaddandedit.this, ",இப்போது திருத்தம் செய்யலாம்", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }




    /**
     * Runs the save on a background thread. Its results are written to the activity's fields, RId,
     * RIdtoOverRided, IUId and memberdata, and read back in onPostExecute.
     */
    private class ASYNCSaveMemberdetailsupdate extends AsyncTask<String,String,String> {
        @Override
        protected String doInBackground(String... strings) {
            // onProgressUpdate is empty, so these progress labels do not reach the screen.
            publishProgress("Connecting");
            // Opens the local SQLite database named in Constants, creating it if it is missing,
            // and closes it at once.
            openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null).close();
            // RId stays null if any later step throws, and onPostExecute reads null as a failed
            // request.
            RId = null;
            try {
                // Loads the JDBC driver class by name before connecting with the URL and
                // credentials held in Constants.
                Class.forName(Constants.driver).newInstance();
                conn = DriverManager.getConnection(Constants.connString,Constants.DBusername,Constants.DBpassword);
                stmt = conn.createStatement();

                publishProgress("Updating");
                int memberid,sno;
                String membertype=memberdata.getST();
                memberid=memberdata.getMemberId();



                CallableStatement cs3;

                // For a new photo, InsertImageUploads returns a fresh IUId. With IUId 57 the image
                // name becomes "emp_57.jpg", and the file is renamed to the same name before
                // upload.
                if(ismemberimagechanged){

                    cs3 = conn.prepareCall("{call dbo.InsertImageUploads(?,?)}");
                    cs3.registerOutParameter("IUId", Types.INTEGER);
                    cs3.setString("Dummy","Dummy");
                    cs3.execute();
                    IUId=cs3.getInt("IUId");

                    String imagepath="emp_"+IUId+".jpg";

                    // When the member type contains "FH", the new image name is also stored in
                    // Constants.appimagevalue.
                    if(membertype.contains("FH")){
                        Constants.appimagevalue=imagepath;
                    }
                    memberdata.setImagePath(imagepath);

                }

                 isNewMemberRequest=false;
                if(memberdata.getNewMemberRequest()!=null)
                    isNewMemberRequest=memberdata.getNewMemberRequest();




                // Add mode first creates the family record. The MemberId and SNo it returns are
                // then used by the change-request call below.
                if(calltype==ADDMEMBERREQUEST){
                    isNewMemberRequest=true;
                    cs3 = conn.prepareCall("{call dbo.InsertFamilyDetthroughAPP(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

                    cs3.registerOutParameter("MemberId", Types.DOUBLE);
                    cs3.setInt("EMPId", Constants.LedgerId.intValue());
                    cs3.registerOutParameter("SNo", Types.INTEGER);
                    cs3.setString("Name",memberdata.getName());
                    cs3.setInt("RelationshipID",relatioinshipid);


                    // A reference comparison: only a date object other than the marker is sent;
                    // otherwise DOB is NULL.
                    if(dateofbirth!=defaultdateofbirth){
                        cs3.setDate("DOB",new Date(memberdata.getDOB().getTime()));
                    }
                    else {
                        cs3.setNull("DOB", Types.DATE);
                    }


                    cs3.setInt("GenderID",memberdata.getGenderId());
                    // Age is always sent as 0 and MobileNo2 as a single space.
                    cs3.setInt("Age",0);
                    cs3.setInt("BGId",memberdata.getBGId());
                    cs3.setString("MobileNo",memberdata.getMobileNo());
                    cs3.setString("EMail",memberdata.getEMail());
                    cs3.setString("AadhaarNo",memberdata.getAadhaarNo());
                    // The image path is null unless a new photo got a name above or the member
                    // already had one.
                    if(memberdata.getImagePath()!=null){
                        cs3.setString("ImagePath",memberdata.getImagePath());
                    }
                    else{
                        cs3.setNull("ImagePath", Types.VARCHAR);
                    }

                    cs3.setString("EduQualification",memberdata.getEduQualification());
                    cs3.setString("Profession",memberdata.getProfession());
                    cs3.setString("MobileNo2"," ");
                    cs3.setInt("RasiId",memberdata.getRasiId());
                    cs3.setInt("StarId",memberdata.getStarId());



                    cs3.execute();

                    // MemberId is registered as DOUBLE but read with getInt; the values are stored
                    // into memberdata for the result returned to the caller.
                    memberid=cs3.getInt("MemberId");
                    sno=cs3.getInt("SNo");

                    memberdata.setSNo(sno);

                    memberdata.setMemberId(memberid);

                }



                // The change request is made in both modes, using the member id from the passed
                // data or from the insert just above.
                cs3 = conn.prepareCall("{call dbo.InsertFamilyMembersDetaisUpdateV1(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

                cs3.registerOutParameter("RId", Types.DOUBLE);
                cs3.registerOutParameter("RIdtoOverRided", Types.DOUBLE);
                cs3.registerOutParameter("@RaisedOn", Types.DATE);

                // LedgerID comes from Constants.LedgerId as a double, while the insert above sends
                // it as an int named EMPId.
                cs3.setDouble("LedgerID", Constants.LedgerId);
                cs3.setString("MemberType",membertype);
                cs3.setDouble("MemberID",memberid);
                cs3.setInt("SNO",memberdata.getSNo());
                if(memberdata.getImagePath()!=null) {
                    cs3.setString("ImageFileName",memberdata.getImagePath());
                }
                else{
                    cs3.setNull("ImageFileName", Types.VARCHAR);
                }

                cs3.setString("Name",memberdata.getName());

                cs3.setInt("RelationshipID",memberdata.getRelationShipId());
                cs3.setInt("GenderID",memberdata.getGenderId());


                if(dateofbirth!=defaultdateofbirth){
                    cs3.setDate("DOB",new Date(memberdata.getDOB().getTime()));
                }
                else {
                    cs3.setNull("DOB", Types.DATE);
                }


                // bloodgroupid is the same value that the button handler copied into memberdata
                // before the task started.
                cs3.setInt("BloodGroupID",bloodgroupid);
                cs3.setString("EMail",memberdata.getEMail());
                cs3.setString("MobileNo",memberdata.getMobileNo());
                cs3.setString("AadharNo",memberdata.getAadhaarNo());
                cs3.setString("EducationalQualification",memberdata.getEduQualification());
                cs3.setString("Profession",memberdata.getProfession());
                cs3.setInt("RasiId",memberdata.getRasiId());
                cs3.setInt("StarId",memberdata.getStarId());
                cs3.setBoolean("ismarkedfordelete",ismarkedfordelete);
                cs3.setBoolean("isNewMemberRequest",isNewMemberRequest);



                cs3.execute();
                // A value here is what marks the request as sent. RIdtoOverRided then picks which
                // confirmation text is shown.
                RId = cs3.getInt("RId");
                RIdtoOverRided = cs3.getInt("RIdtoOverRided");

            }
            catch (Exception exc)
            {
                // Any failure, from loading the driver to reading the out values, ends up here and
                // leaves RId null.
                exc.printStackTrace();
                Log.println(1, "kkk",exc.getMessage().toString());
            }
            finally {
                // The connection is closed whether or not the calls succeeded.
                try { if (conn != null) conn.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPreExecute() {
            // Shows progress on the UI thread before the background work starts.
            pbar.setVisibility(View.VISIBLE);
            progresstexttv.setVisibility(View.VISIBLE);
            progresstexttv.setText("Updating data....");
        }

        @Override
        protected void onPostExecute(String s) {
            if (RId == null) { // the request did not reach the trust: nothing to tell as sent, no photo to upload
                pbar.setVisibility(View.GONE);
                progresstexttv.setVisibility(View.GONE);
                Toast.makeText(familmembersaddandedit.this, "The request could not be sent, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            // The upload runs only for a changed image when no database image was loaded, or when
            // the picked URI does not contain the database URL. In edit mode with a stored image,
            // a picked local file leaves imgtobepassed without the server URL, so the upload runs.
            if (ismemberimagechanged && (Constants.imgcollectedfromdb== null || Constants.imgcollectedfromdb.toString().length()==0 || !Constants.imgtobepassed.toString().contains(Constants.imgcollectedfromdb.toString()))) {
                new UploadFileToServer().execute();
            }
            else{
                // Without an upload, the confirmation is shown straight away.
                pbar.setVisibility(View.GONE);
                progresstexttv.setVisibility(View.GONE);

                AlertDialog.Builder builder = new AlertDialog.Builder(familmembersaddandedit.this);
                builder.setMessage(R.string.dialog_message)
                        .setTitle(R.string.dialog_title);

        String message;
        // RIdtoOverRided above 0 picks the first text; 0 or below picks the second.
        if(RIdtoOverRided>0){
        message="இதே உறுப்பினருக்கு தாங்கள் முன்னர் செய்திருந்த திருத்தங்களுக்குப் பதில் தற்போது செய்துள்ள திருத்தங்கள் கவனத்தில் கொள்ளப்படும், திருத்தங்கள், நெறியாளர்களின் பார்வைக்குப் பின்பு பதிவேற்றம் செய்யப்படும் (குறைந்த பட்சம் மூன்று வேளை நாட்களுக்குள்). அவ்வாறு பதிவேற்றம்  செய்யப்படவில்லை எனில் அவை நிராகரிக்கப்பட்டதாக கருதவும்.";
                }
        else{
        message="நீங்கள் செய்த திருத்தங்கள், நெறியாளர்களின் பார்வைக்குப் பின்பு பதிவேற்றம் செய்யப்படும் (குறைந்த பட்சம் மூன்று வேளை நாட்களுக்குள்). அவ்வாறு பதிவேற்றம்  செய்யப்படவில்லை எனில் அவை நிராகரிக்கப்பட்டதாக கருதவும்.";

        }

                // The dialog cannot be cancelled, so only OK closes the screen. OK returns
                // memberdata with calltype as the result code, so 1 for add and 2 for edit.
                builder.setMessage(message).setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("familymember",memberdata );
                                        setResult(calltype,returnIntent);
                                        finish();

                                    }
                                });
                /*
                 * Create the alert object and show it
                 */
                AlertDialog alert = builder.create();
                alert.setTitle("தங்கள் கவனத்திற்கு....");
                alert.show();

            }

        }
    }













    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        /**
         * Stays 0 when the request never returns a status, for example when the file move fails,
         * so onPostExecute treats that as a failure.
         */
        int statusCode;

        @Override
        protected void onPreExecute() {
            pbar.setVisibility(View.VISIBLE);
            progresstexttv.setVisibility(View.VISIBLE);
            progresstexttv.setText("Uploading Image....");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            // Shows the percent sent by the background upload.
            progresstexttv.setText("Uploading Image..."+progress[0]+"%");
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("https://uploads.appvendor.example/memberapp/fileUpload.php");
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Percent is bytes sent over totalSize times 100. For example,
                                // 51200 of 204800 bytes gives 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });


                // The local file is the path of the URI set in loadProfile, which is the file the
                // image picker produced.
                File sourceFile = new File(Constants.imgtobepassed.getPath());

                String currentfilename = sourceFile.getAbsolutePath();

                // Removing the file name leaves its directory, where the renamed file is placed.
                String pathwithoutfilename=currentfilename.replace(sourceFile.getName(),"");

                // The new name matches the ImagePath stored by the save task, so the server file
                // and the database record agree.
                String realfilename=pathwithoutfilename+"emp_"+IUId+".jpg";

                File realfile = new File(realfilename);

                 try {
                     // On a failed move the exception text is returned and no request is sent.
                     FileUtils.moveFile(sourceFile,realfile);
                 } catch (IOException e) {
                     e.printStackTrace();
                     return e.toString();
                 }


                // The file goes in form part "image" with an extra "fname" field, followed by two
                // fixed text parts.
                FormBodyPart fbp = new FormBodyPart("image", new FileBody(realfile));
                fbp.addField("fname", "NEWNAMEOFILE.jpg");
                entity.addPart(fbp);


                entity.addPart("website", new StringBody("www.appvendor.example"));
                entity.addPart("email", new StringBody("contact@appvendor.example"));

                // totalSize must be set before execute, because the progress callback divides by
                // it while the body is written.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                statusCode = response.getStatusLine().getStatusCode();
                // Status 200 returns the response body; any other status returns a message that
                // includes the code.
                if (statusCode == HttpStatus.SC_OK) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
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
            // Any status other than 200, including 0 when no request was made, stops here with a
            // toast instead of the confirmation.
            if (statusCode != HttpStatus.SC_OK) { // the photo did not reach the server: nothing to tell as sent
                pbar.setVisibility(View.GONE);
                progresstexttv.setVisibility(View.GONE);
                Toast.makeText(familmembersaddandedit.this, "The photo could not be uploaded, please try again", Toast.LENGTH_LONG).show();
                return;
            }

            // The response text is passed on to showAlert.
            showAlert(result);

            super.onPostExecute(result);
        }

    }

    /**
     * Sets RESULT_OK with "result" 5000 first. If OK is pressed, the dialog replaces that with
     * code 1 and memberdata before finishing, and only the last setResult before finish is
     * returned.
     */
    private void showAlert(String message) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("result",5000);
        setResult(RESULT_OK,returnIntent);

        AlertDialog.Builder builder = new AlertDialog.Builder(familmembersaddandedit.this);
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);

        String tamilmessage="";
        // Picks the same one of the two texts as the save task, based on RIdtoOverRided.
        if(RIdtoOverRided>0){
            tamilmessage="இதே உறுப்பினருக்கு தாங்கள் முன்னர் செய்திருந்த திருத்தங்களுக்குப் பதில் தற்போது செய்துள்ள திருத்தங்கள் கவனத்தில் கொள்ளப்படும், திருத்தங்கள், நெறியாளர்களின் பார்வைக்குப் பின்பு பதிவேற்றம் செய்யப்படும் (குறைந்த பட்சம் மூன்று வேளை நாட்களுக்குள்). அவ்வாறு பதிவேற்றம்  செய்யப்படவில்லை எனில் அவை நிராகரிக்கப்பட்டதாக கருதவும்.";
        }
        else{
            tamilmessage = "நீங்கள் செய்த திருத்தங்கள், நெறியாளர்களின் பார்வைக்குப் பின்பு பதிவேற்றம் செய்யப்படும் (குறைந்த பட்சம் மூன்று வேளை நாட்களுக்குள்). அவ்வாறு பதிவேற்றம்  செய்யப்படவில்லை எனில் அவை நிராகரிக்கப்பட்டதாக கருதவும்.";

        }
        builder.setMessage(tamilmessage).setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("familymember",memberdata );
                                // Both modes return code 1 here; other calltype values keep the
                                // RESULT_OK set at the start.
                                if(calltype==EDITMEMBERREQUEST){
                                    setResult(1,returnIntent);
                                }
                                else if(calltype == ADDMEMBERREQUEST){
                                    setResult(1,returnIntent);
                                }
                                finish();

                            }
                        });
        /*
         * Create the alert object and show it
         */
        AlertDialog alert = builder.create();
        alert.setTitle("தங்கள் கவனத்திற்கு....");
        alert.show();




    }


}
