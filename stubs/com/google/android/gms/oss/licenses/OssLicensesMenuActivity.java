// Stands in for play-services-oss-licenses' OssLicensesMenuActivity (not served here): lists the libraries in
// res/raw/third_party_license_metadata ("offset:length name" lines into res/raw/third_party_licenses) and
// opens OssLicensesActivity for the one tapped.
package com.google.android.gms.oss.licenses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.l_2;
import com.google.android.gms.internal.oss_licenses.zzc;

import java.util.ArrayList;
import java.util.Collections;

public class OssLicensesMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<zzc> entries = new ArrayList<>();
        String metadata = l_2.e(this, "third_party_license_metadata", 0, -1);
        if (metadata != null) {
            for (String line : metadata.split("\n")) {
                int colon = line.indexOf(':'), space = line.indexOf(' ');
                if (colon > 0 && space > colon)
                    entries.add(new zzc(Long.parseLong(line.substring(0, colon)),
                            Integer.parseInt(line.substring(colon + 1, space)), line.substring(space + 1)));
            }
        }
        Collections.sort(entries);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(OssLicensesMenuActivity.this, OssLicensesActivity.class)
                        .putExtra("license", entries.get(position)));
            }
        });
        setContentView(list);
    }
}
