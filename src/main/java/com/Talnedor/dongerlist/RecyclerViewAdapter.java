/*
 * Binds each donger string to a row with its text and a heart button. It keeps a cached copy of
 * the favorites set, which is stored as JSON under "Smiles" in the "Favorites" preferences.
 * Clicking a heart swaps the icon, writes the change through removeSmile or saveFavorite, and then
 * reloads the cache so that later binds see it. MainActivity reads the same key to fill its
 * favorites page.
 */
package com.Talnedor.dongerlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private ArrayList<String> records;
    private Context context;
    /**
     * Cache of the stored favorites that rows are checked against; it is reloaded after every
     * toggle.
     */
    private Set<String> favorites;
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView smile;
        private ImageButton fav;
        public ViewHolder(View itemView) {
            super(itemView);
            smile = (TextView) itemView.findViewById(R.id.title);
            fav = (ImageButton) itemView.findViewById(R.id.favButton);
        }
    }

    public RecyclerViewAdapter(ArrayList<String> records,Context context) {
        this.records = records;
        this.context = context;
        favorites = getFavorite();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // The icon is chosen on every bind because recycled holders may still show the previous
        // row's state.
        if(favorites.contains(records.get(i))){
            viewHolder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
        }else {
            viewHolder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_border_black_24dp));
        }
        viewHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position and holder from this bind, and it checks the
                // cache as it is at click time.
                if(favorites.contains(records.get(i))){
                    viewHolder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_border_black_24dp));
                    removeSmile(records.get(i));
                }else {
                    viewHolder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
                    saveFavorite(records.get(i));
                }
                // Reloading the cache keeps it in step with what was just committed.
                favorites = getFavorite();
            }
        });
        viewHolder.smile.setText(records.get(i));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public String getItem(int position){
        return records.get(position);
    }

    /**
     * Same read as MainActivity.getFavorite: a missing key gives an empty set instead of null.
     */
    public Set<String> getFavorite(){
        Type listType = new TypeToken<Set<String>>() {}.getType();
        Gson gson = new Gson();
        SharedPreferences preferences = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        String favs = preferences.getString("Smiles", null);
        Set<String> smiles = gson.fromJson(favs, listType);
        if(smiles ==null){
            smiles = new LinkedHashSet<String>();
        }
        return smiles;
    }

    /**
     * Reads the stored JSON, removes the string, writes the set back, and commits. If nothing is
     * stored, an empty set is written.
     */
    public void removeSmile(String smile){
        Type listType = new TypeToken<Set<String>>() {}.getType();
        Gson gson = new Gson();
        SharedPreferences preferences = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String favs = preferences.getString("Smiles", null);
        Set<String> smiles;
        if(favs ==null){
            smiles  = new LinkedHashSet<>();
            smiles.remove(smile);
            editor.putString("Smiles", gson.toJson(smiles, listType));
        }else {
            smiles = gson.fromJson(favs, listType);
            smiles.remove(smile);
            editor.putString("Smiles", gson.toJson(smiles, listType));
        }
        editor.commit();
    }

    /**
     * Reads the stored set, or starts from an empty one, adds the string, and writes it back;
     * because it is a set, adding a string already present leaves it unchanged.
     */
    public void saveFavorite(String smile){
        Type listType = new TypeToken<Set<String>>() {}.getType();
        Gson gson = new Gson();
        SharedPreferences preferences = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String favs = preferences.getString("Smiles", null);
        Set<String> smiles = new LinkedHashSet<>();
        if(favs != null) {
            smiles = gson.fromJson(favs, listType);
            smiles.add(smile);
            editor.putString("Smiles", gson.toJson( smiles,listType));
        }
        smiles.add(smile);
        editor.putString("Smiles", gson.toJson( smiles,listType));
        // commit writes synchronously, so the reload in the click listener sees the new value.
        editor.commit();
    }
}
