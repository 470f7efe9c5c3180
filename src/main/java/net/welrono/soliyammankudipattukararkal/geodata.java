package net.welrono.soliyammankudipattukararkal;

/**
 * An id and a name, shown in a searchable list.
 */
public class geodata {
    Integer geodataid;
    String geodataname;

    public Integer getGeodataid() {
        return geodataid;
    }

    public void setGeodataid(Integer geodataid) {
        this.geodataid = geodataid;
    }

    public String getGeodataname() {
        return geodataname;
    }

    public void setGeodataname(String geodataname) {
        this.geodataname = geodataname;
    }
}
