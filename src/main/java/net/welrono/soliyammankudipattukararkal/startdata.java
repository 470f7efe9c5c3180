package net.welrono.soliyammankudipattukararkal;

/**
 * One birth star and the rasis it falls in: a star that spans two rasis has both, else rasi 2 is
 * 0 or the same as rasi 1.
 */
public class startdata {
    int starid;
    String starname;
    int rasi1id;
    int rasi2id;

    public int getStarid() {
        return starid;
    }

    public void setStarid(int starid) {
        this.starid = starid;
    }

    public String getStarname() {
        return starname;
    }

    public void setStarname(String starname) {
        this.starname = starname;
    }

    public int getRasi1id() {
        return rasi1id;
    }

    public void setRasi1id(int rasi1id) {
        this.rasi1id = rasi1id;
    }

    public int getRasi2id() {
        return rasi2id;
    }

    public void setRasi2id(int rasi2id) {
        this.rasi2id = rasi2id;
    }
}
