/*
 * Loads every profile from the bundled asset and lists their names. A tap stores the tapped
 * profile in CommonClass.datingModel and then opens ProfileDetailActivity, which reads the profile
 * from there.
 */
package com.garlalio.livevideocallgirls.newModule;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.garlalio.livevideocallgirls.R;
import com.garlalio.livevideocallgirls.utils.CommonClass;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ItemRecord;
import unnamed.ProfileStore;

/** The launcher: the list of profiles; a tap opens the profile. */
public class NewDatingActivity extends BaseActivity {
    /**
     * Set in onCreate and never cleared here, so it refers to the most recently created instance.
     */
    public static AppCompatActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dating);
        instance = this;
        ArrayList<ItemRecord> profiles = new ProfileStore(this).loadProfiles();
        ArrayList<String> names = new ArrayList<>();
        // The names are added in the same order as profiles, so a list row's position indexes both
        // lists.
        for (ItemRecord profile : profiles) {
            names.add(profile.getName());
        }
        ListView list = findViewById(R.id.profileList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position is the adapter row index, so row 2 stores profiles.get(2). The model is
            // stored before startActivity so the next screen finds it when it is created.
            CommonClass.datingModel = profiles.get(position);
            startActivity(new Intent(this, ProfileDetailActivity.class));
        });
    }
}
