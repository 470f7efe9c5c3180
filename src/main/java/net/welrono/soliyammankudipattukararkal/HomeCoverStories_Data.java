/*
 * Plain holder for one home cover story: a numeric id, a title, a short description, three
 * detailed text parts, three image file names, a display index and an active flag. Each field has
 * a getter and setter pair that assigns or returns the value with no checks or conversion.
 */
package net.welrono.soliyammankudipattukararkal;

public class HomeCoverStories_Data {
    /**
     * Until the setters run, the int fields read as 0 and the String fields as null.
     */
    int HCSId;
    String CoverStoryName;
    String ShortDesc;
    String FirstDetailedDescription;
    String SecondDetailedDescription;
    String ThirdDetailedDescription;
    String CoverStoryImageFileName;
    String ArticleImageFileName1;
    String ArticleImageFileName2;

    public int getHCSId() {
        return HCSId;
    }

    public void setHCSId(int HCSId) {
        this.HCSId = HCSId;
    }

    public String getCoverStoryName() {
        return CoverStoryName;
    }

    public void setCoverStoryName(String coverStoryName) {
        CoverStoryName = coverStoryName;
    }

    public String getShortDesc() {
        return ShortDesc;
    }

    public void setShortDesc(String shortDesc) {
        ShortDesc = shortDesc;
    }

    public String getFirstDetailedDescription() {
        return FirstDetailedDescription;
    }

    public void setFirstDetailedDescription(String firstDetailedDescription) {
        FirstDetailedDescription = firstDetailedDescription;
    }

    public String getSecondDetailedDescription() {
        return SecondDetailedDescription;
    }

    public void setSecondDetailedDescription(String secondDetailedDescription) {
        SecondDetailedDescription = secondDetailedDescription;
    }

    public String getThirdDetailedDescription() {
        return ThirdDetailedDescription;
    }

    public void setThirdDetailedDescription(String thirdDetailedDescription) {
        ThirdDetailedDescription = thirdDetailedDescription;
    }

    public String getCoverStoryImageFileName() {
        return CoverStoryImageFileName;
    }

    public void setCoverStoryImageFileName(String coverStoryImageFileName) {
        CoverStoryImageFileName = coverStoryImageFileName;
    }

    public String getArticleImageFileName1() {
        return ArticleImageFileName1;
    }

    public void setArticleImageFileName1(String articleImageFileName1) {
        ArticleImageFileName1 = articleImageFileName1;
    }

    public String getArticleImageFileName2() {
        return ArticleImageFileName2;
    }

    public void setArticleImageFileName2(String articleImageFileName2) {
        ArticleImageFileName2 = articleImageFileName2;
    }

    /**
     * ShowIndex is declared below the accessors; Java field order doesn't affect access, and the
     * value stays 0 until set.
     */
    public int getShowIndex() {
        return ShowIndex;
    }

    public void setShowIndex(int showIndex) {
        ShowIndex = showIndex;
    }

    /**
     * Returns the boxed value, which is null if never set, so unboxing it into a boolean would
     * throw NullPointerException.
     */
    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    int ShowIndex;
    Boolean isActive;
}
