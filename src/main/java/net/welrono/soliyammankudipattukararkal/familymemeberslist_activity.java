/*
 * Reads every row of the local FamilyMembers table into `members` in SNo order, then shows that
 * list through RowsAdapter, whose count and bind callbacks read the same list each time they run.
 * Each row shows the name, a relationship label looked up in `relationshiplist` and a
 * circle-cropped photo. A tap on a row, or on the add button, starts familmembersaddandedit for a
 * result, with a "calltype" extra that tells it which mode to use. When a member comes back in
 * `onActivityResult`, it is merged into `members` and the adapter is told the exact position, so
 * the list and the adapter stay in step.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The family's members copied at the first run. A tap opens the member for editing, the add
 * button a new member; the member that comes back is shown in the list.
 */
public class familymemeberslist_activity extends AppCompatActivity {
    /**
     * The request codes double as the "calltype" extra, so the add/edit screen receives the same
     * number that comes back here as requestCode.
     */
    static final int ADDMEMBERREQUEST = 1;
    static final int EDITMEMBERREQUEST = 2;
    /**
     * This list is shared by onCreate, the bind callback and onActivityResult, and an adapter
     * position is an index into it, so it must only change together with a notify call on
     * mAdapter.
     */
    final List<familymembers_data> members = new ArrayList<>();
    /**
     * Fetched once, when the activity object is constructed, and used only to turn a
     * RelationshipId into its display text.
     */
    final List<spinnersearch_data> relationshiplist = defaulttables.getInstance().fetchrelationshiplist();
    RowsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familymemeberslist);
        SQLiteDatabase db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        // The columns are read by name below, so each one must stay in this select list, because
        // getColumnIndex returns -1 for a missing column; "order by SNo" fixes the on-screen
        // order.
        Cursor c = db.rawQuery("Select ST, EMPId, MemberId, SNo, Name, RelationshipId, DOB, GenderId, Age, BGId, MobileNo, MobileNo2, EMail, AadhaarNo, ImagePath, EduQualification, Profession, IsAP from FamilyMembers order by SNo", null);
        while (c.moveToNext()) {
            familymembers_data member = new familymembers_data();
            member.setST(c.getString(c.getColumnIndex("ST")));
            member.setEMPId(c.getDouble(c.getColumnIndex("EMPId")));
            member.setMemberId(c.getInt(c.getColumnIndex("MemberId")));
            member.setSNo(c.getInt(c.getColumnIndex("SNo")));
            member.setName(c.getString(c.getColumnIndex("Name")));
            member.setRelationShipId(c.getInt(c.getColumnIndex("RelationshipId")));
            member.setStringDOB(c.getString(c.getColumnIndex("DOB")));
            member.setGenderId(c.getInt(c.getColumnIndex("GenderId")));
            member.setAge(c.getInt(c.getColumnIndex("Age")));
            member.setBGId(c.getInt(c.getColumnIndex("BGId")));
            member.setMobileNo(c.getString(c.getColumnIndex("MobileNo")));
            member.setMobileNo2(c.getString(c.getColumnIndex("MobileNo2")));
            member.setEMail(c.getString(c.getColumnIndex("EMail")));
            member.setAadhaarNo(c.getString(c.getColumnIndex("AadhaarNo")));
            member.setImagePath(c.getString(c.getColumnIndex("ImagePath")));
            member.setEduQualification(c.getString(c.getColumnIndex("EduQualification")));
            member.setProfession(c.getString(c.getColumnIndex("Profession")));
            // IsAP is stored as an integer: only 1 becomes true, and 0, 2 or any other value
            // becomes false.
            member.setAP(c.getInt(c.getColumnIndex("IsAP")) == 1);
            members.add(member);
        }
        c.close();

        // The callbacks read `members` live, so entries that onActivityResult replaces or appends
        // show up once it calls notifyItemChanged or notifyItemInserted.
        mAdapter = RowsAdapter.show(findViewById(R.id.familymembers_list), R.layout.familymembers_row, new RowsAdapter.Rows() {
            @Override
            public int count() {
                return members.size();
            }

            @Override
            public void bind(View row, int position) {
                // Final so that the click listener below captures this row's member as it was at
                // bind time.
                final familymembers_data member = members.get(position);
                ((TextView) row.findViewById(R.id.familymembersrow_nameid)).setText(member.getName());
                // Stays empty when no entry matches. The loop has no break, so if two entries
                // share a valuemember the later one wins; for example, RelationshipId 3 picks the
                // displaymember of the entry whose valuemember is 3.
                String relationship = "";
                for (spinnersearch_data r : relationshiplist) {
                    if (r.getValuemember() == member.getRelationShipId()) {
                        relationship = r.getDisplaymember();
                    }
                }
                ((TextView) row.findViewById(R.id.familymembersrow_relationshipid)).setText(relationship);
                ImageView photo = row.findViewById(R.id.familymembersrow_imageid);
                // TextUtils.isEmpty is true for both null and "", and either case falls back to
                // Constants.noimagepath; a name such as "m12.jpg" is loaded as
                // familymembersimagepath + "m12.jpg".
                Glide.with(row).load(TextUtils.isEmpty(member.getImagePath()) ? Constants.noimagepath
                        : Constants.familymembersimagepath + member.getImagePath())
                        .apply(RequestOptions.circleCropTransform()).into(photo);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The member goes out as the "familymember" extra and is read back with
                        // getSerializableExtra in onActivityResult, so familymembers_data has to
                        // stay Serializable.
                        startActivityForResult(new Intent(familymemeberslist_activity.this, familmembersaddandedit.class)
                                .putExtra("calltype", EDITMEMBERREQUEST)
                                .putExtra("familymember", member), EDITMEMBERREQUEST);
                    }
                });
            }
        });

        findViewById(R.id.familymembers_addid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(familymemeberslist_activity.this, familmembersaddandedit.class)
                        .putExtra("calltype", ADDMEMBERREQUEST), ADDMEMBERREQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without the extra leaves the list untouched. Neither
        // requestCode nor resultCode is checked, so any result that carries "familymember" is
        // merged.
        if (data == null || !data.hasExtra("familymember")) {
            return;
        }
        familymembers_data returned = (familymembers_data) data.getSerializableExtra("familymember");
        // The match is by MemberId alone, and the first match is replaced; only that row is
        // redrawn.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getMemberId() == returned.getMemberId()) {
                members.set(i, returned);
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
        // a new member has an id only once the server took it
        if (returned.getMemberId() > 0) {
            // Appended last, so after the add its index is size - 1; with 4 members, a new id 17
            // lands at index 4, and that index is passed on. A returned member with an id of 0 or
            // less and no match is dropped.
            members.add(returned);
            mAdapter.notifyItemInserted(members.size() - 1);
        }
    }
}
