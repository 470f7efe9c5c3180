/*
 * Shows one family's stored details from the local SQLite table FamilyInfo and lets the user edit
 * them and send them as a change request. onCreate reads the saved ids and address lines into
 * fields, fills the kulam and state spinners, then selects the saved entries. Each address loader
 * rebuilds its spinner from SQLite, and its selection listener loads the next level, so a state
 * choice flows to district, taulk, panchayat and kukkiramam, separately for the permanent and the
 * communication address. Every input starts disabled and only the edit menu item enables it.
 * Submit runs a background task that calls a remote stored procedure, then rewrites FamilyInfo
 * with IsAP set to "1".
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * The fields below are shared state: onCreate seeds them from FamilyInfo, the spinner listeners
 * overwrite the ids as the user picks, and the submit task reads whatever values are there when it
 * runs.
 */
public class Familydetails extends AppCompatActivity {


    /**
     * Cursor reused by every loader. Each rawQuery call replaces the reference, so a loader has to
     * finish walking its rows before another loader queries.
     */
    Cursor c;
    /**
     * Local database opened in onCreate and kept open for all the loaders; the submit task opens
     * its own handle to the same file.
     */
    SQLiteDatabase db;

    /**
     * Spinners for the permanent address chain and, with the temp prefix, for the communication
     * address chain; each level's contents are filtered by the id chosen one level above.
     */
    Spinner fd_kulamspinnerid, fd_statespinnerid,fd_districtspinnerid,fd_taulkspinnerid,
            fd_vtpanchyatspinnerid,fd_kkspinnerid,fd_tempstatespinnerid,fd_tempkkspinnerid,
            fd_tempdistrictspinnerid,fd_temptaulkspinnerid,fd_tempvtpanchyatspinnerid;
/**
 * Checked means a separate communication address is given; toggling it only shows or hides the
 * temp controls.
 */
CheckBox isindividualaddressid;
    /**
     * Address, family name and post office text views; the post office fields are filled from the
     * selected kukkiramam row, not typed.
     */
    TextView fd_addline1id,fd_addline2id,fd_familynameid,fd_tempaddline1id,fd_postofficeandpincodeid,
    fd_tempaddline2id,fd_temppostofficeandpincodeid, fd_isapprovalpendingid;
    Integer LedgerId;
    /**
     * Selected ids. onCreate sets them from FamilyInfo, each spinner listener replaces its own
     * one, and the submit task sends them. If FamilyInfo has no rows they stay 0.
     */
    int KulamId, StateId,DistrictId,TaulkId,VTPanchayatId,KukKiramamid,tempStateId,tempDistrictId,
    tempTaulkId, tempPanchayatId,tempKukKiramamid;
    /**
     * Address lines and names; the submit click refreshes all but FatheRorHusbandName from the
     * text views, which keeps the value read in onCreate.
     */
    String AddLine1, AddLine2,FamilyName,tempAddLine1,tempAddLine2,FatheRorHusbandName;
    /**
     * isCommunicationAddressAvailable drives the temp controls and is stored inverted in
     * isCPAddressSame; isap is true only when IsAP reads "1".
     */
    boolean isCommunicationAddressAvailable, isap;
    /**
     * Rows for each spinner, rebuilt on every reload; list index equals spinner position, which
     * the listeners rely on to map a position back to an id.
     */
    ArrayList<SpinnerData> kulamlist, statelistforpermanentaddress,districtlistforpermanentaddress, taulklistforpermanentaddress,vtpanchayatlistforpermanentaddress,kukkiramamlistforpermanentaddress;
    ArrayList<SpinnerData> tempstatelist,tempdistrictlist, temptaulklist,tempvtpanchayatlist,tempkukkiramamlist;
    /**
     * Full kukkiramam rows kept parallel to the kukkiramam spinner list (same index) so the
     * listener can show post office and pin code for a position.
     */
    ArrayList<Kukkiramams_Data> fullkukkiramamlistforpermanentaddress;
    ArrayList<Kukkiramams_Data> tempfullkukkiramamlist;
ProgressBar progressBar;
    /**
     * Labels of the communication address block, hidden and shown together with the temp controls.
     */
    TextView templabel1,templabel2,templabel3,templabel4,templabel5,templabel6;
   Button fd_btnsubmitid;
            /**
             * False while onCreate is filling in saved values; the permanent state listener
             * reloads districts only once it is true.
             */
            Boolean isloaded=false;
     /**
      * Remote connection opened in the submit task and closed in its finally block.
      */
     Connection conn = null;
     Statement stmt;


    /**
     * Sets up the read-only form: binds views, disables them, loads the saved record, fills
     * spinners, then wires submit and the checkbox.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content view must be set before any findViewById call, or the lookups return null.
        setContentView(R.layout.activity_familydetails);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_family);
        getSupportActionBar().setDisplayUseLogoEnabled(true);


        fd_kulamspinnerid= findViewById(R.id.fd_kulamspinnerid);
        fd_statespinnerid= findViewById(R.id.fd_statespinnerid);
        fd_districtspinnerid= findViewById(R.id.fd_districtspinnerid);
        fd_taulkspinnerid= findViewById(R.id.fd_taulkspinnerid);
        fd_vtpanchyatspinnerid= findViewById(R.id.fd_vtpanchyatspinnerid) ;
        fd_kkspinnerid= findViewById(R.id.fd_kkspinnerid) ;
        fd_tempstatespinnerid= findViewById(R.id.fd_tempstatespinnerid);
        fd_tempkkspinnerid= findViewById(R.id.fd_tempkkspinnerid) ;
        fd_tempdistrictspinnerid= findViewById(R.id.fd_tempdistrictspinnerid);
        fd_temptaulkspinnerid= findViewById(R.id.fd_temptaulkspinnerid) ;
        fd_tempvtpanchyatspinnerid= findViewById(R.id.fd_tempvtpanchyatspinnerid);
        isindividualaddressid = findViewById(R.id.isindividualaddressid);
        progressBar = findViewById(R.id.fd_progressBar);
        templabel1= findViewById(R.id.templabel1);
        templabel2= findViewById(R.id.templabel2);
        templabel3= findViewById(R.id.templabel3);
        templabel4= findViewById(R.id.templabel4);
        templabel5= findViewById(R.id.templabel5);
        templabel6= findViewById(R.id.templabel6);
        fd_isapprovalpendingid= findViewById(R.id.fd_isapprovalpendingid);
       fd_addline1id = findViewById(R.id.fd_addline1id);
        fd_addline2id = findViewById(R.id.fd_addline2id);
        fd_familynameid = findViewById(R.id.fd_familynameid);
        fd_tempaddline1id= findViewById(R.id.fd_tempaddline1id);
        fd_postofficeandpincodeid= findViewById(R.id.fd_postofficeandpincodeid);
        fd_tempaddline2id= findViewById(R.id.fd_tempaddline2id);
        fd_temppostofficeandpincodeid= findViewById(R.id.fd_temppostofficeandpincodeid);
        fd_btnsubmitid=findViewById(R.id.fd_btnsubmitid);


        // Every control starts disabled so the screen is view-only; onOptionsItemSelected
        // re-enables them all when the edit item is chosen.
        fd_kulamspinnerid.setEnabled(false);
        fd_statespinnerid.setEnabled(false);
        fd_districtspinnerid.setEnabled(false);
        fd_taulkspinnerid.setEnabled(false);
        fd_vtpanchyatspinnerid.setEnabled(false);
        fd_kkspinnerid.setEnabled(false);
        fd_tempstatespinnerid.setEnabled(false);
        fd_tempkkspinnerid.setEnabled(false);
        fd_tempdistrictspinnerid.setEnabled(false);
        fd_temptaulkspinnerid.setEnabled(false);
        fd_tempvtpanchyatspinnerid.setEnabled(false);
        fd_addline1id.setEnabled(false);
        fd_addline2id.setEnabled(false);
        fd_familynameid.setEnabled(false);
        fd_tempaddline1id.setEnabled(false);
        fd_tempaddline2id.setEnabled(false);
        fd_postofficeandpincodeid.setEnabled(false);
        fd_temppostofficeandpincodeid.setEnabled(false);
        templabel1.setEnabled(false);
        templabel2.setEnabled(false);
        templabel3.setEnabled(false);
        templabel4.setEnabled(false);
        templabel5.setEnabled(false);
        templabel6.setEnabled(false);
        fd_isapprovalpendingid.setEnabled(false);
        fd_btnsubmitid.setEnabled(false);
        isindividualaddressid.setEnabled(false);
        // Opens the app's local database; the same handle serves the initial read and all
        // cascading spinner loads.
        db = openOrCreateDatabase(Constants.SQLDBLiteName, MODE_PRIVATE,null);
       // No WHERE clause, so every row is read; the loop below leaves the last row's values in the
       // fields.
       Cursor  tempc = db.rawQuery("Select KulamId, AddLine1, AddLine2, tempAddLine1, tempAddLine2, StateId, DistrictId, TaulkId, VTPanchayatId, KukKiramamid, isCPAddressSame, tempStateId, tempDistrictId, tempTaulkId, tempPanchayatId, tempKukKiramamid, FamilyName, FatheRorHusbandName,IsAP from FamilyInfo ", null);

   // With zero rows the loop body never runs, leaving the ids at 0, strings null and both flags
   // false.
   while(tempc.moveToNext())
   {
       KulamId=tempc.getInt(tempc.getColumnIndex("KulamId"));
       AddLine1=tempc.getString(tempc.getColumnIndex("AddLine1"));
       AddLine2=tempc.getString(tempc.getColumnIndex("AddLine2"));
       tempAddLine1=tempc.getString(tempc.getColumnIndex("tempAddLine1"));
       tempAddLine2=tempc.getString(tempc.getColumnIndex("tempAddLine2"));
       StateId=tempc.getInt(tempc.getColumnIndex("StateId"));
       DistrictId=tempc.getInt(tempc.getColumnIndex("DistrictId"));
       TaulkId=tempc.getInt(tempc.getColumnIndex("TaulkId"));
       VTPanchayatId=tempc.getInt(tempc.getColumnIndex("VTPanchayatId"));
       KukKiramamid=tempc.getInt(tempc.getColumnIndex("KukKiramamid"));
       String isCPAddressSame= tempc.getString(tempc.getColumnIndex("isCPAddressSame"));
       isCommunicationAddressAvailable=isCPAddressSame.equals("0"); // true: a separate communication address (the column holds 1 when it is the same)
       tempStateId=tempc.getInt(tempc.getColumnIndex("tempStateId"));
       tempDistrictId=tempc.getInt(tempc.getColumnIndex("tempDistrictId"));
       tempTaulkId=tempc.getInt(tempc.getColumnIndex("tempTaulkId"));
       tempPanchayatId=tempc.getInt(tempc.getColumnIndex("tempPanchayatId"));
       tempKukKiramamid=tempc.getInt(tempc.getColumnIndex("tempKukKiramamid"));
       FamilyName=tempc.getString(tempc.getColumnIndex("FamilyName"));
       FatheRorHusbandName=tempc.getString(tempc.getColumnIndex("FatheRorHusbandName"));
       // IsAP is compared with "1": "1" shows the pending label, any other value hides it with
       // GONE so it takes no space.
       String isapprovalpendingraw= tempc.getString(tempc.getColumnIndex("IsAP"));
        this.isap=isapprovalpendingraw.equals("1");
        if (isap){fd_isapprovalpendingid.setVisibility(View.VISIBLE); } else{fd_isapprovalpendingid.setVisibility(View.GONE);};
   }

    // Text views get the stored lines here; the spinner-based parts are selected afterwards.
    fd_addline1id.setText(AddLine1);
        fd_addline2id.setText(AddLine2);
        fd_familynameid.setText(FamilyName);
        fd_tempaddline1id.setText(tempAddLine1);
        fd_tempaddline2id.setText(tempAddLine2);

        // Order matters: loadspinnervalues walks kulamlist, statelistforpermanentaddress and
        // tempstatelist, which only exist after this call builds them.
        loaddataindefaultspinners();
        loadspinnervalues();
        // Visibility is set from the stored flag before the checkbox is checked, so the initial
        // state is right even if the checkbox already holds that value and reports no change.
        showhidetempaddress(isCommunicationAddressAvailable);
        isindividualaddressid.setChecked(this.isCommunicationAddressAvailable);
        // From here on the permanent state listener reloads districts on each selection.
        isloaded=true;


        // The spinner ids are already current in the fields through their listeners; the click
        // only has to copy the free-text fields and the checkbox.
        fd_btnsubmitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddLine1=fd_addline1id.getText().toString();
                AddLine2=fd_addline2id.getText().toString();
                tempAddLine1=fd_tempaddline1id.getText().toString();
                tempAddLine2=fd_tempaddline2id.getText().toString();
                FamilyName=fd_familynameid.getText().toString();
                // The checkbox state, not the stored flag, decides what is sent and how
                // isCPAddressSame is written back.
                isCommunicationAddressAvailable=isindividualaddressid.isChecked();

                // A new task object is created per click because an AsyncTask instance can be
                // executed only once.
                ASYNCSaveMemberdetailsupdate asyncSaveMemberdetailsupdate = new ASYNCSaveMemberdetailsupdate();
                 asyncSaveMemberdetailsupdate.execute();

            }
        });


        // Only visibility changes here; the temp ids and lines stay in their fields and are still
        // sent, with the flag telling the receiver whether to use them.
        isindividualaddressid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                showhidetempaddress(isChecked);
            }
        });

    }


    /**
     * Shows or hides the whole communication address block (five spinners, three text views, six
     * labels) as one unit.
     */
    public void showhidetempaddress(boolean isshown)
    {
        if (isshown) {
            fd_tempstatespinnerid.setVisibility(View.VISIBLE);
            fd_tempkkspinnerid.setVisibility(View.VISIBLE);
            fd_tempdistrictspinnerid.setVisibility(View.VISIBLE);
            fd_temptaulkspinnerid.setVisibility(View.VISIBLE);
            fd_tempvtpanchyatspinnerid.setVisibility(View.VISIBLE);
            fd_tempaddline2id.setVisibility(View.VISIBLE);
            fd_tempaddline1id.setVisibility(View.VISIBLE);
            fd_temppostofficeandpincodeid.setVisibility(View.VISIBLE);
            templabel1.setVisibility(View.VISIBLE);
            templabel2.setVisibility(View.VISIBLE);
            templabel3.setVisibility(View.VISIBLE);
            templabel4.setVisibility(View.VISIBLE);
            templabel5.setVisibility(View.VISIBLE);
            templabel6.setVisibility(View.VISIBLE);
        }
        else {
            fd_tempstatespinnerid.setVisibility(View.GONE);
            fd_tempkkspinnerid.setVisibility(View.GONE);
            fd_tempdistrictspinnerid.setVisibility(View.GONE);
            fd_temptaulkspinnerid.setVisibility(View.GONE);
            fd_tempvtpanchyatspinnerid.setVisibility(View.GONE);
            fd_tempaddline2id.setVisibility(View.GONE);
            fd_tempaddline1id.setVisibility(View.GONE);
            fd_temppostofficeandpincodeid.setVisibility(View.GONE);
            templabel1.setVisibility(View.GONE);
            templabel2.setVisibility(View.GONE);
            templabel3.setVisibility(View.GONE);
            templabel4.setVisibility(View.GONE);
            templabel5.setVisibility(View.GONE);
            templabel6.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the saved kulam and state by stored value rather than position, then starts the
     * district cascade directly, since the state listener skips that while isloaded is false.
     */
    public  void  loadspinnervalues(){
        try {
/***********Set Kulam spinner based on KulamId**************************************/
    for (int count=0; count<kulamlist.size();count++)
    {
        // Values are stored as strings and parsed here; a non-numeric value throws
        // NumberFormatException, which jumps to the catch and skips every later step, including
        // the temp address.
        if(Integer.parseInt(kulamlist.get(count).getValuemember())==this.KulamId)
        {
            fd_kulamspinnerid.setSelection(count);
            break;
        }
    }
    /***********Set State spinner based on StateID and load district spinner based on StateID**************************************/
    int selectedstatid=0;
    for (int count=0; count<statelistforpermanentaddress.size();count++)
    {
        if(Integer.parseInt(statelistforpermanentaddress.get(count).getValuemember())==this.StateId)
        {
            selectedstatid=count;
            fd_statespinnerid.setSelection(selectedstatid);
            loaddataindistrictspinner(this.StateId);
            break;
        }
    }

    /*************Set value for temp address form spinners**************************************/
    if (this.isCommunicationAddressAvailable)
    {
        int selectedtempstateid=0;
        for (int count=0; count<tempstatelist.size();count++)
        {
            if(Integer.parseInt(tempstatelist.get(count).getValuemember())==this.tempStateId)
            {
                selectedtempstateid=count;
                fd_tempstatespinnerid.setSelection(selectedtempstateid);
                temploaddataindistrictspinner(this.tempStateId);
                break;
            }
        }
    }
        }
        catch (NumberFormatException n)
        {
            n.printStackTrace();
        }
    }
    /**
     * Builds the two lists that do not depend on another choice (kulams and states) and attaches
     * their adapters and listeners.
     */
    public void loaddataindefaultspinners() {
        try{

            /**************Kulam Spinner*******************************************************/
            c = db.rawQuery("Select KulamId, KulamName, showId, isvisible from Kulams order by showId", null);
            kulamlist = new ArrayList<SpinnerData>();
            while (c.moveToNext()) {
                SpinnerData data = new SpinnerData();
                data.setDisplaymember((c.getString(1)).toString());
                data.setValuemember(c.getString(0));
                data.setImage(R.drawable.ic_action_edit);
                kulamlist.add(data);
            }
            fd_kulamspinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, kulamlist));
            fd_kulamspinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Only records the choice; kulam has no dependent spinner.
                    KulamId=Integer.parseInt(Familydetails.this.kulamlist.get(position).getValuemember());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            /**************State Spinner for permanent address*******************************************************/
            c = db.rawQuery("Select StateId, StateName, showId, isvisible from States order by showId", null);
            statelistforpermanentaddress = new ArrayList<SpinnerData>();
            // The two lists are separate but hold the same SpinnerData objects, so the permanent
            // and temp state spinners show identical entries in identical positions.
            tempstatelist = new ArrayList<SpinnerData>();
            while (c.moveToNext()) {
                SpinnerData data = new SpinnerData();
                data.setDisplaymember((c.getString(1)).toString());
                data.setValuemember(c.getString(0));
                data.setImage(R.drawable.ic_action_edit);
                statelistforpermanentaddress.add(data);
                tempstatelist.add(data);
            }

            fd_statespinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, statelistforpermanentaddress));
            fd_statespinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Reads the id at the reported position, then reloads districts only after
                    // setup; during setup loadspinnervalues does that load itself.
                    StateId=Integer.parseInt(Familydetails.this.statelistforpermanentaddress.get(position).getValuemember());
                    if(isloaded){loaddataindistrictspinner(StateId);}
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            /**************State Spinner for temp address*******************************************************/
            fd_tempstatespinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, tempstatelist));

            fd_tempstatespinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Unlike the permanent one this listener has no isloaded check, so every
                    // reported selection reloads temp districts.
                    tempStateId=Integer.parseInt(Familydetails.this.tempstatelist.get(position).getValuemember());
                    temploaddataindistrictspinner(tempStateId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

 /*********Method to load district spinner on stateId************************************************/
 /*******************************************************************************************************************/
    public  void loaddataindistrictspinner(int selectedstateid) {
        try{

        // Districts come ordered by name, so spinner positions follow alphabetical order, not
        // showId.
        c = db.rawQuery("Select DistrictId, DistrictName, showId, isvisible, StateId from Districts where StateId=" + selectedstateid + " order by DistrictName", null);
        districtlistforpermanentaddress = new ArrayList<SpinnerData>();

        while (c.moveToNext()) {
            SpinnerData data = new SpinnerData();
            data.setDisplaymember((c.getString(1)).toString());
            data.setValuemember(c.getString(0));
            data.setImage(R.drawable.ic_action_edit);
            districtlistforpermanentaddress.add(data);
        }
        fd_districtspinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, districtlistforpermanentaddress));

        // A district selection loads that district's taulks, continuing the cascade.
        fd_districtspinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DistrictId = Integer.parseInt(Familydetails.this.districtlistforpermanentaddress.get(position).getValuemember());
                loaddatainTaulkspinner(DistrictId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

            // Reselects the saved district. Example: DistrictId 5 saved but the user switched to a
            // state whose districts are 7 and 9; no match, the spinner keeps its default position,
            // and its listener then overwrites DistrictId with that row's id, 7.
            for (int count=0; count<districtlistforpermanentaddress.size();count++)
            {
                if(Integer.parseInt(districtlistforpermanentaddress.get(count).getValuemember())==this.DistrictId)
                {
                    fd_districtspinnerid.setSelection(count);
                    break;
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

 /*********Method to load temp district spinner on stateId************************************************/
 /*******************************************************************************************************************/

    public  void temploaddataindistrictspinner(int selectedstateid) {
        try{

        c = db.rawQuery("Select DistrictId, DistrictName, showId, isvisible, StateId from Districts where StateId=" + selectedstateid + " order by DistrictName", null);
        tempdistrictlist = new ArrayList<SpinnerData>();

        while (c.moveToNext()) {
            SpinnerData data = new SpinnerData();
            data.setDisplaymember((c.getString(1)).toString());
            data.setValuemember(c.getString(0));
            data.setImage(R.drawable.ic_action_edit);
            tempdistrictlist.add(data);
        }
                fd_tempdistrictspinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, tempdistrictlist));

                fd_tempdistrictspinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        tempDistrictId = Integer.parseInt(Familydetails.this.tempdistrictlist.get(position).getValuemember());
                        temploaddatainTaulkspinner(tempDistrictId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            // Matching by tempDistrictId keeps the stored temp district selected when its state is
            // reloaded.
            for (int count=0; count<tempdistrictlist.size();count++)
            {
                    if(Integer.parseInt(tempdistrictlist.get(count).getValuemember())==this.tempDistrictId)
                {
                    fd_tempdistrictspinnerid.setSelection(count);
                    break;
                }
            }



             }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
 /***********Method to Load Taulk spinner based on DistrictId************************************************************/
 /*******************************************************************************************************************/
    public  void loaddatainTaulkspinner(int selectedDistrictId) {
        try{

        c = db.rawQuery("Select TaulkId, TaulkName, showId, isvisible, DistrictId from Taulks where  DistrictId=" + selectedDistrictId + " order by TaulkName", null);
        taulklistforpermanentaddress = new ArrayList<SpinnerData>();
        taulklistforpermanentaddress.clear();
        while (c.moveToNext()) {
            SpinnerData data = new SpinnerData();
            data.setValuemember(c.getString(0));
            data.setDisplaymember((c.getString(1)).toString());
            data.setImage(R.drawable.ic_action_edit);
            taulklistforpermanentaddress.add(data);
        }


        fd_taulkspinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, taulklistforpermanentaddress));
        fd_taulkspinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TaulkId = Integer.parseInt(Familydetails.this.taulklistforpermanentaddress.get(position).getValuemember());
                // A taulk selection loads that taulk's panchayats.
                loaddatainVTPanchayatspinner(TaulkId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
            // An empty result skips this loop and adds no rows, so TaulkId keeps its previous
            // value.
            for (int count=0; count<taulklistforpermanentaddress.size();count++)
            {
                if(Integer.parseInt(taulklistforpermanentaddress.get(count).getValuemember())==this.TaulkId)
                {
                    fd_taulkspinnerid.setSelection(count);
                    break;
                }
            }

    }
        catch (Exception e)
    {
        e.printStackTrace();
    }

    }
 /***********Method to Load Taulk spinner for temp address based on DistrictId************************************************************/
 /*******************************************************************************************************************/
public  void temploaddatainTaulkspinner(int selectedDistrictId){
    try {


        c = db.rawQuery("Select TaulkId, TaulkName, showId, isvisible, DistrictId from Taulks where  DistrictId=" + selectedDistrictId + " order by TaulkName", null);
        temptaulklist = new ArrayList<SpinnerData>();
        temptaulklist.clear();
        while (c.moveToNext()) {
            SpinnerData data = new SpinnerData();
            data.setValuemember(c.getString(0));
            data.setDisplaymember((c.getString(1)).toString());
            data.setImage(R.drawable.ic_action_edit);
            temptaulklist.add(data);
        }

            fd_temptaulkspinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, temptaulklist));
            fd_temptaulkspinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    tempTaulkId = Integer.parseInt(Familydetails.this.temptaulklist.get(position).getValuemember());
                    // Continues the communication address cascade to the panchayat level.
                    temploaddatainVTPanchayatspinner(tempTaulkId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            for (int count=0; count<temptaulklist.size();count++)
            {
                if(Integer.parseInt(temptaulklist.get(count).getValuemember())==this.tempTaulkId)
                {
                    fd_temptaulkspinnerid.setSelection(count);
                    break;
                }
            }


    }
    catch (Exception e)
    {
        e.printStackTrace();
    }

}

 /***********Method to Load VTPanchayat spinner based on TaulkId************************************************************/
 /*******************************************************************************************************************/
    public void loaddatainVTPanchayatspinner(int selectedTaulkId) {
        try{

            // The table's id column is PanchayatId; it is stored into VTPanchayatId and sent as
            // PanchayatID.
            c = db.rawQuery("Select PanchayatId, PanchayatName, showId, isvisible, TaulkId from Panchayats where  TaulkId=" + selectedTaulkId + " order by PanchayatName", null);
            vtpanchayatlistforpermanentaddress = new ArrayList<SpinnerData>();
            vtpanchayatlistforpermanentaddress.clear();
            while (c.moveToNext()) {
                SpinnerData data = new SpinnerData();
                data.setDisplaymember((c.getString(1)).toString());
                data.setValuemember(c.getString(0));
                data.setImage(R.drawable.ic_action_edit);
                vtpanchayatlistforpermanentaddress.add(data);
            }


            fd_vtpanchyatspinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, vtpanchayatlistforpermanentaddress));

            fd_vtpanchyatspinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    VTPanchayatId = Integer.parseInt(Familydetails.this.vtpanchayatlistforpermanentaddress.get(position).getValuemember());
                    // The last step of the permanent cascade: panchayat to kukkiramam.
                    loaddatainkukiramamspinner(VTPanchayatId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            for (int count=0; count<vtpanchayatlistforpermanentaddress.size();count++)
            {
                if(Integer.parseInt(vtpanchayatlistforpermanentaddress.get(count).getValuemember())==this.VTPanchayatId)
                {
                    fd_vtpanchyatspinnerid.setSelection(count);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

 /***********Method to Load VTPanchayat spinner for temp address based on TaulkId************************************************************/
 /*******************************************************************************************************************/
    public void temploaddatainVTPanchayatspinner(int selectedTaulkId){
        try{

            c = db.rawQuery("Select PanchayatId, PanchayatName, showId, isvisible, TaulkId from Panchayats where  TaulkId=" + selectedTaulkId + " order by PanchayatName", null);
            tempvtpanchayatlist = new ArrayList<SpinnerData>();
            tempvtpanchayatlist.clear();
            while (c.moveToNext()) {
                SpinnerData data = new SpinnerData();
                data.setDisplaymember((c.getString(1)).toString());
                data.setValuemember(c.getString(0));
                data.setImage(R.drawable.ic_action_edit);
                tempvtpanchayatlist.add(data);
            }
            fd_tempvtpanchyatspinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, tempvtpanchayatlist));
            fd_tempvtpanchyatspinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    tempPanchayatId = Integer.parseInt(Familydetails.this.tempvtpanchayatlist.get(position).getValuemember());
                    temploaddatainkukiramamspinner(tempPanchayatId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            for (int count=0; count<tempvtpanchayatlist.size();count++)
            {
                if(Integer.parseInt(tempvtpanchayatlist.get(count).getValuemember())==this.tempPanchayatId)
                {
                    fd_tempvtpanchyatspinnerid.setSelection(count);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

 /***********Method to Load KukKiramam spinner based on VTPanchayat************************************************************/
 /*******************************************************************************************************************/
    public  void loaddatainkukiramamspinner(int selectedVTPanchayat) {
        try{

        // Besides the spinner id and name, each row brings PostOffice and PinCode, which are
        // stored in the parallel list for the listener.
        c = db.rawQuery("Select KId, KName, PostOffice, PinCode, VTPanchayatId, Latitude, Longitude from Kukkiramams where  VTPanchayatId=" + selectedVTPanchayat + " order by KName", null);
        kukkiramamlistforpermanentaddress = new ArrayList<SpinnerData>();
        // Filled row by row with the spinner list, so both lists always have the same size and
        // order.
        fullkukkiramamlistforpermanentaddress = new ArrayList<Kukkiramams_Data>();
        while (c.moveToNext()) {
            SpinnerData data = new SpinnerData();
            data.setDisplaymember((c.getString(1)).toString());
            data.setValuemember(c.getString(0));
            data.setImage(R.drawable.ic_action_edit);
            kukkiramamlistforpermanentaddress.add(data);
            // Columns are looked up by name here, while the spinner entry above uses column
            // positions 0 and 1.
            int KId = c.getInt(c.getColumnIndex("KId"));
            String KName = c.getString(c.getColumnIndex("KName"));
            String PostOffice = c.getString(c.getColumnIndex("PostOffice"));
            String PinCode = c.getString(c.getColumnIndex("PinCode"));
            int VTPanchayatId = c.getInt(c.getColumnIndex("VTPanchayatId"));
            String Latitude = c.getString(c.getColumnIndex("Latitude"));
            String Longitude = c.getString(c.getColumnIndex("Longitude"));
            Kukkiramams_Data kukkiramams_dataObj = new Kukkiramams_Data();
            kukkiramams_dataObj.setKId(KId);
            kukkiramams_dataObj.setKName(KName);
            kukkiramams_dataObj.setPostOffice(PostOffice);
            kukkiramams_dataObj.setPincode(PinCode);
            kukkiramams_dataObj.setVTPanchayatId(VTPanchayatId);
            kukkiramams_dataObj.setLatitude(Latitude);
            kukkiramams_dataObj.setLongitude(Longitude);
            fullkukkiramamlistforpermanentaddress.add(kukkiramams_dataObj);
        }


        fd_kkspinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, kukkiramamlistforpermanentaddress));
        fd_kkspinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the id and shows post office and pin code joined by a hyphen; PostOffice
                // "X" with PinCode "123456" shows "X-123456".
                KukKiramamid = Integer.parseInt(Familydetails.this.kukkiramamlistforpermanentaddress.get(position).getValuemember());
                fd_postofficeandpincodeid.setText(fullkukkiramamlistforpermanentaddress.get(position).getPostOffice() + "-" + fullkukkiramamlistforpermanentaddress.get(position).getPincode());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
            // Reselecting the saved id also makes the listener fill the post office text for that
            // row.
            for (int count=0; count<kukkiramamlistforpermanentaddress.size();count++)
            {
                if(Integer.parseInt(kukkiramamlistforpermanentaddress.get(count).getValuemember())==this.KukKiramamid)
                {
                    fd_kkspinnerid.setSelection(count);
                    break;
                }
            }



    }
    catch (Exception e)
    {e.printStackTrace();
    }
    }
 /***********Method to Load KukKiramam for temp spinner based on VTPanchayat************************************************************/
 /*******************************************************************************************************************/
    public  void temploaddatainkukiramamspinner(int selectedVTPanchayat){
        try {


            c = db.rawQuery("Select KId, KName, PostOffice, PinCode, VTPanchayatId, Latitude, Longitude from Kukkiramams where  VTPanchayatId=" + selectedVTPanchayat + " order by KName", null);
            tempkukkiramamlist = new ArrayList<SpinnerData>();
            tempfullkukkiramamlist = new ArrayList<Kukkiramams_Data>();

            while (c.moveToNext()) {
                SpinnerData data = new SpinnerData();
                data.setDisplaymember((c.getString(1)).toString());
                data.setValuemember(c.getString(0));
                data.setImage(R.drawable.ic_action_edit);
                tempkukkiramamlist.add(data);
                int KId = c.getInt(c.getColumnIndex("KId"));
                String KName = c.getString(c.getColumnIndex("KName"));
                String PostOffice = c.getString(c.getColumnIndex("PostOffice"));
                String PinCode = c.getString(c.getColumnIndex("PinCode"));
                int VTPanchayatId = c.getInt(c.getColumnIndex("VTPanchayatId"));
                String Latitude = c.getString(c.getColumnIndex("Latitude"));
                String Longitude = c.getString(c.getColumnIndex("Longitude"));
                Kukkiramams_Data kukkiramams_dataObj = new Kukkiramams_Data();
                kukkiramams_dataObj.setKId(KId);
                kukkiramams_dataObj.setKName(KName);
                kukkiramams_dataObj.setPostOffice(PostOffice);
                kukkiramams_dataObj.setPincode(PinCode);
                kukkiramams_dataObj.setVTPanchayatId(VTPanchayatId);
                kukkiramams_dataObj.setLatitude(Latitude);
                kukkiramams_dataObj.setLongitude(Longitude);
                tempfullkukkiramamlist.add(kukkiramams_dataObj);
            }




            fd_tempkkspinnerid.setAdapter(new SpinnerAdaptercustom(Familydetails.this, tempkukkiramamlist));
            fd_tempkkspinnerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    tempKukKiramamid = Integer.parseInt(Familydetails.this.tempkukkiramamlist.get(position).getValuemember());
                    // Same hyphen-joined text as the permanent one, read from
                    // tempfullkukkiramamlist at the same position.
                    fd_temppostofficeandpincodeid.setText(tempfullkukkiramamlist.get(position).getPostOffice() + "-" + tempfullkukkiramamlist.get(position).getPincode());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            for (int count=0; count<tempkukkiramamlist.size();count++)
            {
                if(Integer.parseInt(tempkukkiramamlist.get(count).getValuemember())==this.tempKukKiramamid)
                {
                    fd_tempkkspinnerid.setSelection(count);
                    break;
                }
            }
        }
        catch (Exception e)
    {e.printStackTrace();

    }
    }

    /**
     * Adds the screen's menu, which holds the edit item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_familydetails, menu);
        return true;
    }

    /**
     * The edit item is the only way to make the form editable; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_editfamilydatdata) {

            // Enables every control disabled in onCreate, including the submit button, so submit
            // is reachable only after choosing edit.
            fd_kulamspinnerid.setEnabled(true);
            fd_statespinnerid.setEnabled(true);
            fd_districtspinnerid.setEnabled(true);
            fd_taulkspinnerid.setEnabled(true);
            fd_vtpanchyatspinnerid.setEnabled(true);
            fd_kkspinnerid.setEnabled(true);
            fd_tempstatespinnerid.setEnabled(true);
            fd_tempkkspinnerid.setEnabled(true);
            fd_tempdistrictspinnerid.setEnabled(true);
            fd_temptaulkspinnerid.setEnabled(true);
            fd_tempvtpanchyatspinnerid.setEnabled(true);
            fd_addline1id.setEnabled(true);
            fd_addline2id.setEnabled(true);
            fd_familynameid.setEnabled(true);
            fd_tempaddline1id.setEnabled(true);
            fd_tempaddline2id.setEnabled(true);
            fd_postofficeandpincodeid.setEnabled(true);
            fd_temppostofficeandpincodeid.setEnabled(true);
            templabel1.setEnabled(true);
            templabel2.setEnabled(true);
            templabel3.setEnabled(true);
            templabel4.setEnabled(true);
            templabel5.setEnabled(true);
            templabel6.setEnabled(true);
            isindividualaddressid.setEnabled(true);
            fd_isapprovalpendingid.setEnabled(true);
            fd_btnsubmitid.setEnabled(true);
            return true;
        }

        // Items other than edit fall through to the default activity behaviour.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends the change request in the background. RId stays null unless the remote call completes,
     * and onPostExecute uses that null to tell failure from success.
     */
    private class ASYNCSaveMemberdetailsupdate extends AsyncTask<String, String, String> {
        Integer RId;


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... args) {


            // The progress texts reach onProgressUpdate, which is empty, so nothing is shown for
            // them.
            publishProgress("Connecting");
            try {
               // Loads the JDBC driver class named in Constants before DriverManager is asked for
               // a connection.
               Class.forName(Constants.driver).newInstance();
                conn = DriverManager. getConnection(Constants.connString,Constants.DBusername,Constants.DBpassword);
               stmt=conn.createStatement();
               publishProgress("Updating");
                // Twenty placeholders: eighteen named inputs plus the two outputs RId and
                // RaisedOn, all bound by name below.
                CallableStatement cstmt = conn.prepareCall("{call dbo.InsertFamilyDetailsUpdateRequest(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
                // RId is registered as DOUBLE and later read with getInt.
                cstmt.registerOutParameter("RId", java.sql.Types.DOUBLE);
                cstmt.registerOutParameter("RaisedOn", java.sql.Types.DATE);
                // The ledger key comes from Constants.LedgerId.
                cstmt.setDouble("LedgerID", Constants.LedgerId);
                cstmt.setInt("KulamID", KulamId);
                cstmt.setString("AddLine1", AddLine1);
                cstmt.setString("AddLine2", AddLine2);
                cstmt.setString("FamilyName", FamilyName);
                cstmt.setInt("StateID", StateId);
                cstmt.setInt("DistrictID", DistrictId);
                cstmt.setInt("TalukID", TaulkId);
                cstmt.setInt("PanchayatID", VTPanchayatId);
                cstmt.setInt("KKID", KukKiramamid);
                // The checkbox state is sent as a boolean; the temp fields below are sent in
                // either case.
                cstmt.setBoolean("IsCommunicationAddressAvaiable",isCommunicationAddressAvailable);
                cstmt.setString("TempAddLine1", tempAddLine1);
                cstmt.setString("TempAddLine2", tempAddLine2);
                cstmt.setInt("TempStateID", tempStateId);
                cstmt.setInt("TempDistrictID", tempDistrictId);
                cstmt.setInt("TempTalukID", tempTaulkId);
                cstmt.setInt("TempPanchayatID", tempPanchayatId);
                cstmt.setInt("TempKKID", tempKukKiramamid);
                // Once this returns, RId is read; a non-null RId is what onPostExecute treats as
                // success.
                cstmt.execute();
                RId=cstmt.getInt("RId");

                // A separate handle for this thread's write, closed right after the update.
                SQLiteDatabase Initialdb = openOrCreateDatabase(Constants.SQLDBLiteName, MODE_PRIVATE,null);
               // No WHERE clause, so the update rewrites every row of FamilyInfo with the
               // submitted values, matching how onCreate reads the table as one record.
               SQLiteStatement sqLiteStatement = Initialdb.compileStatement("Update  FamilyInfo set KulamId=?, AddLine1=?, AddLine2=?, tempAddLine1=?, tempAddLine2=?, StateId=?, DistrictId=?, TaulkId=?, VTPanchayatId=?, KukKiramamid=?, isCPAddressSame=?, tempStateId=?, tempDistrictId=?, tempTaulkId=?, tempPanchayatId=?, tempKukKiramamid=?, FamilyName=?, FatheRorHusbandName=?, IsAP=? ");
                sqLiteStatement.bindLong(1, KulamId);
                sqLiteStatement.bindString(2, AddLine1);
                sqLiteStatement.bindString(3, AddLine2);
                sqLiteStatement.bindString(4, tempAddLine1);
                sqLiteStatement.bindString(5, tempAddLine2);
                sqLiteStatement.bindLong(6, StateId);
                sqLiteStatement.bindLong(7, DistrictId);
                sqLiteStatement.bindLong(8, TaulkId);
                sqLiteStatement.bindLong(9, VTPanchayatId);
                sqLiteStatement.bindLong(10, KukKiramamid);
                // Written in the encoding onCreate reads, so the checkbox round-trips: checked
                // stores "0", unchecked stores "1".
                sqLiteStatement.bindString(11, isCommunicationAddressAvailable ? "0" : "1");
                sqLiteStatement.bindLong(12, tempStateId);
                sqLiteStatement.bindLong(13, tempDistrictId);
                sqLiteStatement.bindLong(14, tempTaulkId);
                sqLiteStatement.bindLong(15, tempPanchayatId);
                sqLiteStatement.bindLong(16, tempKukKiramamid);
                sqLiteStatement.bindString(17, FamilyName);
                sqLiteStatement.bindString(18, FatheRorHusbandName);
                // IsAP becomes "1", so the next onCreate shows the approval-pending label.
                sqLiteStatement.bindString(19, "1");
                sqLiteStatement.executeUpdateDelete();
                Initialdb.close();

 }
            catch (Exception e){e.printStackTrace();}
            finally { try { if (conn != null) conn.close(); } catch (Exception e) {e.printStackTrace();} }


                // The result is not used by onPostExecute.
                return null; }


        @Override
        protected void onProgressUpdate(String... strings) {
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            if (RId == null) { // the request did not reach the trust; FamilyInfo is unchanged
                Toast.makeText(Familydetails.this, "The request could not be sent, please try again", Toast.LENGTH_LONG).show();
                return;
            }

            // Builds the confirmation dialog for a request that returned an id.
            AlertDialog.Builder builder = new AlertDialog.Builder(Familydetails.this);
            // The resource message and title set here are replaced by the fixed message below and
            // by the alert title set after create.
            builder.setMessage(R.string.dialog_message)
                    .setTitle(R.string.dialog_title);
            String message = "\u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4 \u0ba4\u0bbf\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bcd, \u0ba8\u0bc6\u0bb1\u0bbf\u0baf\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0baa\u0bbe\u0bb0\u0bcd\u0bb5\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0baa\u0bcd \u0baa\u0bbf\u0ba9\u0bcd\u0baa\u0bc1 \u0baa\u0ba4\u0bbf\u0bb5\u0bc7\u0bb1\u0bcd\u0bb1\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd (\u0b95\u0bc1\u0bb1\u0bc8\u0ba8\u0bcd\u0ba4 \u0baa\u0b9f\u0bcd\u0b9a\u0bae\u0bcd \u0bae\u0bc2\u0ba9\u0bcd\u0bb1\u0bc1 \u0bb5\u0bc7\u0bb3\u0bc8 \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bb3\u0bcd). \u0b85\u0bb5\u0bcd\u0bb5\u0bbe\u0bb1\u0bc1 \u0baa\u0ba4\u0bbf\u0bb5\u0bc7\u0bb1\u0bcd\u0bb1\u0bae\u0bcd  \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bb5\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8 \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0b85\u0bb5\u0bc8 \u0ba8\u0bbf\u0bb0\u0bbe\u0b95\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bbe\u0b95 \u0b95\u0bb0\u0bc1\u0ba4\u0bb5\u0bc1\u0bae\u0bcd.";
            // Not cancelable, so back or an outside tap cannot dismiss it; only OK does, and OK
            // closes this activity.
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Familydetails.this.finish();
                        }
                    });
            AlertDialog alert = builder.create();
            // The title is a fixed text followed by the returned id in brackets; RId 42 ends the
            // title with "(42)".
            alert.setTitle("\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0bb5\u0ba9\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bc1....("+RId.toString()+")");
            alert.show();


        }
    }

}
