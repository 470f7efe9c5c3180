/*
 * Builds fixed lookup lists of id and label pairs in code instead of reading them from storage.
 * Each fetch method creates a new ArrayList on every call and fills it with newly constructed
 * items, so a caller can change the returned list without affecting later calls. Most methods fill
 * spinnersearch_data items, each pairing an int value member with a display string. fetchstar
 * instead fills startdata items that carry a star id, a name and one or two rasi ids. The lists
 * are raw ArrayLists, so callers must cast each element to the matching type. Apart from its one
 * shared instance, the class keeps no state.
 */
package net.welrono.soliyammankudipattukararkal;

import java.util.ArrayList;

/**
 * There is no declared constructor, so the implicit public one lets other code create more
 * instances besides the shared one. Those instances behave the same, because no field holds list
 * data.
 */
public class defaulttables {

    /**
     * Created eagerly when the class is initialised and never reassigned in this class, so
     * getInstance needs no locking and always returns the same object.
     */
    private static volatile defaulttables mInstance = new defaulttables();

    public static defaulttables getInstance() {
        return mInstance;
    }

    /**
     * Returns 13 spinnersearch_data items with Tamil labels, in display order. The value members
     * are not list positions: they run -1, 1, 3, 4, 5, 6, 7, 8, 10, 11, 9, 12, 15. Code that maps
     * a selected position back to an id must therefore read the item's value member and must not
     * use the index.
     */
    public ArrayList fetchrelationshiplist() {

        // A fresh list is built on every call and nothing is cached, so two calls return separate
        // lists holding separate item objects.
        ArrayList spinnerdata = new ArrayList();
        // One variable is reused, but each block assigns a new object before filling it. If the
        // same object were added twice, both list slots would point to it and both would show the
        // values set last.
        spinnersearch_data s;

        s = new spinnersearch_data();
        // The first entry uses -1, which lies outside the positive range used by all the other
        // entries in this list.
        s.setValuemember(-1);
        s.setDisplaymember("குடும்ப தலைவர்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(1);
        s.setDisplaymember("மனைவி");
        spinnerdata.add(s);


        s = new spinnersearch_data();
        s.setValuemember(3);
        s.setDisplaymember("மகன்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(4);
        s.setDisplaymember("மகள்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(5);
        s.setDisplaymember("அம்மா");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(6);
        s.setDisplaymember("அப்பா");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(7);
        s.setDisplaymember("சகோதரி");
        spinnerdata.add(s);


        s = new spinnersearch_data();
        s.setValuemember(8);
        s.setDisplaymember("தாத்தா / பாட்டி");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(10);
        s.setDisplaymember("மருமகள்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(11);
        s.setDisplaymember("மருமகன்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        // Value 9 is placed after 10 and 11, so the order of this list is display order and not id
        // order.
        s.setValuemember(9);
        s.setDisplaymember("பேரன்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(12);
        s.setDisplaymember("பேத்தி");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(15);
        // This label is written as Unicode escapes instead of literal characters. Java converts
        // the escapes at compile time, so the result is an ordinary String like the other labels.
        s.setDisplaymember("\u0b9a\u0b95\u0bc7\u0bbe\u0ba4\u0bb0\u0ba9\u0bcd");
        spinnerdata.add(s);


        return spinnerdata;

    }

    /**
     * Returns 12 spinnersearch_data items whose value members run from 1 to 12 in list order, so
     * for this list value equals index plus one. For example, index 0 holds value 1 and index 11
     * holds value 12.
     */
    public ArrayList fetchrasi() {
        ArrayList spinnerdata = new ArrayList();
        spinnersearch_data s;

        s = new spinnersearch_data();
        s.setValuemember(1);
        s.setDisplaymember("மேஷம்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(2);
        s.setDisplaymember("ரிஷபம்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(3);
        s.setDisplaymember("மிதுனம்");
        spinnerdata.add(s);


        s = new spinnersearch_data();
        s.setValuemember(4);
        s.setDisplaymember("கடகம்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(5);
        s.setDisplaymember("சிம்மம்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(6);
        s.setDisplaymember("கன்னி");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(7);
        s.setDisplaymember("துலாம்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(8);
        s.setDisplaymember("விருச்சிகம்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(9);
        s.setDisplaymember("தனுசு");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(10);
        s.setDisplaymember("மகரம்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(11);
        s.setDisplaymember("கும்பம்");
        spinnerdata.add(s);


        s = new spinnersearch_data();
        s.setValuemember(12);
        s.setDisplaymember("மீனம்");
        spinnerdata.add(s);


        return spinnerdata;

    }


    /**
     * Returns 27 startdata items, not spinnersearch_data, so callers must cast to startdata. Star
     * ids run from 1 to 27 in list order. The rasi ids set here use the same 1 to 12 numbers as
     * the value members from fetchrasi; for example, star 3 gets rasi ids 1 and 2, and star 13
     * gets 6 for both.
     */
    public ArrayList fetchstar() {

        ArrayList spinnerdata = new ArrayList();
        startdata s;

        s = new startdata();
        s.setStarid(1);
        s.setStarname("அஸ்வினி");
        // Stars 1 and 2 set only the first rasi id, so their second one keeps whatever value
        // startdata starts with. Star 4, by contrast, sets its second rasi id explicitly.
        s.setRasi1id(1);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(2);
        s.setStarname("பரணி");
        s.setRasi1id(1);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(3);
        s.setStarname("கிருத்திகை");
        s.setRasi1id(1);
        s.setRasi2id(2);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(4);
        s.setStarname("ரோகிணி");
        s.setRasi1id(2);
        // 0 lies outside the 1 to 12 rasi range. Code that reads the second rasi id therefore sees
        // 0 here, and it also sees repeated pairs such as 4 and 4 for star 8.
        s.setRasi2id(0);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(5);
        s.setStarname("மிருகசிரீஷம்");
        s.setRasi1id(2);
        s.setRasi2id(3);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(6);
        s.setStarname("திருவாதிரை");
        s.setRasi1id(2);
        s.setRasi2id(3);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(7);
        s.setStarname("புனர்பூசம்");
        s.setRasi1id(3);
        s.setRasi2id(4);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(8);
        s.setStarname("பூசம்");
        s.setRasi1id(4);
        s.setRasi2id(4);
        spinnerdata.add(s);




        s = new startdata();
        s.setStarid(9);
        s.setStarname("ஆயில்யம்");
        s.setRasi1id(4);
        s.setRasi2id(4);
        spinnerdata.add(s);



        s = new startdata();
        s.setStarid(10);
        s.setStarname("மகம்");
        s.setRasi1id(4);
        s.setRasi2id(4);
        spinnerdata.add(s);




        s = new startdata();
        s.setStarid(11);
        s.setStarname("பூரம்");
        s.setRasi1id(5);
        s.setRasi2id(5);
        spinnerdata.add(s);



        s = new startdata();
        s.setStarid(12);
        s.setStarname("உத்திரம்");
        s.setRasi1id(5);
        s.setRasi2id(6);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(13);
        s.setStarname("ஹஸ்தம்");
        s.setRasi1id(6);
        s.setRasi2id(6);
        spinnerdata.add(s);

        s = new startdata();
        s.setStarid(14);
        // The single quote characters are part of the string, so they are shown in the label. Any
        // comparison against this name must include them.
        s.setStarname("'சித்திரை'");
        s.setRasi1id(6);
        s.setRasi2id(7);
        spinnerdata.add(s);



        s = new startdata();
        s.setStarid(15);
        s.setStarname("சுவாதி");
        s.setRasi1id(7);
        s.setRasi2id(7);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(16);
        s.setStarname("விசாகம்");
        s.setRasi1id(7);
        s.setRasi2id(8);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(17);
        s.setStarname("அனுஷம்");
        s.setRasi1id(7);
        s.setRasi2id(8);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(18);
        s.setStarname("கேட்டை");
        s.setRasi1id(8);
        s.setRasi2id(8);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(19);
        s.setStarname("மூலம்");
        s.setRasi1id(9);
        s.setRasi2id(9);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(20);
        s.setStarname("பூராடம்");
        s.setRasi1id(9);
        s.setRasi2id(9);
        spinnerdata.add(s);

        s = new startdata();
        s.setStarid(21);
        s.setStarname("உத்திராடம்");
        s.setRasi1id(9);
        s.setRasi2id(10);
        spinnerdata.add(s);

        s = new startdata();
        s.setStarid(22);
        s.setStarname("திருவோணம்");
        s.setRasi1id(10);
        s.setRasi2id(10);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(23);
        s.setStarname("அவிட்டம்");
        s.setRasi1id(10);
        s.setRasi2id(11);
        spinnerdata.add(s);

        s = new startdata();
        s.setStarid(24);
        s.setStarname("சதயம்");
        s.setRasi1id(11);
        s.setRasi2id(11);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(25);
        s.setStarname("பூரட்டாதி");
        s.setRasi1id(11);
        s.setRasi2id(12);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(26);
        s.setStarname("உத்திரட்டாதி");
        s.setRasi1id(12);
        s.setRasi2id(12);
        spinnerdata.add(s);


        s = new startdata();
        s.setStarid(27);
        s.setStarname("ரேவதி");
        s.setRasi1id(12);
        s.setRasi2id(12);
        spinnerdata.add(s);


        return spinnerdata;

    }


    /**
     * Returns 11 spinnersearch_data items with English labels and value members 1 to 11 in list
     * order. For example, index 4 holds value 5, labelled B-Positive.
     */
    public ArrayList fetchbloodgroups() {

        ArrayList spinnerdata = new ArrayList();
        spinnersearch_data  s;


        s = new spinnersearch_data();
        s.setValuemember(1);
        s.setDisplaymember("O-Positive");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(2);
        s.setDisplaymember("O-Negative");
        spinnerdata.add(s);


        s = new spinnersearch_data();
        s.setValuemember(3);
        s.setDisplaymember("A-Positive");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(4);
        s.setDisplaymember("A-Negative");
        spinnerdata.add(s);
        s = new spinnersearch_data();
        s.setValuemember(5);
        s.setDisplaymember("B-Positive");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(6);
        s.setDisplaymember("B-Negative");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(7);
        s.setDisplaymember("AB-Positive");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(8);
        s.setDisplaymember("AB-Negative");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(9);
        s.setDisplaymember("A1-Positive");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(10);
        s.setDisplaymember("A1-Negative");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(11);
        s.setDisplaymember("H/H Bombay");
        spinnerdata.add(s);


        return spinnerdata;

    }

    /**
     * Returns two spinnersearch_data items with Tamil labels, with value members 1 and 2 in that
     * order.
     */
    public ArrayList fetchgenderlist() {

        ArrayList spinnerdata = new ArrayList();
        spinnersearch_data  s;


        s = new spinnersearch_data();
        s.setValuemember(1);
        s.setDisplaymember("ஆண்");
        spinnerdata.add(s);

        s = new spinnersearch_data();
        s.setValuemember(2);
        s.setDisplaymember("பெண்");
        spinnerdata.add(s);


        return spinnerdata;

    }

}
