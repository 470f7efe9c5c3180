/*
 * Plain holder for one collection record: transaction and subscriber ids, date text, subscriber
 * name, and three amounts. Every field is public and also has a getter and setter, and both paths
 * read and write the same field. taxcolladapter shows the name and date as stored and truncates
 * the collected and balance amounts to whole numbers.
 */
package net.welrono.soliyammankudipattukararkal;

public class taxcolldata {
    public int transId;
    public int subid;

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public int getSubid() {
        return subid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    /**
     * The date is kept as text and shown unparsed.
     */
    public String getTransdate() {
        return transdate;
    }

    public void setTransdate(String transdate) {
        this.transdate = transdate;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public double getSubamount() {
        return subamount;
    }

    public void setSubamount(double subamount) {
        this.subamount = subamount;
    }

    public double getCollectedamount() {
        return collectedamount;
    }

    public void setCollectedamount(double collectedamount) {
        this.collectedamount = collectedamount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Declared after the accessors; field order in the class does not change what the accessors
     * see.
     */
    public String transdate;
    public String subname;
    public double subamount;
    public double collectedamount;
    public double balance;
}
