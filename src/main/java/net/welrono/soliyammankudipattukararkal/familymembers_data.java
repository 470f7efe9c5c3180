/*
 * Holds one family member's details as a plain serializable record of fields with getters and
 * setters, with no logic of its own. Nothing is derived from anything else: the age, the
 * java.sql.Date birth date and the birth date's string form are each stored on their own. A caller
 * that changes one of them must update the others itself.
 */
package net.welrono.soliyammankudipattukararkal;

import java.io.Serializable;
import java.sql.Date;

/**
 * Serializable lets a whole instance be written out. Every field type here (String, Double, int,
 * Boolean, java.sql.Date) is itself serializable.
 */
public class familymembers_data implements Serializable{


       /**
        * These String fields are null until set. StringDOB is a separate text field that no setter
        * keeps in step with DOB.
        */
       String Name,AadhaarNo,ImagePath,EduQualification,Profession,StringDOB;
    /**
     * A boxed Double, which stays null until setEMPId is called.
     */
    Double EMPId;
    /**
     * Primitive ints default to 0 when never set, so a 0 read back cannot be told apart from a
     * value that was never assigned.
     */
    int SNo,StarId,RasiId,RelationShipId,GenderId,Age,BGId,MemberId;
    String MobileNo,MobileNo2,EMail;
    /**
     * Boxed Booleans stay null until set, and their getters then return null. Unboxing that null,
     * for example in an if condition, throws NullPointerException.
     */
    Boolean isAP,ismarkedfordelete,isNewMemberRequest;
    /**
     * setDOB stores the reference it is given. Because Date is mutable, later changes to the
     * passed object also show through getDOB.
     */
    Date DOB;
    String ST;



    public Boolean getNewMemberRequest() {
        return isNewMemberRequest;
    }

    public void setNewMemberRequest(Boolean newMemberRequest) {
        isNewMemberRequest = newMemberRequest;
    }

    public String getStringDOB() {
        return StringDOB;
    }

    public void setStringDOB(String stringDOB) {
        StringDOB = stringDOB;
    }

    public Date getDOB() {
        return DOB;
    }

    public void setDOB(Date DOB) {
        this.DOB = DOB;
    }

    public String getST() {
        return ST;
    }
    public void setST(String ST) {
        this.ST = ST;
    }


    public Double getEMPId() {
        return EMPId;
    }

    public void setEMPId(Double EMPId) {
        this.EMPId = EMPId;
    }

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int memberId) {
        MemberId = memberId;
    }

    public int getSNo() {
        return SNo;
    }

    public void setSNo(int SNo) {
        this.SNo = SNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getRasiId() {
        return RasiId;
    }

    public void setRasiId(int rasiId) {
        RasiId = rasiId;
    }

    public int getStarId() {
        return StarId;
    }

    public void setStarId(int starId) {
        StarId = starId;
    }

    public int getRelationShipId() {
        return RelationShipId;
    }

    public void setRelationShipId(int relationShipId) {
        RelationShipId = relationShipId;
    }

    public int getGenderId() {
        return GenderId;
    }

    public void setGenderId(int genderId) {
        GenderId = genderId;
    }

    public int getAge() {
        return Age;
    }

    /**
     * Stored exactly as given; nothing here computes it from DOB.
     */
    public void setAge(int age) {
        Age = age;
    }

    public int getBGId() {
        return BGId;
    }

    public void setBGId(int BGId) {
        this.BGId = BGId;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getMobileNo2() {
        return MobileNo2;
    }

    public void setMobileNo2(String mobileNo2) {
        MobileNo2 = mobileNo2;
    }

    public String getEMail() {
        return EMail;
    }

    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public String getAadhaarNo() {
        return AadhaarNo;
    }

    public void setAadhaarNo(String aadhaarNo) {
        AadhaarNo = aadhaarNo;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getEduQualification() {
        return EduQualification;
    }

    public void setEduQualification(String eduQualification) {
        EduQualification = eduQualification;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public Boolean getAP() {
        return isAP;
    }

    public void setAP(Boolean AP) {
        isAP = AP;
    }

    public Boolean getIsmarkedfordelete() {
        return ismarkedfordelete;
    }

    public void setIsmarkedfordelete(Boolean ismarkedfordelete) {
        this.ismarkedfordelete = ismarkedfordelete;
    }
}
