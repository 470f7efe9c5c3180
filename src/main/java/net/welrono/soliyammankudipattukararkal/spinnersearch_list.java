/*
 * A generic single-choice picker. The caller supplies the items and the title as extras,
 * spinnersearch_adapter lists them, and the search box narrows them through the static
 * filterOnSearch, which officebearers_activity also uses. Picking a row sets the result and
 * finishes, so the pick reaches the caller through its onActivityResult.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Filterable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A searchable list to choose one item from: the items come in "searchlist", the screen's title in
 * "title"; the chosen item goes back with result code 1 as "displaymember" and "valuemember".
 */
public class spinnersearch_list extends AppCompatActivity implements spinnersearch_adapter.RowSelectedListener {
    private spinnersearch_adapter mAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinnersearch_list);
        setTitle(getIntent().getStringExtra("title"));
        // The cast is unchecked, so the caller must send an ArrayList of spinnersearch_data, which
        // therefore has to be Serializable.
        ArrayList<spinnersearch_data> searchlist = (ArrayList<spinnersearch_data>) getIntent().getSerializableExtra("searchlist");
        RecyclerView recyclerView = findViewById(R.id.spinnersearch_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new customersearchlistdivider(this, LinearLayoutManager.VERTICAL, 5));
        mAdapter = new spinnersearch_adapter(this, searchlist, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menucustomersearchlist, menu);
        filterOnSearch(menu, mAdapter);
        // Returning true makes the inflated menu, with its search item, show.
        return true;
    }

    /** Filters the adapter with what is typed in the search box of the menu's action_search item. */
    static void filterOnSearch(Menu menu, final Filterable adapter) {
        // Requires the menu to contain an action_search item whose action view is the androidx
        // SearchView; otherwise the cast or the lookup fails.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Both typing and submitting run the filter, so the list narrows with every keystroke.
        // Returning false leaves the SearchView free to do its own default handling too.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });
    }

    @Override
    public void onRowSelected(spinnersearch_data spinnersearch_data, int position) {
        Intent result = new Intent();
        result.putExtra("displaymember", spinnersearch_data.getDisplaymember());
        result.putExtra("valuemember", spinnersearch_data.getValuemember());
        // The result code is 1, not RESULT_OK (-1), so callers must test for 1 to recognise a
        // pick.
        setResult(1, result);
        finish();
    }
}
