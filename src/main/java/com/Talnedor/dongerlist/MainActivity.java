/*
 * Shows a list of dongers chosen from the action bar's drop-down. Selecting an entry sets page and
 * rebuilds the RecyclerView adapter through initAdapter, which takes its strings from readSmiles.
 * Page 0 reads the favorites set stored as JSON in shared preferences, and every other page parses
 * an asset file named after its title. Tapping a row copies its text to the clipboard and shows a
 * toast. The selected page and the scroll state are saved to the bundle and restored in onCreate.
 */
package com.Talnedor.dongerlist;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yandex.metrica.YandexMetrica;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends ActionBarActivity implements ActionBar.OnNavigationListener {

    /**
     * Index into titles; readSmiles branches on it, so it must be set before initAdapter runs, as
     * onNavigationItemSelected does.
     */
    private int page = 0;
    private ArrayList<String> smiles;
    private RecyclerViewAdapter adapter;
    private RecyclerView rv;
    private LinearLayoutManager llm;
    private String[] titles;
    /**
     * Layout manager scroll state, captured in onPause and restored from the bundle in onCreate.
     */
    Parcelable state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YandexMetrica.activate(getApplicationContext(), "YOUR_YANDEX_METRICA_API_KEY");
        YandexMetrica.enableActivityAutoTracking(this.getApplication());
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        rv = (RecyclerView) findViewById(R.id.smile_list);
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        llm = new LinearLayoutManager(getApplicationContext());
        // Lists are loaded only from onNavigationItemSelected, because initAdapter is called
        // nowhere else; the drop-down selection drives all loading.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        titles = getApplicationContext().getResources().getStringArray(R.array.labels);
        actionBar.setListNavigationCallbacks(new ArrayAdapter(getApplicationContext(),
                android.R.layout.simple_list_item_1, titles), this);
        if(savedInstanceState != null){
            page = savedInstanceState.getInt("ActPos");
            state = savedInstanceState.getParcelable("State");
            // The restored state goes into llm before initAdapter attaches llm to the
            // RecyclerView, so the old scroll position carries over.
            llm.onRestoreInstanceState(state);
            actionBar.setSelectedNavigationItem(page);
        }else if(getFavorite().size() <=0){
            actionBar.setSelectedNavigationItem(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YandexMetrica.onResumeActivity(this);
    }

    @Override
    protected void onPause() {
        state = llm.onSaveInstanceState();
        YandexMetrica.onPauseActivity(this);
        super.onPause();
    }

    private void initAdapter(){
        // The selected title names the asset file, for example a label "Happy" loads "Happy.json".
        smiles = readSmiles(titles[page]);
        rv.setLayoutManager(llm);
        adapter = new RecyclerViewAdapter(smiles, getApplicationContext());
        ItemClickSupport.addTo(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                String text = adapter.getItem(position);
                YandexMetrica.reportEvent("Скопирован смайлик");
                // The toast shows the donger followed by the Copied string resource.
                Toast.makeText(getApplicationContext(), text +getApplicationContext().getResources().getString(R.string.Copied), Toast.LENGTH_SHORT).show();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(text);
            }
        });
     rv.setAdapter(adapter);
    }

    @Override
    public boolean onNavigationItemSelected(int pos, long itemId) {
        page = pos;
        initAdapter();
        return false;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is stored under "ActPos", the key onCreate reads back.
        outState.putInt("ActPos", getSupportActionBar().getSelectedNavigationIndex());
        if(llm != null){
            outState.putParcelable("State", llm.onSaveInstanceState());
        }
    }

    /**
     * Opens title plus ".json" from assets, reads it into one buffer sized by available(), and
     * decodes it as UTF-8. It returns null on an IO error.
     */
    public String loadJSONFromAsset(String title) {
        String json = null;
        try {

            InputStream is = getApplicationContext().getAssets().open(title +".json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public ArrayList<String> readSmiles( String title){
        ArrayList<String> smiles = new ArrayList<>();
        // Page 0 shows the saved favorites, the others come from assets
        if(page >0) {
            try {
                // Each array element must be an object with a "Donger" string. On a JSON error the
                // trace is printed and the strings added so far are returned.
                JSONArray array = new JSONArray(loadJSONFromAsset(title));
                for (int i = 0; i < array.length(); i++) {
                    smiles.add(array.getJSONObject(i).getString("Donger"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            smiles.addAll(getFavorite());
        }
    return smiles;
    }

    /**
     * Gson returns null when nothing is stored under "Smiles", and that case becomes an empty set.
     * This is the same storage RecyclerViewAdapter writes to.
     */
    public Set<String> getFavorite(){
        Type listType = new TypeToken<Set<String>>() {}.getType();
        Gson gson = new Gson();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("Favorites", MODE_PRIVATE);
        String favs = preferences.getString("Smiles", null);
        Set<String> smiles = gson.fromJson(favs, listType);
        if(smiles ==null){
            smiles = new LinkedHashSet<String>();
        }
       return smiles;
    }
}
